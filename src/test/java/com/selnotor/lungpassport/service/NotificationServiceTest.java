/*
 * Feeds NotificationService Firebase messages built in the test and checks how it reacts to each
 * kind. A plain data message becomes a notification that opens QuestionnaireActivity. A body
 * holding an #updateData code refreshes the active profile's therapy from the server. A new token
 * reaches the listener set on the application model.
 */
package com.selnotor.lungpassport.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;

import com.google.firebase.messaging.RemoteMessage;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.testing.TestUser;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private static void receive(String body) {
        // Each message gets a freshly set-up service and arrives as a data-only message with title
        // and body keys.
        Robolectric.setupService(NotificationService.class)
                .onMessageReceived(new RemoteMessage.Builder("lp").addData("title", "Doctor").addData("body", body).build());
    }

    @Test
    public void postsDataMessagesThatOpenTheQuestionnaireAndPassesNewTokensOn() throws Exception {
        // The application model needs a current user before any message arrives; this one has a
        // profile and no therapy.
        LPApplicationModel.getInstance().setUser(TestUser.store(new TestUser("Ann").profileId(), "[]"));
        receive("Take your pill");
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Take your pill", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent is replayed into a real activity, which must fill its
        // container asynchronously.
        QuestionnaireActivity screen = Robolectric.buildActivity(QuestionnaireActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        TestUser.waitFor(() -> ((ViewGroup) screen.findViewById(R.id.container)).getChildCount() > 0);

        String[] token = new String[1];
        // A one-element array lets the lambda record the token it receives.
        LPApplicationModel.getInstance().setOnTokenChangeListener(t -> token[0] = t);
        Robolectric.setupService(NotificationService.class).onNewToken("t2");
        assertEquals("t2", token[0]);
    }

    @Test
    public void therapyUpdateReplacesTheProfilesTreatmentWithTheServers() throws Exception {
        long id = new TestUser("Ann").profileId();
        LPApplicationModel.getInstance().setUser(TestUser.store(id, "[{\"MedicineId\":1,\"Name\":\"Old\"}]"));
        Profile profile = LPApplicationModel.getInstance().getActiveProfile();
        assertEquals(1, profile.getTherapy().size());
        // The body is itself JSON: the update code, the profile's server id and entity 1, which
        // this test pairs with therapy. No medicine was ever added on the server for this profile,
        // so the refreshed list is expected to be empty.
        receive("{\"code\":\"#updateData\",\"profileId\":" + id + ",\"entity\":1}");
        TestUser.waitFor(() -> profile.getTherapy().isEmpty());
    }
}
