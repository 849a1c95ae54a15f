/*
 * Dagger members injector for DangerousSymptomsReminderJob: injectMembers draws one DataManager
 * from the provider on each call and passes it to the static injectMDataManager, which sets the
 * job's package-visible field.
 */
package com.selnotor.lungpassport.service.reminders;

import com.selnotor.lungpassport.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("TypeParameterUnusedInFormals")
public final class DangerousSymptomsReminderJob_MembersInjector implements MembersInjector<DangerousSymptomsReminderJob> {
  private final Provider<DataManager> mDataManagerProvider;

  public DangerousSymptomsReminderJob_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<DangerousSymptomsReminderJob> create(Provider<DataManager> mDataManagerProvider) {
    return new DangerousSymptomsReminderJob_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(DangerousSymptomsReminderJob instance) {
    // One provider lookup for each instance, so every injection gets what the provider returns at
    // that moment.
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(DangerousSymptomsReminderJob instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
