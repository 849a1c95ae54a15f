/*
 * Puts a ConfirmationCodePresenter into a ConfirmationCodeFragment's mPresenter field for Dagger:
 * create wraps a provider, and injectMembers fetches one presenter from it and hands it to
 * injectMPresenter.
 */
package com.selnotor.lungpassport.ui.login.conf;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmationCodeFragment_MembersInjector implements MembersInjector<ConfirmationCodeFragment> {
  private final Provider<ConfirmationCodePresenter<ConfirmationCodeMvpView>> mPresenterProvider;

  public ConfirmationCodeFragment_MembersInjector(Provider<ConfirmationCodePresenter<ConfirmationCodeMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConfirmationCodeFragment> create(Provider<ConfirmationCodePresenter<ConfirmationCodeMvpView>> mPresenterProvider) {
    return new ConfirmationCodeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ConfirmationCodeFragment instance) {
    // Asks the provider once per injection; whether that yields a fresh presenter or a shared one
    // depends on how the provider is bound.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ConfirmationCodeFragment instance,
      ConfirmationCodePresenter<ConfirmationCodeMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
