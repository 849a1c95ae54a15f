/*
 * Dagger members injector for DiagnosticQuestionnaireReminderJob: injectMembers takes one
 * DataManager from the provider on each call and hands it to the static injectMDataManager, which
 * assigns the job's package-visible field.
 */
package com.selnotor.lungpassport.service.reminders;

import com.selnotor.lungpassport.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("TypeParameterUnusedInFormals")
public final class DiagnosticQuestionnaireReminderJob_MembersInjector implements MembersInjector<DiagnosticQuestionnaireReminderJob> {
  private final Provider<DataManager> mDataManagerProvider;

  public DiagnosticQuestionnaireReminderJob_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<DiagnosticQuestionnaireReminderJob> create(Provider<DataManager> mDataManagerProvider) {
    return new DiagnosticQuestionnaireReminderJob_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(DiagnosticQuestionnaireReminderJob instance) {
    // The provider is consulted once for each instance, so each run gets what the provider returns
    // when the job injects itself.
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(DiagnosticQuestionnaireReminderJob instance,
      DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
