/*
 * Request body carrying a phone number under the Phone key to ask whether it is already
 * registered.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneRegisteredRequest {
    @Expose
    @SerializedName("Phone")
    private String phone;

    public PhoneRegisteredRequest(String phone) {
        this.phone = phone;
    }
}
