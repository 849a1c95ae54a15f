/*
 * Dagger factory for AuscultationPresenter. It holds one provider per constructor argument and
 * passes their values to the presenter's constructor.
 */
package com.selnotor.lungpassport.ui.auscultation;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AuscultationPresenter_Factory<V extends AuscultationMvpView>
    implements Factory<AuscultationPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public AuscultationPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Each call asks every provider for a fresh value and builds a new presenter; no instance is
   * cached here.
   */
  @Override
  public AuscultationPresenter<V> get() {
    return new AuscultationPresenter<V>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Only wraps the given providers. Nothing is requested from them until get() is called.
   */
  public static <V extends AuscultationMvpView> AuscultationPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new AuscultationPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds a presenter directly from ready values, without going through any provider.
   */
  public static <V extends AuscultationMvpView> AuscultationPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new AuscultationPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
