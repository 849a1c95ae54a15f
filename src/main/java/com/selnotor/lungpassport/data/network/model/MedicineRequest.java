/*
 * Turns a stored Medicine plus a separately supplied profile id into a JSON request body. The
 * constructor copies each value once and maps the source's two unset cases: 0 for the id and null
 * for the end date.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selnotor.lungpassport.data.db.model.Medicine;

public class MedicineRequest {
    @Expose
    @SerializedName("MedicineId")
    public long medicineId;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("StartDate")
    public Long startDate;

    @Expose
    @SerializedName("EndDate")
    public Long endDate;

    @Expose
    @SerializedName("Type")
    public String type;

    @Expose
    @SerializedName("Dosage")
    public String dosage;

    @Expose
    @SerializedName("IsUserGenerated")
    public boolean isUserGenerated;

    @Expose
    @SerializedName("IsTaken")
    public boolean isTaken;

    @Expose
    @SerializedName("ProfileId")
    public long profileId;

    public MedicineRequest(Medicine medicine, long profileId) {
        // A null database id becomes 0 because the field is a primitive long, so such a medicine
        // is sent with "MedicineId" 0.
        this.medicineId = medicine.getMedicineDatabaseId() == null ? 0 : medicine.getMedicineDatabaseId();
        this.name = medicine.getName();
        this.startDate = medicine.getStartDate();
        // An end date of 0 is sent as null, which Gson's default settings drop from the JSON, so a
        // 0 date never reaches the body.
        this.endDate = medicine.getEndDate() == 0 ? null : medicine.getEndDate();
        this.type = medicine.getType();
        this.dosage = medicine.getDosage();
        this.isUserGenerated = medicine.isUserGenerated();
        this.isTaken = medicine.isTaken();
        this.profileId = profileId;
    }
}
