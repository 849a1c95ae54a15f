/*
 * Dagger factory for the recording presenter. The instance form keeps three providers and, on each
 * get(), asks every provider for a value and builds a new presenter. create wraps providers into a
 * factory, and newInstance builds a presenter straight from ready values.
 */
package com.selnotor.lungpassport.ui.training;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Suppresses raw and unchecked warnings raised by the generic view type V.
 */
@SuppressWarnings({
  "rawtypes",
  "unchecked"
})
public final class TestRecordPresenter_Factory<V extends TestRecordMvpView> implements Factory<TestRecordPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public TestRecordPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public TestRecordPresenter<V> get() {
    // Provider values are passed in constructor order: data manager, schedulers, disposable
    // container.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends TestRecordMvpView> TestRecordPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TestRecordPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends TestRecordMvpView> TestRecordPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new TestRecordPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
