/*
 * Runs the journal screen's data work. Each call starts an Rx chain from DataManager on the io
 * scheduler, delivers on the ui scheduler and adds the subscription to the shared
 * CompositeDisposable. News follows a chain: when synced, it is fetched from the network, written
 * into the profile by updateNews, then read back by readNewsFromDb; otherwise only the database
 * copy is read. Switching profiles marks one profile active, saves all profiles, reloads users and
 * notifies the view.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.db.model.News;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.GetLastNewsRequest;
import com.selnotor.lungpassport.data.network.model.GetLastNewsResponse;
import com.selnotor.lungpassport.data.network.model.NewsResponse;
import com.selnotor.lungpassport.data.network.model.QuestionnaireFirstStageRequest;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class JournalPresenter<V extends JournalMvpView> extends BasePresenter<V> implements JournalMvpPresenter<V> {

  private static final String TAG = "JournalPresenter";

  @Inject
  public JournalPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  @Override
  public void getStatByDates(Profile activeProfile, long startDate, long endDate) {
    getCompositeDisposable().add(getDataManager().getResultsByDatesLazy(activeProfile, startDate, endDate)
      .subscribeOn(getSchedulerProvider().io())
      .observeOn(getSchedulerProvider().ui())
      .subscribe(new Consumer<List<AnalysisResult>>() {
        @Override
        public void accept(List<AnalysisResult> results) throws Exception {
          // Results arrive asynchronously, so the view may have detached in the meantime; this
          // skips delivery in that case.
          if (!isViewAttached()) return;
          getMvpView().onStatsLoaded(results);
        }
      }));
  }

  @Override
  public void updateAndLoadProfiles(Long id, List<Profile> profiles, User user) {
    // Every profile whose id matches is marked active and stored as the application's active
    // profile, and all others are marked inactive. Example: ids 3, 7 and 9 with id 7 leave only 7
    // active. If nothing matches, all profiles end up inactive and the application's active
    // profile is unchanged.
    for (Profile profile : profiles) {
      if (profile.getProfileId() == id) {
        profile.setActive(true);
        LPApplicationModel.getInstance().setActiveProfile(profile);
      } else {
        profile.setActive(false);
      }
    }
    // loadProfiles runs only after this save emits, so the users are reread after the new flags
    // are written.
    getCompositeDisposable().add(getDataManager().updateProfilesForUser(profiles, user)
      .subscribeOn(getSchedulerProvider().io())
      .observeOn(getSchedulerProvider().ui())
      .subscribe(new Consumer<Long>() {
        @Override
        public void accept(Long result) throws Exception {
          if (!isViewAttached()) return;
          loadProfiles();
        }
      }));
  }

  /**
   * Stores the first user as the application's user and tells the view a profile was chosen. With
   * no users, nothing happens.
   */
  private void loadProfiles() {
    getCompositeDisposable().add(getDataManager().getAllUsers()
      .subscribeOn(getSchedulerProvider().io())
      .observeOn(getSchedulerProvider().ui())
      .subscribe(new Consumer<List<User>>() {
        @Override
        public void accept(List<User> users) throws Exception {
          if (!isViewAttached()) return;
          if (users != null && !users.isEmpty()) {
            LPApplicationModel.getInstance().setUser(users.get(0));
            getMvpView().onProfileClicked();
          }
        }
      }));
  }

  @Override
  public void getActiveProfile() {
    getCompositeDisposable().add(getDataManager().getAllUsers()
      .subscribeOn(getSchedulerProvider().io())
      .observeOn(getSchedulerProvider().ui())
      .subscribe(new Consumer<List<User>>() {
        @Override
        public void accept(List<User> users) throws Exception {
          if (!isViewAttached()) return;
          // Only the first user's profiles are searched, and the first active one wins. With no
          // user or no active profile, the view gets no callback.
          if (users != null && !users.isEmpty()) {
            for (Profile profile : users.get(0).getProfiles()) {
              if (profile.isActive()) {
                LPApplicationModel.getInstance().setActiveProfile(profile);
                getMvpView().onProfileLoaded(profile);
                return;
              }
            }
          }
        }
      }));
  }

  @Override
  public void getLatestNews(long accountId, boolean wasSynced, final Profile activeProfile) {
    // wasSynced picks the source: true asks the server, false reads only the database. The server
    // start time is now minus 31536000000 ms, which is 365 × 86400000 ms.
    if (wasSynced) {
      // request news from the last 365 days
      getCompositeDisposable().add(
        getDataManager().getLatestNews(new GetLastNewsRequest(accountId, System.currentTimeMillis() - 31536000000L))
          .subscribeOn(getSchedulerProvider().io())
          .observeOn(getSchedulerProvider().ui())
          .subscribe(new Consumer<GetLastNewsResponse>() {
            @Override
            public void accept(GetLastNewsResponse response) throws Exception {
              // A null or empty response falls back to the stored news instead of overwriting it.
              // This path does not check the view itself; readNewsFromDb checks before delivering.
              if (response != null && response.getNews() != null && !response.getNews().isEmpty()) {
                updateNews(response, activeProfile);
              } else {
                readNewsFromDb(activeProfile.getLocalId(), 50);
              }
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              // On a network error the loading indicator is hidden and the view receives null
              // instead of a list.
              if (!isViewAttached()) return;
              getMvpView().hideLoading();
              getMvpView().onNewsLoaded(null);
            }
          })
      );
    } else {
      readNewsFromDb(activeProfile.getLocalId(), 50);
    }
  }

  /**
   * Returns without saving on a null or empty list. Each server item is copied into a new News,
   * with text content mapped to markdown content, and the list replaces the profile's raw news
   * before the profile is saved.
   */
  private void updateNews(GetLastNewsResponse response, final Profile profile) {
    if (response == null || response.getNews() == null || response.getNews().isEmpty()) return;
    List<News> news = new ArrayList<>();
    for (NewsResponse newsItem : response.getNews()) {
      News item = new News();
      item.setTitle(newsItem.getTitle());
      item.setEpoch(newsItem.getEpoch());
      item.setPreviewText(newsItem.getPreviewText());
      item.setPreviewImageUrl(newsItem.getPreviewImageUrl());
      item.setMarkdownContent(newsItem.getTextContent());
      item.setImageContent(newsItem.getImageContent());
      item.setVideoContent(newsItem.getVideoContent());
      news.add(item);
    }
    profile.setRawNews(news);
    getCompositeDisposable().add(getDataManager().updateNews(profile)
      .subscribeOn(getSchedulerProvider().io())
      .observeOn(getSchedulerProvider().ui())
      .subscribe(new Consumer<Long>() {
        @Override
        public void accept(Long result) throws Exception {
          // Rereads the stored news with a count of 50 after the save, so the view shows what was
          // stored rather than the raw response.
          readNewsFromDb(profile.getLocalId(), 50);
        }
      }));
  }

  private void readNewsFromDb(long localId, int count) {
    getCompositeDisposable().add(getDataManager().getNNews(localId, count)
      .subscribeOn(getSchedulerProvider().io())
      .observeOn(getSchedulerProvider().ui())
      .subscribe(new Consumer<List<News>>() {
        @Override
        public void accept(List<News> news) throws Exception {
          if (!isViewAttached()) return;
          getMvpView().onNewsLoaded(news);
        }
      }));
  }

  @Override
  public void checkPeriodicQuestionnaire(Profile profile) {
    // Only the profile id is set on the request. On success the view gets the response before
    // loading is hidden; on error loading is hidden and no questionnaire callback is made.
    QuestionnaireFirstStageRequest request = new QuestionnaireFirstStageRequest();
    request.setProfileId(profile.getProfileId());
    getCompositeDisposable().add(getDataManager().getTimelyQuestionnaire(request)
      .subscribeOn(getSchedulerProvider().io())
      .observeOn(getSchedulerProvider().ui())
      .subscribe(new Consumer<QuestionnaireResponse>() {
        @Override
        public void accept(QuestionnaireResponse response) throws Exception {
          if (!isViewAttached()) return;
          getMvpView().onQuestionsLoaded(response);
          getMvpView().hideLoading();
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          if (!isViewAttached()) return;
          getMvpView().hideLoading();
        }
      }));
  }
}
