/*
 * Sets the presenter field of AuscultationActivity through Dagger. create wraps a Provider, and
 * injectMembers takes one presenter from it on each call and passes it to injectMPresenter, which
 * writes the field directly.
 */
package com.selnotor.lungpassport.ui.auscultation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuscultationActivity_MembersInjector implements MembersInjector<AuscultationActivity> {
  private final Provider<AuscultationMvpPresenter<AuscultationMvpView>> mPresenterProvider;

  public AuscultationActivity_MembersInjector(
      Provider<AuscultationMvpPresenter<AuscultationMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AuscultationActivity> create(
      Provider<AuscultationMvpPresenter<AuscultationMvpView>> mPresenterProvider) {
    return new AuscultationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AuscultationActivity instance) {
    // get() is called on every injection, so whether activities share a presenter depends on the
    // Provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(AuscultationActivity instance,
      AuscultationMvpPresenter<AuscultationMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
