/*
 * Puts a presenter into a HistoryFragment's mPresenter field. injectMembers asks the provider for
 * an instance on each call and passes it to the static injectMPresenter, which does the plain
 * field assignment and can also be called directly.
 */
package com.selnotor.lungpassport.ui.stats.history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<HistoryMvpPresenter<HistoryMvpView>> mPresenterProvider;

  public HistoryFragment_MembersInjector(
      Provider<HistoryMvpPresenter<HistoryMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HistoryFragment> create(
      Provider<HistoryMvpPresenter<HistoryMvpView>> mPresenterProvider) {
    return new HistoryFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      HistoryFragment instance, HistoryMvpPresenter<HistoryMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
