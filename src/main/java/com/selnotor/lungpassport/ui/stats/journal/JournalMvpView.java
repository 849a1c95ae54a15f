/*
 * Callbacks through which the journal presenter hands results to its view: analysis results, the
 * active profile, news and questionnaire data. It also includes onProfileClicked, which the
 * presenter calls after switching profiles and reloading the user.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.db.model.News;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.ui.base.MvpView;

import java.util.List;

public interface JournalMvpView extends MvpView {
  void onStatsLoaded(List<AnalysisResult> results);

  void onProfileClicked();

  void onProfileLoaded(Profile profile);

  void onNewsLoaded(List<News> news);

  void onQuestionsLoaded(QuestionnaireResponse data);
}
