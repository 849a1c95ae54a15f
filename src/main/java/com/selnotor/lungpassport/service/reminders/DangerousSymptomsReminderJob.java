/*
 * Evening reminder job, run through the Evernote android-job library, that notifies about profiles
 * the DataManager reports as due for a dangerous-symptoms check. onRunJob builds a Dagger job
 * component, injects mDataManager and joins up to three first names. If the "notifications"
 * preference allows it, generateNotification posts an expandable message. In a finally block the
 * job books its next run near 20:15 through DailyExecutionWindow. schedule, schedulePeriodic and
 * scheduleExactJob all submit requests under the same TAG.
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

public class DangerousSymptomsReminderJob extends Job {

    /**
     * Tag carried by every request from this class; a request built with setUpdateCurrent(true)
     * replaces pending requests with it.
     */
    static final String TAG = "dangerous_symptoms_reminder_job";

    @Inject
    DataManager mDataManager;

    LPApplication mApplication;
    JobComponent mJobComponent;

    public DangerousSymptomsReminderJob(LPApplication application) {
        mApplication = application;
    }

    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        // The component is rebuilt each run, and injection has to come before the first
        // mDataManager call, or that call throws a NullPointerException.
        mJobComponent = DaggerJobComponent.builder()
                .applicationComponent(mApplication.getComponent())
                .build();

        mJobComponent.inject(this);

        try {
            // A null or empty list skips the notification, and the finally block still
            // reschedules.
            List<Long> profileIds = mDataManager.getProfilesForDangerousSymptomsReminder();
            if (profileIds != null && !profileIds.isEmpty()) {
                // list up to three first names, then "et al."
                StringBuilder profileNames = new StringBuilder();
                int count = 0;

                // Stops after the third name: profiles Ann, Bob, Cy and Dee leave "Ann, Bob, Cy,
                // ".
                for (Long profileId : profileIds) {
                    profileNames.append(mDataManager.getProfileById(profileId).getFirstName().trim()).append(", ");
                    if (++count >= 3) {
                        break;
                    }
                }

                // With more than three profiles the last ", " is cut and " <etal>, " is appended,
                // giving "Ann, Bob, Cy <etal>, " before the trailing space is trimmed.
                if (profileIds.size() > 3)
                    profileNames = new StringBuilder(profileNames.substring(0, profileNames.length() - 2) + " " +
                            mApplication.getApplicationContext().getString(R.string.etal) + ", ");

                // A missing "notifications" key in "lungpass_pref" counts as enabled.
                SharedPreferences sharedPrefs = getContext().getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE);
                if (sharedPrefs.getBoolean("notifications", true))
                    generateNotification(getContext(), profileNames.toString().trim());
            }
        } finally {
            // Reschedules even when a DataManager call throws, and the exception then propagates
            // instead of SUCCESS being returned. Passing false keeps other pending requests with
            // this tag.
            schedule(false);
        }
        return Result.SUCCESS;
    }

    private static final long TARGET_HOUR = 20;
    private static final long TARGET_MINUTE = 15;
    /**
     * Evaluates to 60, which DailyExecutionWindow treats as minutes, so the window is one hour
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
        // From 14:30 the same-day branch gives 6 h − 15 min = 5 h 45 min; from 21:00 the next-day
        // branch gives 23 h − 45 min = 22 h 15 min.
        Calendar cal = Calendar.getInstance();
        final int now_h = cal.get(Calendar.HOUR_OF_DAY);
        final int now_m = cal.get(Calendar.MINUTE);

        DailyExecutionWindow window = new DailyExecutionWindow(now_h, now_m, TARGET_HOUR, TARGET_MINUTE, WINDOW_LENGTH);

        new JobRequest.Builder(DangerousSymptomsReminderJob.TAG)
                .setExecutionWindow(window.startMs, window.endMs)
                .setUpdateCurrent(update)
                .build()
                .schedule();
    }

    /**
     * Schedule a periodic job. Runs about every 8H with a window flex of 1H.
     */
    public static void schedulePeriodic() {
        // Every 8 hours with a 1-hour flex, and each run also books a daily window through the
        // finally block.
        new JobRequest.Builder(DangerousSymptomsReminderJob.TAG)
                .setPeriodic(TimeUnit.HOURS.toMillis(8), TimeUnit.HOURS.toMillis(1))
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    /**
     * Run the job once, about five seconds from now.
     */
    public static void scheduleExactJob() {
        // No setUpdateCurrent here, so this one-shot request sits alongside any pending requests
        // with the tag.
        JobRequest.Builder builder = new JobRequest.Builder(DangerousSymptomsReminderJob.TAG)
                .setExact(5000L);

        builder.build()
                .schedule();
    }

    private void generateNotification(Context context, String profileNames) {

        NotificationManager notifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; below that NotificationCompat ignores the id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "LP_CHANNEL_1",
                    "LungPass Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Lung Passport notification channel");
            channel.enableLights(true);
            channel.setLightColor(Color.GRAY);
            channel.setVibrationPattern(new long[]{0, 500});
            channel.enableVibration(true);
            notifyManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "LP_CHANNEL_1");
        // The title reuses the auscultation title string with the names as its format argument.
        // BigTextStyle lets the longer message expand beyond the single collapsed line.
        builder.setContentTitle(context.getString(R.string.ausc_notification_title, profileNames))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.ausc_notification_message_2)))
                .setContentText(context.getString(R.string.ausc_notification_message_2))
                .setSmallIcon(R.drawable.stethoscope)
                .setColor(ContextCompat.getColor(context, R.color.light_blue))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setLights(0xFF0000, 100, 100);
        // Request code 0 with FLAG_UPDATE_CURRENT refreshes the matching PendingIntent that opens
        // StatsActivity.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, StatsActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        Notification notification = builder.build();

        // The id is the current time cut to an int, so it varies between posts and earlier
        // notifications are normally left in place.
        notifyManager.notify((int) System.currentTimeMillis(), notification);
    }

}
