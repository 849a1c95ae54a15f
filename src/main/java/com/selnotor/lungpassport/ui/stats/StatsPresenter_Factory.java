/*
 * Builds StatsPresenter instances from three providers. get() pulls a DataManager, a
 * SchedulerProvider and a CompositeDisposable and constructs a new presenter on every call, with
 * no caching in this class. create wraps the providers, and newInstance builds a presenter from
 * values the caller already has.
 */
package com.selnotor.lungpassport.ui.stats;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class StatsPresenter_Factory<V extends StatsMvpView> implements Factory<StatsPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public StatsPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public StatsPresenter<V> get() {
    // Each call gets its own presenter; whether two presenters share a CompositeDisposable depends
    // on what compositeDisposableProvider returns.
    return new StatsPresenter<V>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends StatsMvpView> StatsPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new StatsPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends StatsMvpView> StatsPresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new StatsPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
