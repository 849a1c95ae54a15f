/*
 * Sets TrainingActivity's presenter field from a Provider: create wraps the provider, and each
 * injectMembers call fetches one presenter and assigns it through injectMPresenter.
 */
package com.selnotor.lungpassport.ui.training;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingActivity_MembersInjector implements MembersInjector<TrainingActivity> {
  private final Provider<TrainingMvpPresenter<TrainingMvpView>> mPresenterProvider;

  public TrainingActivity_MembersInjector(Provider<TrainingMvpPresenter<TrainingMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TrainingActivity> create(
      Provider<TrainingMvpPresenter<TrainingMvpView>> mPresenterProvider) {
    return new TrainingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TrainingActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Assigns the field directly, which works only because mPresenter is not private.
   */
  public static void injectMPresenter(TrainingActivity instance,
      TrainingMvpPresenter<TrainingMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
