/*
 * Supplies NameFragment's presenter for member injection. Each injectMembers call pulls one
 * presenter from the provider and writes it straight into the fragment's package-visible
 * mPresenter field. The static injectMPresenter does the same write with an already-built
 * presenter.
 */
package com.selnotor.lungpassport.ui.login.name;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NameFragment_MembersInjector implements MembersInjector<NameFragment> {
  private final Provider<NamePresenter<NameMvpView>> mPresenterProvider;

  public NameFragment_MembersInjector(Provider<NamePresenter<NameMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NameFragment> create(Provider<NamePresenter<NameMvpView>> mPresenterProvider) {
    return new NameFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NameFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(NameFragment instance,
      NamePresenter<NameMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
