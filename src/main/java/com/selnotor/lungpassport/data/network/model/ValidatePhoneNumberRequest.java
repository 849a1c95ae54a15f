/*
 * Pairs a phone number with a Code string, under Phone and Code, as the body of a phone number
 * validation call.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidatePhoneNumberRequest {
    @Expose
    @SerializedName("Phone")
    private String phone;

    @Expose
    @SerializedName("Code")
    private String code;

    public ValidatePhoneNumberRequest(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
