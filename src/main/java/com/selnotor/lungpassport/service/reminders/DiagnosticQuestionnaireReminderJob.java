/*
 * Late-evening reminder job, run through the Evernote android-job library, that notifies about
 * profiles the DataManager reports as due for the diagnostic questionnaire. onRunJob builds a
 * Dagger job component, injects mDataManager and joins up to two first names. If the
 * "notifications" preference allows it, generateNotification posts a questionnaire message. In a
 * finally block the job books its next run near 22:15 through DailyExecutionWindow. schedule,
 * schedulePeriodic and scheduleExactJob all use the same TAG.
 */
package com.selnotor.lungpassport.service.reminders;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.di.component.DaggerJobComponent;
import com.selnotor.lungpassport.di.component.JobComponent;
import com.selnotor.lungpassport.ui.stats.StatsActivity;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DiagnosticQuestionnaireReminderJob extends Job {

    /**
     * Tag carried by every request from this class; a request built with setUpdateCurrent(true)
     * replaces pending requests with it.
     */
    static final String TAG = "diagnostic_questionnaire_reminder_job";

    @Inject
    DataManager mDataManager;

    LPApplication mApplication;
    JobComponent mJobComponent;

    public DiagnosticQuestionnaireReminderJob(LPApplication application) {
        mApplication = application;
    }

    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        // Built again on each run, and inject has to precede the first mDataManager use, or that
        // call throws a NullPointerException.
        mJobComponent = DaggerJobComponent.builder()
                .applicationComponent(mApplication.getComponent())
                .build();

        mJobComponent.inject(this);

        try {
            // A null or empty list means no notification, but the finally block still books the
            // next run.
            List<Long> profileIds = mDataManager.getProfilesForDiagnosticQuestionnaireReminder();
            if (profileIds != null && !profileIds.isEmpty()) {
                // list up to two first names, then "et al."
                StringBuilder profileNames = new StringBuilder();
                int count = 0;

                // The limit here is two: profiles Ann, Bob and Cy leave "Ann, Bob, " after the
                // loop.
                for (Long profileId : profileIds) {
                    profileNames.append(mDataManager.getProfileById(profileId).getFirstName().trim()).append(", ");
                    if (++count >= 2) {
                        break;
                    }
                }

                // With more than two profiles the last ", " is cut and " <etal>, " is appended,
                // giving "Ann, Bob <etal>, "; the trim then removes only the final space.
                if (profileIds.size() > 2)
                    profileNames = new StringBuilder(profileNames.substring(0, profileNames.length() - 2) + " " +
                            mApplication.getApplicationContext().getString(R.string.etal) + ", ");

                // Notifications are treated as on unless "notifications" in "lungpass_pref" is
                // stored as false.
                SharedPreferences sharedPrefs = getContext().getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE);
                if (sharedPrefs.getBoolean("notifications", true))
                    generateNotification(getContext(), profileNames.toString().trim());
            }
        } finally {
            // Books the next run even if a DataManager call throws, and the exception then
            // propagates instead of SUCCESS being returned. Passing false keeps other pending
            // requests with this tag.
            schedule(false);
        }
        return Result.SUCCESS;
    }

    private static final long TARGET_HOUR = 22;
    private static final long TARGET_MINUTE = 15;
    /**
     * Evaluates to 60, which DailyExecutionWindow reads as minutes, so the window is one hour
     * long.
     */
    private static final long WINDOW_LENGTH = TimeUnit.SECONDS.toSeconds(60); // length of the execution window in minutes

    /**
     * Schedule to a job to occur once in the window that is TARGET_HOUR and TARGET_MINUTE.
     */
    public static void schedule() {
        schedule(true);
    }

    private static void schedule(boolean update) {
        // From 21:50 the next-hour branch gives 10 + 15 = 25 minutes; from 23:00 the next-day
        // branch gives 22 + 24 − 23 = 23 h plus 15 min.
        Calendar cal = Calendar.getInstance();
        final int now_h = cal.get(Calendar.HOUR_OF_DAY);
        final int now_m = cal.get(Calendar.MINUTE);

        DailyExecutionWindow window = new DailyExecutionWindow(now_h, now_m, TARGET_HOUR, TARGET_MINUTE, WINDOW_LENGTH);

        new JobRequest.Builder(DiagnosticQuestionnaireReminderJob.TAG)
                .setExecutionWindow(window.startMs, window.endMs)
                .setUpdateCurrent(update)
                .build()
                .schedule();
    }

    /**
     * Schedule a periodic job. Runs about every 60H with a window flex of 5H.
     */
    public static void schedulePeriodic() {
        // Every 60 hours with a 5-hour flex, and each periodic run also books a 22:15 window
        // through the finally block.
        new JobRequest.Builder(DiagnosticQuestionnaireReminderJob.TAG)
                .setPeriodic(TimeUnit.HOURS.toMillis(60), TimeUnit.HOURS.toMillis(5))
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    /**
     * Run the job once, about five seconds from now.
     */
    public static void scheduleExactJob() {
        // A five-second one-shot request added beside pending ones, because setUpdateCurrent is
        // not set.
        JobRequest.Builder builder = new JobRequest.Builder(DiagnosticQuestionnaireReminderJob.TAG)
                .setExact(5000L);

        builder.build()
                .schedule();
    }

    private void generateNotification(Context context, String profileNames) {

        NotificationManager notifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. The channel built here sets no vibration, unlike the
        // ones in the other two jobs that share this id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "LP_CHANNEL_1",
                    "LungPass Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Lung Passport notification channel");
            channel.enableLights(true);
            channel.setLightColor(Color.GRAY);
            notifyManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "LP_CHANNEL_1");
        // The names fill the format argument of the questionnaire title. BigTextStyle lets the
        // message expand beyond the collapsed line.
        builder.setContentTitle(context.getString(R.string.diagnostic_questionnaire_reminder_title, profileNames))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.diagnostic_questionnaire_reminder_message)))
                .setContentText(context.getString(R.string.diagnostic_questionnaire_reminder_message))
                .setSmallIcon(R.drawable.ic_stat_assignment)
                .setColor(ContextCompat.getColor(context, R.color.light_blue))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setLights(0xFF0000, 100, 100);
        // Request code 0 with FLAG_UPDATE_CURRENT refreshes the matching PendingIntent that opens
        // StatsActivity.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, StatsActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        Notification notification = builder.build();

        // The id is the current time cut to an int, so it changes between posts and earlier
        // notifications normally stay visible.
        notifyManager.notify((int) System.currentTimeMillis(), notification);
    }

}
