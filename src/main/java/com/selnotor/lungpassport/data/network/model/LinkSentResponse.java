/*
 * Holds the ActualEmail string returned once a link has been sent; it is null if the reply lacks
 * that key.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkSentResponse {
    @Expose
    @SerializedName("ActualEmail")
    private String actualEmail;

    public String getActualEmail() {
        return actualEmail;
    }
}
