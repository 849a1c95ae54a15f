/*
 * Callbacks the presenter uses to report user loading, a sent reset link, finished account actions
 * and navigation.
 */
package com.selnotor.lungpassport.ui.login.pass;

import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface PasswordMvpView extends MvpView {

    void startMainScreen();

    void onLinkSent(String time);

    void onUserLoaded(User user);

    void onAccountRegistered();

    void onAccountLoggedIn();

    void onPasswordReset();
}
