/*
 * Fills the fragment's presenter field. injectMembers takes one value from the Provider and writes
 * it through the static setter, which can also be called directly with a presenter from elsewhere.
 */
package com.selnotor.lungpassport.ui.login.pass;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordFragment_MembersInjector implements MembersInjector<PasswordFragment> {

	private final Provider<PasswordMvpPresenter<PasswordMvpView>> mPresenterProvider;


	public PasswordFragment_MembersInjector(Provider<PasswordMvpPresenter<PasswordMvpView>> mPresenterProvider)  {
		this.mPresenterProvider = mPresenterProvider;
	}



	public static MembersInjector<PasswordFragment> create(Provider<PasswordMvpPresenter<PasswordMvpView>> mPresenterProvider) {
    return new PasswordFragment_MembersInjector(mPresenterProvider);
}

	@Override
	public void injectMembers(PasswordFragment instance) {

		// Calls get() once on each injection; whether that returns a shared instance depends on
		// the provider's scope.
		injectMPresenter(instance, mPresenterProvider.get());
	}


	public static void injectMPresenter(PasswordFragment instance, PasswordMvpPresenter<PasswordMvpView> mPresenter) {
		instance.mPresenter = mPresenter;
	}


}
