/*
 * Operations the training view can ask of its presenter: the access token, the active profile, and
 * creating or finishing a tutorial.
 */
package com.selnotor.lungpassport.ui.training;

import com.selnotor.lungpassport.ui.base.MvpPresenter;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface TrainingMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
  String getAccessToken();

  void getActiveProfile();

  void createTutorial(long profileId);

  void finishTutorial(long profileId, long tutorialId, int result, boolean isFinished);
}
