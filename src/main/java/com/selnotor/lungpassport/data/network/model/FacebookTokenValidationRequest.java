/*
 * Wraps a Facebook access token under the AccessToken key so the server can check it.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookTokenValidationRequest {
    @Expose
    @SerializedName("AccessToken")
    private String accessToken;

    public FacebookTokenValidationRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}
