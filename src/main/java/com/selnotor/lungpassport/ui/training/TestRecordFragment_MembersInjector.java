/*
 * Sets a fragment's mPresenter field from a Dagger provider. create wraps a provider, and
 * injectMembers asks it for a presenter on each call and assigns that presenter through the static
 * helper, which can also be called directly.
 */
package com.selnotor.lungpassport.ui.training;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestRecordFragment_MembersInjector implements MembersInjector<TestRecordFragment> {
  private final Provider<TestRecordMvpPresenter<TestRecordMvpView>> mPresenterProvider;

  public TestRecordFragment_MembersInjector(Provider<TestRecordMvpPresenter<TestRecordMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TestRecordFragment> create(Provider<TestRecordMvpPresenter<TestRecordMvpView>> mPresenterProvider) {
    return new TestRecordFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TestRecordFragment instance) {
    // get is called once per injection; whether each call returns a new presenter depends on how
    // the provider's binding is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(TestRecordFragment instance,
      TestRecordMvpPresenter<TestRecordMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
