/*
 * Request body carrying a phone number under the Phone key, to look up the email registered with
 * it.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailByPhoneRequest {
    @Expose
    @SerializedName("Phone")
    private String phone;

    public EmailByPhoneRequest(String phone) {
        this.phone = phone;
    }
}
