/*
 * Provides a LoginMvpPresenter by passing a LoginPresenter from presenterProvider to
 * ActivityModule.provideLoginPresenter. Each get() calls the provider first and then the static
 * helper. The helper invokes the module method and refuses a null result. create() is an
 * alternative to the public constructor with the same two arguments.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.login.LoginMvpPresenter;
import com.selnotor.lungpassport.ui.login.LoginMvpView;
import com.selnotor.lungpassport.ui.login.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideLoginPresenterFactory implements Factory<LoginMvpPresenter<LoginMvpView>> {
  private final ActivityModule module;

  /**
   * Read on every get(); the factory holds no presenter between calls.
   */
  private final Provider<LoginPresenter<LoginMvpView>> presenterProvider;

  public ActivityModule_ProvideLoginPresenterFactory(ActivityModule module,
      Provider<LoginPresenter<LoginMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LoginMvpPresenter<LoginMvpView> get() {
    return provideLoginPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideLoginPresenterFactory create(ActivityModule module,
      Provider<LoginPresenter<LoginMvpView>> presenterProvider) {
    return new ActivityModule_ProvideLoginPresenterFactory(module, presenterProvider);
  }

  public static LoginMvpPresenter<LoginMvpView> provideLoginPresenter(ActivityModule instance,
      LoginPresenter<LoginMvpView> presenter) {
    // Throws NullPointerException with the message below when the module yields null.
    return Preconditions.checkNotNull(instance.provideLoginPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
