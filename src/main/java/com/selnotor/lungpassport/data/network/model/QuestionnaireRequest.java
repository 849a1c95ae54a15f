/*
 * Collects a profile's answers to one or more questionnaires into one body: setters fill the
 * profile, time, questionnaire ids and measurement type, and each answer is a nested
 * QuestionnaireAnswer with a question id, an optional answer id and a text value.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selnotor.lungpassport.ui.stats.StatsActivity;

import java.util.List;

public class QuestionnaireRequest {
    @Expose
    @SerializedName("ProfileId")
    private Long profileId;

    @Expose
    @SerializedName("Date")
    private long epoch;

    @Expose
    @SerializedName("QuestionnaireIds")
    private int[] questionnaireIds;

    @Expose
    @SerializedName("MeasurementType")
    private Integer measurementType;

    @Expose
    @SerializedName("Answers")
    private List<QuestionnaireAnswer> answers;

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public void setEpoch(long epoch) {
        this.epoch = epoch;
    }

    public void setQuestionnaireIds(int[] questionnaireIds) {
        this.questionnaireIds = questionnaireIds;
    }

    /**
     * Stores only the enum's numeric id; passing null keeps the field null, which Gson leaves out
     * unless set to serialize nulls.
     */
    public void setMeasurementType(StatsActivity.MeasurementType measurementType) {
        this.measurementType = measurementType == null ? null : measurementType.id;
    }

    public List<QuestionnaireAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<QuestionnaireAnswer> answers) {
        this.answers = answers;
    }

    public static class QuestionnaireAnswer {
        @Expose
        @SerializedName("QuestionId")
        private long questionId;

        /**
         * Integer so that it stays null when setAnswerId is never called, letting an answer carry
         * only a Value.
         */
        @Expose
        @SerializedName("AnswerId")
        private Integer answerId;

        @Expose
        @SerializedName("Value")
        private String value;

        public void setQuestionId(long questionId) {
            this.questionId = questionId;
        }

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
