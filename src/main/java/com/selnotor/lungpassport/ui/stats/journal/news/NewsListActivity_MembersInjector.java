/*
 * Sets NewsListActivity's presenter field from a Provider; injectMembers asks the provider for a
 * value on every call and passes it to injectMPresenter.
 */
package com.selnotor.lungpassport.ui.stats.journal.news;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsListActivity_MembersInjector implements MembersInjector<NewsListActivity> {
  private final Provider<NewsListMvpPresenter<NewsListMvpView>> mPresenterProvider;

  public NewsListActivity_MembersInjector(
      Provider<NewsListMvpPresenter<NewsListMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * A factory that does the same as calling the constructor.
   */
  public static MembersInjector<NewsListActivity> create(
      Provider<NewsListMvpPresenter<NewsListMvpView>> mPresenterProvider) {
    return new NewsListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewsListActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and in this package.
   */
  public static void injectMPresenter(NewsListActivity instance,
      NewsListMvpPresenter<NewsListMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
