/*
 * Request body for a password change: the account email, the new password and an UpdateToken
 * string, each stored as passed and sent under its own key.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePasswordRequest {
    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("Password")
    private String password;

    @Expose
    @SerializedName("UpdateToken")
    private String updateToken;

    public UpdatePasswordRequest(String email, String password, String updateToken) {
        this.email = email;
        this.password = password;
        this.updateToken = updateToken;
    }
}
