/*
 * Gson wrapper that unpacks the "Data" array into a list of BreatheNoiseData, which is null when
 * the key is absent.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassificationResponse {

    @Expose
    @SerializedName("Data")
    public List<BreatheNoiseData> classificationResult;

    public List<BreatheNoiseData> getClassificationResult() {
        return classificationResult;
    }
}
