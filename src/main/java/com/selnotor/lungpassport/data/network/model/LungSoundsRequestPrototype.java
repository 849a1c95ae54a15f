/*
 * Mutable holder that gathers the settings and sample data of one lung-sound measurement through
 * plain getters and setters; its fields carry no Gson @Expose or @SerializedName annotations.
 */
package com.selnotor.lungpassport.data.network.model;

import com.selnotor.lungpassport.ui.stats.StatsActivity;

import java.util.List;

public class LungSoundsRequestPrototype {
    private String format;
    private int sampleRate;
    /**
     * Boxed, so it stays null until setProfileId is called.
     */
    private Long profileId;
    private int modelType;
    private String deviceSerial;
    private List<BreatheNoiseData> data;
    /**
     * Keeps the enum value itself, whereas QuestionnaireRequest converts it to its numeric id.
     */
    private StatsActivity.MeasurementType measurementType;
    /**
     * -1 means no diagnostic result is attached; it is both the initial value and what a null
     * passed to setDiagnosticResultId becomes.
     */
    private long diagnosticResultId = -1;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public List<BreatheNoiseData> getData() {
        return data;
    }

    public void setData(List<BreatheNoiseData> data) {
        this.data = data;
    }

    public StatsActivity.MeasurementType getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(StatsActivity.MeasurementType measurementType) {
        this.measurementType = measurementType;
    }

    public long getDiagnosticResultId() {
        return diagnosticResultId;
    }

    /**
     * Accepts a boxed Long and unboxes it: setDiagnosticResultId(42L) stores 42 and
     * setDiagnosticResultId(null) stores -1, so the getter never needs a null check.
     */
    public void setDiagnosticResultId(Long diagnosticResultId) {
        this.diagnosticResultId = diagnosticResultId == null ? -1 : diagnosticResultId;
    }
}
