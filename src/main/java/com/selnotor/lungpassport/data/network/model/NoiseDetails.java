/*
 * Holds one parsed period as "Begin" and "End" int offsets plus an int "Type" code, and its
 * getters and setters only copy values in and out.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoiseDetails {

    @Expose
    @SerializedName("Begin")
    private int periodStartMs;

    @Expose
    @SerializedName("End")
    private int periodEndMs;

    /**
     * The key "Type" lands in classification; any of the three keys left absent reads as 0.
     */
    @Expose
    @SerializedName("Type")
    private int classification;

    public int getPeriodStartMs() {
        return periodStartMs;
    }

    public void setPeriodStartMs(int periodStartMs) {
        this.periodStartMs = periodStartMs;
    }

    public int getPeriodEndMs() {
        return periodEndMs;
    }

    public void setPeriodEndMs(int periodEndMs) {
        this.periodEndMs = periodEndMs;
    }

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }
}
