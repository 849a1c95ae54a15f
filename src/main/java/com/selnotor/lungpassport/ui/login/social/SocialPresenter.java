/*
 * Checks whether a phone number is registered and tells the view where to go next. onNextClick
 * shows loading, runs the request on the io scheduler and delivers the result on the ui scheduler.
 * It keeps the subscription in the shared composite disposable. A registered number brings up the
 * already-registered dialog, and an unregistered one opens the next screen with the
 * SOCIAL_UNREGISTERED step.
 */
package com.selnotor.lungpassport.ui.login.social;

import com.androidnetworking.error.ANError;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.network.model.IsRegisteredResponse;
import com.selnotor.lungpassport.data.network.model.PhoneRegisteredRequest;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class SocialPresenter<V extends SocialMvpView> extends BasePresenter<V> implements SocialMvpPresenter<V> {

    @Inject
    public SocialPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void onNextClick(final String phone, final String email) {
        // A null or empty phone reports the empty-phone error instead of sending a request.
        if ((phone != null) && (!phone.isEmpty())) {

            getMvpView().showLoading();

            getCompositeDisposable().add(getDataManager()
                    .isPhoneRegistered(new PhoneRegisteredRequest(phone))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<IsRegisteredResponse>() {
                        @Override
                        public void accept(IsRegisteredResponse isRegisteredResponse) throws Exception {

                            // The response can arrive after the view has detached; each callback
                            // then returns early, without touching the loading indicator.
                            if (!isViewAttached()) {
                                return;
                            }

                            getMvpView().hideLoading();

                            if (isRegisteredResponse.isRegistered()) {
                                getMvpView().showAlreadyRegisteredInfo();
                            } else {
                                // isRegistered is false on this branch, so the view always
                                // receives false for isReg here.
                                getMvpView().openPasswordScreen(isRegisteredResponse.isRegistered(), phone, email, LoginActivity.PreviousStepForPassword.SOCIAL_UNREGISTERED);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (!isViewAttached()) {
                                return;
                            }

                            getMvpView().hideLoading();

                            // Only an ANError goes to the shared API error handling; any other
                            // throwable just hides the loading indicator.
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

}
