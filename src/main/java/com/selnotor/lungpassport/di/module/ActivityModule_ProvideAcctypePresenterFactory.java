/*
 * Builds the AcctypeMvpPresenter binding by routing a concrete AcctypePresenter through the
 * module's provideAcctypePresenter and checking the result. The module and the provider stay fixed
 * for the factory's life.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.login.acctype.AcctypeMvpPresenter;
import com.selnotor.lungpassport.ui.login.acctype.AcctypeMvpView;
import com.selnotor.lungpassport.ui.login.acctype.AcctypePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAcctypePresenterFactory implements Factory<AcctypeMvpPresenter<AcctypeMvpView>> {
  private final ActivityModule module;

  private final Provider<AcctypePresenter<AcctypeMvpView>> presenterProvider;

  public ActivityModule_ProvideAcctypePresenterFactory(ActivityModule module,
      Provider<AcctypePresenter<AcctypeMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AcctypeMvpPresenter<AcctypeMvpView> get() {
    // The provider is queried anew on every call, and its object passes through unchanged, since
    // the module method returns its argument.
    return provideAcctypePresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideAcctypePresenterFactory create(ActivityModule module,
      Provider<AcctypePresenter<AcctypeMvpView>> presenterProvider) {
    return new ActivityModule_ProvideAcctypePresenterFactory(module, presenterProvider);
  }

  /**
   * Static so a caller holding a module and a presenter can get the checked result without a
   * factory instance. A null from the module ends in a NullPointerException carrying the message
   * below.
   */
  public static AcctypeMvpPresenter<AcctypeMvpView> provideAcctypePresenter(ActivityModule instance,
      AcctypePresenter<AcctypeMvpView> presenter) {
    return Preconditions.checkNotNull(instance.provideAcctypePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
