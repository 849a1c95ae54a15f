/*
 * Supplies the data manager from an ApplicationComponent to four reminder job types. Each public
 * inject overload forwards to a private helper for its job type. Every helper does the same work:
 * it fetches getDataManager() from the parent, rejects null and passes the value to that job's
 * members injector. The constructor is private, so an instance can only come from a Builder that
 * was given the parent before build().
 */
package com.selnotor.lungpassport.di.component;

import com.selnotor.lungpassport.service.reminders.ChronicAuscultationReminderJob;
import com.selnotor.lungpassport.service.reminders.ChronicAuscultationReminderJob_MembersInjector;
import com.selnotor.lungpassport.service.reminders.DangerousSymptomsReminderJob;
import com.selnotor.lungpassport.service.reminders.DangerousSymptomsReminderJob_MembersInjector;
import com.selnotor.lungpassport.service.reminders.DiagnosticQuestionnaireReminderJob;
import com.selnotor.lungpassport.service.reminders.DiagnosticQuestionnaireReminderJob_MembersInjector;
import com.selnotor.lungpassport.service.reminders.PeriodicQuestionnaireReminderJob;
import com.selnotor.lungpassport.service.reminders.PeriodicQuestionnaireReminderJob_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerJobComponent implements JobComponent {
  /**
   * Set only through the Builder's build(), which has already checked that it is non-null.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerJobComponent(ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The overload is picked at compile time from the argument's static type, so a job must be
   * passed as its concrete reminder class.
   */
  @Override
  public void inject(PeriodicQuestionnaireReminderJob periodicQuestionnaireReminderJob) {
    injectPeriodicQuestionnaireReminderJob(periodicQuestionnaireReminderJob);
  }

  @Override
  public void inject(DiagnosticQuestionnaireReminderJob diagnosticQuestionnaireReminderJob) {
    injectDiagnosticQuestionnaireReminderJob(diagnosticQuestionnaireReminderJob);
  }

  @Override
  public void inject(DangerousSymptomsReminderJob dangerousSymptomsReminderJob) {
    injectDangerousSymptomsReminderJob(dangerousSymptomsReminderJob);
  }

  @Override
  public void inject(ChronicAuscultationReminderJob chronicAuscultationReminderJob) {
    injectChronicAuscultationReminderJob(chronicAuscultationReminderJob);
  }

  /**
   * The data manager is requested from the parent at call time and is not cached in this
   * component, so each injection gets whatever getDataManager() returns at that moment.
   */
  private PeriodicQuestionnaireReminderJob injectPeriodicQuestionnaireReminderJob(PeriodicQuestionnaireReminderJob instance) {
    PeriodicQuestionnaireReminderJob_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same steps as the periodic helper: a null data manager raises NullPointerException before the
   * job's field is touched.
   */
  private DiagnosticQuestionnaireReminderJob injectDiagnosticQuestionnaireReminderJob(DiagnosticQuestionnaireReminderJob instance) {
    DiagnosticQuestionnaireReminderJob_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private DangerousSymptomsReminderJob injectDangerousSymptomsReminderJob(DangerousSymptomsReminderJob instance) {
    DangerousSymptomsReminderJob_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Returns the instance it was given, which the public inject method discards.
   */
  private ChronicAuscultationReminderJob injectChronicAuscultationReminderJob(ChronicAuscultationReminderJob instance) {
    ChronicAuscultationReminderJob_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // A null argument fails here with NullPointerException instead of surfacing later in
      // build().
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public JobComponent build() {
      // Throws IllegalStateException when applicationComponent() was never called.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerJobComponent(applicationComponent);
    }
  }
}
