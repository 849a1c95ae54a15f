/*
 * Dagger members injector that fills the activity's presenter field. injectMembers takes one
 * presenter from the held provider and hands it to injectMPresenter, which assigns the field
 * directly. create wraps a provider, and injectMPresenter can also be called on its own with a
 * ready presenter.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuscultationSchemeChoseActivity_MembersInjector implements MembersInjector<AuscultationSchemeChoseActivity> {
  private final Provider<AuscultationSchemeChoseMvpPresenter<AuscultationSchemeChoseMvpView>> mPresenterProvider;

  public AuscultationSchemeChoseActivity_MembersInjector(
      Provider<AuscultationSchemeChoseMvpPresenter<AuscultationSchemeChoseMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(AuscultationSchemeChoseActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static MembersInjector<AuscultationSchemeChoseActivity> create(
      Provider<AuscultationSchemeChoseMvpPresenter<AuscultationSchemeChoseMvpView>> mPresenterProvider) {
    return new AuscultationSchemeChoseActivity_MembersInjector(mPresenterProvider);
  }

  public static void injectMPresenter(AuscultationSchemeChoseActivity instance,
      AuscultationSchemeChoseMvpPresenter<AuscultationSchemeChoseMvpView> mPresenter) {
    // Direct assignment works because mPresenter has package visibility and both classes share a
    // package.
    instance.mPresenter = mPresenter;
  }
}
