/*
 * Declares the history screen's presenter actions: loading results for a profile between two
 * dates, and making a profile active before showing a result.
 */
package com.selnotor.lungpassport.ui.stats.history;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.MvpPresenter;

public interface HistoryMvpPresenter<V extends HistoryMvpView> extends MvpPresenter<V> {
    void getStatByDates(Profile profile, long startDate, long endDate);
    void setActiveProfile(Long id, User user, long resultId);
}
