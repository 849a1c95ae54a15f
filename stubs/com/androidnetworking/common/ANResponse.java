// Stand-in for Fast Android Networking's ANResponse: the outcome of a synchronous call.
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public class ANResponse<T> {
    final Response response;
    final T result;
    final ANError error;

    ANResponse(Response response, T result, ANError error) {
        this.response = response;
        this.result = result;
        this.error = error;
    }

    public T getResult() {
        return result;
    }

    public Response getOkHttpResponse() {
        return response;
    }
}
