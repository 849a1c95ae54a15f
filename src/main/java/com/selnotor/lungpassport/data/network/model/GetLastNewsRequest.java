/*
 * Request body naming a profile and a starting point for fetching recent news. Gson writes its
 * fields as "ProfileId" and "FromDate".
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLastNewsRequest {

    @Expose
    @SerializedName("ProfileId")
    private long profileId;
    /**
     * A primitive long, so it is written even when zero. Its unit is whatever the caller passes to
     * the constructor.
     */
    @Expose
    @SerializedName("FromDate")
    private long fromEpoch;

    public GetLastNewsRequest(long profileId, long fromEpoch) {
        this.profileId = profileId;
        this.fromEpoch = fromEpoch;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public long getFromEpoch() {
        return fromEpoch;
    }

    public void setFromEpoch(long fromEpoch) {
        this.fromEpoch = fromEpoch;
    }
}
