/*
 * Fills the presenter field of a ProfileListFragment. injectMembers asks the held provider for a
 * presenter and stores it through injectMPresenter, which writes the package-visible mPresenter
 * field directly.
 */
package com.selnotor.lungpassport.ui.stats.profiles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileListFragment_MembersInjector implements MembersInjector<ProfileListFragment> {
  private final Provider<ProfileListMvpPresenter<ProfileListFragmentMvpView>> mPresenterProvider;

  public ProfileListFragment_MembersInjector(
      Provider<ProfileListMvpPresenter<ProfileListFragmentMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProfileListFragment> create(
      Provider<ProfileListMvpPresenter<ProfileListFragmentMvpView>> mPresenterProvider) {
    return new ProfileListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ProfileListFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ProfileListFragment instance,
      ProfileListMvpPresenter<ProfileListFragmentMvpView> mPresenter) {
    // This is a plain field write, so mPresenter only holds the presenter after injection has run;
    // reads before that see the field's earlier value.
    instance.mPresenter = mPresenter;
  }
}
