/*
 * Dagger Factory that builds ProfileListFragmentPresenter instances. The three providers are held
 * until get() is called, and each get() asks every provider for a value and passes them to
 * newInstance. The static create method wraps the providers in a new factory, while newInstance
 * calls the presenter constructor directly with dependencies that are already resolved.
 */
package com.selnotor.lungpassport.ui.stats.profiles;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ProfileListFragmentPresenter_Factory<V extends ProfileListFragmentMvpView> implements Factory<ProfileListFragmentPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ProfileListFragmentPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public ProfileListFragmentPresenter<V> get() {
    // Providers are read in the constructor's parameter order. Whether the same DataManager or
    // CompositeDisposable comes back on each call depends on how each provider is bound.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends ProfileListFragmentMvpView> ProfileListFragmentPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ProfileListFragmentPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends ProfileListFragmentMvpView> ProfileListFragmentPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new ProfileListFragmentPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
