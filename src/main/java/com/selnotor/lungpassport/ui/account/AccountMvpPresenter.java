/*
 * Account-screen operations the view can ask for. Each is void because the outcome comes back
 * asynchronously through the matching AccountMvpView callback.
 */
package com.selnotor.lungpassport.ui.account;

import android.graphics.Bitmap;

import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.MvpPresenter;

public interface AccountMvpPresenter<V extends AccountMvpView> extends MvpPresenter<V> {
    void getCurrentUser();

    void processPhoto(Bitmap bitmap);

    void isPhoneRegistered(String phone);

    void isEmailRegistered(String email);

    void updateUser(User user, String phone, String photo, String email, String firstName, String lastName);

    void logoutUser(String deviceId, User user);

    void deleteUser(User user);
}
