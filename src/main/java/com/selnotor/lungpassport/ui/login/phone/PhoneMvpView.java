/*
 * View contract for the phone step: the two screens the presenter can send the user to after
 * checking the number.
 */
package com.selnotor.lungpassport.ui.login.phone;

import com.selnotor.lungpassport.ui.base.MvpView;
import com.selnotor.lungpassport.ui.login.LoginActivity;

public interface PhoneMvpView extends MvpView {
    void openOtpScreen(String phone);

    void openPasswordScreen(boolean isReg, String phone, String email, LoginActivity.PreviousStepForPassword step);
}
