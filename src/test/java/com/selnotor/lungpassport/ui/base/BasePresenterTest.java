/*
 * Checks how BasePresenter.handleApiError turns an ANError into the message shown to its view. The
 * view is a dynamic proxy that records each call as the method name followed by its arguments, so
 * each handled error adds one entry such as onError[Code expired] to the shared list. The errors
 * wrap real okhttp responses, so no Android runtime is needed.
 */
package com.selnotor.lungpassport.ui.base;

import static org.junit.Assert.assertEquals;

import com.androidnetworking.error.ANError;
import com.selnotor.lungpassport.R;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class BasePresenterTest {

    /**
     * Collects every view call made during one test, across all handle() calls and in order.
     */
    private final List<String> shown = new ArrayList<>();

    private void handle(ANError error) {
        MvpView view = (MvpView) Proxy.newProxyInstance(MvpView.class.getClassLoader(),
                new Class<?>[]{MvpView.class},
                (proxy, method, args) -> shown.add(method.getName() + Arrays.toString(args)));
        // The first two constructor arguments are passed as null; onAttach then gives the
        // presenter the recording view.
        BasePresenter<MvpView> presenter = new BasePresenter<>(null, null, new CompositeDisposable());
        presenter.onAttach(view);
        presenter.handleApiError(error);
    }

    private static ANError serverError(int code, String body) {
        Response response = new Response.Builder().request(new Request.Builder().url("https://h.example/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("x").build();
        // Wraps an okhttp Response with the given status code, together with the raw body text.
        return new ANError("responseFromServerError", response, body, null);
    }

    @Test
    public void showsTheServersMessage() {
        handle(serverError(400, "{\"Message\":{\"error\":\"Code expired\"}}"));
        assertEquals(Arrays.asList("onError[Code expired]"), shown);
    }

    @Test
    public void bodyWithoutMessageOrUnreadableGivesDefaultError() {
        // A body that is not JSON and a JSON body with no Message each fall back to
        // api_default_error, so two identical entries are expected.
        handle(serverError(500, "<html>oops</html>"));
        handle(serverError(400, "{}"));
        String expected = "onError[" + R.string.api_default_error + "]";
        assertEquals(Arrays.asList(expected, expected), shown);
    }

    @Test
    public void unauthorizedSaysTheSessionExpired() {
        // A 401 shows auth_expired even though the body carries a message.
        handle(serverError(401, "{\"Message\":{\"error\":\"Denied\"}}"));
        assertEquals(Arrays.asList("onError[" + R.string.auth_expired + "]"), shown);
    }

    @Test
    public void connectionFailureSaysNoConnection() {
        // An error with no response and an IOException as its cause maps to no_connection.
        handle(new ANError("connectionError", null, null, new java.io.IOException()));
        assertEquals(Arrays.asList("onError[" + R.string.no_connection + "]"), shown);
    }
}
