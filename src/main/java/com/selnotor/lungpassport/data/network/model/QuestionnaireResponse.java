/*
 * Holds one questionnaire as sent by the server: its questions with their answer options, the ids
 * of the questionnaires involved, the id of the question to start from, and AnswerQuestions pairs,
 * each an int Key with a long Value.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionnaireResponse {
    @Expose
    @SerializedName("Questions")
    private List<Question> questions;

    /**
     * Same int array type that QuestionnaireRequest.setQuestionnaireIds takes, so it can be passed
     * back as is.
     */
    @Expose
    @SerializedName("QuestionnaireIds")
    private int[] questionnaireIds;

    @Expose
    @SerializedName("StartQuestionId")
    private long startQuestionId;

    @Expose
    @SerializedName("AnswerQuestions")
    private List<AnswerQuestions> answerQuestions;

    public List<Question> getQuestions() {
        return questions;
    }

    public int[] getQuestionnaireIds() {
        return questionnaireIds;
    }

    public long getStartQuestionId() {
        return startQuestionId;
    }

    public List<AnswerQuestions> getAnswerQuestions() {
        return answerQuestions;
    }

    /**
     * Names the question kinds as constants, while Question keeps its type as a plain int read
     * from the Type key.
     */
    public enum QuestionTypes {
        SELECT, MULTISELECT, YES_NO, SELECT_AND_VALUE, VALUE, TEMPERATURE, COMPLAINT
    }

    public static class Question {
        @Expose
        @SerializedName("QuestionId")
        private long questionId;

        /**
         * Raw integer type code; a missing Type key reads as 0.
         */
        @Expose
        @SerializedName("Type")
        private int type;

        @Expose
        @SerializedName("Title")
        private String title;

        @Expose
        @SerializedName("Hint")
        private String hint;

        /**
         * Taken as the server sends it; no range is checked here.
         */
        @Expose
        @SerializedName("Progress")
        private double progress;

        @Expose
        @SerializedName("Answers")
        private List<Answer> answers;

        public long getQuestionId() {
            return questionId;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getHint() {
            return hint;
        }

        public double getProgress() {
            return progress;
        }

        public List<Answer> getAnswers() {
            return answers;
        }
    }

    /**
     * One answer option of a question: a long id, a title and a hint; a missing AnswerId reads as
     * 0.
     */
    public static class Answer {
        @Expose
        @SerializedName("AnswerId")
        private long answerId;

        @Expose
        @SerializedName("Title")
        private String title;

        @Expose
        @SerializedName("Hint")
        private String hint;

        public long getAnswerId() {
            return answerId;
        }

        public String getTitle() {
            return title;
        }

        public String getHint() {
            return hint;
        }
    }

    /**
     * One key-value pair from the AnswerQuestions array: an int Key with a long Value, both
     * reading 0 when absent.
     */
    public static class AnswerQuestions {
        @Expose
        @SerializedName("Key")
        private int key;

        @Expose
        @SerializedName("Value")
        private long value;

        public int getKey() {
            return key;
        }

        public long getValue() {
            return value;
        }
    }
}
