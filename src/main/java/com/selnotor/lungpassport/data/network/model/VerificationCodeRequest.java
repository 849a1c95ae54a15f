/*
 * Request body naming the phone number, under Phone, that a verification code is requested for.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerificationCodeRequest {
    @Expose
    @SerializedName("Phone")
    private String phone;

    public VerificationCodeRequest(String phone) {
        this.phone = phone;
    }
}
