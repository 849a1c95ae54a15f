/*
 * Dagger factory that builds a PasswordPresenter from three providers: create wraps the providers
 * into a factory, get() asks each provider for a value on every call and returns a new presenter
 * each time, and newInstance builds a presenter straight from objects the caller supplies.
 */
package com.selnotor.lungpassport.ui.login.pass;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PasswordPresenter_Factory<V extends PasswordMvpView> implements Factory<PasswordPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public PasswordPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public PasswordPresenter<V> get() {
    // Every call gets fresh values from the providers; whether those are shared between presenters
    // depends on how each provider is scoped.
    return new PasswordPresenter<V>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends PasswordMvpView> PasswordPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
    return new PasswordPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Skips the providers entirely, so the caller must supply all three dependencies.
   */
  public static <V extends PasswordMvpView> PasswordPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new PasswordPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
