/*
 * Carries one profile as returned by the server: personal data, health flags, id lists, the
 * peak-flow maximum, a list of diagnostic results and a nested treatment scheme. Gson fills every
 * field, including the nested DiagnosticResultResponse and TreatmentSchemeResponse objects. The
 * accessors read and write fields without conversion, and the list getters hand back the stored
 * list itself, so a caller's edits change this object.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProfileResponse {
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
     * Gender, weight, profile id and birth date are boxed, so a missing or null key stays null and
     * unboxing them in calling code throws NullPointerException. The meaning of the gender code is
     * not defined here.
     */
    @Expose
    @SerializedName("Gender")
    private Integer gender;

    @Expose
    @SerializedName("Weight")
    private Integer weight;

    @Expose
    @SerializedName("BirthDate")
    private Long birthDate;

    /**
     * Both flags are primitives, so an absent key reads as false.
     */
    @Expose
    @SerializedName("IsHarmfulWork")
    private boolean isHarmfulWork;

    @Expose
    @SerializedName("IsSmoking")
    private boolean isSmoking;

    /**
     * Filled from "ChronicDiseases" as a list of integer ids.
     */
    @Expose
    @SerializedName("ChronicDiseases")
    private ArrayList<Integer> chronicDiseasesIds;

    /**
     * peakFlowMaximum, measures and treatmentScheme are public and also have accessors, so they
     * can be changed either way; an absent "PeakFlowMaximum" gives 0.0.
     */
    @Expose
    @SerializedName("PeakFlowMaximum")
    public double peakFlowMaximum;

    /**
     * The Java name measures differs from the JSON key "DiagnosticResults", so search by the key
     * when tracing server data.
     */
    @Expose
    @SerializedName("DiagnosticResults")
    public List<DiagnosticResultResponse> measures;

    @Expose
    @SerializedName("TreatmentScheme")
    public TreatmentSchemeResponse treatmentScheme;

    /**
     * Has no access modifier, unlike its neighbours, yet it is still serialized through its
     * annotations.
     */
    @Expose
    @SerializedName("OrganizationIds")
    ArrayList<Integer> organizationIds;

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

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Long getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Long birthDate) {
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

    public List<DiagnosticResultResponse> getMeasures() {
        return measures;
    }

    public void setMeasures(List<DiagnosticResultResponse> measures) {
        this.measures = measures;
    }

    public TreatmentSchemeResponse getTreatmentScheme() {
        return treatmentScheme;
    }

    public void setTreatmentScheme(TreatmentSchemeResponse treatmentScheme) {
        this.treatmentScheme = treatmentScheme;
    }

    public double getPeakFlowMaximum() {
        return peakFlowMaximum;
    }

    public void setPeakFlowMaximum(double peakFlowMaximum) {
        this.peakFlowMaximum = peakFlowMaximum;
    }

    public ArrayList<Integer> getChronicDiseasesIds() {
        return chronicDiseasesIds;
    }

    public void setChronicDiseasesIds(ArrayList<Integer> chronicDiseasesIds) {
        this.chronicDiseasesIds = chronicDiseasesIds;
    }

    public ArrayList<Integer> getOrganizationIds() {
        return organizationIds;
    }

    public void setOrganizationIds(ArrayList<Integer> organizationIds) {
        this.organizationIds = organizationIds;
    }
}
