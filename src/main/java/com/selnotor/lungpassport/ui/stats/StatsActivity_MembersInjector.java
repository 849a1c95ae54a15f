/*
 * Fills the mPresenter field of a StatsActivity: injectMembers asks the stored Provider for a
 * presenter on each call and passes it to the static injectMPresenter. That method writes the
 * package-private field directly, so making the field private would break this class.
 */
package com.selnotor.lungpassport.ui.stats;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatsActivity_MembersInjector implements MembersInjector<StatsActivity> {
  private final Provider<StatsMvpPresenter<StatsMvpView>> mPresenterProvider;

  public StatsActivity_MembersInjector(
      Provider<StatsMvpPresenter<StatsMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StatsActivity> create(
      Provider<StatsMvpPresenter<StatsMvpView>> mPresenterProvider) {
    return new StatsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StatsActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      StatsActivity instance, StatsMvpPresenter<StatsMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
