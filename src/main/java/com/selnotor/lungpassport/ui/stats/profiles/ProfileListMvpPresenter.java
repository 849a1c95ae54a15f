/*
 * Contract between the profile list view and its presenter. One call reloads the current user's
 * profiles; the other marks one profile active, saves the list and reloads.
 */
package com.selnotor.lungpassport.ui.stats.profiles;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.MvpPresenter;

import java.util.List;

public interface ProfileListMvpPresenter<V extends ProfileListFragmentMvpView> extends MvpPresenter<V> {
    void loadProfiles(boolean fromClick);

    void updateAndLoadProfiles(Long id, List<Profile> profiles, User user);
}
