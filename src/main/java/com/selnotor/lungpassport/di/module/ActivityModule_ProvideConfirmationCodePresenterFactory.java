/*
 * Exposes ConfirmationCodeMvpPresenter on request. get takes a concrete ConfirmationCodePresenter
 * from the stored provider, passes it through the module's provideConfirmationCodePresenter, and
 * returns it once it has passed a null check. The module and the provider are fixed when the
 * factory is built.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodeMvpPresenter;
import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodeMvpView;
import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideConfirmationCodePresenterFactory implements Factory<ConfirmationCodeMvpPresenter<ConfirmationCodeMvpView>> {
  private final ActivityModule module;

  private final Provider<ConfirmationCodePresenter<ConfirmationCodeMvpView>> presenterProvider;

  public ActivityModule_ProvideConfirmationCodePresenterFactory(ActivityModule module,
      Provider<ConfirmationCodePresenter<ConfirmationCodeMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ConfirmationCodeMvpPresenter<ConfirmationCodeMvpView> get() {
    // There is no caching, so the provider is consulted on every call and decides whether
    // instances are shared.
    return provideConfirmationCodePresenter(module, presenterProvider.get());
  }

  /**
   * Only forwards to the constructor. Neither argument is used until get is called.
   */
  public static ActivityModule_ProvideConfirmationCodePresenterFactory create(
      ActivityModule module,
      Provider<ConfirmationCodePresenter<ConfirmationCodeMvpView>> presenterProvider) {
    return new ActivityModule_ProvideConfirmationCodePresenterFactory(module, presenterProvider);
  }

  /**
   * Static path that applies the module method to a presenter the caller supplies. A null from the
   * module triggers a NullPointerException with the message below.
   */
  public static ConfirmationCodeMvpPresenter<ConfirmationCodeMvpView> provideConfirmationCodePresenter(
      ActivityModule instance, ConfirmationCodePresenter<ConfirmationCodeMvpView> presenter) {
    return Preconditions.checkNotNull(instance.provideConfirmationCodePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
