/*
 * Declares the journal screen's presenter operations: loading statistics for a date range,
 * switching the active profile, finding the active profile, fetching news and checking for a
 * periodic questionnaire. Results come back through the view type V.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.base.MvpPresenter;
import com.selnotor.lungpassport.ui.base.MvpView;

import java.util.List;

public interface JournalMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

  void getStatByDates(Profile activeProfile, long startDate, long endDate);

  void updateAndLoadProfiles(Long id, List<Profile> profiles, User user);

  void getActiveProfile();

  void getLatestNews(long accountId, boolean b, Profile activeProfile);

  void checkPeriodicQuestionnaire(Profile activeProfile);
}
