/*
 * Gson model for one entry of the "Data" and "Records" lists. Each entry ties an auscultation
 * result id and integer LungPart and NoiseType codes to a list of NoiseDetails and a WAV URL.
 * ClassificationResponse and DiagnosticResultResponse both hold lists of it.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BreatheNoiseData {

    @Expose
    @SerializedName("AuscultationResultId")
    private int auscultationResultId;
    @Expose
    @SerializedName("LungPart")
    private int lungPart;
    @Expose
    @SerializedName("NoiseType")
    private int noiseType;
    /**
     * Stays null, not empty, when the JSON has no "Noises" key, so callers must check it before
     * iterating.
     */
    @Expose
    @SerializedName("Noises")
    private List<NoiseDetails> noiseDetails;
    /**
     * Read from the "WavUrl" key, but the Java name and accessors differ from it, so searching for
     * the JSON key will not find the getter.
     */
    @Expose
    @SerializedName("WavUrl")
    private String denoisedWavUrl;

    public int getAuscultationResultId() {
        return auscultationResultId;
    }

    public void setAuscultationResultId(int auscultationResultId) {
        this.auscultationResultId = auscultationResultId;
    }

    public int getLungPart() {
        return lungPart;
    }

    public void setLungPart(int lungPart) {
        this.lungPart = lungPart;
    }

    public int getNoiseType() {
        return noiseType;
    }

    public void setNoiseType(int noiseType) {
        this.noiseType = noiseType;
    }

    public List<NoiseDetails> getNoiseDetails() {
        return noiseDetails;
    }

    public void setNoiseDetails(List<NoiseDetails> noiseDetails) {
        this.noiseDetails = noiseDetails;
    }

    public String getDenoisedWavUrl() {
        return denoisedWavUrl;
    }

    public void setDenoisedWavUrl(String denoisedWavUrl) {
        this.denoisedWavUrl = denoisedWavUrl;
    }


}
