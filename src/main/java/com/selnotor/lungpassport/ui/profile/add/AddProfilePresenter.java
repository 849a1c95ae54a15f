/*
 * Carries out the profile screens' actions: loading organizations, creating, updating,
 * deactivating and deleting profiles, reading the stored user and active profile, and turning a
 * picked photo into Base64. Each chain runs on the io scheduler, answers on the ui scheduler and
 * is kept in the composite disposable, and each callback first checks that the view is still
 * attached. Changes the server accepts are then written to local storage through save, which hides
 * loading and reports completion; updateProfiles writes locally without a server call. Every chain
 * except loadOrganizations passes errors to mOnError.
 */
package com.selnotor.lungpassport.ui.profile.add;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.AddProfileRequest;
import com.selnotor.lungpassport.data.network.model.AddProfileResponse;
import com.selnotor.lungpassport.data.network.model.BaseResponse;
import com.selnotor.lungpassport.data.network.model.DeleteProfileRequest;
import com.selnotor.lungpassport.data.network.model.OrganizationsRepsonse;
import com.selnotor.lungpassport.data.network.model.UpdateProfileRequest;
import com.selnotor.lungpassport.data.network.model.UpdateProfileResponse;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.CommonUtils;
import com.selnotor.lungpassport.utils.ImageUtils;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class AddProfilePresenter<V extends AddProfileMvpView> extends BasePresenter<V> implements AddProfileMvpPresenter<V> {

    @Inject
    public AddProfilePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadOrganizations() {
        // Organizations load without a loading indicator; a failure is reported as
        // onOrganizationsLoaded(null, false), so the view tells the two cases apart by the flag.
        getCompositeDisposable().add(getDataManager().getOrganizations()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<OrganizationsRepsonse>() {
                    @Override
                    public void accept(OrganizationsRepsonse response) throws Exception {
                        if (isViewAttached()) {
                            getMvpView().onOrganizationsLoaded(response, true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getMvpView().onOrganizationsLoaded(null, false);
                        }
                    }
                }));
    }

    /**
     * Bundle keys as AddProfileActivity builds them: SMOKING and WORK are 0 for "yes", DISEASE is a
     * JSON array of disease names.
     */
    @Override
    public void addProfile(final Bundle args, final String photoBase64, final User user) {
        getMvpView().showLoading();
        // The disease list is parsed first because it feeds both the JSON field and the id lookup
        // below.
        ArrayList<String> diseases = new Gson().fromJson(args.getString(AddProfileActivity.DISEASE),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        final Profile profile = new Profile();
        profile.setFirstName(args.getString(AddProfileActivity.FNAME));
        profile.setLastName(args.getString(AddProfileActivity.LNAME));
        profile.setPhoto(photoBase64);
        profile.setGender(Profile.Gender.getById(args.getInt(AddProfileActivity.GENDER)));
        profile.setWeight(args.getInt(AddProfileActivity.WEIGHT));
        // BDATE holds epoch milliseconds, which the Joda DateTime constructor takes directly.
        profile.setBirthDate(new DateTime(args.getLong(AddProfileActivity.BDATE)));
        // Any value other than 0, such as 1, stores false.
        profile.setSmoking(args.getInt(AddProfileActivity.SMOKING) == 0);
        profile.setHarmfulWork(args.getInt(AddProfileActivity.WORK) == 0);
        profile.setOrganizationId(args.getInt(AddProfileActivity.ORG));
        profile.setChronicDiseasesJson(diseases);
        ArrayList<Integer> ids = new ArrayList<>();
        // Maps disease names back to ids by scanning the known disease map: for diseases [A] and a
        // map {3: A, 5: B}, ids becomes [3]. A name missing from the map stays in the JSON list
        // but gets no id, and a name under two keys adds both keys.
        for (Map.Entry<Integer, String> entry : CommonUtils.getChronicDiseases(getDataManager().getContext()).entrySet()) {
            if (diseases.contains(entry.getValue())) {
                ids.add(entry.getKey());
            }
        }
        profile.setChronicDiseasesIds(ids);
        profile.setActive(true);
        profile.setHidden(false);
        // The timestamp is stored as epoch milliseconds in text form.
        profile.setLastUpdated(Long.toString(System.currentTimeMillis()));

        getCompositeDisposable().add(getDataManager().addProfile(new AddProfileRequest(profile))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<AddProfileResponse>() {
                    @Override
                    public void accept(AddProfileResponse response) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The server-assigned id is set before the profile is made active and
                        // stored, so both hold the real id.
                        profile.setProfileId(response.getProfileId());
                        // A returned photo URL replaces the Base64 photo that was sent, so the
                        // stored profile keeps the URL; without one the Base64 stays.
                        if (response.getPhotoUrl() != null) {
                            profile.setPhoto(response.getPhotoUrl());
                        }
                        LPApplicationModel.getInstance().setActiveProfile(profile);
                        // Loading stays shown until the callback in save hides it.
                        save(getDataManager().insertProfileForUser(profile, user));
                    }
                }, mOnError));
    }

    @Override
    public void getActiveProfile() {
        getCompositeDisposable().add(getDataManager().getAllUsers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> users) throws Exception {
                        // Only the first user is read; with no users nothing is reported.
                        if (!isViewAttached() || users == null || users.isEmpty()) {
                            return;
                        }
                        // Reports the first active profile in list order and stops; if none is
                        // active, the view hears nothing.
                        for (Profile profile : users.get(0).getProfiles()) {
                            if (profile.isActive()) {
                                getMvpView().onProfileLoaded(profile, false);
                                break;
                            }
                        }
                    }
                }, mOnError));
    }

    /**
     * Synchronous, so the profile is set before the activity's posted setUp picks its title.
     */
    @Override
    public void getProfileById(Long profileId) {
        getMvpView().onProfileLoaded(getDataManager().getProfileById(profileId), false);
    }

    @Override
    public void updateUser(final boolean prefill) {
        getCompositeDisposable().add(getDataManager().getAllUsers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> users) throws Exception {
                        // The prefill flag from the caller is passed through unchanged with the
                        // first user.
                        if (isViewAttached() && users != null && !users.isEmpty()) {
                            getMvpView().onUserLoaded(users.get(0), prefill);
                        }
                    }
                }, mOnError));
    }

    @Override
    public void processPhoto(final Bitmap unscaled) {
        // A null bitmap returns before loading is shown, so there is nothing to hide.
        if (unscaled == null) {
            return;
        }
        getMvpView().showLoading();
        // fromCallable defers the square crop and Base64 encoding to the io scheduler, off the ui
        // thread.
        getCompositeDisposable().add(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return ImageUtils.squareToBase64(unscaled);
            }
        }).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64Photo) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        getMvpView().onPhotoConverted(base64Photo);
                    }
                }, mOnError));
    }

    @Override
    public void updateProfile(final Profile profile, final User user) {
        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager().updateProfile(new UpdateProfileRequest(profile))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<UpdateProfileResponse>() {
                    @Override
                    public void accept(UpdateProfileResponse response) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A rejected update hides loading here itself, since save is never
                        // reached.
                        if (!response.isSuccess()) {
                            getMvpView().hideLoading();
                            getMvpView().showMessage(R.string.api_default_error);
                            return;
                        }
                        // As in addProfile, a returned photo URL replaces the photo before the
                        // local write.
                        if (response.getPhotoUrl() != null) {
                            profile.setPhoto(response.getPhotoUrl());
                        }
                        save(getDataManager().updateProfileForUser(profile, user));
                    }
                }, mOnError));
    }

    /**
     * Always answers, also when the user has no profile yet.
     */
    @Override
    public void deactivateProfiles(final Bundle args, User user) {
        // Changes the passed user's own profile objects first, so the same list written below
        // carries active set to false.
        for (Profile profile : user.getProfiles()) {
            profile.setActive(false);
        }
        getMvpView().showLoading();
        // The id the local write emits is not used; each emission reports onProfilesDeactivated
        // with the original args.
        getCompositeDisposable().add(getDataManager().updateProfilesForUser(user.getProfiles(), user)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) throws Exception {
                        if (isViewAttached()) {
                            getMvpView().onProfilesDeactivated(args);
                        }
                    }
                }, mOnError));
    }

    @Override
    public void deleteProfiles(final List<Profile> profileList, final User user) {
        // Ids are collected in profileList order; an empty list sends an empty request.
        ArrayList<Long> ids = new ArrayList<>();
        for (Profile profile : profileList) {
            ids.add(profile.getProfileId());
        }
        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager().deleteProfiles(new DeleteProfileRequest(ids))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The local deletion follows the server call and uses the same profileList
                        // and user.
                        save(getDataManager().deleteProfilesForUser(profileList, user));
                    }
                }, mOnError));
    }

    @Override
    public void updateProfiles(List<Profile> profileList, User user) {
        getMvpView().showLoading();
        // Only local storage is written here; the server is not called.
        save(getDataManager().updateProfilesForUser(profileList, user));
    }

    /** Stores the change here, then reports the operation completed. */
    private void save(Observable<Long> store) {
        // Every caller shows loading before calling this.
        getCompositeDisposable().add(store
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        getMvpView().onProfileOperationCompleted(null);
                    }
                }, mOnError));
    }
}
