/*
 * Plain value object bundling the inputs of a classification call: the sample rate and format of
 * the audio file at filePath, the profile, a model type, a point number and a tutorial id. Unlike
 * the response models beside it, it carries no Gson annotations. The constructor sets every field,
 * and setters can change each one afterwards.
 */
package com.selnotor.lungpassport.data.network.model;

public class ClassificationRequest {

    private int sampleRate;
    private String format;
    private long profileId;
    private String filePath;
    private int modelType;
    private int pointNumber;

    public long getTutorialId() {
        return tutorialId;
    }

    public void setTutorialId(long tutorialId) {
        this.tutorialId = tutorialId;
    }

    /**
     * Package-private, unlike the other fields, and declared after its accessors, yet it is still
     * the last constructor argument.
     */
    long tutorialId;

    /**
     * The argument order differs from the field order, because modelType and pointNumber come
     * before filePath. Positional calls must follow (sampleRate, format, profileId, modelType,
     * pointNumber, filePath, tutorialId).
     */
    public ClassificationRequest(int sampleRate, String format, long profileId, int modelType, int pointNumber, String filePath, long tutorialId) {

        this.sampleRate = sampleRate;
        this.format = format;
        this.profileId = profileId;
        this.modelType = modelType;
        this.pointNumber = pointNumber;
        this.filePath = filePath;
        this.tutorialId = tutorialId;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public int getPointNumber() {
        return pointNumber;
    }

    public void setPointNumber(int pointNumber) {
        this.pointNumber = pointNumber;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


}
