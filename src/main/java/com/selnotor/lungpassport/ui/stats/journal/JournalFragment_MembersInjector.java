/*
 * Injects the presenter into a JournalFragment. The injector holds a provider; injectMembers asks
 * it for a presenter and writes that into the fragment's mPresenter field through the static
 * helper.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JournalFragment_MembersInjector implements MembersInjector<JournalFragment> {
  private final Provider<JournalMvpPresenter<JournalMvpView>> mPresenterProvider;

  public JournalFragment_MembersInjector(
      Provider<JournalMvpPresenter<JournalMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<JournalFragment> create(
      Provider<JournalMvpPresenter<JournalMvpView>> mPresenterProvider) {
    return new JournalFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(JournalFragment instance) {
    // Calls get() once per injection; whether repeated injections share one presenter depends on
    // how the provider is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(JournalFragment instance,
      JournalMvpPresenter<JournalMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
