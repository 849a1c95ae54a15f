/*
 * Sends a list of profile ids to delete as the ProfileIds array; the caller's list object is kept
 * as passed, not copied.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteProfileRequest {
    @Expose
    @SerializedName("ProfileIds")
    private List<Long> profileIds;

    public DeleteProfileRequest(List<Long> profileIds) {
        this.profileIds = profileIds;
    }
}
