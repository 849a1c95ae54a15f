// Stand-in for Fast Android Networking's ANRequest: one HTTP call over AndroidNetworking's OkHttpClient, Gson for bodies.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {
    static final Gson GSON = new Gson();
    private final Request request;
    private final Priority priority;

    protected ANRequest(Builder<?> b) {
        RequestBody body = null;
        if (b.multipart != null) {
            body = b.multipart.build();
        } else if (!b.method.equals("GET")) {
            // A POST with no body sends an empty body typed as JSON here, where the library falls
            // back to an empty form body.
            body = RequestBody.create(MediaType.parse(b.contentType != null ? b.contentType : "application/json; charset=utf-8"), b.body);
        }
        request = new Request.Builder().url(b.url.build()).headers(b.headers.build()).method(b.method, body).build();
        priority = b.priority;
    }

    @SuppressWarnings("unchecked")
    protected <T> ANResponse<T> run(Type type) {
        Response response;
        try {
            response = AndroidNetworking.getClient().newCall(request).execute();
        } catch (IOException e) {
            return new ANResponse<>(null, null, new ANError(ANConstants.CONNECTION_ERROR, null, null, e));
        }
        String text;
        try {
            text = response.body().string();
        } catch (IOException e) {
            return new ANResponse<>(response, null, new ANError(ANConstants.CONNECTION_ERROR, response, null, e));
        } finally {
            response.close();
        }
        if (response.code() >= 400) {
            return new ANResponse<>(response, null, new ANError(ANConstants.RESPONSE_FROM_SERVER_ERROR, response, text, null));
        }
        try {
            return new ANResponse<>(response, type == String.class ? (T) text : (T) GSON.fromJson(text, type), null);
        } catch (JsonParseException e) {
            return new ANResponse<>(response, null, new ANError(ANConstants.PARSE_ERROR, response, text, e));
        }
    }

    protected <T> T call(Type type) throws ANError {
        ANResponse<T> r = run(type);
        if (r.error != null) {
            throw r.error;
        }
        return r.result;
    }

    public <T> ANResponse<T> executeForObject(Class<T> type) {
        return run(type);
    }

    public <T> ANResponse<T> executeForParsed(TypeToken<T> type) {
        return run(type.getType());
    }

    public <T> void getAsOkHttpResponseAndParsed(TypeToken<T> type, OkHttpResponseAndParsedRequestListener<T> listener) {
        Thread thread = new Thread(() -> {
            ANResponse<T> r = run(type.getType());
            new Handler(Looper.getMainLooper()).post(() -> {
                if (r.error != null) {
                    listener.onError(r.error);
                } else {
                    listener.onResponse(r.response, r.result);
                }
            });
        });
        // Each async call starts its own thread and maps Priority onto Java thread priority,
        // whereas the library queues calls on a shared executor ordered by Priority.
        thread.setPriority(priority == Priority.HIGH ? Thread.MAX_PRIORITY : Thread.NORM_PRIORITY);
        thread.start();
    }

    static Set<Map.Entry<String, JsonElement>> fields(Object object) {
        return GSON.toJsonTree(object).getAsJsonObject().entrySet();
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {
        final String method;
        final HttpUrl.Builder url;
        final Headers.Builder headers = new Headers.Builder();
        MultipartBody.Builder multipart;
        String contentType;
        String body = "";
        Priority priority;

        protected Builder(String method, String url) {
            this.method = method;
            this.url = HttpUrl.get(url).newBuilder();
        }

        public B addHeaders(String name, String value) {
            headers.add(name, value);
            return (B) this;
        }

        public B addHeaders(Object object) {
            for (Map.Entry<String, JsonElement> e : fields(object)) {
                headers.add(e.getKey(), e.getValue().getAsString());
            }
            return (B) this;
        }

        public B addQueryParameter(String name, String value) {
            url.addQueryParameter(name, value);
            return (B) this;
        }

        public B addQueryParameter(Object object) {
            for (Map.Entry<String, JsonElement> e : fields(object)) {
                url.addQueryParameter(e.getKey(), e.getValue().getAsString());
            }
            return (B) this;
        }

        public B setContentType(String contentType) {
            this.contentType = contentType;
            return (B) this;
        }

        public B addApplicationJsonBody(Object object) {
            body = GSON.toJson(object);
            return (B) this;
        }

        private MultipartBody.Builder multipart() {
            if (multipart == null) {
                multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            }
            return multipart;
        }

        public B addMultipartParameter(String name, String value) {
            multipart().addFormDataPart(name, value);
            return (B) this;
        }

        public B addMultipartFile(String name, File file) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            multipart().addFormDataPart(name, file.getName(),
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            return (B) this;
        }

        public B setPriority(Priority priority) {
            this.priority = priority;
            return (B) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        public PostRequestBuilder(String url) {
            super("POST", url);
        }
    }
}
