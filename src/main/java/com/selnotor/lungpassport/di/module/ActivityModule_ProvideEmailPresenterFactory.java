/*
 * Turns an EmailPresenter taken from presenterProvider into its EmailMvpPresenter form through
 * ActivityModule.provideEmailPresenter. create() and the constructor pair a module with a
 * provider. Each get() first pulls a presenter from the provider; the static helper then runs the
 * module method and rejects a null return.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.login.email.EmailMvpPresenter;
import com.selnotor.lungpassport.ui.login.email.EmailMvpView;
import com.selnotor.lungpassport.ui.login.email.EmailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideEmailPresenterFactory implements Factory<EmailMvpPresenter<EmailMvpView>> {
  private final ActivityModule module;

  /**
   * Consulted on every get() and never cached in this factory.
   */
  private final Provider<EmailPresenter<EmailMvpView>> presenterProvider;

  public ActivityModule_ProvideEmailPresenterFactory(ActivityModule module,
      Provider<EmailPresenter<EmailMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public EmailMvpPresenter<EmailMvpView> get() {
    return provideEmailPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideEmailPresenterFactory create(ActivityModule module,
      Provider<EmailPresenter<EmailMvpView>> presenterProvider) {
    return new ActivityModule_ProvideEmailPresenterFactory(module, presenterProvider);
  }

  public static EmailMvpPresenter<EmailMvpView> provideEmailPresenter(ActivityModule instance,
      EmailPresenter<EmailMvpView> presenter) {
    // Throws NullPointerException with the message below if the module returns null; the presenter
    // argument itself is not checked here.
    return Preconditions.checkNotNull(instance.provideEmailPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
