/*
 * Reads the IsRegistered flag from a reply; an absent key reads as false, the same as not
 * registered.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IsRegisteredResponse {
    @Expose
    @SerializedName("IsRegistered")
    private boolean isRegistered;

    public boolean isRegistered() {
        return isRegistered;
    }
}
