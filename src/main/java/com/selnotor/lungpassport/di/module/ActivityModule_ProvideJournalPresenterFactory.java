/*
 * Routes a JournalPresenter from presenterProvider through ActivityModule.provideJournalPresenter
 * and returns the result as a JournalMvpPresenter. The module and provider are fixed at
 * construction. get() fetches a presenter, then the static helper applies the module method and
 * checks the return. Because nothing is stored here, how many presenter instances exist is decided
 * by the provider and the module.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.stats.journal.JournalMvpPresenter;
import com.selnotor.lungpassport.ui.stats.journal.JournalMvpView;
import com.selnotor.lungpassport.ui.stats.journal.JournalPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideJournalPresenterFactory implements Factory<JournalMvpPresenter<JournalMvpView>> {
  private final ActivityModule module;

  /**
   * Supplies the concrete presenter that get() passes to the module.
   */
  private final Provider<JournalPresenter<JournalMvpView>> presenterProvider;

  public ActivityModule_ProvideJournalPresenterFactory(ActivityModule module,
      Provider<JournalPresenter<JournalMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public JournalMvpPresenter<JournalMvpView> get() {
    return provideJournalPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideJournalPresenterFactory create(ActivityModule module,
      Provider<JournalPresenter<JournalMvpView>> presenterProvider) {
    return new ActivityModule_ProvideJournalPresenterFactory(module, presenterProvider);
  }

  public static JournalMvpPresenter<JournalMvpView> provideJournalPresenter(ActivityModule instance,
      JournalPresenter<JournalMvpView> presenter) {
    // The module's return value is checked for null, and a NullPointerException is thrown instead
    // of returning it.
    return Preconditions.checkNotNull(instance.provideJournalPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
