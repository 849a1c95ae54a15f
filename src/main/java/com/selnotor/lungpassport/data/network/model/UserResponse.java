/*
 * Carries a signed-in user's account as parsed from the server: identity and contact strings,
 * registration and update times, the account's profiles as ProfileResponse objects, token data and
 * two flags. Most accessors return fields as stored. Only the two date getters shift their value
 * by the device's time-zone offset, while the setters and the constructor store values unshifted.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.GregorianCalendar;
import java.util.List;

public class UserResponse {
    @Expose
    @SerializedName("UserId")
    private Long id;

    @Expose
    @SerializedName("FirstName")
    private String fname;

    @Expose
    @SerializedName("LastName")
    private String lname;

    @Expose
    @SerializedName("Photo")
    private String photo;

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("Phone")
    private String phone;

    /**
     * createdAt and updatedAt hold the raw parsed values; read them through the getters only if
     * the local shift is wanted.
     */
    @Expose
    @SerializedName("RegistrationDate")
    private long createdAt;

    @Expose
    @SerializedName("LastUpdateDate")
    private long updatedAt;

    @Expose
    @SerializedName("Profiles")
    private List<ProfileResponse> profiles;

    @Expose
    @SerializedName("RefreshToken")
    private String refreshToken;

    /**
     * Returned without any offset, unlike the two dates above.
     */
    @Expose
    @SerializedName("AccessTokenExpirationDate")
    private long accessTokenExpDate;

    @Expose
    @SerializedName("IsDoctor")
    private boolean isDoctor;

    /**
     * Both flags are primitives, so a missing "IsDoctor" or "IsInstructionCompleted" key reads as
     * false.
     */
    @Expose
    @SerializedName("IsInstructionCompleted")
    private boolean isInstructionCompleted;

    /**
     * Takes every value exactly as given, including the unshifted dates, so the date getters of
     * the new instance add the offset once.
     */
    public UserResponse(Long id, String fname, String lname, String photo, String email, String phone,
                        long createdAt, long updatedAt, List<ProfileResponse> profiles, String refreshToken, long accessTokenExpDate, boolean isDoctor,
                        boolean isInstructionCompleted) {
        this.id = id;
        this.fname = fname;
        this.lname = lname;
        this.photo = photo;
        this.email = email;
        this.phone = phone;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.profiles = profiles;
        this.refreshToken = refreshToken;
        this.accessTokenExpDate = accessTokenExpDate;
        this.isDoctor = isDoctor;
        this.isInstructionCompleted = isInstructionCompleted;
    }

    public boolean isInstructionCompleted() {
        return isInstructionCompleted;
    }

    public void setInstructionCompleted(boolean instructionCompleted) {
        isInstructionCompleted = instructionCompleted;
    }

    public boolean isDoctor() {
        return isDoctor;
    }

    public void setDoctor(boolean doctor) {
        isDoctor = doctor;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getAccessTokenExpDate() {
        return accessTokenExpDate;
    }

    public void setAccessTokenExpDate(long accessTokenExpDate) {
        this.accessTokenExpDate = accessTokenExpDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getCreatedAt() {
        // A new GregorianCalendar uses the default time zone, and its raw offset, which ignores
        // daylight saving, is added on every call. For example, a stored 1000000 in UTC+2 returns
        // 1000000 + 7200000 = 8200000. Because setCreatedAt stores values unshifted, passing this
        // result back through the setter adds the offset twice.
        return createdAt + new GregorianCalendar().getTimeZone().getRawOffset();
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        // Shifts updatedAt the same way getCreatedAt shifts createdAt.
        return updatedAt + new GregorianCalendar().getTimeZone().getRawOffset();
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<ProfileResponse> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<ProfileResponse> profiles) {
        this.profiles = profiles;
    }
}
