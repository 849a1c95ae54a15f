/*
 * Request body for logout that identifies the device by its id under the DeviceId key.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutRequest {
    @Expose
    @SerializedName("DeviceId")
    private String deviceId;

    public LogoutRequest(String deviceId) {
        this.deviceId = deviceId;
    }
}
