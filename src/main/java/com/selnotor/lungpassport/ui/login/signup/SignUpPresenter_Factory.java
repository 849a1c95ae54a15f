/*
 * Creates SignUpPresenter instances for Dagger from three providers, for the data manager, the
 * schedulers and the disposable container. get() builds a new presenter on every call with fresh
 * values from each provider. create() only wraps the providers, and newInstance builds directly
 * from ready dependencies.
 */
package com.selnotor.lungpassport.ui.login.signup;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * The view type V is left open, so one factory class serves any view type that extends
 * SignUpMvpView.
 */
public final class SignUpPresenter_Factory<V extends SignUpMvpView>
    implements Factory<SignUpPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public SignUpPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public SignUpPresenter<V> get() {
    // A new presenter is built on every call; the providers decide whether the three dependencies
    // are shared between presenters.
    return new SignUpPresenter<V>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends SignUpMvpView> SignUpPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // Only stores the providers; nothing is built until get() is called.
    return new SignUpPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends SignUpMvpView> SignUpPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    // Bypasses the providers and builds the presenter from dependencies already in hand.
    return new SignUpPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
