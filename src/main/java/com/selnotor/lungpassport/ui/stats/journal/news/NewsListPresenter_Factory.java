/*
 * Dagger factory for NewsListPresenter. get builds a presenter from the three providers, create
 * wraps those providers into a factory, and newInstance builds one from dependencies that are
 * already resolved.
 */
package com.selnotor.lungpassport.ui.stats.journal.news;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * The type parameter only carries the view type through; neither the factory nor its providers
 * depend on it.
 */
public final class NewsListPresenter_Factory<V extends NewsListMvpView> implements Factory<NewsListPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public NewsListPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public NewsListPresenter<V> get() {
    // Each call asks every provider again, so whether presenters share a DataManager, scheduler
    // provider or disposable container depends on how those bindings are scoped.
    return new NewsListPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends NewsListMvpView> NewsListPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
    return new NewsListPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends NewsListMvpView> NewsListPresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new NewsListPresenter<>(dataManager, schedulerProvider, compositeDisposable);
  }
}
