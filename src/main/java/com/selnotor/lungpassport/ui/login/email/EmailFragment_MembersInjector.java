/*
 * Sets the presenter field of an EmailFragment from a provider held since construction.
 * injectMembers asks the provider for a value on every call and assigns it directly, which works
 * because the field is package-visible and this class shares its package.
 */
package com.selnotor.lungpassport.ui.login.email;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailFragment_MembersInjector implements MembersInjector<EmailFragment> {
  private final Provider<EmailMvpPresenter<EmailMvpView>> mPresenterProvider;

  public EmailFragment_MembersInjector(
      Provider<EmailMvpPresenter<EmailMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EmailFragment> create(
      Provider<EmailMvpPresenter<EmailMvpView>> mPresenterProvider) {
    return new EmailFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EmailFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(EmailFragment instance,
      EmailMvpPresenter<EmailMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
