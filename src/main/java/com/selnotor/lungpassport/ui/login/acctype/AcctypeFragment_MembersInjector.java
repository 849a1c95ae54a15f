/*
 * Sets AcctypeFragment's mPresenter field for Dagger. injectMembers asks the stored Provider for
 * one presenter on each call and assigns it through the static injectMPresenter. That method
 * writes the field directly, so the field cannot be private.
 */
package com.selnotor.lungpassport.ui.login.acctype;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcctypeFragment_MembersInjector implements MembersInjector<AcctypeFragment> {
  private final Provider<AcctypeMvpPresenter<AcctypeMvpView>> mPresenterProvider;

  public AcctypeFragment_MembersInjector(
      Provider<AcctypeMvpPresenter<AcctypeMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AcctypeFragment> create(
      Provider<AcctypeMvpPresenter<AcctypeMvpView>> mPresenterProvider) {
    return new AcctypeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AcctypeFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      AcctypeFragment instance, AcctypeMvpPresenter<AcctypeMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
