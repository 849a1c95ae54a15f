/*
 * Asks DataManager for a profile's periodic questionnaire, running the request on the io scheduler
 * and handling its outcome on the ui scheduler. Success and error both only hide the view's
 * loading indicator, and only while a view is attached; the response contents are not read. The
 * subscription is added to the presenter's CompositeDisposable with its other subscriptions.
 */
package com.selnotor.lungpassport.ui.stats.main;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.QuestionnaireFirstStageRequest;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class MainPresenter<V extends MainMvpView> extends BasePresenter<V>
        implements MainMvpPresenter<V> {

    @Inject
    public MainPresenter(DataManager dataManager,
                         SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void checkPeriodicQuestionnaire(Profile profile) {

        QuestionnaireFirstStageRequest request = new QuestionnaireFirstStageRequest();
        // The profile must be non-null; only its profile id goes into the request.
        request.setProfileId(profile.getProfileId());

        getCompositeDisposable().add(getDataManager().getTimelyQuestionnaire(request).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<QuestionnaireResponse>() {
                    @Override
                    public void accept(QuestionnaireResponse response) throws Exception {
                        // The result can arrive after the view has detached, so attachment is
                        // checked before touching it.
                        if (!isViewAttached()) {
                            return;
                        }

                        getMvpView().hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }

                        getMvpView().hideLoading();
                    }
                }));
    }
}
