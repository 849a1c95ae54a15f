/*
 * Dagger members injector for ChronicAuscultationReminderJob: injectMembers takes one DataManager
 * from the provider on each call and hands it to the static injectMDataManager, which writes it
 * into the job's package-visible field.
 */
package com.selnotor.lungpassport.service.reminders;

import com.selnotor.lungpassport.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("TypeParameterUnusedInFormals")
public final class ChronicAuscultationReminderJob_MembersInjector implements MembersInjector<ChronicAuscultationReminderJob> {
  private final Provider<DataManager> mDataManagerProvider;

  public ChronicAuscultationReminderJob_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<ChronicAuscultationReminderJob> create(Provider<DataManager> mDataManagerProvider) {
    return new ChronicAuscultationReminderJob_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(ChronicAuscultationReminderJob instance) {
    // The provider is asked once for each injected instance, so each run of the job receives
    // whatever DataManager the provider returns at that moment.
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(ChronicAuscultationReminderJob instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
