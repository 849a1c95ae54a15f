/*
 * Daily reminder job, run through the Evernote android-job library, that posts one notification
 * naming the profiles the DataManager reports as due for a chronic auscultation reminder. onRunJob
 * builds a Dagger job component from the application and injects mDataManager. It then joins up to
 * three first names, checks the "notifications" preference and calls generateNotification. In a
 * finally block it books the next run in a window near 07:15, computed by DailyExecutionWindow.
 * schedule, schedulePeriodic and scheduleExactJob all submit requests under the same TAG.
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

public class ChronicAuscultationReminderJob extends Job {

    /**
     * Tag carried by every request this class submits; a request built with setUpdateCurrent(true)
     * replaces pending requests with this tag.
     */
    static final String TAG = "chronic_auscultation_reminder_job";

    /**
     * Stays null until onRunJob injects it, and nothing is called on it before then.
     */
    @Inject
    DataManager mDataManager;

    LPApplication mApplication;
    JobComponent mJobComponent;

    public ChronicAuscultationReminderJob(LPApplication application) {
        mApplication = application;
    }

    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        // A fresh component is built on each run, and inject has to come before the first
        // mDataManager call, or that call throws a NullPointerException.
        mJobComponent = DaggerJobComponent.builder()
                .applicationComponent(mApplication.getComponent())
                .build();

        mJobComponent.inject(this);

        try {
            // A null or empty list posts nothing, but the finally block still books the next run.
            List<Long> profileIds = mDataManager.getProfilesForChronicAuscultationReminder();
            if (profileIds != null && !profileIds.isEmpty()) {
                // list up to three first names, then "et al."
                StringBuilder profileNames = new StringBuilder();
                int count = 0;

                // Appends "Name, " for each profile and stops after the third, so profiles Ann,
                // Bob, Cy and Dee leave "Ann, Bob, Cy, " in the builder.
                for (Long profileId : profileIds) {
                    profileNames.append(mDataManager.getProfileById(profileId).getFirstName().trim()).append(", ");
                    if (++count >= 3) {
                        break;
                    }
                }

                // Only when more profiles exist than were listed: the last ", " is cut and "
                // <etal>, " is appended, giving "Ann, Bob, Cy <etal>, ". The later trim removes
                // only the final space.
                if (profileIds.size() > 3)
                    profileNames = new StringBuilder(profileNames.substring(0, profileNames.length() - 2) + " " +
                            mApplication.getApplicationContext().getString(R.string.etal) + ", ");

                // Notifications count as on when the "notifications" key is absent from the
                // private "lungpass_pref" file.
                SharedPreferences sharedPrefs = getContext().getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE);
                if (sharedPrefs.getBoolean("notifications", true))
                    generateNotification(getContext(), profileNames.toString().trim());
            }
        } finally {
            // Runs even when a DataManager call throws, so the daily chain continues, and the
            // exception then still propagates instead of SUCCESS being returned. Passing false
            // leaves other pending requests with this tag in place.
            schedule(false);
        }
        return Result.SUCCESS;
    }

    private static final long TARGET_HOUR = 7;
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
        // Only the current local hour and minute feed the window. At 06:40 the next-hour branch
        // gives 20 + 15 = 35 minutes; at 07:20 it gives 23 h 55 min.
        Calendar cal = Calendar.getInstance();
        final int now_h = cal.get(Calendar.HOUR_OF_DAY);
        final int now_m = cal.get(Calendar.MINUTE);

        DailyExecutionWindow window = new DailyExecutionWindow(now_h, now_m, TARGET_HOUR, TARGET_MINUTE, WINDOW_LENGTH);

        new JobRequest.Builder(ChronicAuscultationReminderJob.TAG)
                .setExecutionWindow(window.startMs, window.endMs)
                .setUpdateCurrent(update)
                .build()
                .schedule();
    }

    /**
     * Schedule a periodic job. Runs about every 12H with a window flex of 1H.
     */
    public static void schedulePeriodic() {
        // Repeats every 12 hours with a 1-hour flex, and each periodic run also adds a
        // daily-window request through the finally block.
        new JobRequest.Builder(ChronicAuscultationReminderJob.TAG)
                .setPeriodic(TimeUnit.HOURS.toMillis(12), TimeUnit.HOURS.toMillis(1))
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    /**
     * Run the job once, about five seconds from now.
     */
    public static void scheduleExactJob() {
        // Without setUpdateCurrent this one-shot request is added beside any pending ones.
        new JobRequest.Builder(ChronicAuscultationReminderJob.TAG)
                .setExact(5000L)
                .build()
                .schedule();
    }

    private void generateNotification(Context context, String profileNames) {

        NotificationManager notifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "LP_CHANNEL_1",
                    "LungPass Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Lung Passport notification channel");
            channel.enableLights(true);
            channel.setLightColor(Color.GRAY);
            // Vibration starts with no delay (0 ms) and lasts 500 ms.
            channel.setVibrationPattern(new long[]{0, 500});
            channel.enableVibration(true);
            notifyManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "LP_CHANNEL_1");
        builder.setContentTitle(context.getString(R.string.ausc_notification_title, profileNames))
                .setContentText(context.getString(R.string.ausc_notification_message_1))
                .setColor(ContextCompat.getColor(context, R.color.light_blue))
                .setSmallIcon(R.drawable.stethoscope)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setLights(0xFF0000, 100, 100);
        // Tapping the notification opens StatsActivity; request code 0 with FLAG_UPDATE_CURRENT
        // refreshes the matching PendingIntent instead of adding another.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, StatsActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        Notification notification = builder.build();

        // The id is the current time cut to an int, so it changes between posts and each new
        // notification normally appears beside earlier ones rather than replacing them.
        notifyManager.notify((int) System.currentTimeMillis(), notification);
    }


}
