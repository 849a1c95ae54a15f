package com.selnotor.lungpassport.service;

import com.androidnetworking.common.ANResponse;
import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.network.model.RefreshTokenRequest;
import com.selnotor.lungpassport.data.network.model.RefreshTokenResponse;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs on every AndroidNetworking call. When the server answers 401, it renews the access token
 * with the stored refresh token and repeats the request once with the new token.
 */
public class RefreshTokenInterceptor implements Interceptor {

    @Inject
    DataManager mDataManager;

    public RefreshTokenInterceptor(LPApplication application) {
        application.getComponent().inject(this);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.code() != 401 || request.url().encodedPath().endsWith("account/RefreshToken")
                || mDataManager.getRefreshToken() == null) {
            return response;
        }
        String token = renew(request.header("Authorization"));
        if (token == null) {
            return response;
        }
        response.close();
        return chain.proceed(request.newBuilder().header("Authorization", token).build());
    }

    /** One renewal at a time; a request that failed with an older token takes the one already renewed. */
    private synchronized String renew(String usedToken) {
        String current = mDataManager.getAccessToken();
        if (current != null && !current.equals(usedToken)) {
            return current;
        }
        ANResponse<RefreshTokenResponse> renewal = mDataManager
                .refreshTokenSync(new RefreshTokenRequest(mDataManager.getRefreshToken()))
                .executeForObject(RefreshTokenResponse.class);
        if (renewal.getResult() == null) {
            return null;
        }
        String token = renewal.getOkHttpResponse().header("Authorization");
        mDataManager.setAccessToken(token);
        mDataManager.setRefreshToken(renewal.getResult().getRefreshToken());
        mDataManager.setAccessTokenExpEpoch(renewal.getResult().getAccessTokenExpDate());
        return token;
    }
}
