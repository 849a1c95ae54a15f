/*
 * Obtains a PhoneMvpPresenter by sending a PhonePresenter from presenterProvider through
 * ActivityModule.providePhonePresenter. Module and provider are set once at construction. Each
 * get() first calls the provider; the static helper then invokes the module method and raises an
 * error if the result is null. The factory itself caches nothing.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.login.phone.PhoneMvpPresenter;
import com.selnotor.lungpassport.ui.login.phone.PhoneMvpView;
import com.selnotor.lungpassport.ui.login.phone.PhonePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidePhonePresenterFactory implements Factory<PhoneMvpPresenter<PhoneMvpView>> {
  private final ActivityModule module;

  /**
   * Asked for a presenter on every get(); the factory does not hold one.
   */
  private final Provider<PhonePresenter<PhoneMvpView>> presenterProvider;

  public ActivityModule_ProvidePhonePresenterFactory(ActivityModule module,
      Provider<PhonePresenter<PhoneMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PhoneMvpPresenter<PhoneMvpView> get() {
    return providePhonePresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvidePhonePresenterFactory create(ActivityModule module,
      Provider<PhonePresenter<PhoneMvpView>> presenterProvider) {
    return new ActivityModule_ProvidePhonePresenterFactory(module, presenterProvider);
  }

  public static PhoneMvpPresenter<PhoneMvpView> providePhonePresenter(ActivityModule instance,
      PhonePresenter<PhoneMvpView> presenter) {
    // Throws NullPointerException with the message below when the module returns null.
    return Preconditions.checkNotNull(instance.providePhonePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
