/*
 * Runs the auscultation recording flow under Robolectric, with a signed-in account and a WAV file
 * handed to the Stethoscope through a system property. Each test reaches AuscultationActivity from
 * the stats screen through the scheme chooser and the help screen, then records points. It checks
 * the screen's panels, the files written under the records and cache folders, and the
 * ResultActivity that is opened. setUp gives every test breath noise, and tearDown clears the
 * property so that a test which removes or swaps the input cannot affect the next one.
 */
package com.selnotor.lungpassport.ui.auscultation;

import static com.selnotor.lungpassport.testing.TestUser.follow;
import static com.selnotor.lungpassport.testing.TestUser.started;
import static com.selnotor.lungpassport.testing.TestUser.stethoscope;
import static com.selnotor.lungpassport.testing.TestUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.network.model.DeleteProfileRequest;
import com.selnotor.lungpassport.data.network.model.LogoutRequest;
import com.selnotor.lungpassport.testing.TestUser;
import com.selnotor.lungpassport.ui.result.ResultActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseActivity;
import com.selnotor.lungpassport.ui.wizard.HelpActivity;
import com.selnotor.lungpassport.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stethoscope.Stethoscope;

@RunWith(RobolectricTestRunner.class)
public class AuscultationActivityTest {
    /**
     * The application context, used for shared preferences, strings and the app's folders.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private TestUser me;

    @Before
    public void setUp() throws IOException {
        // A signed-in account with one profile, plus breath noise (not the tone) as the
        // stethoscope input.
        me = new TestUser("Ann").signIn();
        stethoscope(false);
    }

    @After
    public void tearDown() {
        // System properties outlive a test, so the input is cleared here rather than left for
        // later tests in the same JVM.
        System.clearProperty(Stethoscope.WAV_PROPERTY);
    }

    /** Home → auscultation → solo → help, unticking "show again" → the recording screen. */
    private AuscultationActivity open() throws InterruptedException {
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        // Calls the stats screen's action method directly instead of clicking a view.
        stats.auscultationAction();
        AuscultationSchemeChoseActivity chooser = follow(stats, AuscultationSchemeChoseActivity.class);
        chooser.findViewById(R.id.solo).performClick();
        HelpActivity help = follow(chooser, HelpActivity.class);
        // Clicking show_again unticks it; the first test checks that this stored ausc_help_screen
        // as false.
        help.findViewById(R.id.show_again).performClick();
        help.findViewById(R.id.next).performClick();
        AuscultationActivity activity = follow(help, AuscultationActivity.class);
        // mProfile is filled after the screen starts, so recording waits for it.
        waitFor(() -> activity.mProfile != null);
        return activity;
    }

    /**
     * Records and saves four points in turn, expecting the screen to move from point 0 up to 3 and
     * to finish after the fourth save.
     */
    private void recordAll(AuscultationActivity activity) throws InterruptedException {
        for (int i = 1; i <= 4; i++) {
            activity.mStartAuscultation.performClick();
            // Each recording is classified before the result card shows, so this wait covers that
            // round trip.
            waitFor(() -> activity.mResultCard.getVisibility() == View.VISIBLE);
            activity.mSave.performClick();
            // i is copied into a final local because the lambda cannot capture the loop variable.
            // Saving point i-1 should move the screen to point i; for example, the first save
            // takes mCurrentPoint from 0 to 1. After the fourth save, finishing also ends the
            // wait.
            int next = i;
            waitFor(() -> activity.mCurrentPoint == next || activity.isFinishing());
        }
        // Makes sure the session really ended with the fourth save, and did not merely reach an
        // index of 4.
        waitFor(activity::isFinishing);
    }

    /** Each of the four points has its own place on the result's body map, coloured by its state (grey: none). */
    @Test
    public void lightSessionFromHomeRecordsEachPointAndShowsResult() throws Exception {
        AuscultationActivity activity = open();
        assertFalse(context.getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE).getBoolean("ausc_help_screen", true));
        recordAll(activity);

        Intent next = started(activity, ResultActivity.class);
        // The extra defaults to -1 here, so any positive id shows that the saved result was passed
        // on.
        assertTrue(next.getLongExtra("result_id", -1) > 0);
        // Points are written as 0.wav up to 3.wav, so 3.wav is the last one; it must be longer
        // than 44 bytes, so it holds samples and not only a header.
        assertTrue(new File(FileUtils.getRecordsFolder(context), "3.wav").length() > 44);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        // The legend is filled after the result loads, so its first child shows that the body map
        // is ready.
        waitFor(() -> ((ViewGroup) result.findViewById(R.id.auscultation_legend)).getChildCount() > 0);
        for (int point : new int[]{R.id.left_top, R.id.right_top, R.id.left_bottom, R.id.right_bottom}) {
            // Each point's background must come from a drawable other than the grey one, so every
            // point has a state.
            assertNotEquals(R.drawable.auscultation_point_grey, shadowOf(result.findViewById(point).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void lightUploadErrorCachesEveryPoint() throws Exception {
        AuscultationActivity activity = open();
        // Deleting the profile on the server before recording makes the uploads fail, which should
        // leave the recordings cached.
        me.dm.deleteProfiles(new DeleteProfileRequest(List.of(activity.mProfile.getProfileId()))).blockingFirst();
        recordAll(activity);

        File[] cached = FileUtils.getCacheFolder(context).listFiles();
        // cached[0] is the first entry of the cache folder; it must hold all four point recordings
        // and at least one text file.
        assertEquals(4, cached[0].list((dir, name) -> name.endsWith(".wav")).length);
        assertTrue(cached[0].list((dir, name) -> name.endsWith(".txt")).length > 0);
    }

    /** Until the stethoscope connects; recording once it has hides the "not connected" panel. */
    @Test
    public void noStethoscopeShowsNoConnectionAndRecordsNothing() throws Exception {
        // With no WAV property set, the stethoscope is not connected for the first attempt.
        System.clearProperty(Stethoscope.WAV_PROPERTY);
        AuscultationActivity activity = open();
        activity.mStartAuscultation.performClick();

        assertEquals(View.VISIBLE, activity.mNoConnection.getVisibility());
        assertEquals(View.VISIBLE, activity.mRecordStart.getVisibility());
        // The first point must not have been recorded.
        assertFalse(new File(FileUtils.getRecordsFolder(context), "0.wav").exists());

        // Connecting the input part-way through lets the same screen record without being
        // reopened.
        stethoscope(false);
        activity.mStartAuscultation.performClick();
        waitFor(() -> activity.mResultCard.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.mNoConnection.getVisibility());
    }

    @Test
    public void classificationFailedBySignOutElsewhereLetsThePointBeRecordedAgain() throws Exception {
        AuscultationActivity activity = open();
        // Signs the account out on the server from outside the screen, so the classification that
        // follows is refused and auth_expired is shown.
        me.dm.logout(new LogoutRequest("other")).blockingFirst();
        activity.mStartAuscultation.performClick();
        waitFor(() -> context.getString(R.string.auth_expired).equals(ShadowToast.getTextOfLatestToast()));

        // After the failure the screen is back at the record button for point 0, with no result
        // card.
        assertEquals(View.VISIBLE, activity.mRecordStart.getVisibility());
        assertEquals(View.GONE, activity.mResultCard.getVisibility());
        assertEquals(0, activity.mCurrentPoint);
    }
}
