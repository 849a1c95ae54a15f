/*
 * Callback through which the scheme screen receives the active profile once it is loaded.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface AuscultationSchemeChoseMvpView extends MvpView {
    void onProfileLoaded(Profile profile);
}
