/*
 * Builds AcctypePresenter instances for Dagger. It holds one Provider for each constructor
 * argument, and get asks each one for a value in constructor order before building the presenter.
 * create wraps the providers in a new factory, while newInstance skips providers and builds from
 * values it is given.
 */
package com.selnotor.lungpassport.ui.login.acctype;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AcctypePresenter_Factory<V extends AcctypeMvpView>
    implements Factory<AcctypePresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public AcctypePresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Each call builds a new presenter; whether the three dependencies are shared between presenters
   * depends on the scopes of the providers passed in.
   */
  @Override
  public AcctypePresenter<V> get() {
    return new AcctypePresenter<V>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Only a factory is made here; no provider is called until get runs.
   */
  public static <V extends AcctypeMvpView> AcctypePresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new AcctypePresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * This builds a presenter straight from ready dependency values without going through any
   * Provider.
   */
  public static <V extends AcctypeMvpView> AcctypePresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new AcctypePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
