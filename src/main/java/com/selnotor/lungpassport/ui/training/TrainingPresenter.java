/*
 * Drives the training flow for a TrainingMvpView. Each request is an RxJava chain that does its
 * work on the io scheduler, delivers on the ui scheduler and is added to the shared
 * CompositeDisposable. getActiveProfile finds the first active profile of the first stored user,
 * and createTutorial obtains a tutorial id from the data manager. finishTutorial sends the result;
 * on success, completeInstruction reloads the user and updates its instruction flag, and
 * updateUserInDb saves it before tutorialFinished reaches the view. Every success callback checks
 * isViewAttached before touching the view.
 */
package com.selnotor.lungpassport.ui.training;

import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.TutorialAddRequest;
import com.selnotor.lungpassport.data.network.model.TutorialFinishRequest;
import com.selnotor.lungpassport.data.network.model.TutorialResponse;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class TrainingPresenter<V extends TrainingMvpView> extends BasePresenter<V>
    implements TrainingMvpPresenter<V> {

  /**
   * Creates presenter
   *
   * @param dataManager the data manager
   * @param schedulerProvider the scheduler provider
   * @param compositeDisposable the disposable
   */
  @Inject public TrainingPresenter(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  @Override public String getAccessToken() {
    return getDataManager().getAccessToken();
  }

  @Override public void getActiveProfile() {
    getCompositeDisposable().add(getDataManager().getAllUsers()
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(new Consumer<List<User>>() {
          @Override public void accept(List<User> users) throws Exception {
            if (!isViewAttached()) {
              return;
            }
            // With no stored users, the view is left as it is and onProfileLoaded is not called.
            if (users == null || users.isEmpty()) {
              return;
            }
            // Only the first user is considered. The first profile with isActive set is stored in
            // the LPApplicationModel singleton and then handed to the view, and later active
            // profiles are ignored. If no profile is active, nothing happens.
            User user = users.get(0);
            for (Profile profile : user.getProfiles()) {
              if (profile.isActive()) {
                LPApplicationModel.getInstance().setActiveProfile(profile);
                getMvpView().onProfileLoaded(profile);
                break;
              }
            }
          }
        }));
  }

  /**
   * The loading indicator is shown before the request, and the success path hides it before
   * passing the new tutorial id to instructionCreated.
   */
  @Override public void createTutorial(long profileId) {
    getMvpView().showLoading();
    getCompositeDisposable().add(getDataManager().createTutorial(new TutorialAddRequest(profileId))
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(new Consumer<TutorialResponse>() {
          @Override public void accept(TutorialResponse tutorialResponse) throws Exception {
            if (!isViewAttached()) return;
            getMvpView().hideLoading();
            getMvpView().instructionCreated(tutorialResponse.getTutorialId());
          }
        }, new Consumer<Throwable>() {
          // On failure the loading indicator is hidden, but the view receives no tutorial id.
          @Override public void accept(Throwable throwable) throws Exception {
            getMvpView().hideLoading();
            if (!isViewAttached()) return;
          }
        }));
  }

  /**
   * On success, the status that reaches the view is the one in the response, not the result
   * argument. On failure, the view is told tutorialFinished(1, true) whatever was sent.
   */
  @Override public void finishTutorial(long profileId, long tutorialId, int result,
      boolean isFinished) {
    getCompositeDisposable().add(getDataManager().finishTutorialTutorial(
        new TutorialFinishRequest(tutorialId, profileId, result))
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(new Consumer<TutorialResponse>() {
          @Override public void accept(TutorialResponse tutorialResponse) throws Exception {
            if (!isViewAttached()) return;
            getMvpView().hideLoading();
            completeInstruction(tutorialResponse.getStatus(), isFinished);
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            getMvpView().hideLoading();
            getMvpView().tutorialFinished(1, true);
            if (!isViewAttached()) return;
          }
        }));
  }

  /**
   * Shows loading, reloads the users and updates the first one. The save and the tutorialFinished
   * callback follow in updateUserInDb.
   */
  public void completeInstruction(int testStatus, boolean isFinished) {
    getMvpView().showLoading();
    getCompositeDisposable().add(getDataManager().getAllUsers()
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(new Consumer<List<User>>() {
          @Override public void accept(List<User> users) throws Exception {
            if (!isViewAttached()) {
              return;
            }
            getMvpView().hideLoading();
            if (users == null || users.isEmpty()) {
              return;
            }
            // The flag only ever moves to true. If it is already set it stays set; otherwise
            // status 2 sets it and any other status, such as 3, leaves it false. The user is saved
            // in both cases.
            User user = users.get(0);
            // status 2 marks the instruction as completed
            if (!user.isInstructionCompleted()) user.setInstructionCompleted(testStatus == 2);
            updateUserInDb(user, testStatus, isFinished);
          }
        }));
  }

  /**
   * The Long emitted by updateUser is ignored. It only signals that the save finished, so the view
   * hears the outcome after the user is stored.
   */
  private void updateUserInDb(User user, final int testStatus, final boolean isFinished) {
    getCompositeDisposable().add(getDataManager().updateUser(user)
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(new Consumer<Long>() {
          @Override public void accept(Long aLong) throws Exception {
            if (!isViewAttached()) return;
            getMvpView().tutorialFinished(testStatus, isFinished);
          }
        }));
  }
}
