/*
 * Asks the data layer whether an email is registered and steers the attached view from the answer.
 * The request runs on the io scheduler, its results arrive on the ui scheduler, and the
 * subscription is kept in the shared composite disposable.
 */
package com.selnotor.lungpassport.ui.login.email;

import com.androidnetworking.error.ANError;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.network.model.IsRegisteredResponse;
import com.selnotor.lungpassport.data.network.model.SocialRegisteredRequest;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class EmailPresenter<V extends EmailMvpView> extends BasePresenter<V>
        implements EmailMvpPresenter<V> {

    @Inject
    public EmailPresenter(DataManager dataManager,
                          SchedulerProvider schedulerProvider,
                          CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void isEmailRegistered(final String email) {

        // Loading is shown before the request, and each callback that finds the view still
        // attached hides it again.
        getMvpView().showLoading();

        getCompositeDisposable().add(getDataManager()
                .isSocialRegistered(new SocialRegisteredRequest( email))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<IsRegisteredResponse>() {
                               @Override
                               public void accept(IsRegisteredResponse response) throws Exception {
                                   // A view that detached while the request ran gets no calls, not
                                   // even hideLoading.
                                   if (!isViewAttached()) return;

                                   getMvpView().hideLoading();

                                   // A registered email ends here with the taken message; only an
                                   // unregistered one moves the view on, with the same email
                                   // string.
                                   if (response.isRegistered()) {
                                       getMvpView().emailAlreadyTaken();
                                   } else { // this is a new email, go to the Name screen
                                       getMvpView().openNameScreen(email);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   if (!isViewAttached()) return;

                                   getMvpView().hideLoading();
                                   // handle the request error here
                                   if (throwable instanceof ANError) {
                                       ANError anError = (ANError) throwable;
                                       handleApiError(anError);
                                   }
                               }
                           }
                ));
    }
}
