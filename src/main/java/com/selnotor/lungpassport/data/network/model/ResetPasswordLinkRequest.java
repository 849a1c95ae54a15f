/*
 * Request body for a password reset link carrying an email and a phone; a null one is omitted by a
 * Gson not set to serialize nulls.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordLinkRequest {
    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("Phone")
    private String phone;

    public ResetPasswordLinkRequest(String email, String phone) {
        this.email = email;
        this.phone = phone;
    }
}
