/*
 * Declares the presenter calls the news list screen makes: load the current user, then fetch the
 * latest news for a profile.
 */
package com.selnotor.lungpassport.ui.stats.journal.news;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.ui.base.MvpPresenter;

public interface NewsListMvpPresenter<V extends NewsListMvpView> extends MvpPresenter<V> {
    void getLatestNews(boolean isNetworkConnected, Profile profilePreview);

    void getCurrentUser();
}
