/*
 * Declares the work the add-profile screen asks its presenter to do: load organizations, read,
 * create, update, deactivate and delete profiles, update the user, and process a Bitmap photo. It
 * is typed by the MvpView V it attaches to, and since every method is void, results return through
 * view callbacks.
 */
package com.selnotor.lungpassport.ui.profile.add;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.MvpPresenter;
import com.selnotor.lungpassport.ui.base.MvpView;

import java.util.List;

public interface AddProfileMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    void loadOrganizations();

    void addProfile(final Bundle args, final String photoBase64, User user);

    void getActiveProfile();

    void getProfileById(Long profileId);

    void updateUser(boolean growflag);

    void processPhoto(Bitmap bitmap);

    void updateProfile(Profile profile, User user);

    void deactivateProfiles(Bundle args, User user);

    void deleteProfiles(List<Profile> profileList, User user);

    void updateProfiles(List<Profile> profileList, User user);
}
