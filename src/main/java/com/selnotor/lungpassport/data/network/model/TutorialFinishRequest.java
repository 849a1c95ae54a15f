/*
 * Request body reporting a tutorial's "Status" for a profile. It has no accessors, so the three
 * values can only be set through the constructor, and each report needs a new object.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorialFinishRequest {
    @Expose
    @SerializedName("TutorialId")
    private long tutorialId;

    @Expose
    @SerializedName("ProfileId")
    private long profileId;

    @Expose
    @SerializedName("Status")
    private int status;


    public TutorialFinishRequest(long tutorialId, long profileId, int status) {
        this.tutorialId = tutorialId;
        this.profileId = profileId;
        this.status = status;
    }
}
