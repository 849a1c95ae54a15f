/*
 * Assigns the presenter into a SocialFragment's mPresenter field. injectMembers draws a fresh
 * value from the provider on each call and hands it to the static injectMPresenter, which does the
 * plain field write and can also be called directly with a ready presenter.
 */
package com.selnotor.lungpassport.ui.login.social;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialFragment_MembersInjector implements MembersInjector<SocialFragment> {
  private final Provider<SocialMvpPresenter<SocialMvpView>> mPresenterProvider;

  public SocialFragment_MembersInjector(
      Provider<SocialMvpPresenter<SocialMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SocialFragment> create(
      Provider<SocialMvpPresenter<SocialMvpView>> mPresenterProvider) {
    return new SocialFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SocialFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SocialFragment instance,
      SocialMvpPresenter<SocialMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
