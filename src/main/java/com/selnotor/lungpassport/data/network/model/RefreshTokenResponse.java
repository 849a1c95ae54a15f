/*
 * Parsed reply of a token refresh, holding the new refresh token and the access token's expiry as
 * a long.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenResponse {
    @Expose
    @SerializedName("RefreshToken")
    private String refreshToken;

    /**
     * Returned exactly as parsed. Unlike UserResponse's date getters, no time-zone offset is
     * added, so the two classes' times differ by the device's raw offset if compared.
     */
    @Expose
    @SerializedName("AccessTokenExpirationDate")
    private long accessTokenExpDate;

    public RefreshTokenResponse(String refreshToken, long accessTokenExpDate) {
        this.refreshToken = refreshToken;
        this.accessTokenExpDate = accessTokenExpDate;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getAccessTokenExpDate() {
        return accessTokenExpDate;
    }

    public void setAccessTokenExpDate(long accessTokenExpDate) {
        this.accessTokenExpDate = accessTokenExpDate;
    }
}
