/*
 * Job factory that the job library calls with a stored request tag to rebuild the matching
 * reminder job, each built with the application passed in here.
 */
package com.selnotor.lungpassport.service.reminders;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.selnotor.lungpassport.LPApplication;

public class RemindersJobCreator implements JobCreator {

    LPApplication mApplication;

    public RemindersJobCreator(LPApplication application) {
        mApplication = application;
    }

    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            case "chronic_auscultation_reminder_job":
                return new ChronicAuscultationReminderJob(mApplication);
            case "diagnostic_questionnaire_reminder_job":
                return new DiagnosticQuestionnaireReminderJob(mApplication);
            // Uses the job's own TAG constant, so a request scheduled under it always resolves
            // here.
            case PeriodicQuestionnaireReminderJob.TAG:
                return new PeriodicQuestionnaireReminderJob(mApplication);
            case "dangerous_symptoms_reminder_job":
                return new DangerousSymptomsReminderJob(mApplication);
            // Unknown tags return null, which the library treats as this creator not handling the
            // tag.
            default: return null;
        }
    }
}
