/*
 * Implements Dagger's MembersInjector for AddProfileActivity. It keeps a presenter Provider, and
 * each injectMembers call asks that provider for a presenter and stores it in the activity's
 * mPresenter field.
 */
package com.selnotor.lungpassport.ui.profile.add;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddProfileActivity_MembersInjector implements MembersInjector<AddProfileActivity> {
  private final Provider<AddProfileMvpPresenter<AddProfileMvpView>> mPresenterProvider;

  public AddProfileActivity_MembersInjector(
      Provider<AddProfileMvpPresenter<AddProfileMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddProfileActivity> create(
      Provider<AddProfileMvpPresenter<AddProfileMvpView>> mPresenterProvider) {
    return new AddProfileActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddProfileActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * This is static so a caller that already holds a presenter can assign it without a Provider. It
   * writes the field directly, so mPresenter must not be private.
   */
  public static void injectMPresenter(AddProfileActivity instance,
      AddProfileMvpPresenter<AddProfileMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
