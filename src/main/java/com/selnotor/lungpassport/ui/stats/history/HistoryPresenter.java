/*
 * Runs the history screen's data work on the io scheduler and reports back on the ui scheduler.
 * getStatByDates loads results for a profile and a date range and passes them to the view.
 * setActiveProfile marks one profile active, saves all of the user's profiles and then asks the
 * view to open a result. Each subscription is added to the shared CompositeDisposable, and every
 * callback returns early when no view is attached.
 */
package com.selnotor.lungpassport.ui.stats.history;

import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class HistoryPresenter<V extends HistoryMvpView> extends BasePresenter<V> implements HistoryMvpPresenter<V> {

    @Inject
    public HistoryPresenter(DataManager dataManager,
                            SchedulerProvider schedulerProvider,
                            CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void getStatByDates(Profile profile, long startDate, long endDate) {
        getMvpView().showLoading();
        // Example: an endDate at the midnight that starts the last chosen day becomes the midnight
        // of the following day.
        endDate += 86400000L; // Add one day (24 hours in milliseconds).

        getCompositeDisposable().add(getDataManager()
                .getResultsByDatesLazy(profile, startDate, endDate)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<AnalysisResult>>() {
                    @Override
                    public void accept(List<AnalysisResult> results) throws Exception {
                        // The view may have detached while the query ran, so it is checked before
                        // use.
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().onStatsLoaded(results);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // On failure only the loading indicator is hidden; the view gets no error
                        // message from this path.
                        getMvpView().hideLoading();
                    }
                }));
    }

    @Override
    public void setActiveProfile(Long id, User user, long resultId) {
        List<Profile> profiles = user.getProfiles();
        // Every profile whose local id equals id becomes active and is set on the application
        // model, and all others are made inactive. With no match, or a null id, every profile ends
        // up inactive and the application model is left unchanged.
        for (Profile p : profiles) {
            if (p.getLocalId().equals(id)) {
                p.setActive(true);
                LPApplicationModel.getInstance().setActiveProfile(p);
            } else {
                p.setActive(false);
            }
        }

        // The new flags are written through updateProfilesForUser. The result is opened only after
        // that save succeeds, and a failure shows the default error message instead.
        getCompositeDisposable()
                .add(getDataManager().updateProfilesForUser(profiles, user)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (!isViewAttached()) {
                                    return;
                                }

                                getMvpView().showMeasurementEntry(resultId);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (!isViewAttached()) {
                                    return;
                                }
                                getMvpView().onError(R.string.api_default_error);
                            }
                        }));
    }
}
