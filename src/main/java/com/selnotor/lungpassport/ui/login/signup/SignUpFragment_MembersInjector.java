/*
 * Sets SignUpFragment's package-visible mPresenter from a Provider. injectMembers fetches one
 * presenter on each call and assigns it through the static injectMPresenter, which can also be
 * given an instance directly.
 */
package com.selnotor.lungpassport.ui.login.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<SignUpMvpPresenter<SignUpMvpView>> mPresenterProvider;

  public SignUpFragment_MembersInjector(
      Provider<SignUpMvpPresenter<SignUpMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SignUpFragment> create(
      Provider<SignUpMvpPresenter<SignUpMvpView>> mPresenterProvider) {
    return new SignUpFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    // Provider.get() runs on every injection, so whether fragments share a presenter depends on
    // how the provider is bound.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SignUpFragment instance,
      SignUpMvpPresenter<SignUpMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
