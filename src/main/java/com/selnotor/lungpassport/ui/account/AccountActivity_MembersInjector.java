/*
 * Puts a presenter into AccountActivity's package-private mPresenter field. injectMembers takes
 * one instance from the held Provider per call and assigns it through the static injectMPresenter,
 * which can also be called with a ready instance.
 */
package com.selnotor.lungpassport.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountActivity_MembersInjector implements MembersInjector<AccountActivity> {
  private final Provider<AccountMvpPresenter<AccountMvpView>> mPresenterProvider;

  public AccountActivity_MembersInjector(
      Provider<AccountMvpPresenter<AccountMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccountActivity> create(
      Provider<AccountMvpPresenter<AccountMvpView>> mPresenterProvider) {
    return new AccountActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccountActivity instance) {
    // Provider.get runs on every injection, so repeated calls may yield different presenters.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      AccountActivity instance, AccountMvpPresenter<AccountMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
