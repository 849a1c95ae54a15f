/*
 * Returns a ResultMvpPresenter made by passing a ResultPresenter from presenterProvider into
 * ActivityModule.provideResultPresenter. The module and provider are fixed when the factory is
 * created. get() asks the provider, then the static helper invokes the module and rejects a null
 * result. The factory keeps nothing between calls.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.result.ResultMvpPresenter;
import com.selnotor.lungpassport.ui.result.ResultMvpView;
import com.selnotor.lungpassport.ui.result.ResultPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideResultPresenterFactory implements Factory<ResultMvpPresenter<ResultMvpView>> {
  private final ActivityModule module;

  /**
   * Called on every get() to obtain the concrete presenter.
   */
  private final Provider<ResultPresenter<ResultMvpView>> presenterProvider;

  public ActivityModule_ProvideResultPresenterFactory(ActivityModule module,
      Provider<ResultPresenter<ResultMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ResultMvpPresenter<ResultMvpView> get() {
    return provideResultPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideResultPresenterFactory create(ActivityModule module,
      Provider<ResultPresenter<ResultMvpView>> presenterProvider) {
    return new ActivityModule_ProvideResultPresenterFactory(module, presenterProvider);
  }

  public static ResultMvpPresenter<ResultMvpView> provideResultPresenter(ActivityModule instance,
      ResultPresenter<ResultMvpView> presenter) {
    // Throws NullPointerException with the message below if the module gives back null.
    return Preconditions.checkNotNull(instance.provideResultPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
