/*
 * Holds one classification result as an int, together with its noise details list and a WAV URL.
 * The constructor sets only the first two, so wavUrl stays null until setWavUrl is called. Each of
 * the three fields is mutable through its own getter and setter.
 */
package com.selnotor.lungpassport.ui.auscultation;

import com.selnotor.lungpassport.data.network.model.NoiseDetails;

import java.util.List;

public class VisualResult {

    private int classificationResult;
    private List<NoiseDetails> noiseDetails;
    private String wavUrl;

    public VisualResult(int classificationResult, List<NoiseDetails> noiseDetails) {
        this.classificationResult = classificationResult;
        this.noiseDetails = noiseDetails;
    }

    public int getClassificationResult() {
        return classificationResult;
    }

    public void setClassificationResult(int classificationResult) {
        this.classificationResult = classificationResult;
    }

    public List<NoiseDetails> getNoiseDetails() {
        return noiseDetails;
    }

    public void setNoiseDetails(List<NoiseDetails> noiseDetails) {
        this.noiseDetails = noiseDetails;
    }

    public String getWavUrl() {
        return wavUrl;
    }

    public void setWavUrl(String wavUrl) {
        this.wavUrl = wavUrl;
    }
}
