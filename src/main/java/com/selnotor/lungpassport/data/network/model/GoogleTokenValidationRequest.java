/*
 * Wraps a Google ID token under the IdToken key for the server to validate.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleTokenValidationRequest {
    @Expose
    @SerializedName("IdToken")
    private String idToken;

    public GoogleTokenValidationRequest(String idToken) {
        this.idToken = idToken;
    }
}
