/*
 * Names, as a primitive long ProfileId, the profile a web link is requested for.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebLinkRequest {
    @Expose
    @SerializedName("ProfileId")
    private long profileId;

    public WebLinkRequest(long profileId) {
        this.profileId = profileId;
    }
}
