/*
 * Builds PhonePresenter instances for Dagger from three providers. get pulls a value from each
 * provider and constructs a new presenter on every call. create wraps the providers in a factory,
 * and newInstance constructs directly from ready values.
 */
package com.selnotor.lungpassport.ui.login.phone;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PhonePresenter_Factory<V extends PhoneMvpView> implements Factory<PhonePresenter<V>> {
  /**
   * The providers are read only inside get, so what each returns is decided per call by its own
   * binding.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public PhonePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public PhonePresenter<V> get() {
    // The argument order matches the PhonePresenter constructor: data manager, scheduler provider,
    // composite disposable.
    return new PhonePresenter<V>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends PhoneMvpView> PhonePresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new PhonePresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends PhoneMvpView> PhonePresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new PhonePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
