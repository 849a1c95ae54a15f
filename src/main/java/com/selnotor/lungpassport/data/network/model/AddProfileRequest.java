/*
 * Turns a stored Profile into the JSON body of an add-profile call, copying its fields one to one
 * except gender, birth date and organization, which are converted on the way.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selnotor.lungpassport.data.db.model.Profile;

import java.util.ArrayList;
import java.util.TimeZone;

public class AddProfileRequest {
    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("Photo")
    private String photo;

    @Expose
    @SerializedName("Gender")
    private Integer gender;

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
    private ArrayList<Integer> chronicDiseasesIds;

    @Expose
    @SerializedName("OrganizationIds")
    private ArrayList<Integer> organizationIds;

    public AddProfileRequest(Profile profile) {
        this.firstName = profile.getFirstName();
        this.lastName = profile.getLastName();
        this.photo = profile.getPhoto();
        // Gender goes out as its numeric id; with no gender the field stays null, which Gson
        // leaves out unless it is set to serialize nulls.
        this.gender = profile.getGender() == null ? null : profile.getGender().id;
        // Adds the zone's standard offset, without daylight saving, to the birth instant: in a
        // UTC+3 zone a birth instant of 0 ms becomes 10800000 ms.
        this.birthDate = profile.getBirthDate().getMillis() + TimeZone.getDefault().getRawOffset();
        this.weight = profile.getWeight();
        this.isHarmfulWork = profile.isHarmfulWork();
        this.isSmoking = profile.isSmoking();
        this.chronicDiseasesIds = profile.getChronicDiseasesIds();
        // The wire format takes a list, but this constructor fills it with just the profile's
        // single organization id.
        this.organizationIds = new ArrayList<>();
        this.organizationIds.add(profile.getOrganizationId());
    }
}
