/*
 * Presenter contract for the phone step, adding the Next-button action to the base presenter.
 */
package com.selnotor.lungpassport.ui.login.phone;

import com.selnotor.lungpassport.ui.base.MvpPresenter;

public interface PhoneMvpPresenter<V extends PhoneMvpView> extends MvpPresenter<V> {

    void onPhoneLoginClick(String phone);
}
