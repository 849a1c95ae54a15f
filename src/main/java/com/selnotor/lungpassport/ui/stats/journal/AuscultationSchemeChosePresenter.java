/*
 * Loads all users from the data manager off the UI thread and reports the active profiles of the
 * first user back on the UI thread. Each active profile is stored in the application model and
 * passed to the view. The subscription is added to the composite disposable passed to the base
 * presenter.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class AuscultationSchemeChosePresenter<V extends AuscultationSchemeChoseMvpView> extends BasePresenter<V> implements AuscultationSchemeChoseMvpPresenter<V> {

    private static final String TAG = "AuscultationSchemeChosePresenter";

    @Inject
    public AuscultationSchemeChosePresenter(DataManager dataManager,
                                            SchedulerProvider schedulerProvider,
                                            CompositeDisposable compositeDisposable) {

        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void getActiveProfile() {
        getCompositeDisposable().add(getDataManager()
                .getAllUsers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> users) throws Exception {
                        // Results that arrive after the view has detached are dropped.
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only the first user's profiles are scanned, and a null or empty list
                        // does nothing. Every active profile is pushed, so with two active
                        // profiles the view and the application model end up holding the second.
                        if (users != null && !users.isEmpty()) {
                            List<Profile> profiles = users.get(0).getProfiles();
                            for (Profile profile : profiles) {
                                if (profile.isActive()) {
                                    LPApplicationModel.getInstance().setActiveProfile(profile);
                                    getMvpView().onProfileLoaded(profile);
                                }
                            }
                        }
                    }
                }));
    }
}
