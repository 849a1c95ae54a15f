/*
 * Drives the questionnaire screen. It finds the active profile of the first stored user and
 * fetches either the diagnostic or the timely question set for a profile. It also fetches
 * clarification questions and submits answers for a result, which is then stored against the
 * profile. Every request runs on the io scheduler, is delivered on the ui scheduler and is held in
 * the shared CompositeDisposable, and each callback returns at once if the view has detached.
 * loadQuestions records the diagnostic and initial flags that sendAnswers later reads, so it must
 * run first for answers to reach the matching endpoint. A fetched result goes through
 * saveResultForProfile, which hides loading and reports the result id only after the local save
 * finishes.
 */
package com.selnotor.lungpassport.ui.questionnaire;

import com.androidnetworking.error.ANError;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.DiagnosticResultResponse;
import com.selnotor.lungpassport.data.network.model.QuestionnaireFirstStageRequest;
import com.selnotor.lungpassport.data.network.model.QuestionnaireRequest;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QuestionnairePresenter <V extends QuestionnaireMvpView> extends BasePresenter<V>
        implements QuestionnaireMvpPresenter<V> {
    private static final String TAG = "QuestionnairePresenter";

    /**
     * Set by loadQuestions and read by sendAnswers to choose between the diagnostic and the timely
     * result endpoint; it stays false if loadQuestions never ran, which sends answers down the
     * timely path.
     */
    boolean isDiagnostic = false;
    /**
     * Set by loadQuestions; only consulted when isDiagnostic is false, where it makes sendAnswers
     * skip the network entirely.
     */
    boolean isInitial = false;

    @Inject
    public QuestionnairePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void getActiveProfile() {
        // Only the first user in the stored list is examined. With a null or empty list, or no
        // profile flagged active, the view receives no callback at all.
        getCompositeDisposable().add(getDataManager().getAllUsers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> users) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        if(users != null && !users.isEmpty()) {
                            User user = users.get(0);
                            for (Profile profile : user.getProfiles()) {
                                if (profile.isActive()) {
                                    LPApplicationModel.getInstance().setActiveProfile(profile);
                                    getMvpView().onProfileLoaded(profile);
                                    // Stops at the first match, so exactly one profile is cached
                                    // and published even if several are flagged active.
                                    break;
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadQuestions(boolean diagnostic, boolean initial, long profileId) {
        // The indicator shown here is hidden by whichever callback runs, success or error, as long
        // as the view is still attached.
        getMvpView().showLoading();
        // Stored before the request is made so that a later sendAnswers uses the same
        // questionnaire kind that was loaded.
        this.isDiagnostic = diagnostic;
        this.isInitial = initial;
        QuestionnaireFirstStageRequest request = new QuestionnaireFirstStageRequest();
        request.setProfileId(profileId);
        // Both branches build identical callbacks and differ only in the data manager call,
        // diagnostic or timely questionnaire.
        if (diagnostic) {
            getCompositeDisposable().add(getDataManager()
                    .getDiagnosticQuestionnaire(request)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<QuestionnaireResponse>() {
                        @Override
                        public void accept(QuestionnaireResponse questionnaireResponse) throws Exception {
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().onQuestionsLoaded(questionnaireResponse);
                            getMvpView().hideLoading();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().hideLoading();
                            // Only ANError values are examined; any other throwable just leaves
                            // the indicator hidden. An error detail equal to connectionError is
                            // reported through onQuestionsLoadingError, and every other API error
                            // is passed to handleApiError from the base presenter.
                            if (throwable instanceof ANError) {
                                ANError anError = (ANError) throwable;
                                if (anError.getErrorDetail().equals("connectionError")) {
                                    getMvpView().onQuestionsLoadingError();
                                } else {
                                    handleApiError(anError);
                                }
                            }
                        }
                    }));
        } else {
            getCompositeDisposable().add(getDataManager()
                    .getTimelyQuestionnaire(request)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<QuestionnaireResponse>() {
                        @Override
                        public void accept(QuestionnaireResponse questionnaireResponse) throws Exception {
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().onQuestionsLoaded(questionnaireResponse);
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
                                if (anError.getErrorDetail().equals("connectionError")) {
                                    getMvpView().onQuestionsLoadingError();
                                } else {
                                    handleApiError(anError);
                                }
                            }
                        }
                    }));
        }
    }

    @Override
    public void loadQuestionsAdditional(QuestionnaireRequest request) {
        getMvpView().showLoading();
        // Fetches clarification questions for the diagnostic flow from the given answers request.
        // Results and connection errors go to the separate additional-question callbacks, keeping
        // them apart from the first-stage load.
        getCompositeDisposable().add(getDataManager()
                .getDiagnosticQuestionnaireClarification(request)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<QuestionnaireResponse>() {
                    @Override
                    public void accept(QuestionnaireResponse questionnaireResponse) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().onAdditionalQuestionsLoaded(questionnaireResponse);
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
                            if (anError.getErrorDetail().equals("connectionError")) {
                                getMvpView().onAdditionalQuestionsLoadingError();
                            } else {
                                handleApiError(anError);
                            }
                        }
                    }
                }));
    }

    @Override
    public void sendAnswers(QuestionnaireRequest request, Profile profile) {
        getMvpView().showLoading();
        // The endpoint follows the flags stored by loadQuestions: diagnostic uses
        // getDiagnosticResult, timely and initial returns at once, and other timely requests use
        // getTimelyResult. Successful responses do not hide loading here; saveResultForProfile
        // does that after the save.
        if (isDiagnostic) {
            getCompositeDisposable().add(getDataManager()
                    .getDiagnosticResult(request)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<DiagnosticResultResponse>() {
                        @Override
                        public void accept(DiagnosticResultResponse resultResponse) throws Exception {
                            if (!isViewAttached()) {
                                return;
                            }
                            // Loading stays visible until the result has been written to the
                            // profile.
                            saveResultForProfile(resultResponse, profile);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().hideLoading();
                            // Unlike question loading, a connection error gets no separate
                            // callback here; every ANError is passed to handleApiError.
                            if (throwable instanceof ANError) {
                                ANError anError = (ANError) throwable;
                                handleApiError(anError);
                            }
                        }
                    }));
        } else {
            // An initial timely questionnaire sends no answers; the view receives -1L in place of
            // a result id.
            if (isInitial) {
                getMvpView().hideLoading();
                getMvpView().onResult(-1L);
            } else {
                getCompositeDisposable().add(getDataManager()
                        .getTimelyResult(request)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<DiagnosticResultResponse>() {
                            @Override
                            public void accept(DiagnosticResultResponse resultResponse) throws Exception {
                                if (!isViewAttached()) {
                                    return;
                                }
                                saveResultForProfile(resultResponse, profile);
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
    }

    /**
     * Wraps the single response in a one-element list for addResultToProfile. On success it hides
     * loading and reports the response's diagnostic result id, not the Long emitted by the save.
     * On a failed save, loading is hidden and onResult is never called.
     */
    private void saveResultForProfile(final DiagnosticResultResponse response, Profile profile) {
        List<DiagnosticResultResponse> results = new ArrayList<>();
        results.add(response);
        getCompositeDisposable().add(getDataManager()
                .addResultToProfile(profile, results)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        getMvpView().onResult(response.getDiagnosticResultId());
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
