/*
 * Request body naming a medicine and the profile it belongs to for deletion; both ids are
 * primitive longs, so both keys are always sent.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteMedicineRequest {
    @Expose
    @SerializedName("MedicineId")
    private long medicineId;

    @Expose
    @SerializedName("ProfileId")
    private long profileId;

    public DeleteMedicineRequest(long medicineId, long profileId) {
        this.medicineId = medicineId;
        this.profileId = profileId;
    }
}
