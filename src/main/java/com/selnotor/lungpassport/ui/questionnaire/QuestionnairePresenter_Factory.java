/*
 * Builds QuestionnairePresenter instances for dependency injection. create wraps three providers,
 * and get asks each provider for a value and passes them to the presenter constructor. newInstance
 * calls the same constructor with values the caller already holds.
 */
package com.selnotor.lungpassport.ui.questionnaire;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class QuestionnairePresenter_Factory<V extends QuestionnaireMvpView>
    implements Factory<QuestionnairePresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public QuestionnairePresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public QuestionnairePresenter<V> get() {
    // Each call constructs a new presenter; whether the three dependencies are shared between
    // presenters depends on the providers supplied.
    return new QuestionnairePresenter<V>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends QuestionnaireMvpView> QuestionnairePresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new QuestionnairePresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Proxies {@link QuestionnairePresenter#QuestionnairePresenter(DataManager, SchedulerProvider, CompositeDisposable)}.
   */
  public static <V extends QuestionnaireMvpView> QuestionnairePresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    // Uses no providers, so the caller supplies every dependency directly.
    return new QuestionnairePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
