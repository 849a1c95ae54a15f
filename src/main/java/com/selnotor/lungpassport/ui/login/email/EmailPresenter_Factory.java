/*
 * Builds EmailPresenter instances from three providers held since construction. get pulls a fresh
 * value from each provider on every call and passes them to the constructor, so whether two
 * presenters share a DataManager or disposable depends only on those providers. create wraps the
 * providers in a factory, while newInstance skips the providers and takes the three objects
 * directly.
 */
package com.selnotor.lungpassport.ui.login.email;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class EmailPresenter_Factory<V extends EmailMvpView>
    implements Factory<EmailPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public EmailPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public EmailPresenter<V> get() {
    // Argument order is data manager, scheduler provider, then composite disposable, matching the
    // constructor.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends EmailMvpView> EmailPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new EmailPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends EmailMvpView> EmailPresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new EmailPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
