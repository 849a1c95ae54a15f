/*
 * Turns a provider of the concrete AuscultationPresenter into a source of
 * AuscultationMvpPresenter. get fetches one presenter, routes it through the module's
 * provideAuscultationPresenter, and returns the result only if it is not null. The module and the
 * provider are captured once and never replaced.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.auscultation.AuscultationMvpPresenter;
import com.selnotor.lungpassport.ui.auscultation.AuscultationMvpView;
import com.selnotor.lungpassport.ui.auscultation.AuscultationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAuscultationPresenterFactory implements Factory<AuscultationMvpPresenter<AuscultationMvpView>> {
  private final ActivityModule module;

  private final Provider<AuscultationPresenter<AuscultationMvpView>> presenterProvider;

  public ActivityModule_ProvideAuscultationPresenterFactory(ActivityModule module,
      Provider<AuscultationPresenter<AuscultationMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AuscultationMvpPresenter<AuscultationMvpView> get() {
    // Each call fetches from the provider afresh, so this factory adds no scoping of its own.
    return provideAuscultationPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideAuscultationPresenterFactory create(ActivityModule module,
      Provider<AuscultationPresenter<AuscultationMvpView>> presenterProvider) {
    return new ActivityModule_ProvideAuscultationPresenterFactory(module, presenterProvider);
  }

  /**
   * Static entry point that applies the module method and the null check to a presenter the caller
   * already has. A null result raises a NullPointerException with the message below.
   */
  public static AuscultationMvpPresenter<AuscultationMvpView> provideAuscultationPresenter(
      ActivityModule instance, AuscultationPresenter<AuscultationMvpView> presenter) {
    return Preconditions.checkNotNull(instance.provideAuscultationPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
