/*
 * Presenter contract for the login activity, adding only a way to pass on a reset token.
 */
package com.selnotor.lungpassport.ui.login;

import com.selnotor.lungpassport.ui.base.MvpPresenter;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface LoginMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    void setRestoreToken(String token);
}
