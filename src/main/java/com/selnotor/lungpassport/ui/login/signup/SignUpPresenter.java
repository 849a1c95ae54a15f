/*
 * Validates a Google or Facebook token with the server through DataManager. If the account has an
 * email, it then asks whether that email is already registered. Each request runs on the io
 * scheduler, delivers on the ui scheduler, and is added to the shared CompositeDisposable. Results
 * reach the view only while one is attached: a valid token leads to isSocialRegistered, which
 * stores the server code with setCode and opens either the password screen or the social
 * registration screen. Errors hide the loading indicator and, when they are ANError, go to
 * handleApiError.
 */
package com.selnotor.lungpassport.ui.login.signup;

import com.androidnetworking.error.ANError;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.network.model.FacebookTokenValidationRequest;
import com.selnotor.lungpassport.data.network.model.GoogleTokenValidationRequest;
import com.selnotor.lungpassport.data.network.model.IsRegisteredResponse;
import com.selnotor.lungpassport.data.network.model.SocialRegisteredRequest;
import com.selnotor.lungpassport.data.network.model.TokenValidationResponse;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class SignUpPresenter<V extends SignUpMvpView> extends BasePresenter<V> implements SignUpMvpPresenter<V> {
    @Inject
    public SignUpPresenter(DataManager dataManager,
                           SchedulerProvider schedulerProvider,
                           CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void onGoogleLoginClick(String idToken, final String firstName, final String lastName, final String email, final String photoUrl) {
        // Loading is shown before subscribing; each result path hides it, but only if the view is
        // still attached when the result arrives.
        getMvpView().showLoading();

        getCompositeDisposable().add(getDataManager()
                .validateGoogleToken(new GoogleTokenValidationRequest(idToken))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<TokenValidationResponse>() {
                    @Override
                    public void accept(TokenValidationResponse response) throws Exception {

                        // The response can arrive after the view detaches, so the check comes
                        // before any view call.
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();

                        // A valid token carries a server code into isSocialRegistered; an invalid
                        // one shows g_error and stops.
                        if (response.isValid()){
                            isSocialRegistered(firstName, lastName, email, photoUrl, response.getCode());
                        }
                        else {
                            getMvpView().showMessage(R.string.g_error);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (!isViewAttached()) {
                            return;
                        }

                        getMvpView().hideLoading();

                        // A throwable that is not an ANError only hides loading and shows no
                        // message.
                        if (throwable instanceof ANError) {
                            ANError anError = (ANError) throwable;
                            handleApiError(anError);
                        }
                    }
                }));
    }

    @Override
    public void onFacebookLoginClick(String accessToken, final String firstName, final String lastName, final String email, final String photoUrl) {
        getMvpView().showLoading();

        getCompositeDisposable().add(getDataManager()
                .validateFacebookToken(new FacebookTokenValidationRequest(accessToken))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<TokenValidationResponse>() {
                    @Override
                    public void accept(TokenValidationResponse response) throws Exception {

                        if (!isViewAttached()) {
                            return;
                        }

                        getMvpView().hideLoading();

                        if (response.isValid()){
                            isSocialRegistered(firstName, lastName, email, photoUrl, response.getCode());
                        }
                        else {
                            getMvpView().showMessage(R.string.f_error);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (!isViewAttached()) {
                            return;
                        }

                        getMvpView().hideLoading();
                        if (throwable instanceof ANError) {
                            ANError anError = (ANError) throwable;
                            handleApiError(anError);
                        }
                    }
                }));
    }

    /**
     * Without an email no lookup is made. The code is set and the social screen opens at once on
     * that path.
     */
    public void isSocialRegistered(final String firstName, final String lastName, final String email, final String photoUrl, final String code) {
        // Если в ответе на Facebook/Google соцсеть не вернула имейл
        // Остается только перейти в окно регистрации по соцсети
        if (email == null) {
            // This path shows no loading and makes no request; the code is stored first, then the
            // social screen opens with a null email.
            getMvpView().setCode(code);
            getMvpView().openSocialScreen(firstName, lastName, email, photoUrl);
        } else {
            // Loading is shown again because the token callback hid it before calling this method.
            getMvpView().showLoading();

            getCompositeDisposable().add(getDataManager()
                    .isSocialRegistered(new SocialRegisteredRequest(email))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<IsRegisteredResponse>() {
                        @Override
                        public void accept(IsRegisteredResponse response) throws Exception {

                            if (!isViewAttached()) {
                                return;
                            }

                            getMvpView().hideLoading();
                            // The code is stored before either screen opens, so it is in the
                            // fragment's arguments when they are passed on.
                            getMvpView().setCode(code);

                            if (response.isRegistered()) {
                                // In this branch isRegistered is true. Phone is null because this
                                // flow knows only the email, and SOCIAL_REGISTERED tells the
                                // password screen which step led there.
                                getMvpView().openPasswordScreen(response.isRegistered(), null, email, LoginActivity.PreviousStepForPassword.SOCIAL_REGISTERED);
                            } else {
                                getMvpView().openSocialScreen(firstName, lastName, email, photoUrl);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            if (!isViewAttached()) {
                                return;
                            }

                            getMvpView().hideLoading();

                            // As in the token calls, errors other than ANError only hide loading.
                            if (throwable instanceof ANError) {
                                ANError anError = (ANError) throwable;
                                handleApiError(anError);
                            }
                        }
                    }));
        }
    }

}
