/*
 * Gathers every field of a new account registration into one body through a single constructor,
 * each value stored as passed and sent under its own key.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRequest {
    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("Phone")
    private String phone;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("Password")
    private String password;

    @Expose
    @SerializedName("Photo")
    private String photo;

    /**
     * Primitive, so IsDoctor is always sent, as false for a non-doctor; String fields left null
     * are omitted unless Gson serializes nulls.
     */
    @Expose
    @SerializedName("IsDoctor")
    private boolean isDoctor;

    @Expose
    @SerializedName("Code")
    private String code;

    public RegisterRequest(String email, String phone, String firstName, String lastName, String password, String photo, boolean isDoctor, String code) {
        this.email = email;
        this.phone = phone;
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
        this.photo = photo;
        this.isDoctor = isDoctor;
        this.code = code;
    }
}
