/*
 * Callbacks through which the training presenter delivers the active profile, a new tutorial id
 * and the finish outcome.
 */
package com.selnotor.lungpassport.ui.training;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface TrainingMvpView extends MvpView {
  void onProfileLoaded(Profile profile);

  void instructionCreated(long trainingId);

  void tutorialFinished(int result, boolean finished);
}
