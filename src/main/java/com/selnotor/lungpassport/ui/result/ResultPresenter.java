/*
 * Backs the result screen. It finds the active profile of the first stored user, loads the
 * analysis results stored under an id and picks one to show, and exposes the stored access token.
 * Database work runs on the io scheduler and callbacks on the ui scheduler. Each subscription is
 * held in the shared CompositeDisposable, and callbacks do nothing once the view has detached.
 */
package com.selnotor.lungpassport.ui.result;

import com.selnotor.lungpassport.LPApplicationModel;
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

public class ResultPresenter<V extends ResultMvpView> extends BasePresenter<V>
        implements ResultMvpPresenter<V> {
    private static final String TAG = "ResultPresenter";

    @Inject
    public ResultPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void getActiveProfile() {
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
                            // The loop does not stop at a match. Each active profile of the first
                            // user is cached and sent to the view in turn, so the last one
                            // iterated stays in LPApplicationModel.
                            for (Profile profile : user.getProfiles()) {
                                if (profile.isActive()) {
                                    LPApplicationModel.getInstance().setActiveProfile(profile);
                                    getMvpView().onProfileLoaded(profile);
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadAnalysisResult(Long analysisResultId) {
        // Loading is hidden on both success and error, before any result is handed to the view.
        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager()
                .getAnalysisResultByIdAsync(analysisResultId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<AnalysisResult>>() {
                        @Override
                        public void accept(List<AnalysisResult> analysisResultData) throws Exception {
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().hideLoading();
                            if (analysisResultData != null && !analysisResultData.isEmpty()) {
                                AnalysisResult result, visible = null;
                                // Prefers the first result flagged visible, otherwise the last
                                // element. Example: with three results where only the second is
                                // visible, the second is shown; if none is visible, the third is
                                // shown.
                                for (AnalysisResult analysisResult : analysisResultData) {
                                    if (analysisResult.isVisible()) {
                                        visible = analysisResult;
                                        break;
                                    }
                                }
                                result = visible != null ? visible : analysisResultData.get(analysisResultData.size() - 1);
                                getMvpView().onResultLoaded(result);
                            } else {
                                // Null or empty data still reaches the view, as a null result.
                                getMvpView().onResultLoaded(null);
                            }
                        }
                }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (!isViewAttached()) {
                                return;
                            }
                            // Errors only hide the loading indicator; the view gets no result
                            // callback in this case.
                            getMvpView().hideLoading();
                        }
                }));
    }


    @Override
    public void getWebLink() {
        // Intentionally does nothing.
    }

    @Override
    public String getAccessToken() {
        // Returned synchronously from the data manager on the calling thread, outside any Rx
        // chain.
        return getDataManager().getAccessToken();
    }
}
