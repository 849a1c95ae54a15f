/*
 * Decides the next login step for a phone number. onPhoneLoginClick asks the server whether the
 * number is registered: a registered number goes to the password screen, otherwise sendCodeRequest
 * requests a verification code and opens the OTP screen on success. Network calls run on the io
 * scheduler and deliver on the ui scheduler. Each subscription is added to the shared
 * CompositeDisposable, and every callback returns early when no view is attached.
 */
package com.selnotor.lungpassport.ui.login.phone;

import com.androidnetworking.error.ANError;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.network.model.BaseResponse;
import com.selnotor.lungpassport.data.network.model.IsRegisteredResponse;
import com.selnotor.lungpassport.data.network.model.PhoneRegisteredRequest;
import com.selnotor.lungpassport.data.network.model.VerificationCodeRequest;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class PhonePresenter<V extends PhoneMvpView> extends BasePresenter<V> implements PhoneMvpPresenter<V> {

    @Inject
    public PhonePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void onPhoneLoginClick(String phone) {
        // A null or empty phone gets the empty_phone error, and no request is made.
        if (phone != null && !phone.isEmpty()) {
            getMvpView().showLoading();
            getCompositeDisposable().add(getDataManager().isPhoneRegistered(
                    new PhoneRegisteredRequest(phone))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<IsRegisteredResponse>() {
                        @Override
                        public void accept(IsRegisteredResponse isRegisteredResponse) throws Exception {
                            // A response can arrive after the view detaches; then nothing is shown
                            // or hidden.
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().hideLoading();

                            if (isRegisteredResponse.isRegistered()) {
                                // isRegistered is true in this branch, so the password screen
                                // always gets true for isReg, along with no email and the
                                // PHONE_REGISTERED step.
                                getMvpView().openPasswordScreen(isRegisteredResponse.isRegistered(),
                                        phone,
                                        null,
                                        LoginActivity.PreviousStepForPassword.PHONE_REGISTERED);
                            } else {
                                // An unregistered number needs a code. Loading was just hidden and
                                // is shown again by sendCodeRequest.
                                sendCodeRequest(phone);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (!isViewAttached()) {
                                return;
                            }

                            getMvpView().hideLoading();

                            // Only ANError failures reach handleApiError; any other throwable just
                            // ends the loading state.
                            if (throwable instanceof ANError) {
                                ANError anError = (ANError) throwable;
                                handleApiError(anError);
                            }
                        }
                    }));
        } else {
            getMvpView().onError(R.string.empty_phone);
        }

    }

    /**
     * Requests a verification code for the number. On success the OTP screen opens before the
     * loading indicator is hidden, and errors follow the same path as in the registration check.
     */
    private void sendCodeRequest(String phone) {
        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager().getVerificationCode(
                new VerificationCodeRequest(phone))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().openOtpScreen(phone);
                        getMvpView().hideLoading();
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
}
