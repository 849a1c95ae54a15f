/*
 * Declares the two social-login entry points; each takes a provider token plus the profile fields
 * to forward once the server accepts the token.
 */
package com.selnotor.lungpassport.ui.login.signup;

import com.selnotor.lungpassport.ui.base.MvpPresenter;

public interface SignUpMvpPresenter<V extends SignUpMvpView> extends MvpPresenter<V> {

    void onGoogleLoginClick(String idToken, String firstName, String lastName, String email, String photoUrl);

    void onFacebookLoginClick(String accessToken, String firstName, String lastName, String email, String photoUrl);


}
