// Stand-in for rx2-android-networking's Rx2ANRequest: an ANRequest whose Observables make the call when subscribed.
package com.rx2androidnetworking;

import com.androidnetworking.common.ANRequest;

import java.lang.reflect.Type;

import io.reactivex.Observable;

/**
 * The GET, POST and multipart builders each build an Rx2ANRequest whose Observables run the call
 * on each subscription.
 */
public class Rx2ANRequest extends ANRequest {
    Rx2ANRequest(Builder<?> builder) {
        super(builder);
    }

    public <T> Observable<T> getObjectObservable(Class<T> type) {
        return observable(type);
    }

    public Observable<String> getStringObservable() {
        return observable(String.class);
    }

    private <T> Observable<T> observable(Type type) {
        return Observable.fromCallable(() -> this.<T>call(type));
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        public PostRequestBuilder(String url) {
            super("POST", url);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super("GET", url);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }

    public static class MultiPartBuilder extends Builder<MultiPartBuilder> {
        public MultiPartBuilder(String url) {
            super("POST", url);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }
}
