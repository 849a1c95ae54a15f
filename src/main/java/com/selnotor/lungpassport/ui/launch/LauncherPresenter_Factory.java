/*
 * Dagger factory that builds LauncherPresenter instances from three providers. get() asks every
 * provider for a value on each call, so each presenter receives whatever those providers return at
 * that moment. create() wraps the providers into a factory, while newInstance() builds a presenter
 * from ready values with no providers involved.
 */
package com.selnotor.lungpassport.ui.launch;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.ui.base.MvpView;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LauncherPresenter_Factory<V extends MvpView> implements Factory<LauncherPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public LauncherPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public LauncherPresenter<V> get() {
    // Providers are queried in constructor order: data manager, scheduler, disposables.
    return new LauncherPresenter<V>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * The view type V is fixed per factory and only narrows the returned presenter's type.
   */
  public static <V extends MvpView> LauncherPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new LauncherPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /** Proxies {@link LauncherPresenter#LauncherPresenter(DataManager, SchedulerProvider, CompositeDisposable)}. */
  public static <V extends MvpView> LauncherPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new LauncherPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
