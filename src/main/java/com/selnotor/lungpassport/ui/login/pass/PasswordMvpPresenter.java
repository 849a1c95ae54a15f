/*
 * Presenter contract for the password screen: load the user, register, log in, reset then log in,
 * and send a reset email.
 */
package com.selnotor.lungpassport.ui.login.pass;

import android.os.Bundle;

import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.MvpPresenter;

public interface PasswordMvpPresenter<V extends PasswordMvpView>
        extends MvpPresenter<V> {

    void getCurrentUser();

    /**
     * The bundle is the fragment's arguments, and the user may be null before onUserLoaded.
     */
    void register(Bundle bundle, String password, User user);

    void login(Bundle bundle, String password, User user);

    void updatePasswordAndLogin(String email, String password);

    void sendEmail(String email, String phone);
}
