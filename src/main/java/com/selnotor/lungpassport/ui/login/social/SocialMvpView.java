/*
 * Callbacks the presenter uses to send the user onward or to report that the phone number is
 * already registered.
 */
package com.selnotor.lungpassport.ui.login.social;

import com.selnotor.lungpassport.ui.base.MvpView;
import com.selnotor.lungpassport.ui.login.LoginActivity;

public interface SocialMvpView extends MvpView {

    void openPasswordScreen(boolean isReg, String phone, String email, LoginActivity.PreviousStepForPassword previousStep);

    void showAlreadyRegisteredInfo();
}
