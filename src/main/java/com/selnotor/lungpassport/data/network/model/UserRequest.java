/*
 * Wraps a user id under UserId, boxed so a null id is possible.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRequest {
    @Expose
    @SerializedName("UserId")
    private Long userId;

    public UserRequest(Long userId) {
        this.userId = userId;
    }
}
