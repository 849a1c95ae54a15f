/*
 * Dagger members injector for LPApplication: injectMembers gets a DataManager from the provider
 * and writes it into the application's package-private mDataManager field.
 */
package com.selnotor.lungpassport;

import com.selnotor.lungpassport.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LPApplication_MembersInjector implements MembersInjector<LPApplication> {
  private final Provider<DataManager> mDataManagerProvider;

  public LPApplication_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<LPApplication> create(Provider<DataManager> mDataManagerProvider) {
    return new LPApplication_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(LPApplication instance) {
    // The provider is asked on every call, so whether the same DataManager is reused depends on
    // how that provider is scoped.
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(LPApplication instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
