/*
 * Holds a profile's treatment as two MedicineResponse lists, current and past, plus a free-text
 * comment, parsed from the "CurrentTreatment", "History" and "Comments" keys. The accessors read
 * and write the public fields directly.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TreatmentSchemeResponse {
    @Expose
    @SerializedName("CurrentTreatment")
    public List<MedicineResponse> currentTreatment;

    /**
     * The Java name historyTreatment maps to "History"; a missing key for either list leaves null,
     * not an empty list.
     */
    @Expose
    @SerializedName("History")
    public List<MedicineResponse> historyTreatment;

    @Expose
    @SerializedName("Comments")
    public String comments;

    public List<MedicineResponse> getCurrentTreatment() {
        return currentTreatment;
    }

    public void setCurrentTreatment(List<MedicineResponse> currentTreatment) {
        this.currentTreatment = currentTreatment;
    }

    public List<MedicineResponse> getHistoryTreatment() {
        return historyTreatment;
    }

    public void setHistoryTreatment(List<MedicineResponse> historyTreatment) {
        this.historyTreatment = historyTreatment;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
