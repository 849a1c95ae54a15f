/*
 * View callbacks for moving on with an email or reporting it already taken.
 */
package com.selnotor.lungpassport.ui.login.email;

import com.selnotor.lungpassport.ui.base.MvpView;

public interface EmailMvpView extends MvpView {
    void openNameScreen(String email);
    void openPasswordScreen(String email);
    void emailAlreadyTaken();
}
