/*
 * Exposes a HistoryPresenter as a HistoryMvpPresenter by sending it through
 * ActivityModule.provideHistoryPresenter. The factory holds a module and a presenter provider. On
 * each get() the provider is asked first, so the module method never runs if the provider throws.
 * The static helper can also be called directly with an existing module and presenter.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.stats.history.HistoryMvpPresenter;
import com.selnotor.lungpassport.ui.stats.history.HistoryMvpView;
import com.selnotor.lungpassport.ui.stats.history.HistoryPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideHistoryPresenterFactory implements Factory<HistoryMvpPresenter<HistoryMvpView>> {
  private final ActivityModule module;

  /**
   * Queried afresh on every get(); this class keeps no presenter of its own.
   */
  private final Provider<HistoryPresenter<HistoryMvpView>> presenterProvider;

  public ActivityModule_ProvideHistoryPresenterFactory(ActivityModule module,
      Provider<HistoryPresenter<HistoryMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public HistoryMvpPresenter<HistoryMvpView> get() {
    return provideHistoryPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideHistoryPresenterFactory create(ActivityModule module,
      Provider<HistoryPresenter<HistoryMvpView>> presenterProvider) {
    return new ActivityModule_ProvideHistoryPresenterFactory(module, presenterProvider);
  }

  public static HistoryMvpPresenter<HistoryMvpView> provideHistoryPresenter(ActivityModule instance,
      HistoryPresenter<HistoryMvpView> presenter) {
    // A null result from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(instance.provideHistoryPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
