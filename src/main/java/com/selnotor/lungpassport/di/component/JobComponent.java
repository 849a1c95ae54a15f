/*
 * Declares the injection entry points for four reminder job types, which take their dependencies
 * from a component that depends on ApplicationComponent.
 */
package com.selnotor.lungpassport.di.component;

import com.selnotor.lungpassport.di.PerJob;
import com.selnotor.lungpassport.di.module.JobModule;
import com.selnotor.lungpassport.service.reminders.ChronicAuscultationReminderJob;
import com.selnotor.lungpassport.service.reminders.DangerousSymptomsReminderJob;
import com.selnotor.lungpassport.service.reminders.DiagnosticQuestionnaireReminderJob;
import com.selnotor.lungpassport.service.reminders.PeriodicQuestionnaireReminderJob;

import dagger.Component;

/**
 * As a dependent component it can only be built once an ApplicationComponent is supplied; its
 * bindings come from JobModule under the PerJob scope.
 */
@PerJob
@Component(dependencies = ApplicationComponent.class, modules = JobModule.class)
public interface JobComponent {

    void inject(PeriodicQuestionnaireReminderJob job);

    void inject(DiagnosticQuestionnaireReminderJob job);

    void inject(DangerousSymptomsReminderJob job);

    void inject(ChronicAuscultationReminderJob job);

}
