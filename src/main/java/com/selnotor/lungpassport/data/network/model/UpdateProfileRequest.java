/*
 * Builds the JSON body for updating a profile, either from individual values or from a stored
 * Profile. The two constructors differ: only the Profile one shifts the birth date and fills the
 * organization list. A body built the other way keeps organizationIds null unless
 * setOrganizationIds is called. All other accessors plainly read and write the fields.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selnotor.lungpassport.data.db.model.Profile;

import java.util.ArrayList;
import java.util.TimeZone;

public class UpdateProfileRequest {
    @Expose
    @SerializedName("ProfileId")
    private Long profileId;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("Photo")
    private String photo;

    /**
     * birthDate and weight are primitives, so they are always present in the body, defaulting to 0
     * when not provided; profileId is boxed and can be null.
     */
    @Expose
    @SerializedName("BirthDate")
    private long birthDate;

    @Expose
    @SerializedName("Weight")
    private int weight;

    @Expose
    @SerializedName("IsHarmfulWork")
    private boolean isHarmfulWork;

    @Expose
    @SerializedName("IsSmoking")
    private boolean isSmoking;


    @Expose
    @SerializedName("ChronicDiseases")
    ArrayList<Integer> chronicDiseasesIds;

    @Expose
    @SerializedName("OrganizationIds")
    ArrayList<Integer> organizationIds;


    /**
     * Takes birthDate exactly as given, with no offset added, and does not set organizationIds,
     * which stays null.
     */
    public UpdateProfileRequest(Long profileId, String firstName, String lastName, String photo, int weight, long birthDate,
                                boolean isHarmfulWork, boolean isSmoking, ArrayList<Integer> chronicDiseasesIds) {
        this.profileId = profileId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.photo = photo;
        this.weight = weight;
        this.birthDate = birthDate;
        this.isHarmfulWork = isHarmfulWork;
        this.isSmoking = isSmoking;
        this.chronicDiseasesIds = chronicDiseasesIds;
    }

    public UpdateProfileRequest(Profile profile) {
        this.profileId = profile.getProfileId();
        this.firstName = profile.getFirstName();
        this.lastName = profile.getLastName();
        this.photo = profile.getPhoto();
        // Adds the device zone's raw offset to the birth-date instant, so the sent number, read as
        // UTC, shows the local wall-clock time. For example, in UTC+3 an instant of 0 is sent as
        // 10800000. The raw offset ignores daylight saving.
        this.birthDate = profile.getBirthDate().getMillis() + TimeZone.getDefault().getRawOffset();
        this.weight = profile.getWeight();
        this.isHarmfulWork = profile.isHarmfulWork();
        this.isSmoking = profile.isSmoking();
        // Stores whatever list the profile's getter returns, without copying it in this
        // constructor.
        this.chronicDiseasesIds = profile.getChronicDiseasesIds();
        // The profile supplies one organization id, so it is wrapped in a new single-element list
        // for the "OrganizationIds" array.
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(profile.getOrganizationId());
        this.organizationIds = ids;
    }

    public ArrayList<Integer> getOrganizationIds() {
        return organizationIds;
    }

    public void setOrganizationIds(ArrayList<Integer> organizationIds) {
        this.organizationIds = organizationIds;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public long getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    public boolean isHarmfulWork() {
        return isHarmfulWork;
    }

    public void setHarmfulWork(boolean harmfulWork) {
        isHarmfulWork = harmfulWork;
    }

    public boolean isSmoking() {
        return isSmoking;
    }

    public void setSmoking(boolean smoking) {
        isSmoking = smoking;
    }

    public ArrayList<Integer> getChronicDiseasesIds() {
        return chronicDiseasesIds;
    }

    public void setChronicDiseasesIds(ArrayList<Integer> chronicDiseasesIds) {
        this.chronicDiseasesIds = chronicDiseasesIds;
    }
}
