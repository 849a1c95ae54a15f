/*
 * Parsed tutorial record with the same three keys as TutorialFinishRequest, exposed through
 * getters and setters.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorialResponse {
    @Expose
    @SerializedName("TutorialId")
    private long tutorialId;

    @Expose
    @SerializedName("ProfileId")
    private long profileId;

    /**
     * Status is a plain int whose codes are not defined in this class; any absent numeric key here
     * leaves 0.
     */
    @Expose
    @SerializedName("Status")
    private int status;

    public long getTutorialId() {
        return tutorialId;
    }

    public void setTutorialId(long tutorialId) {
        this.tutorialId = tutorialId;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
