/*
 * Request body for editing a user's account details: phone, photo, email and first and last name,
 * all strings set once by the constructor.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateUserRequest {
    @Expose
    @SerializedName("Phone")
    private String phone;

    @Expose
    @SerializedName("Photo")
    private String photo;

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    /**
     * Parameter order is phone, photo, email, first name, last name; all are Strings, so swapping
     * two still compiles.
     */
    public UpdateUserRequest(String phone, String photo, String email, String firstName, String lastName) {
        this.phone = phone;
        this.photo = photo;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
