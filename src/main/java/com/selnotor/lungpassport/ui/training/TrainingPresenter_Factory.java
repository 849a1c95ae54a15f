/*
 * Builds TrainingPresenter instances for Dagger. get asks each of the three stored providers for a
 * DataManager, a SchedulerProvider and a CompositeDisposable, then builds a new presenter. The
 * static create wraps given providers in a factory, and newInstance builds a presenter directly
 * from ready values.
 */
package com.selnotor.lungpassport.ui.training;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TrainingPresenter_Factory<V extends TrainingMvpView>
    implements Factory<TrainingPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public TrainingPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public TrainingPresenter<V> get() {
    return new TrainingPresenter<V>(
        dataManagerProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get());
  }

  public static <V extends TrainingMvpView> TrainingPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TrainingPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds a presenter from ready values, with no providers involved.
   */
  public static <V extends TrainingMvpView> TrainingPresenter<V> newInstance(
        DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new TrainingPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
