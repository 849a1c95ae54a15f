/*
 * Fills the presenter field of an already created ResultActivity. injectMembers takes one
 * presenter from the provider on each call and hands it to injectMPresenter. That method writes
 * the field directly, so mPresenter must stay visible within this package.
 */
package com.selnotor.lungpassport.ui.result;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultActivity_MembersInjector implements MembersInjector<ResultActivity> {
  private final Provider<ResultMvpPresenter<ResultMvpView>> mPresenterProvider;

  public ResultActivity_MembersInjector(
      Provider<ResultMvpPresenter<ResultMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ResultActivity> create(
      Provider<ResultMvpPresenter<ResultMvpView>> mPresenterProvider) {
    return new ResultActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ResultActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Injects a value directly into the {@code mPresenter} field of {@code instance}.
   */
  public static void injectMPresenter(
      ResultActivity instance, ResultMvpPresenter<ResultMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
