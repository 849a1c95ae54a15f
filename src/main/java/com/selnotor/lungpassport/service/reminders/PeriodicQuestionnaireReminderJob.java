/*
 * Posts a daily reminder notification naming the profiles the data manager returns for the
 * periodic questionnaire, and keeps the job scheduled. The job library rebuilds an instance
 * through RemindersJobCreator by TAG and calls onRunJob. That method first builds a Dagger job
 * component and injects mDataManager. It then collects first names, checks the stored
 * notifications setting and posts the notification. Whatever happens during the run, the finally
 * block books the next daily window with schedule(false). All three public static schedule methods
 * book requests under the same TAG.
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

public class PeriodicQuestionnaireReminderJob extends Job {

    /**
     * Tag the job library stores with each request; RemindersJobCreator matches on this constant
     * to rebuild the job.
     */
    static final String TAG = "periodic_questionnaire_reminder_job";
    LPApplication mApplication;
    JobComponent mJobComponent;
    /**
     * Null until onRunJob injects it through the job component, so it must not be used before that
     * point in a run.
     */
    @Inject
    DataManager mDataManager;
    private static final long WINDOW_LENGTH = 60;
    private static final long TARGET_HOUR = 8;        // Target hour to run the job (8am).
    private static final long TARGET_MINUTE = 15;     // Target minute to run the job (8.15am).

    public PeriodicQuestionnaireReminderJob(LPApplication application) {
        mApplication = application;
    }

    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        try {
            // The component is built on every run from the application component, since the
            // constructor only stores the application and nothing is injected at creation.
            mJobComponent = DaggerJobComponent.builder()
                    .applicationComponent(mApplication.getComponent())
                    .build();
            mJobComponent.inject(this);

            String msg = "";
            List<Long> profilesForPeriodicQuestionnaireReminder = mDataManager.getProfilesForPeriodicQuestionnaireReminder();
            // A null or empty list skips the notification but still returns SUCCESS and
            // reschedules.
            if (profilesForPeriodicQuestionnaireReminder != null && !profilesForPeriodicQuestionnaireReminder.isEmpty()) {
                int profilesTotalCount = profilesForPeriodicQuestionnaireReminder.size();
                int counter=0;
                // At most three first names are listed; the rest are summarised as "et al."
                for (Long l : profilesForPeriodicQuestionnaireReminder) {
                    msg = msg + mDataManager.getProfileById(l).getFirstName().trim();
                    msg = msg + ", ";
                    counter++;
                    // Stops after the third name; each appended name is followed by ", ".
                    if (counter >= 3) {
                        break;
                    }
                }
                // With more than three profiles, the trailing ", " is cut and the etal string
                // appended. For names Ann, Bo, Cy, Di the text becomes "Ann, Bo, Cy " + etal + ",
                // ". With exactly three it stays "Ann, Bo, Cy, ".
                if (profilesTotalCount > 3) {
                    msg = msg.substring(0, msg.length() -2) + " " + mApplication.getApplicationContext().getString(R.string.etal) + ", ";
                }

                SharedPreferences sharedPreferences =
                        getContext().getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE);
                // A missing key counts as enabled, so reminders show until the setting is stored
                // as false.
                boolean notificationsEnabled = sharedPreferences
                        .getBoolean("notifications", true);

                if (notificationsEnabled) {
                    // trim strips only the trailing space; the result fills the format argument of
                    // the title string.
                    generateNotification(getContext(), msg.trim());
                }
            }
            return Result.SUCCESS;
        } finally {
            // Runs in finally so the next daily window is booked even if the lookup or the
            // notification throws. False does not cancel other pending requests with this tag.
            schedule(false);
        }
    }

    /**
     * Public entry point; true makes the library cancel any other pending request with this tag
     * before booking the new window.
     */
    public static void schedule() {
        schedule(true);
    }

    private static void schedule(boolean force) {
        Calendar now = Calendar.getInstance();
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentMinute = now.get(Calendar.MINUTE);

        // Built from the current local hour and minute and the 8:15 target; its startMs and endMs
        // become the request's execution window.
        DailyExecutionWindow dailyExecutionWindow =
                new DailyExecutionWindow(currentHour, currentMinute, TARGET_HOUR, TARGET_MINUTE, WINDOW_LENGTH);
        new JobRequest.Builder(TAG)
                .setExecutionWindow(dailyExecutionWindow.startMs, dailyExecutionWindow.endMs)
                .setUpdateCurrent(force)
                .build()
                .schedule();
    }

    public static void schedulePeriodic() {
        // Repeats every 12 hours with a 1 hour flex, only while a network is connected, replacing
        // existing requests with this tag.
        new JobRequest.Builder(TAG)
                .setPeriodic(TimeUnit.HOURS.toMillis(12), TimeUnit.HOURS.toMillis(1))
                .setUpdateCurrent(true)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .build()
                .schedule();
    }

    public static void scheduleExactJob()  {
        // One-off run about 5 seconds from now; update-current is not set, so existing requests
        // with this tag stay pending.
        new JobRequest.Builder(TAG)
                .setExact(5_000L)
                .build()
                .schedule();

    }

    private void generateNotification(Context context, String msg) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; on older versions the channel id given to the builder
        // has no effect.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("LP_CHANNEL_1",
                    "LungPass Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Lung Passport notification channel");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GRAY);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder
                (context, "LP_CHANNEL_1");

        builder.setContentTitle(context.getString(R.string.periodic_questionnaire_reminder_title, msg))
                .setContentText(context.getString(R.string.periodic_questionnaire_reminder_message))
                .setSmallIcon(R.drawable.ic_stat_assignment)
                .setColor(ContextCompat.getColor(context, R.color.light_blue))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setLights(0x00FF0000, 100, 100);

        // adding action to notification
        Intent notificationIntent = new Intent(context, StatsActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every reminder reuses one PendingIntent
        // that opens StatsActivity.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(intent);
        // building notification
        Notification notification = builder.build();
        // The id comes from the current time cast to int, which keeps the low 32 bits. Each post
        // normally gets a new id, so earlier reminders are not replaced.
        int notificationId = (int) System.currentTimeMillis();
        notificationManager.notify(notificationId, notification);
    }
}
