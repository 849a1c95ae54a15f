/*
 * Reply to a token check: IsValid, which reads false when absent, and a Code string that is null
 * when absent.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenValidationResponse {
    @Expose
    @SerializedName("IsValid")
    private boolean isValid;

    @Expose
    @SerializedName("Code")
    private String code;

    public boolean isValid() {
        return isValid;
    }

    public String getCode() {
        return code;
    }
}
