/*
 * Holds the add-profile reply: the new profile id, boxed so that a missing ProfileId key reads as
 * null, and the photo URL.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddProfileResponse {
    @Expose
    @SerializedName("ProfileId")
    private Long profileId;

    @Expose
    @SerializedName("PhotoUrl")
    private String photoUrl;

    public Long getProfileId() {
        return profileId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
