/*
 * Presenter for the login activity. Its only own work is forwarding the reset token to the data
 * manager, and the rest comes from BasePresenter.
 */
package com.selnotor.lungpassport.ui.login;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.ui.base.MvpView;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class LoginPresenter<V extends MvpView> extends BasePresenter<V> implements LoginMvpPresenter<V> {

    private static final String TAG = "LoginPresenter";

    @Inject
    public LoginPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void setRestoreToken(String token) {
        // Stored as the data manager's update token. A null token, from a link without a token
        // parameter, is passed on as is.
        getDataManager().setUpdateToken(token);
    }
}
