/*
 * Callbacks the profile-list presenter makes on its view: delivering loaded profiles and applying
 * doctor or patient behaviour.
 */
package com.selnotor.lungpassport.ui.stats.profiles;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.MvpView;

import java.util.List;

public interface ProfileListFragmentMvpView extends MvpView {
    void onProfilesLoaded(List<Profile> profiles);

    void configureDoctor(User user, boolean start);
}
