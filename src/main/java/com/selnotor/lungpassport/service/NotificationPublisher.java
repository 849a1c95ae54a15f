/*
 * Broadcast receiver that posts the Notification carried in an intent, then marks the linked
 * medicine as not taken. It acts only when the intent is flagged ENABLED and the user has not
 * turned notifications off. The notification id doubles as the medicine id. After injecting
 * DataManager, it updates the local record and, when online, sends the change to the server on a
 * background thread.
 */
package com.selnotor.lungpassport.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Medicine;
import com.selnotor.lungpassport.data.network.model.MedicineRequest;
import com.selnotor.lungpassport.data.network.model.MedicineResponse;
import com.selnotor.lungpassport.di.component.DaggerBroadcastReceiverComponent;
import com.selnotor.lungpassport.utils.NetworkUtils;

import javax.inject.Inject;

public class NotificationPublisher extends BroadcastReceiver {

    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";
    public static String ENABLED = "enabled";
    public static String PROFILE_ID = "profile-id";

    @Inject
    DataManager mDataManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Same preference file name that ApplicationModule provides; a missing "notifications" key
        // counts as enabled.
        SharedPreferences prefs = context.getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE);
        boolean notificationsEnabled = prefs.getBoolean("notifications", true);
        // An intent without the ENABLED extra reads as false and shows nothing.
        if (intent.getBooleanExtra(ENABLED, false) && notificationsEnabled) {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = intent.getParcelableExtra(NOTIFICATION);
            // Missing NOTIFICATION_ID or PROFILE_ID extras default to 0.
            int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
            int profileId = intent.getIntExtra(PROFILE_ID, 0);
            notificationManager.notify(notificationId, notification);

            LPApplication application = (LPApplication) context.getApplicationContext();

            // Fills mDataManager just before it is used below; the field is null until this runs.
            DaggerBroadcastReceiverComponent
                    .builder()
                    .applicationComponent(application.getComponent())
                    .build()
                    .inject(this);

            try {
                // The notification id is widened to long and used as the medicine id. An exception
                // from the lookup or update is caught and logged below.
                Medicine medicine = mDataManager.setMedicineMarked((long) notificationId, false);
                medicine.setTaken(false);
                if (NetworkUtils.isNetworkConnected(context)) {
                    MedicineRequest medicineRequest = new MedicineRequest(medicine, profileId);
                    // goAsync keeps the broadcast alive past onReceive so the blocking network
                    // call on the new thread can complete; pending.finish releases it afterwards.
                    PendingResult pending = goAsync();
                    new Thread(() -> { mDataManager.editMedicineSync(medicineRequest).executeForObject(MedicineResponse.class); pending.finish(); }).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
