/*
 * Sets MainFragment's presenter for Dagger. create wraps a Provider, and each injectMembers call
 * assigns whatever that Provider returns through injectMPresenter. Because the field is
 * package-private, this same-package class can write it directly.
 */
package com.selnotor.lungpassport.ui.stats.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<MainMvpPresenter<MainMvpView>> mPresenterProvider;

  public MainFragment_MembersInjector(
      Provider<MainMvpPresenter<MainMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<MainMvpPresenter<MainMvpView>> mPresenterProvider) {
    return new MainFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(MainFragment instance,
      MainMvpPresenter<MainMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
