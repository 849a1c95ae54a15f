/*
 * Operations the result screen's view may request from its presenter: active profile, analysis
 * result by id, web link, access token.
 */
package com.selnotor.lungpassport.ui.result;

import com.selnotor.lungpassport.ui.base.MvpPresenter;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface ResultMvpPresenter <V extends MvpView> extends MvpPresenter<V> {
    void getActiveProfile();

    void loadAnalysisResult(Long id);

    void getWebLink();

    String getAccessToken();
}
