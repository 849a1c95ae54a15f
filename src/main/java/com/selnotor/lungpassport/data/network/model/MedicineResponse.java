/*
 * Read-only view of one medicine as the server describes it; Gson fills the fields from the reply
 * and the getters return them unchanged.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedicineResponse {
    @Expose
    @SerializedName("MedicineId")
    private Long medicineId;

    @Expose
    @SerializedName("Name")
    private String name;

    /**
     * A missing StartDate reads as 0; the same holds for EndDate below.
     */
    @Expose
    @SerializedName("StartDate")
    private long startDate;

    @Expose
    @SerializedName("EndDate")
    private long endDate;

    @Expose
    @SerializedName("Type")
    private String type;

    @Expose
    @SerializedName("Dosage")
    private String dosage;

    /**
     * Both flags read as false when their keys are absent.
     */
    @Expose
    @SerializedName("IsUserGenerated")
    private boolean isUserGenerated;

    @Expose
    @SerializedName("IsTaken")
    private boolean isTaken;

    public Long getMedicineId() {
        return medicineId;
    }

    public String getName() {
        return name;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getType() {
        return type;
    }

    public String getDosage() {
        return dosage;
    }

    public boolean isUserGenerated() {
        return isUserGenerated;
    }

    public boolean isTaken() {
        return isTaken;
    }
}
