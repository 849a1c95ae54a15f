/*
 * Names, as a primitive long ProfileId, the profile whose data an update call targets.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateDataRequest {
    @Expose
    @SerializedName("ProfileId")
    private long profileId;

    public UpdateDataRequest(long profileId) {
        this.profileId = profileId;
    }
}
