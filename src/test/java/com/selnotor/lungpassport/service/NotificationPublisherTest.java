/*
 * Sends NotificationPublisher the broadcast a medicine alarm carries and checks both of its
 * effects. The notification carried in the extras must be posted, and the medicine named by
 * notification-id must be unmarked on the test server and in the local copy.
 */
package com.selnotor.lungpassport.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selnotor.lungpassport.data.db.model.Medicine;
import com.selnotor.lungpassport.data.network.model.MedicineRequest;
import com.selnotor.lungpassport.data.network.model.UpdateDataRequest;
import com.selnotor.lungpassport.testing.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationPublisherTest {
    @Test
    public void medicineAlarmPostsItsNotificationAndUnmarksTheMedicineHereAndOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestUser me = new TestUser("Ann");
        long profileId = me.profileId();
        Medicine pill = new Medicine();
        pill.setName("Pill");
        pill.setIsTaken(true);
        // The medicine is created on the server first so that it has a server id, which then also
        // serves as the notification id.
        long medicineId = me.dm.addMedicine(new MedicineRequest(pill, profileId)).blockingFirst().getMedicineId();
        // Stores a local profile whose one medicine has the same MedicineId and is marked taken;
        // stored is that local medicine.
        Medicine stored = TestUser.store(profileId, "[{\"MedicineId\":" + medicineId + ",\"Name\":\"Pill\",\"IsTaken\":true}]")
                .getProfiles().get(0).getTherapy().get(0);

        app.sendBroadcast(new Intent(app, NotificationPublisher.class).putExtra("enabled", true)
                .putExtra("notification-id", (int) medicineId).putExtra("profile-id", (int) profileId)
                .putExtra("notification", new Notification.Builder(app, "LP_CHANNEL_1").setContentTitle("Pill").build()));
        // Polls the server until its current treatment shows the pill as not taken, because the
        // receiver finishes its work off this thread.
        TestUser.waitFor(() -> !me.dm.updateTherapy(new UpdateDataRequest(profileId)).blockingFirst()
                .getCurrentTreatment().get(0).isTaken());

        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertFalse(stored.isTaken());
    }
}
