/*
 * Produces a NewsListMvpPresenter by passing a NewsListPresenter obtained from presenterProvider
 * to ActivityModule.provideNewsListPresenter. The factory keeps only the module and the provider.
 * Every get() asks the provider before calling the static helper, which runs the module method and
 * rejects a null return. Repeated calls repeat both steps because no result is kept.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.stats.journal.news.NewsListMvpPresenter;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsListMvpView;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideNewsListPresenterFactory implements Factory<NewsListMvpPresenter<NewsListMvpView>> {
  private final ActivityModule module;

  /**
   * Called once per get(); its result goes straight to the module method.
   */
  private final Provider<NewsListPresenter<NewsListMvpView>> presenterProvider;

  public ActivityModule_ProvideNewsListPresenterFactory(ActivityModule module,
      Provider<NewsListPresenter<NewsListMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public NewsListMvpPresenter<NewsListMvpView> get() {
    return provideNewsListPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideNewsListPresenterFactory create(ActivityModule module,
      Provider<NewsListPresenter<NewsListMvpView>> presenterProvider) {
    return new ActivityModule_ProvideNewsListPresenterFactory(module, presenterProvider);
  }

  public static NewsListMvpPresenter<NewsListMvpView> provideNewsListPresenter(ActivityModule instance,
      NewsListPresenter<NewsListMvpView> presenter) {
    // Fails with NullPointerException and the message below if the module returns null; the
    // incoming presenter is passed through unchecked.
    return Preconditions.checkNotNull(instance.provideNewsListPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
