/*
 * Gson model of a server reply holding a success flag and a link, read from the JSON keys
 * "Success" and "Link"; both fields have a plain getter and setter.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebLinkResponse {

    @SerializedName("Success")
    @Expose
    private boolean success;
    /**
     * The JSON key is "Link", so renaming this Java field leaves the mapping unchanged.
     */
    @SerializedName("Link")
    @Expose
    private String patientCardUrl;

    public WebLinkResponse(boolean success, String patientCardUrl) {
        this.success = success;
        this.patientCardUrl = patientCardUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPatientCardUrl() {
        return patientCardUrl;
    }

    public void setPatientCardUrl(String patientCardUrl) {
        this.patientCardUrl = patientCardUrl;
    }

}
