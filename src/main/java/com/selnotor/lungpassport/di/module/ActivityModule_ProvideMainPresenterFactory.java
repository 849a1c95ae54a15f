/*
 * Yields a MainMvpPresenter by feeding a MainPresenter from presenterProvider into
 * ActivityModule.provideMainPresenter. The module and provider are stored at construction. get()
 * resolves the provider, then the static helper calls the module and checks that the result is not
 * null. Nothing is cached, so each get() repeats both steps.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.stats.main.MainMvpPresenter;
import com.selnotor.lungpassport.ui.stats.main.MainMvpView;
import com.selnotor.lungpassport.ui.stats.main.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideMainPresenterFactory implements Factory<MainMvpPresenter<MainMvpView>> {
  private final ActivityModule module;

  /**
   * Source of the concrete presenter handed to the module on each get().
   */
  private final Provider<MainPresenter<MainMvpView>> presenterProvider;

  public ActivityModule_ProvideMainPresenterFactory(ActivityModule module,
      Provider<MainPresenter<MainMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MainMvpPresenter<MainMvpView> get() {
    return provideMainPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideMainPresenterFactory create(ActivityModule module,
      Provider<MainPresenter<MainMvpView>> presenterProvider) {
    return new ActivityModule_ProvideMainPresenterFactory(module, presenterProvider);
  }

  public static MainMvpPresenter<MainMvpView> provideMainPresenter(ActivityModule instance,
      MainPresenter<MainMvpView> presenter) {
    // The static helper can be used without a factory instance; a null from the module raises
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideMainPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
