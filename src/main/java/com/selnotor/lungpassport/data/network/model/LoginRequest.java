/*
 * Request body for a password login, sending the login string and the password under the Login and
 * Password keys exactly as passed in.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @Expose
    @SerializedName("Login")
    private String login;

    @Expose
    @SerializedName("Password")
    private String password;

    public LoginRequest(String login, String password) {
        this.login = login;
        this.password = password;
    }
}
