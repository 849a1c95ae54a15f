// Stand-in for Fast Android Networking's ANError: a failed call (no connection, an HTTP error answer or an unreadable body).
package com.androidnetworking.error;

import okhttp3.Response;

public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(String errorDetail, Response response, String errorBody, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
        this.errorCode = response != null ? response.code() : 0;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
