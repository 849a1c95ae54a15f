/*
 * Presenter contract for the phone-and-email step; onNextClick starts the registration check.
 */
package com.selnotor.lungpassport.ui.login.social;

import com.selnotor.lungpassport.ui.base.MvpPresenter;

public interface SocialMvpPresenter<V extends SocialMvpView> extends MvpPresenter<V> {

    void onNextClick(String phone, String email);
}
