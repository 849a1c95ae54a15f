/*
 * Request body with a single "ProfileId" key; construct it with the id, or use the empty
 * constructor and call setProfileId afterwards.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionnaireFirstStageRequest {
    @Expose
    @SerializedName("ProfileId")
    public long profileId;

    public QuestionnaireFirstStageRequest(long profileId) {
        this.profileId = profileId;
    }

    /**
     * Leaves profileId at 0 until it is set.
     */
    public QuestionnaireFirstStageRequest() {}

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }
}
