/*
 * Implements the launch presenter by forwarding each call to the injected DataManager. The
 * scheduler provider and disposable set only go to BasePresenter and are not used here.
 */
package com.selnotor.lungpassport.ui.launch;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.ui.base.MvpView;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class LauncherPresenter<V extends MvpView> extends BasePresenter<V>
        implements LauncherMvpPresenter<V> {

    private static final String TAG = "LauncherPresenter";

    @Inject
    public LauncherPresenter(DataManager dataManager,
                             SchedulerProvider schedulerProvider,
                             CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public boolean isFirstRun() {
        return getDataManager().isFirstRun();
    }

    @Override
    public void setFirstRun() {
        getDataManager().setFirstRun();
    }

    @Override
    public boolean isUserSessionActive() {
        // Any non-null user id counts as an active session.
        return getDataManager().getCurrentUserId() != null;
    }
}
