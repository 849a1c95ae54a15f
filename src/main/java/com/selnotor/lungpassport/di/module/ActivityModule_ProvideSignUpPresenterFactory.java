/*
 * Provides a SignUpMvpPresenter by handing a SignUpPresenter from presenterProvider to
 * ActivityModule.provideSignUpPresenter. The factory holds the module and the provider from
 * construction or create(). Each get() resolves the provider, then the static helper runs the
 * module method and refuses a null return. No presenter is cached here.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.login.signup.SignUpMvpPresenter;
import com.selnotor.lungpassport.ui.login.signup.SignUpMvpView;
import com.selnotor.lungpassport.ui.login.signup.SignUpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideSignUpPresenterFactory implements Factory<SignUpMvpPresenter<SignUpMvpView>> {
  private final ActivityModule module;

  /**
   * Consulted on every get(); its result is passed to the module unchanged.
   */
  private final Provider<SignUpPresenter<SignUpMvpView>> presenterProvider;

  public ActivityModule_ProvideSignUpPresenterFactory(ActivityModule module,
      Provider<SignUpPresenter<SignUpMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SignUpMvpPresenter<SignUpMvpView> get() {
    return provideSignUpPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideSignUpPresenterFactory create(ActivityModule module,
      Provider<SignUpPresenter<SignUpMvpView>> presenterProvider) {
    return new ActivityModule_ProvideSignUpPresenterFactory(module, presenterProvider);
  }

  public static SignUpMvpPresenter<SignUpMvpView> provideSignUpPresenter(ActivityModule instance,
      SignUpPresenter<SignUpMvpView> presenter) {
    // A null from the module raises NullPointerException with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideSignUpPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
