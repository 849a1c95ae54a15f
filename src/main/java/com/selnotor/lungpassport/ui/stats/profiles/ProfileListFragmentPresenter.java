/*
 * Presenter for the profile list: it loads all stored users off the main thread, takes the first
 * one as the current user, and hands that user's profiles and doctor details to the attached view.
 * Switching the active profile flags each profile whose id matches and clears the rest, saves the
 * whole list for the user, then calls loadProfiles so the view is refreshed from storage. Both
 * chains subscribe on the io scheduler, deliver on the ui scheduler and are added to the shared
 * CompositeDisposable. Each callback does nothing once the view has detached.
 */
package com.selnotor.lungpassport.ui.stats.profiles;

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

public class ProfileListFragmentPresenter<V extends ProfileListFragmentMvpView> extends BasePresenter<V> implements ProfileListMvpPresenter<V> {

    @Inject
    public ProfileListFragmentPresenter(DataManager dataManager,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadProfiles(final boolean fromClick) {
        getCompositeDisposable().add(getDataManager()
                .getAllUsers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> users) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null or empty result leaves the view untouched. Only the first user is
                        // used, and it is also stored in the application-wide model before the
                        // view is told.
                        if (users != null && !users.isEmpty()) {
                            LPApplicationModel.getInstance().setUser(users.get(0));
                            getMvpView().onProfilesLoaded(users.get(0).getProfiles());
                            getMvpView().configureDoctor(users.get(0), fromClick);
                        }
                    }
                }));
    }

    @Override
    public void updateAndLoadProfiles(Long id, List<Profile> profiles, User user) {
        // Every profile in the list gets an explicit flag, so stale active flags are cleared. If
        // several ids match, the last match ends up as the model's active profile.
        for (Profile profile : profiles) {
            if (profile.getProfileId() == id) {
                profile.setActive(true);
                LPApplicationModel.getInstance().setActiveProfile(profile);
            } else {
                profile.setActive(false);
            }
        }
        getCompositeDisposable().add(getDataManager()
                .updateProfilesForUser(profiles, user)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long updatedId) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The id returned by the update is ignored; success only triggers a full
                        // reload from storage with fromClick set to true.
                        loadProfiles(true);
                    }
                }));
    }
}
