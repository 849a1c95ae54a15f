/*
 * Supplies the AccountMvpPresenter binding on request: get asks the presenter provider for a
 * concrete AccountPresenter, passes it to the module's provideAccountPresenter, and rejects a null
 * result. The module and the provider are fixed at construction.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.account.AccountMvpPresenter;
import com.selnotor.lungpassport.ui.account.AccountMvpView;
import com.selnotor.lungpassport.ui.account.AccountPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAccountPresenterFactory implements Factory<AccountMvpPresenter<AccountMvpView>> {
  private final ActivityModule module;

  private final Provider<AccountPresenter<AccountMvpView>> presenterProvider;

  public ActivityModule_ProvideAccountPresenterFactory(ActivityModule module,
      Provider<AccountPresenter<AccountMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AccountMvpPresenter<AccountMvpView> get() {
    // No caching happens here. Each call goes back to the provider, so whether two calls share a
    // presenter depends on the provider that was passed in.
    return provideAccountPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideAccountPresenterFactory create(ActivityModule module,
      Provider<AccountPresenter<AccountMvpView>> presenterProvider) {
    return new ActivityModule_ProvideAccountPresenterFactory(module, presenterProvider);
  }

  public static AccountMvpPresenter<AccountMvpView> provideAccountPresenter(ActivityModule instance,
      AccountPresenter<AccountMvpView> presenter) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so a null never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideAccountPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
