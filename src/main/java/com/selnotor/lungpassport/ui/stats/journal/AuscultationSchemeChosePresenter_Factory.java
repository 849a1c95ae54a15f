/*
 * Builds AuscultationSchemeChosePresenter objects for Dagger. Each get() reads the data manager,
 * scheduler provider and composite disposable from the held providers and passes them in
 * constructor order to newInstance. create wraps three providers in a factory. V only fixes the
 * presenter's view type and is not used here.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AuscultationSchemeChosePresenter_Factory<V extends AuscultationSchemeChoseMvpView> implements Factory<AuscultationSchemeChosePresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public AuscultationSchemeChosePresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public AuscultationSchemeChosePresenter<V> get() {
    // The providers are read on every call, so sharing of the dependencies between presenters is
    // decided by their bindings.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends AuscultationSchemeChoseMvpView> AuscultationSchemeChosePresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new AuscultationSchemeChosePresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds the presenter without providers when the dependencies are already at hand, calling the
   * same constructor that get() reaches.
   */
  public static <V extends AuscultationSchemeChoseMvpView> AuscultationSchemeChosePresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new AuscultationSchemeChosePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
