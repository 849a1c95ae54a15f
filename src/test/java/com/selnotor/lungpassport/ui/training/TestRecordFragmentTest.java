package com.selnotor.lungpassport.ui.training;

import static com.selnotor.lungpassport.ui.auscultation.RecordingFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selnotor.lungpassport.ui.auscultation.RecordingFixture;
import com.selnotor.lungpassport.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stethoscope.Stethoscope;

@RunWith(RobolectricTestRunner.class)
public class TestRecordFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RecordingFixture api;
    private TrainingActivity activity;

    @Before
    public void setUp() throws Exception {
        api = new RecordingFixture(app);
        shadowOf(app).grantPermissions(AppUtils.getPermissionsWithRecording());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        waitFor(() -> fragment(TrainingBriefFragment.FRAGMENT_TAG) != null);
    }

    @After
    public void tearDown() {
        System.clearProperty(Stethoscope.WAV_PROPERTY);
    }

    private Fragment fragment(String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private TestRecordFragment record(int point) throws InterruptedException {
        waitFor(() -> fragment("com.selnotor.lungpassport.TEST_RECORD_FRAGMENT_TAG" + point) != null);
        TestRecordFragment f = (TestRecordFragment) fragment("com.selnotor.lungpassport.TEST_RECORD_FRAGMENT_TAG" + point);
        waitFor(() -> f.mProfile != null);
        f.mStartAuscultation.performClick();
        waitFor(() -> f.mResultCard.getVisibility() == View.VISIBLE);
        return f;
    }

    @Test
    public void trainingRunReachesFinishScreen() throws Exception {
        TrainingBriefFragment brief = (TrainingBriefFragment) fragment(TrainingBriefFragment.FRAGMENT_TAG);
        for (int page = 0; page < 5; page++) {
            brief.mNext.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        record(0).mSave.performClick();
        waitFor(() -> fragment(NextPointFragment.FRAGMENT_TAG) != null);
        ((NextPointFragment) fragment(NextPointFragment.FRAGMENT_TAG)).mNext.performClick();
        record(1).mSave.performClick();

        waitFor(() -> fragment(TrainingFinish.FRAGMENT_TAG) != null);
        assertTrue(fragment(TrainingFinish.FRAGMENT_TAG).getArguments().getBoolean("isSuccessful"));
        waitFor(() -> api.calls.contains("/api/Tutorial/Finish"));
    }

    @Test
    public void wrongSoundOpensItsHints() throws Exception {
        api.noiseType = 64;
        activity.toAuscultationPointOne();
        record(0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WrongSoundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(64, next.getIntExtra("result", -1));
        assertEquals(64, (int) activity.getTrainingResults().get(0).get(0));
    }
}
