/*
 * Dagger members injector that fills the job's injected field. create wraps a DataManager
 * provider, and injectMembers asks that provider for an instance on each call and stores it
 * through injectMDataManager.
 */
package com.selnotor.lungpassport.service.reminders;

import com.selnotor.lungpassport.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PeriodicQuestionnaireReminderJob_MembersInjector implements MembersInjector<PeriodicQuestionnaireReminderJob> {
  private final Provider<DataManager> mDataManagerProvider;

  public PeriodicQuestionnaireReminderJob_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<PeriodicQuestionnaireReminderJob> create(
      Provider<DataManager> mDataManagerProvider) {
    return new PeriodicQuestionnaireReminderJob_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(PeriodicQuestionnaireReminderJob instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(PeriodicQuestionnaireReminderJob instance,
      DataManager mDataManager) {
    // The direct field write works because mDataManager is package-private and this class shares
    // the job's package.
    instance.mDataManager = mDataManager;
  }
}
