package com.selnotor.lungpassport.ui.auscultation;

import static com.selnotor.lungpassport.ui.auscultation.RecordingFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnotor.lungpassport.service.AuscultationScheme;
import com.selnotor.lungpassport.ui.result.ResultActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.ui.wizard.HelpActivity;
import com.selnotor.lungpassport.utils.FileUtils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stethoscope.Stethoscope;

@RunWith(RobolectricTestRunner.class)
public class AuscultationActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private RecordingFixture api;

    @Before
    public void setUp() throws Exception {
        api = new RecordingFixture(context);
    }

    @After
    public void tearDown() {
        System.clearProperty(Stethoscope.WAV_PROPERTY);
    }

    private AuscultationActivity start(AuscultationScheme scheme) throws InterruptedException {
        Intent intent = AuscultationActivity.getStartIntent(context, 2);
        intent.putExtra("ausc_case", scheme);
        intent.putExtra("current_point", 0);
        intent.putExtra("MEASUREMENT_TYPE", StatsActivity.MeasurementType.FULL_PERIODIC);
        AuscultationActivity activity = Robolectric.buildActivity(AuscultationActivity.class, intent).setup().get();
        waitFor(() -> activity.mProfile != null);
        return activity;
    }

    private void recordAll(AuscultationActivity activity, int points) throws InterruptedException {
        for (int i = 0; i < points; i++) {
            activity.mStartAuscultation.performClick();
            waitFor(() -> activity.mResultCard.getVisibility() == View.VISIBLE);
            activity.mSave.performClick();
            int next = i + 1;
            waitFor(() -> activity.mCurrentPoint == next || activity.isFinishing());
        }
        waitFor(activity::isFinishing);
    }

    @Test
    public void lightSessionRecordsEachPointAndShowsResult() throws Exception {
        AuscultationActivity activity = start(AuscultationScheme.LIGHT);
        recordAll(activity, 4);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77L, next.getLongExtra("result_id", -1));
        assertEquals(4, api.calls.stream().filter(c -> c.endsWith("ProcessLungPart")).count());
        assertTrue(new File(FileUtils.getRecordsFolder(context), "3.wav").length() > 44);
    }

    @Test
    public void uploadErrorMovesSessionToCache() throws Exception {
        api.down.add("/api/UploadAuscultation");
        AuscultationActivity activity = start(AuscultationScheme.FULL);
        recordAll(activity, 11);

        File[] cached = FileUtils.getCacheFolder(context).listFiles();
        assertEquals(1, cached.length);
        assertEquals(11, cached[0].list((dir, name) -> name.endsWith(".wav")).length);
    }

    @Test
    public void lightUploadErrorCachesEveryPoint() throws Exception {
        api.down.add("/api/UploadAuscultation");
        recordAll(start(AuscultationScheme.LIGHT), 4);

        File[] cached = FileUtils.getCacheFolder(context).listFiles();
        assertEquals(4, cached[0].list((dir, name) -> name.endsWith(".wav")).length);
        assertTrue(cached[0].list((dir, name) -> name.endsWith(".txt")).length > 0);
    }

    @Test
    public void noStethoscopeShowsNoConnectionAndRecordsNothing() throws Exception {
        System.clearProperty(Stethoscope.WAV_PROPERTY);
        AuscultationActivity activity = start(AuscultationScheme.LIGHT);
        activity.mStartAuscultation.performClick();

        assertEquals(View.VISIBLE, activity.mNoConnection.getVisibility());
        assertEquals(View.VISIBLE, activity.mRecordStart.getVisibility());
        assertFalse(new File(FileUtils.getRecordsFolder(context), "0.wav").exists());
    }

    @Test
    public void failedClassificationLetsThePointBeRecordedAgain() throws Exception {
        api.down.add("/api/uploadAuscultation/ProcessLungPart");
        AuscultationActivity activity = start(AuscultationScheme.LIGHT);
        activity.mStartAuscultation.performClick();
        waitFor(() -> !api.calls.isEmpty() && activity.mRecordStart.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.mResultCard.getVisibility());
        assertEquals(0, activity.mCurrentPoint);
    }

    @Test
    public void helpScreenLeadsOnToRecording() {
        Intent intent = new Intent(context, HelpActivity.class);
        HelpActivity.HelpType.AUSCULTATION.attachTo(intent);
        intent.putExtra("MEASUREMENT_STEP", 1);
        intent.putExtra("ausc_case", AuscultationScheme.FULL);
        intent.putExtra("current_point", 0);
        intent.putExtra("MEASUREMENT_TYPE", StatsActivity.MeasurementType.AUSCULTATION);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        help.findViewById(com.selnotor.lungpassport.R.id.show_again).performClick();
        help.findViewById(com.selnotor.lungpassport.R.id.next).performClick();

        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(AuscultationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AuscultationScheme.FULL, next.getSerializableExtra("ausc_case"));
        assertEquals(0, next.getIntExtra("current_point", -1));
        assertFalse(context.getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE).getBoolean("ausc_help_screen", true));
    }
}
