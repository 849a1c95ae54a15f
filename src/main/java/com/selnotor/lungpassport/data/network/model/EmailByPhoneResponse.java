/*
 * Holds the Email value from the reply to an email-by-phone lookup.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailByPhoneResponse {
    @Expose
    @SerializedName("Email")
    private String email;
}
