/*
 * Builds HistoryPresenter objects for Dagger. Each get() reads one value from each of the three
 * held providers and passes them in constructor order to newInstance. create wraps the providers
 * in a factory, and newInstance builds a presenter directly when the dependencies are already at
 * hand. V is only carried through to the presenter type; nothing here touches a view.
 */
package com.selnotor.lungpassport.ui.stats.history;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class HistoryPresenter_Factory<V extends HistoryMvpView> implements Factory<HistoryPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public HistoryPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public HistoryPresenter<V> get() {
    // The providers are read on every call. Whether two presenters share a DataManager or
    // CompositeDisposable depends on the bindings behind each provider, not on this factory.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends HistoryMvpView> HistoryPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new HistoryPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends HistoryMvpView> HistoryPresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new HistoryPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
