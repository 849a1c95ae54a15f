/*
 * Sends the entered code for checking, or asks the server to send a new one, and reports the
 * outcome to the attached view. Both actions go through the shared call method, which shows
 * loading, runs the request on the io scheduler, handles the answer on the ui scheduler and keeps
 * the subscription in the composite disposable. Whether a code was passed decides which success
 * path runs.
 */
package com.selnotor.lungpassport.ui.login.conf;

import com.androidnetworking.error.ANError;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.network.model.BaseResponse;
import com.selnotor.lungpassport.data.network.model.ValidatePhoneNumberRequest;
import com.selnotor.lungpassport.data.network.model.VerificationCodeRequest;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class ConfirmationCodePresenter<V extends ConfirmationCodeMvpView> extends BasePresenter<V>
        implements ConfirmationCodeMvpPresenter<V> {

    @Inject
    public ConfirmationCodePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void onConfirmClick(final String phone, final String code) {
        // A null or empty code is rejected before any request is made, and no loading is shown.
        if (code == null || code.isEmpty()) {
            getMvpView().onError(R.string.empty_code);
            return;
        }
        call(getDataManager().validatePhoneNumber(new ValidatePhoneNumberRequest(phone, code)), code);
    }

    @Override
    public void onResendClick(String phone) {
        // Passing a null code makes call treat a success as a resend and show the sent message
        // instead of moving on.
        call(getDataManager().getVerificationCode(new VerificationCodeRequest(phone)), null);
    }

    private void call(Observable<BaseResponse> request, final String code) {
        getMvpView().showLoading();
        getCompositeDisposable().add(request
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // A view that detached in the meantime gets nothing, not even hideLoading.
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        if (!baseResponse.isSuccess()) {
                            getMvpView().showMessage(R.string.api_default_error);
                            return;
                        }
                        // For example, a confirmed code 1234 is handed on to openEmailScreen as
                        // 1234.
                        if (code != null) {
                            getMvpView().openEmailScreen(code);
                        } else {
                            getMvpView().showMessage(R.string.signup_code_sent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        // Only an ANError goes to handleApiError; any other throwable just hides
                        // the loading indicator.
                        if (throwable instanceof ANError) {
                            handleApiError((ANError) throwable);
                        }
                    }
                }));
    }
}
