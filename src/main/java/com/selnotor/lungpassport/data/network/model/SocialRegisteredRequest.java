/*
 * Sends an email under the Email key to check whether an account from a social sign-in is
 * registered.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialRegisteredRequest {
    @Expose
    @SerializedName("Email")
    private String email;

    public SocialRegisteredRequest(String email) {
        this.email = email;
    }
}
