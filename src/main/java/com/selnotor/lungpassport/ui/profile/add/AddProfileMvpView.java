/*
 * Lists the callbacks a presenter uses to return results to the add-profile screen. These are the
 * loaded organizations, a QuestionnaireResponse when a profile operation completes, a loaded user
 * or profile, a converted photo string, and the Bundle once profiles are deactivated.
 */
package com.selnotor.lungpassport.ui.profile.add;

import android.os.Bundle;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.OrganizationsRepsonse;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface AddProfileMvpView extends MvpView {
    void onOrganizationsLoaded(OrganizationsRepsonse organizationsRepsonse, boolean hasChanged);
    void onProfileOperationCompleted(QuestionnaireResponse questionnaireResponse);
    void onUserLoaded(User user, boolean changed);
    void onProfileLoaded(Profile profile, boolean changed);
    void onPhotoConverted(String url);
    void onProfilesDeactivated(final Bundle args);
}
