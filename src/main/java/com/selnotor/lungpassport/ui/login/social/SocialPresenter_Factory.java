/*
 * Creates SocialPresenter instances from three providers. get builds a new presenter on every
 * call, drawing a fresh value from each provider, while newInstance builds one from values already
 * at hand. create is the static way to obtain a factory from the three providers.
 */
package com.selnotor.lungpassport.ui.login.social;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * The type parameter only passes through to the presenter it builds; the factory itself holds no
 * view.
 */
public final class SocialPresenter_Factory<V extends SocialMvpView> implements Factory<SocialPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public SocialPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public SocialPresenter<V> get() {
    // Provider values go to the constructor in this order: data manager, scheduler provider, then
    // composite disposable.
    return new SocialPresenter<V>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends SocialMvpView> SocialPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new SocialPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends SocialMvpView> SocialPresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new SocialPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
