/*
 * Drives the password step of sign-in: it loads the locally stored user, registers or logs in an
 * account, requests a password-reset link, and sets a new password using a stored update token.
 * Register and login first clear the saved session and delete the given local user, and only once
 * that delete emits do they send the network request. Every successful auth response goes through
 * the same steps: the Authorization header becomes the access token, refresh token and expiry come
 * from the body, and processUserResponse writes the user and profiles locally before hiding
 * loading and opening the main screen. Database work runs on the io scheduler with results on the
 * ui scheduler, tracked in the shared CompositeDisposable.
 */
package com.selnotor.lungpassport.ui.login.pass;

import android.os.Bundle;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.google.gson.reflect.TypeToken;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.LinkSentResponse;
import com.selnotor.lungpassport.data.network.model.LoginRequest;
import com.selnotor.lungpassport.data.network.model.RegisterRequest;
import com.selnotor.lungpassport.data.network.model.ResetPasswordLinkRequest;
import com.selnotor.lungpassport.data.network.model.UpdatePasswordRequest;
import com.selnotor.lungpassport.data.network.model.UserResponse;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

import okhttp3.Response;

/**
 * Presenter for any view implementing PasswordMvpView; the view, data manager, schedulers and
 * disposable container all come from BasePresenter, and most callbacks check isViewAttached first
 * because results arrive asynchronously.
 */
