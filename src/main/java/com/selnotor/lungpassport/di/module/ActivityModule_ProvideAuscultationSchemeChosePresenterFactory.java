/*
 * Supplies AuscultationSchemeChoseMvpPresenter by taking a concrete
 * AuscultationSchemeChosePresenter from the stored provider, passing it to the module's
 * provideAuscultationSchemeChosePresenter, and checking the result for null. The module and the
 * provider are set only in the constructor.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseMvpPresenter;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseMvpView;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChosePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAuscultationSchemeChosePresenterFactory implements Factory<AuscultationSchemeChoseMvpPresenter<AuscultationSchemeChoseMvpView>> {
  private final ActivityModule module;

  private final Provider<AuscultationSchemeChosePresenter<AuscultationSchemeChoseMvpView>> presenterProvider;

  public ActivityModule_ProvideAuscultationSchemeChosePresenterFactory(ActivityModule module,
      Provider<AuscultationSchemeChosePresenter<AuscultationSchemeChoseMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AuscultationSchemeChoseMvpPresenter<AuscultationSchemeChoseMvpView> get() {
    // Each call queries the provider again; whether repeated calls return one shared presenter
    // depends entirely on that provider.
    return provideAuscultationSchemeChosePresenter(module, presenterProvider.get());
  }

  /**
   * Equivalent to calling the constructor. It keeps the given module and provider without calling
   * either of them until get runs.
   */
  public static ActivityModule_ProvideAuscultationSchemeChosePresenterFactory create(
      ActivityModule module,
      Provider<AuscultationSchemeChosePresenter<AuscultationSchemeChoseMvpView>> presenterProvider) {
    return new ActivityModule_ProvideAuscultationSchemeChosePresenterFactory(module, presenterProvider);
  }

  /**
   * Works without a factory instance. If the module method returns null, checkNotNull throws a
   * NullPointerException carrying the message below instead of returning.
   */
  public static AuscultationSchemeChoseMvpPresenter<AuscultationSchemeChoseMvpView> provideAuscultationSchemeChosePresenter(
      ActivityModule instance, AuscultationSchemeChosePresenter<AuscultationSchemeChoseMvpView> presenter) {
    return Preconditions.checkNotNull(instance.provideAuscultationSchemeChosePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
