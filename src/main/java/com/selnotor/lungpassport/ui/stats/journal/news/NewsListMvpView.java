/*
 * Callbacks the presenter uses to hand the news list screen a loaded user and the fetched news.
 */
package com.selnotor.lungpassport.ui.stats.journal.news;

import com.selnotor.lungpassport.data.db.model.News;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.MvpView;

import java.util.List;

public interface NewsListMvpView extends MvpView {
    void onNewsLoaded(List<News> news);

    void updateUi(User user);
}
