/*
 * Carries an API error: a numeric code held beside a JSON body whose "Message" object keeps the
 * text under its "error" key. Callers reach the text through getMessage().getMessage().
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiError {

    private int errorCode;
    @Expose
    @SerializedName("Message")
    private ErrorMessage message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public ApiError(int errorCode, ErrorMessage message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public ErrorMessage getMessage() {
        return message;
    }

    public void setMessage(ErrorMessage message) {
        this.message = message;
    }


    public static class ErrorMessage {
        @Expose
        @SerializedName("error")
        private String message;

        public ErrorMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }


}
