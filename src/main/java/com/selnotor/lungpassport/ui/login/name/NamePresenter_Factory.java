/*
 * Builds NamePresenter instances for injection. The three providers are stored at construction.
 * Each get call asks every provider for a value and constructs a new presenter from them, so
 * whether dependencies are shared depends on those providers. create wraps providers in a factory,
 * and newInstance builds a presenter directly from values already resolved.
 */
package com.selnotor.lungpassport.ui.login.name;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class NamePresenter_Factory<V extends NameMvpView> implements Factory<NamePresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public NamePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public NamePresenter<V> get() {
    // A new presenter is returned on every call; nothing is cached here.
    return new NamePresenter<V>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends NameMvpView> NamePresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new NamePresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends NameMvpView> NamePresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new NamePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
