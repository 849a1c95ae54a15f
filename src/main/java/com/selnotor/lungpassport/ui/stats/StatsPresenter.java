/*
 * Runs the stats screen's data calls on the io scheduler and delivers results on the ui scheduler,
 * adding each subscription to the CompositeDisposable. getCurrentUser reads all users, passes the
 * first one or null to the view's updateUi and mirrors it into the application model.
 * updateProfiles saves profiles and then reloads the user through getCurrentUser, while
 * updateFirebaseToken sends the token and ignores the outcome. Each callback first checks
 * isViewAttached, so results that arrive after the view detaches are dropped.
 */
package com.selnotor.lungpassport.ui.stats;

import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.BaseResponse;
import com.selnotor.lungpassport.data.network.model.FirebaseTokenRequest;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class StatsPresenter<V extends StatsMvpView> extends BasePresenter<V>
        implements StatsMvpPresenter<V> {

    private static final String TAG = "StatsPresenter";

    @Inject
    public StatsPresenter(DataManager dataManager,
                          SchedulerProvider schedulerProvider,
                          CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void getCurrentUser() {
        // Both callbacks hide loading again, but only if the view is still attached.
        getMvpView().showLoading();
        getCompositeDisposable().add(
        getDataManager()
                .getAllUsers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> users) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }

                        getMvpView().hideLoading();

                        // Only the first stored user is used; a list of two users passes
                        // users.get(0) and ignores the second. The view is updated before the
                        // application model, and updateUi also stores the user itself.
                        if(users != null && !users.isEmpty()){
                            getMvpView().updateUi(users.get(0));
                            LPApplicationModel.getInstance().setUser(users.get(0));
                            LPApplicationModel.getInstance().setDoctorAnalytics(users.get(0).isDoctor());
                        }else {
                            getMvpView().updateUi(null);
                            LPApplicationModel.getInstance().setUser(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }

                        // On error the view gets no updateUi call, so the fragments keep their
                        // previous state.
                        getMvpView().hideLoading();
                    }
                }));
    }

    @Override
    public void updateProfiles(List<Profile> profiles, User user) {
        // Success does not hide loading here; it calls getCurrentUser, which shows loading again
        // and hides it in its own callbacks.
        getMvpView().showLoading();
        getCompositeDisposable().add(
                getDataManager().updateProfilesForUser(profiles, user)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (!isViewAttached()) {
                                    return;
                                }

                                // The returned Long is not used; only completion matters.
                                getCurrentUser();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (!isViewAttached()) {
                                    return;
                                }

                                getMvpView().hideLoading();
                            }
                        })
        );
    }

    @Override
    public void updateFirebaseToken(String firebaseToken, String deviceId) {
        // Shows no loading, and both callbacks do nothing beyond the attach check; supplying the
        // error consumer keeps a failed request from reaching RxJava's global error handler.
        getCompositeDisposable().add(getDataManager().updateFirebaseToken(new FirebaseTokenRequest(firebaseToken, deviceId))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                if (!isViewAttached()) {
                                    return;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (!isViewAttached()) {
                                    return;
                                }
                            }
                        })
        );
    }
}
