/*
 * Delivers a PasswordMvpPresenter by giving a PasswordPresenter from presenterProvider to
 * ActivityModule.providePasswordPresenter. The constructor and create() take the same module and
 * provider. get() resolves the provider first, then the static helper calls the module and
 * verifies the result is non-null. No instance is stored, so sharing across calls depends on the
 * provider and the module.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.login.pass.PasswordMvpPresenter;
import com.selnotor.lungpassport.ui.login.pass.PasswordMvpView;
import com.selnotor.lungpassport.ui.login.pass.PasswordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidePasswordPresenterFactory implements Factory<PasswordMvpPresenter<PasswordMvpView>> {
  private final ActivityModule module;

  /**
   * Consulted fresh on every get() call.
   */
  private final Provider<PasswordPresenter<PasswordMvpView>> presenterProvider;

  public ActivityModule_ProvidePasswordPresenterFactory(ActivityModule module,
      Provider<PasswordPresenter<PasswordMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PasswordMvpPresenter<PasswordMvpView> get() {
    return providePasswordPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvidePasswordPresenterFactory create(ActivityModule module,
      Provider<PasswordPresenter<PasswordMvpView>> presenterProvider) {
    return new ActivityModule_ProvidePasswordPresenterFactory(module, presenterProvider);
  }

  public static PasswordMvpPresenter<PasswordMvpView> providePasswordPresenter(ActivityModule instance,
      PasswordPresenter<PasswordMvpView> presenter) {
    // A null from the module turns into a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(instance.providePasswordPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
