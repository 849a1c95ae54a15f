/*
 * Callbacks the presenter drives on the sign-up screen: store the server's code, open the password
 * or social registration screen, or report a validated token.
 */
package com.selnotor.lungpassport.ui.login.signup;

import com.selnotor.lungpassport.ui.base.MvpView;
import com.selnotor.lungpassport.ui.login.LoginActivity;

public interface SignUpMvpView extends MvpView {

    void openPasswordScreen(boolean isRegistered, String phone, String email, LoginActivity.PreviousStepForPassword prevStep);

    void openSocialScreen(String fName, String lName, String email, String photo);

    void setCode(String authCode);

    void onTokenValidated();

}
