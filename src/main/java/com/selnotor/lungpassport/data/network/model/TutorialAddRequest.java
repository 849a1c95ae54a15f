/*
 * Request body with one "ProfileId" key, filled from the constructor's uid argument and offering
 * no accessors.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorialAddRequest {

    @Expose
    @SerializedName("ProfileId")
    private long profileId;

    public TutorialAddRequest(long uid) {
        this.profileId = uid;
    }
}
