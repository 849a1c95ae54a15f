/*
 * Declares the operations StatsActivity asks of its presenter: loading the current user, saving a
 * profile list for a user and sending a Firebase token with a device id; StatsPresenter implements
 * it.
 */
package com.selnotor.lungpassport.ui.stats;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.MvpPresenter;
import com.selnotor.lungpassport.ui.base.MvpView;

import java.util.List;

public interface StatsMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

    void getCurrentUser();
    void updateProfiles(List<Profile> profiles, User user);
    void updateFirebaseToken(String firebaseToken, String deviceId);
}
