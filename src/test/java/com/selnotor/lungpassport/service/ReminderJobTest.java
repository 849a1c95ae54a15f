/*
 * Runs the diagnostic questionnaire reminder through android-job's own execution path without
 * waiting for a real schedule. It checks the notification the reminder posts: the title names the
 * profile and the notification opens StatsActivity. With the notifications preference set to
 * false, nothing may be posted.
 */
package com.selnotor.lungpassport.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.service.reminders.RemindersJobCreator;
import com.selnotor.lungpassport.testing.TestUser;
import com.selnotor.lungpassport.ui.stats.StatsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow records every notification posted, for the assertions.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** JobManager is a process-wide singleton: drop the one an earlier test's application made and join it to this one as LPApplication does. */
    @Before
    public void joinJobManagerToThisApplication() throws Exception {
        java.lang.reflect.Field instance = JobManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the cached instance is what makes the next create() build a new manager instead
        // of returning the old one.
        instance.set(null, null);
        JobManager.create(app).addJobCreator(new RemindersJobCreator((LPApplication) app));
    }

    /** Stores a user whose one profile has no diagnosis yet, then runs the diagnostic reminder by its tag. */
    private void runDiagnosticReminder() {
        // Stores a user whose profile has server id 10 and an empty therapy list.
        TestUser.store(10, "[]");
        // startNow makes the request due at once; the returned id is how the pending request is
        // found.
        int id = new JobRequest.Builder("diagnostic_questionnaire_reminder_job").startNow().build().schedule();
        // JobProxy.Common executes the pending request directly on this thread, so the job has
        // finished before the assertions run.
        JobProxy.Common common = new JobProxy.Common(app, new JobCat(getClass()), id);
        // The job reports SUCCESS even when it posts nothing, which the second test relies on.
        assertEquals(Job.Result.SUCCESS, common.executeJobRequest(common.getPendingRequest(true, true), null));
    }

    @Test
    public void postsReminderForTheProfilesAndOpensStats() {
        runDiagnosticReminder();
        Notification notification = notifications.getAllNotifications().get(0);
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE).contains("Ann"));
        assertEquals(StatsActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void postsNothingWhenNotificationsAreOff() {
        // Writes the preference straight into the app's preferences file; commit is synchronous,
        // so the value is written before the job runs.
        app.getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE).edit().putBoolean("notifications", false).commit();
        runDiagnosticReminder();
        assertEquals(0, notifications.size());
    }
}
