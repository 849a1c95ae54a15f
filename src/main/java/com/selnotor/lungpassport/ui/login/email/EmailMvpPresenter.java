/*
 * Presenter contract adding one call that checks whether an email is already registered.
 */
package com.selnotor.lungpassport.ui.login.email;

import com.selnotor.lungpassport.ui.base.MvpPresenter;

public interface EmailMvpPresenter<V extends EmailMvpView> extends MvpPresenter<V> {
    void isEmailRegistered(String email);
}
