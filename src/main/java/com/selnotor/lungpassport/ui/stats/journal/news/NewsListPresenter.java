/*
 * Loads news for the active profile of the first stored user. When online, it fetches the last
 * year of news from the network, saves it on the profile and reads up to 50 items back from the
 * local database. When offline, or when the network returns nothing, it reads the database
 * directly. Every Rx subscription is added to the shared composite disposable, runs on the io
 * scheduler and delivers on the ui scheduler. getCurrentUser separately pushes the first user, or
 * null, to the view, and the database read checks that the view is still attached before calling
 * onNewsLoaded.
 */
package com.selnotor.lungpassport.ui.stats.journal.news;

import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.News;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.GetLastNewsRequest;
import com.selnotor.lungpassport.data.network.model.GetLastNewsResponse;
import com.selnotor.lungpassport.data.network.model.NewsResponse;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewsListPresenter<V extends NewsListMvpView> extends BasePresenter<V>
        implements NewsListMvpPresenter<V> {

    @Inject
    public NewsListPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void getCurrentUser() {
        // Only the first user in the list is used; a null or empty list makes the view update with
        // null instead.
        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager()
                .getAllUsers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> users) throws Exception {
                        // The query runs on the io thread, so the view may have detached by the
                        // time the result arrives; returning early keeps calls off a missing view.
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        if (users != null && !users.isEmpty()) {
                            getMvpView().updateUi(users.get(0));
                        } else getMvpView().updateUi(null);
                    }
                }));
    }

    /**
     * Walks the first user's profiles and starts a news request for each profile flagged active,
     * so several active profiles mean several requests.
     */
    private void getActiveProfile() {
        getCompositeDisposable().add(getDataManager()
                .getAllUsers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> users) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (users != null && !users.isEmpty()) {
                            for (final Profile p : users.get(0).getProfiles())
                                if (p.isActive()) {

                                    // With several active profiles, the last one in the list stays
                                    // set. The request below asks for news newer than now minus
                                    // 365*24*3600*1000 ms, which is 31,536,000,000 ms. The first
                                    // three factors give 31,536,000, which fits in an int, and the
                                    // final 1000L makes the product a long.
                                    LPApplicationModel.getInstance().setActiveProfile(p);

                                    // request news of the last 365 days
                                    getCompositeDisposable().add(getDataManager().getLatestNews(
                                            new GetLastNewsRequest(p.getProfileId(),
                                                    System.currentTimeMillis() - 365 * 24 * 3600 * 1000L))
                                            .subscribeOn(getSchedulerProvider().io())
                                            .observeOn(getSchedulerProvider().ui())
                                            .subscribe(new Consumer<GetLastNewsResponse>() {
                                                @Override
                                                public void accept(GetLastNewsResponse response) throws Exception {
                                                    // A non-empty network result is saved first and then
                                                    // read back from the database; an empty or null
                                                    // result falls back to what is already stored, up to
                                                    // 50 items.
                                                    if (response != null && response.getNews() != null && !response.getNews().isEmpty()) {
                                                        updateNews(response, p);
                                                    } else {
                                                        readNewsFromDb(p.getLocalId(), 50);
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                // On a network error the view gets hideLoading and
                                                // onNewsLoaded(null), which sets failure apart from
                                                // an empty list returned by the database.
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    if (!isViewAttached()) {
                                                        return;
                                                    }
                                                    getMvpView().hideLoading();
                                                    getMvpView().onNewsLoaded(null);
                                                }
                                            }));
                                }
                        }
                    }
                }));
    }

    /**
     * When onlineAvailable is true, p is ignored and the active profile is looked up from the
     * stored user; when offline, p must be non-null because its local id is read.
     */
    @Override
    public void getLatestNews(boolean onlineAvailable, Profile p) {
        if (onlineAvailable) {
            getActiveProfile();
        } else {
            readNewsFromDb(p.getLocalId(), 50);
        }
    }

    /**
     * Copies each NewsResponse field by field into a News entity, with the text content going into
     * markdownContent. It replaces the profile's raw news with these and persists the whole
     * profile, then reads up to 50 items back once the write reports completion.
     */
    private void updateNews(GetLastNewsResponse response, final Profile active) {
        if (response != null && response.getNews() != null && !response.getNews().isEmpty()) {
            List<News> news = new ArrayList<>();
            for (NewsResponse nw : response.getNews()) {
                News add = new News();
                add.setTitle(nw.getTitle());
                add.setEpoch(nw.getEpoch());
                add.setPreviewText(nw.getPreviewText());
                add.setPreviewImageUrl(nw.getPreviewImageUrl());
                add.setMarkdownContent(nw.getTextContent());
                add.setImageContent(nw.getImageContent());
                add.setVideoContent(nw.getVideoContent());

                news.add(add);
            }
            // DataManager.updateNews receives the profile rather than the list, so the news must
            // be attached to it before that call.
            active.setRawNews(news);

            getCompositeDisposable().add(getDataManager().updateNews(active)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // The read uses the profile's local database id, not the server
                            // profile id sent in the request.
                            readNewsFromDb(active.getLocalId(), 50);
                        }
                    }));
        }
    }

    /**
     * profileId is a local database id, and n caps the number of items handed to onNewsLoaded.
     */
    private void readNewsFromDb(long profileId, int n) {
        getCompositeDisposable().add(getDataManager()
                .getNNews(profileId, n)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<News>>() {
                    @Override
                    public void accept(List<News> newsList) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().onNewsLoaded(newsList);
                    }
                }));
    }
}
