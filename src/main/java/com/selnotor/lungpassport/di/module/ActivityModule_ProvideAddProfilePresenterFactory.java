/*
 * Provides AddProfileMvpPresenter on demand. Each get pulls a concrete AddProfilePresenter from
 * the stored provider, runs it through the module's provideAddProfilePresenter, and checks it for
 * null before returning it. Both collaborators are final and set once in the constructor.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.profile.add.AddProfileMvpPresenter;
import com.selnotor.lungpassport.ui.profile.add.AddProfileMvpView;
import com.selnotor.lungpassport.ui.profile.add.AddProfilePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAddProfilePresenterFactory implements Factory<AddProfileMvpPresenter<AddProfileMvpView>> {
  private final ActivityModule module;

  private final Provider<AddProfilePresenter<AddProfileMvpView>> presenterProvider;

  public ActivityModule_ProvideAddProfilePresenterFactory(ActivityModule module,
      Provider<AddProfilePresenter<AddProfileMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AddProfileMvpPresenter<AddProfileMvpView> get() {
    // Nothing is cached, so repeated calls return the same object only if the provider itself
    // returns the same object.
    return provideAddProfilePresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideAddProfilePresenterFactory create(ActivityModule module,
      Provider<AddProfilePresenter<AddProfileMvpView>> presenterProvider) {
    return new ActivityModule_ProvideAddProfilePresenterFactory(module, presenterProvider);
  }

  /**
   * Also usable directly without a factory instance. A null result from the module method becomes
   * a NullPointerException with the given message rather than being returned.
   */
  public static AddProfileMvpPresenter<AddProfileMvpView> provideAddProfilePresenter(
      ActivityModule instance, AddProfilePresenter<AddProfileMvpView> presenter) {
    return Preconditions.checkNotNull(instance.provideAddProfilePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
