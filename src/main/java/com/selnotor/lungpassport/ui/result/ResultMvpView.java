/*
 * Callbacks through which a result presenter hands the view its active profile, a loaded analysis
 * result or null, and a web link.
 */
package com.selnotor.lungpassport.ui.result;

import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface ResultMvpView extends MvpView {
    void onProfileLoaded(Profile activeProfile);

    void onResultLoaded(AnalysisResult result);

    void onWebLinkReady(String webLink);
}
