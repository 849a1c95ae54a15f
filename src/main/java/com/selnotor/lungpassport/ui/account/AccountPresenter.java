/*
 * Drives the account screen. Each public method shows loading, runs a DataManager observable on
 * the io scheduler and delivers the outcome to the view on the ui scheduler, with errors going to
 * the inherited mOnError. Every subscription is added to the shared CompositeDisposable, and every
 * success handler first checks isViewAttached, so results that arrive after detach are dropped. An
 * update chains the server call into the local saveUser; logout and deletion chain a server call
 * into clearUser. Loading is hidden by the last step of a chain or by an early failure exit.
 */
package com.selnotor.lungpassport.ui.account;

import android.graphics.Bitmap;

import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.BaseResponse;
import com.selnotor.lungpassport.data.network.model.IsRegisteredResponse;
import com.selnotor.lungpassport.data.network.model.LogoutRequest;
import com.selnotor.lungpassport.data.network.model.PhoneRegisteredRequest;
import com.selnotor.lungpassport.data.network.model.SocialRegisteredRequest;
import com.selnotor.lungpassport.data.network.model.UpdateProfileResponse;
import com.selnotor.lungpassport.data.network.model.UpdateUserRequest;
import com.selnotor.lungpassport.data.network.model.UserRequest;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.ImageUtils;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class AccountPresenter<V extends AccountMvpView> extends BasePresenter<V> implements AccountMvpPresenter<V> {

    @Inject
    public AccountPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void getCurrentUser() {
        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager().getAllUsers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> users) throws Exception {
                        // With the view detached the result is dropped and loading is not hidden,
                        // since there is no view left to update.
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        // An empty store still hides loading but sends no onUserLoaded. Only the
                        // first stored user is used, and it is also set on LPApplicationModel.
                        if (users != null && !users.isEmpty()) {
                            LPApplicationModel.getInstance().setUser(users.get(0));
                            getMvpView().onUserLoaded(users.get(0));
                        }
                    }
                }, mOnError));
    }

    @Override
    public void processPhoto(final Bitmap unscaled) {
        // A null bitmap returns before showLoading, so no spinner is left showing.
        if (unscaled == null) {
            return;
        }
        getMvpView().showLoading();
        // fromCallable defers ImageUtils.squareToBase64 to the io scheduler, keeping the bitmap
        // work off the ui thread; an exception it throws reaches mOnError.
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

    /**
     * Loading stays shown through the phone check, email check and update; the view hides it
     * itself when it stops the chain.
     */
    @Override
    public void isPhoneRegistered(String phone) {
        checkRegistered(getDataManager().isPhoneRegistered(new PhoneRegisteredRequest(phone)),
                registered -> getMvpView().onPhoneRegisteredChecked(registered));
    }

    @Override
    public void isEmailRegistered(String email) {
        // Email availability is checked through the social-registration request, not a dedicated
        // email one.
        checkRegistered(getDataManager().isSocialRegistered(new SocialRegisteredRequest(email)),
                registered -> getMvpView().onEmailRegisteredChecked(registered));
    }

    /**
     * Shared by both checks. It shows loading, subscribes, and passes only the isRegistered flag
     * to onChecked; a detached view receives nothing.
     */
    private void checkRegistered(Observable<IsRegisteredResponse> check, final Consumer<Boolean> onChecked) {
        getMvpView().showLoading();
        getCompositeDisposable().add(check
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<IsRegisteredResponse>() {
                    @Override
                    public void accept(IsRegisteredResponse response) throws Exception {
                        if (isViewAttached()) {
                            onChecked.accept(response.isRegistered());
                        }
                    }
                }, mOnError));
    }

    @Override
    public void updateUser(final User user, final String phone, final String photo, final String email,
                           final String firstName, final String lastName) {
        // Loading stays up across the server update and the local save; saveUser or the failure
        // branch hides it.
        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager()
                .updateUserInfo(new UpdateUserRequest(phone, photo, email, firstName, lastName))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<UpdateProfileResponse>() {
                    @Override
                    public void accept(UpdateProfileResponse response) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A response marked unsuccessful ends the chain here, and the local user
                        // is left unchanged.
                        if (!response.isSuccess()) {
                            getMvpView().hideLoading();
                            getMvpView().showMessage(R.string.api_default_error);
                            return;
                        }
                        // The caller's User object is changed in place only after the server
                        // accepted the update.
                        user.setPhone(phone);
                        user.setEmail(email);
                        user.setFirstName(firstName);
                        user.setLastName(lastName);
                        // Prefers the photo URL the server returns; when the response has none,
                        // the photo string the caller passed is kept.
                        user.setPhoto(response.getPhotoUrl() != null ? response.getPhotoUrl() : photo);
                        saveUser(user);
                    }
                }, mOnError));
    }

    /**
     * Writes the updated user locally and ignores the emitted Long. Only after this write does the
     * view hear onUserUpdated.
     */
    private void saveUser(User user) {
        getCompositeDisposable().add(getDataManager().updateUser(user)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        getMvpView().onUserUpdated();
                    }
                }, mOnError));
    }

    @Override
    public void logoutUser(String deviceId, User user) {
        // Logout passes requireSuccess false, so the local session is cleared even when the server
        // reports failure.
        endSession(getDataManager().logout(new LogoutRequest(deviceId)), user, false, () -> getMvpView().onLoggedOut());
    }

    @Override
    public void deleteUser(User user) {
        // Deletion requires success, so a refused delete leaves the user and tokens in place.
        endSession(getDataManager().deleteAccount(new UserRequest(user.getUserId())), user, true, () -> getMvpView().onDeleted());
    }

    /**
     * Shared tail for logout and deletion. After the server responds it tells the view through
     * onEnded, then wipes the local session; a thrown error skips both and goes to mOnError.
     */
    private void endSession(Observable<BaseResponse> request, final User user, final boolean requireSuccess,
                            final Action onEnded) {
        getMvpView().showLoading();
        getCompositeDisposable().add(request
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (requireSuccess && !response.isSuccess()) {
                            getMvpView().hideLoading();
                            getMvpView().showMessage(R.string.api_default_error);
                            return;
                        }
                        // onEnded runs before clearUser, so the view hears of logout or deletion
                        // before the tokens are dropped; loading stays shown until clearUser's
                        // delete finishes.
                        onEnded.run();
                        clearUser(user);
                    }
                }, mOnError));
    }

    /**
     * Drops the session and wipes the local store, as a new registration does.
     */
    private void clearUser(User user) {
        // The user id, tokens and API header are cleared synchronously, before the asynchronous
        // local delete, so they stay cleared even if that delete fails.
        getDataManager().setCurrentUserId(null);
        getDataManager().setAccessToken(null);
        getDataManager().setRefreshToken(null);
        getDataManager().updateApiHeader(null, null);
        getCompositeDisposable().add(getDataManager().deleteUser(user)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        // Always reports true, because a failed delete goes to mOnError instead of
                        // here.
                        getMvpView().onUserCleared(true);
                    }
                }, mOnError));
    }
}
