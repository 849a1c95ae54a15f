/*
 * Assigns the presenter into PhoneFragment for Dagger: injectMembers takes one value from the
 * provider per call and passes it to the static injectMPresenter, which writes the field.
 */
package com.selnotor.lungpassport.ui.login.phone;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneFragment_MembersInjector implements MembersInjector<PhoneFragment> {
  private final Provider<PhoneMvpPresenter<PhoneMvpView>> mPresenterProvider;

  public PhoneFragment_MembersInjector(Provider<PhoneMvpPresenter<PhoneMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PhoneFragment> create(
      Provider<PhoneMvpPresenter<PhoneMvpView>> mPresenterProvider) {
    return new PhoneFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PhoneFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Direct assignment works because the field is package-private and both classes share a package.
   */
  public static void injectMPresenter(PhoneFragment instance,
      PhoneMvpPresenter<PhoneMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
