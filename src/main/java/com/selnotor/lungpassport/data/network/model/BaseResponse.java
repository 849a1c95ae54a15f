/*
 * Reads the Success flag from a reply; a missing key leaves it false.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @Expose
    @SerializedName("Success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
