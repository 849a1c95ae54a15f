/*
 * Builds a ProfileListMvpPresenter for a ProfileListFragmentMvpView. The concrete input is a
 * ProfileListFragmentPresenter taken from presenterProvider, and it is handed to
 * ActivityModule.provideProfileListFragmentPresenter. The return type is ProfileListMvpPresenter,
 * not a fragment-named interface, so callers request that type. Each get() calls the provider
 * first, then the static helper runs the module method and rejects null. Nothing is stored between
 * calls.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.stats.profiles.ProfileListFragmentMvpView;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListFragmentPresenter;
import com.selnotor.lungpassport.ui.stats.profiles.ProfileListMvpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideProfileListFragmentPresenterFactory implements Factory<ProfileListMvpPresenter<ProfileListFragmentMvpView>> {
  private final ActivityModule module;

  /**
   * Produces the fragment presenter that get() passes to the module on each call.
   */
  private final Provider<ProfileListFragmentPresenter<ProfileListFragmentMvpView>> presenterProvider;

  public ActivityModule_ProvideProfileListFragmentPresenterFactory(ActivityModule module,
      Provider<ProfileListFragmentPresenter<ProfileListFragmentMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ProfileListMvpPresenter<ProfileListFragmentMvpView> get() {
    return provideProfileListFragmentPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideProfileListFragmentPresenterFactory create(ActivityModule module,
      Provider<ProfileListFragmentPresenter<ProfileListFragmentMvpView>> presenterProvider) {
    return new ActivityModule_ProvideProfileListFragmentPresenterFactory(module, presenterProvider);
  }

  public static ProfileListMvpPresenter<ProfileListFragmentMvpView> provideProfileListFragmentPresenter(ActivityModule instance,
      ProfileListFragmentPresenter<ProfileListFragmentMvpView> presenter) {
    // NullPointerException with the message below if the module returns null; the presenter
    // argument is passed along as given.
    return Preconditions.checkNotNull(instance.provideProfileListFragmentPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
