/*
 * Pairs a Firebase token with a device id in one request body, sent under FirebaseToken and
 * DeviceId, so the token is tied to that device.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FirebaseTokenRequest {
    @Expose
    @SerializedName("FirebaseToken")
    private String firebaseToken;

    @Expose
    @SerializedName("DeviceId")
    private String deviceId;

    public FirebaseTokenRequest(String firebaseToken, String deviceId) {
        this.firebaseToken = firebaseToken;
        this.deviceId = deviceId;
    }
}
