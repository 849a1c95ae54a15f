/*
 * Robolectric tests for the training run. setUp signs in a user, sets the stethoscope mode, grants
 * recording permissions, enables GPS, then opens TrainingActivity from the home screen and clicks
 * through five brief pages. record() waits for a point's fragment and its profile, starts the
 * auscultation and returns once the result card shows. The tests save two points to reach the
 * finish screen, use the wrong-sound mode, and make the record fail to stream.
 */
package com.selnotor.lungpassport.ui.training;

import static com.selnotor.lungpassport.testing.TestUser.follow;
import static com.selnotor.lungpassport.testing.TestUser.started;
import static com.selnotor.lungpassport.testing.TestUser.stethoscope;
import static com.selnotor.lungpassport.testing.TestUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.testing.TestUser;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import stethoscope.Stethoscope;

@RunWith(RobolectricTestRunner.class)
public class TestRecordFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestUser me;
    private TrainingActivity activity;

    /** From the home screen's training action through the brief pages to the first point. */
    @Before
    public void setUp() throws Exception {
        me = new TestUser("Ann").signIn();
        // The default mode for every test. wrongSoundOpensItsHints switches to true before it
        // records.
        stethoscope(false);
        // Grants the recording permissions, so no permission prompt stops the run.
        shadowOf(app).grantPermissions(AppUtils.getPermissionsWithRecording());
        // The training flow is run with the GPS provider enabled.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        stats.trainingAction();
        activity = follow(stats, TrainingActivity.class);
        waitFor(() -> fragment(TrainingBriefFragment.FRAGMENT_TAG) != null);
        // Five next clicks pass the brief pages. The looper is idled after each click so the next
        // fragment gets committed.
        for (int page = 0; page < 5; page++) {
            ((TrainingBriefFragment) fragment(TrainingBriefFragment.FRAGMENT_TAG)).mNext.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so the WAV property is cleared to keep it from
        // reaching the next test.
        System.clearProperty(Stethoscope.WAV_PROPERTY);
    }

    private Fragment fragment(String tag) {
        // Runs committed transactions first, so a fragment that was just added can be found by its
        // tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private TestRecordFragment record(int point) throws InterruptedException {
        // Each point has its own fragment, tagged with the point index.
        String tag = "com.selnotor.lungpassport.TEST_RECORD_FRAGMENT_TAG" + point;
        // Waits for mProfile as well, so the start button is only clicked once the fragment has
        // its profile.
        waitFor(() -> fragment(tag) != null && ((TestRecordFragment) fragment(tag)).mProfile != null);
        TestRecordFragment f = (TestRecordFragment) fragment(tag);
        f.mStartAuscultation.performClick();
        waitFor(() -> f.mResultCard.getVisibility() == View.VISIBLE);
        return f;
    }

    @Test
    public void trainingRunReachesFinishScreen() throws Exception {
        record(0).mSave.performClick();
        waitFor(() -> fragment(NextPointFragment.FRAGMENT_TAG) != null);
        ((NextPointFragment) fragment(NextPointFragment.FRAGMENT_TAG)).mNext.performClick();
        record(1).mSave.performClick();

        waitFor(() -> fragment(TrainingFinish.FRAGMENT_TAG) != null);
        // Two saved points lead to a finish screen marked successful. The user's instruction flag
        // is then stored as completed.
        assertTrue(fragment(TrainingFinish.FRAGMENT_TAG).getArguments().getBoolean("isSuccessful"));
        waitFor(() -> me.dm.getAllUsersSync().get(0).isInstructionCompleted());
    }

    @Test
    public void wrongSoundOpensItsHints() throws Exception {
        stethoscope(true);
        record(0);

        Intent next = started(activity, WrongSoundActivity.class);
        // The wrong-sound mode makes the first point's result 32. That value goes to
        // WrongSoundActivity and is kept in the training results.
        assertEquals(32, next.getIntExtra("result", -1));
        assertEquals(32, (int) activity.getTrainingResults().get(0).get(0));
    }

    @Test
    public void aRecordThatCannotBeStreamedShowsPlayAgainAndAMessage() throws Exception {
        TestRecordFragment f = record(0);
        // ShadowMediaPlayer throws an IOException for this exact data source, so streaming the
        // point's record fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(f.mWavUrl)), new IOException("unreachable"));
        f.mListen.performClick();
        SoundbaseActivity soundbase = follow(activity, SoundbaseActivity.class);

        soundbase.mPlayPauseCurrent.performClick();

        // After the failure the button is tagged to show play again, and the no-connection toast
        // is raised.
        assertEquals(true, soundbase.mPlayPauseCurrent.getTag(R.id.play_button_drawable_state));
        assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }
}