public class PasswordPresenter<V extends PasswordMvpView> extends BasePresenter<V>
        implements PasswordMvpPresenter<V> {

    /**
     * Injected by Dagger; holds no state of its own beyond what it hands to BasePresenter.
     */
    @Inject
    public PasswordPresenter(DataManager dataManager,
                             SchedulerProvider schedulerProvider,
                             CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);

    }

    @Override
    public void getCurrentUser() {
        getMvpView().showLoading();
        // Reads every stored user off the main thread; only the first one is used, so with several
        // users the order getAllUsers returns decides which one becomes current.
        getCompositeDisposable().add(getDataManager()
                .getAllUsers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> userList) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        // On a null or empty list the loading indicator is hidden and nothing else
                        // happens, so the view gets no onUserLoaded call.
                        if (userList != null && !userList.isEmpty()) {
                            getMvpView().onUserLoaded(userList.get(0));
                            // The same user is also kept in the application-wide model, after the
                            // view has been told.
                            LPApplicationModel.getInstance().setUser(userList.get(0));
                        }
                    }
                }));
    }

    @Override
    public void register(Bundle bundle, String password, User user) {
        getMvpView().showLoading();

        // Drop the previous session's user id, access token and header values before anything
        // else, so the new account's values are the only ones stored afterwards.
        getDataManager().setCurrentUserId(null);
        getDataManager().setAccessToken(null);
        getDataManager().updateApiHeader(null, null);
        // The register request is sent only once the local delete of the given user emits; if the
        // delete fails, no request goes out.
        getCompositeDisposable().add(getDataManager()
                .deleteUser(user)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long userId) throws Exception {
                        RegisterRequest request;
                        // Fields come from the bundle the login activity filled; a missing string
                        // key gives null, which is passed on as is, and a missing IS_DOCTOR reads
                        // as false.
                        getDataManager()
                                .register(request = new RegisterRequest(bundle.getString(LoginActivity.EMAIL_KEY),
                                        bundle.getString(LoginActivity.PHONE_KEY),
                                        bundle.getString(LoginActivity.FNAME_KEY),
                                        bundle.getString(LoginActivity.LNAME_KEY),
                                        password,
                                        bundle.getString(LoginActivity.PHOTO_KEY) != null
                                                && bundle.getString(LoginActivity.PHOTO_KEY)
                                                .equalsIgnoreCase("base64") ? LoginActivity.BASE_64_PHOTO
                                                : bundle.getString(LoginActivity.PHOTO_KEY),
                                        bundle.getBoolean(LoginActivity.IS_DOCTOR),
                                        bundle.getString(LoginActivity.CODE_KEY)))
                                .getAsOkHttpResponseAndParsed(new TypeToken<UserResponse>() {
                                }, new OkHttpResponseAndParsedRequestListener<UserResponse>() {
                                    @Override
                                    public void onResponse(Response okHttpResponse, UserResponse userResponse) {
                                        // Only a 2xx status counts as success; any other status
                                        // shows the generic error message whatever the code.
                                        if (okHttpResponse.isSuccessful()) {
                                            // The access token comes from the Authorization
                                            // response header, not the body; it is set on the
                                            // protected header used for later calls and saved in
                                            // the data manager, while refresh token and expiry are
                                            // taken from the parsed body.
                                            String token = okHttpResponse.headers().get("Authorization");
                                            getDataManager().getApiHeader().getProtectedApiHeader()
                                                    .setAccessToken(token);
                                            getDataManager().setAccessToken(token);
                                            getDataManager().setRefreshToken(userResponse.getRefreshToken());
                                            getDataManager().setAccessTokenExpEpoch(userResponse.getAccessTokenExpDate());
                                            // processUserResponse only starts the local write, so
                                            // onAccountRegistered runs before the user is saved;
                                            // loading is hidden and the main screen opened later
                                            // from that write's callback.
                                            processUserResponse(userResponse);
                                            // User has been registered
                                            getMvpView().onAccountRegistered();
                                        } else {
                                            if (!isViewAttached()) {
                                                return;
                                            }
                                            getMvpView().hideLoading();
                                            getMvpView().showMessage(R.string.api_default_error);
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        getMvpView().hideLoading();
                                        // Network and parse failures go to the inherited
                                        // handleApiError.
                                        handleApiError(anError);
                                    }
                                });
                    }
                }));
    }

    @Override
    public void login(Bundle bundle, String password, User user) {
        getMvpView().showLoading();
        // Prefer the phone number as login, fall back to the e-mail address
        String login = bundle.getString(LoginActivity.PHONE_KEY) != null
                ? bundle.getString(LoginActivity.PHONE_KEY)
                : bundle.getString(LoginActivity.EMAIL_KEY);

        // Same session reset and delete-then-request order as register.
        getDataManager().setCurrentUserId(null);
        getDataManager().setAccessToken(null);
        getDataManager().updateApiHeader(null, null);

        getCompositeDisposable().add(getDataManager()
                .deleteUser(user)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long userId) throws Exception {
                        // The login value is still null if the bundle holds neither a phone number
                        // nor an e-mail address.
                        getDataManager()
                                .login(new LoginRequest(login, password))
                                .getAsOkHttpResponseAndParsed(new TypeToken<UserResponse>() {
                                }, new OkHttpResponseAndParsedRequestListener<UserResponse>() {
                                    @Override
                                    public void onResponse(Response okHttpResponse, UserResponse userResponse) {
                                        // Success handling mirrors register: header token, body
                                        // refresh token and expiry, local save, then
                                        // onAccountLoggedIn before that save completes.
                                        if (okHttpResponse.isSuccessful()) {
                                            String token = okHttpResponse.headers().get("Authorization");
                                            getDataManager().getApiHeader().getProtectedApiHeader()
                                                    .setAccessToken(token);
                                            getDataManager().setAccessToken(token);
                                            getDataManager().setRefreshToken(userResponse.getRefreshToken());
                                            getDataManager().setAccessTokenExpEpoch(userResponse.getAccessTokenExpDate());
                                            processUserResponse(userResponse);
                                            // User has been logged in
                                            getMvpView().onAccountLoggedIn();
                                        } else {
                                            if (!isViewAttached()) {
                                                return;
                                            }
                                            getMvpView().hideLoading();
                                            getMvpView().showMessage(R.string.api_default_error);
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        getMvpView().hideLoading();
                                        handleApiError(anError);
                                    }
                                });
                    }
                }));
    }

    @Override
    public void sendEmail(String emailAddress, String userMobileNumber) {
        getMvpView().showLoading();
        // Unlike the auth calls, this request is an Rx stream, so it is tracked in the
        // CompositeDisposable and failures arrive in the second consumer.
        getCompositeDisposable().add(getDataManager()
                .sendPasswordLink(new ResetPasswordLinkRequest(emailAddress, userMobileNumber))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<LinkSentResponse>() {
                               @Override
                               public void accept(LinkSentResponse emailResponse) throws Exception {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The view is given the e-mail address from the response rather
                                   // than the emailAddress argument.
                                   getMvpView().onLinkSent(emailResponse.getActualEmail());
                                   getMvpView().hideLoading();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (!isViewAttached()) {
                                    return;
                                }

                                getMvpView().hideLoading();
                                // Throwables that are not ANError only hide loading; no message is
                                // shown for them.
                                if (throwable instanceof ANError) {
                                    ANError anError = (ANError) throwable;
                                    handleApiError(anError);
                                }
                            }
                        }));
    }

    @Override
    public void updatePasswordAndLogin(String password, String confirmPassword) {
        getMvpView().showLoading();

        // Needs an update token already stored in the data manager; it is read at call time and
        // sent along with both password fields unchanged.
        getDataManager()
                .updatePassword(new UpdatePasswordRequest(password, confirmPassword,
                        getDataManager().getUpdateToken()))
                .getAsOkHttpResponseAndParsed(new TypeToken<UserResponse>() {
                }, new OkHttpResponseAndParsedRequestListener<UserResponse>() {
                    @Override
                    public void onResponse(Response okHttpResponse, UserResponse userResponse) {
                        // Success handling mirrors login: header token, body refresh token and
                        // expiry, local save, then onPasswordReset.
                        if (okHttpResponse.isSuccessful()) {
                            String token = okHttpResponse.headers().get("Authorization");
                            getDataManager().getApiHeader().getProtectedApiHeader()
                                    .setAccessToken(token);
                            getDataManager().setAccessToken(token);
                            getDataManager().setRefreshToken(userResponse.getRefreshToken());
                            getDataManager().setAccessTokenExpEpoch(userResponse.getAccessTokenExpDate());
                            processUserResponse(userResponse);
                            // Password has been reset and the user logged in
                            getMvpView().onPasswordReset();
                        } else {
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().hideLoading();
                            getMvpView().showMessage(R.string.api_default_error);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();

                        if (anError instanceof ANError) {
                            // A 404 shows the no_email_found message and a 401 the auth_expired
                            // message; every other code falls back to handleApiError.
                            if (anError.getErrorCode() == 404) {
                                getMvpView().showMessage(R.string.no_email_found);
                            } else if (anError.getErrorCode() == 401) {
                                getMvpView().showMessage(R.string.auth_expired);
                            } else {
                                handleApiError(anError);
                            }
                        }
                    }
                });
    }

    /**
     * Saves the user and profiles from the response locally; its callback is where each successful
     * auth path hides loading and moves to the main screen, so those paths never hide loading
     * themselves.
     */
    private void processUserResponse(UserResponse userResponse) {
        getCompositeDisposable().add(getDataManager()
                .createUserAndProfiles(userResponse)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long userId) throws Exception {
                                   // If the view has gone, the main screen is not started, though
                                   // the data has already been saved by then.
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   getMvpView().hideLoading();
                                   getMvpView().startMainScreen();
                               }
                           }
                ));
    }
}
