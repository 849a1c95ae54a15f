package com.selnotor.lungpassport.ui.auscultation;

import static com.selnotor.lungpassport.ui.account.TestUser.started;
import static com.selnotor.lungpassport.ui.account.TestUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.network.model.DeleteProfileRequest;
import com.selnotor.lungpassport.data.network.model.LogoutRequest;
import com.selnotor.lungpassport.testing.Server;
import com.selnotor.lungpassport.ui.account.TestUser;
import com.selnotor.lungpassport.ui.result.ResultActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseActivity;
import com.selnotor.lungpassport.ui.wizard.HelpActivity;
import com.selnotor.lungpassport.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stethoscope.Stethoscope;

@RunWith(RobolectricTestRunner.class)
public class AuscultationActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TestUser me;

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Before
    public void setUp() throws IOException {
        me = new TestUser("Ann").signIn();
        stethoscope(false);
    }

    @After
    public void tearDown() {
        System.clearProperty(Stethoscope.WAV_PROPERTY);
    }

    /** Gives the stand-in stethoscope 4.7 s of 8 kHz breath noise, or a 200 Hz tone (a wheeze). */
    public static void stethoscope(boolean tone) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(44 + 75600).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x46464952).putInt(36 + 75600).putInt(0x45564157).putInt(0x20746d66).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).putInt(0x61746164).putInt(75600);
        Random noise = new Random(1);
        for (int i = 0; i < 37800; i++) b.putShort((short) (tone ? 8000 * Math.sin(i * 0.157) : 2000 * noise.nextGaussian()));
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.wav");
        Files.write(wav.toPath(), b.array());
        System.setProperty(Stethoscope.WAV_PROPERTY, wav.getPath());
    }

    public static <T extends Activity> T follow(Activity from, Class<T> to) {
        return Robolectric.buildActivity(to, started(from, to)).setup().get();
    }

    /** Home → auscultation → solo → help, unticking "show again" → the recording screen. */
    private AuscultationActivity open() throws InterruptedException {
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        stats.auscultationAction();
        AuscultationSchemeChoseActivity chooser = follow(stats, AuscultationSchemeChoseActivity.class);
        chooser.findViewById(R.id.solo).performClick();
        HelpActivity help = follow(chooser, HelpActivity.class);
        help.findViewById(R.id.show_again).performClick();
        help.findViewById(R.id.next).performClick();
        AuscultationActivity activity = follow(help, AuscultationActivity.class);
        waitFor(() -> activity.mProfile != null);
        return activity;
    }

    private void recordAll(AuscultationActivity activity) throws InterruptedException {
        for (int i = 1; i <= 4; i++) {
            activity.mStartAuscultation.performClick();
            waitFor(() -> activity.mResultCard.getVisibility() == View.VISIBLE);
            activity.mSave.performClick();
            int next = i;
            waitFor(() -> activity.mCurrentPoint == next || activity.isFinishing());
        }
        waitFor(activity::isFinishing);
    }

    @Test
    public void lightSessionFromHomeRecordsEachPointAndShowsResult() throws Exception {
        AuscultationActivity activity = open();
        assertFalse(context.getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE).getBoolean("ausc_help_screen", true));
        recordAll(activity);

        assertTrue(started(activity, ResultActivity.class).getLongExtra("result_id", -1) > 0);
        assertTrue(new File(FileUtils.getRecordsFolder(context), "3.wav").length() > 44);
    }

    @Test
    public void lightUploadErrorCachesEveryPoint() throws Exception {
        AuscultationActivity activity = open();
        me.dm.deleteProfiles(new DeleteProfileRequest(List.of(activity.mProfile.getProfileId()))).blockingFirst();
        recordAll(activity);

        File[] cached = FileUtils.getCacheFolder(context).listFiles();
        assertEquals(4, cached[0].list((dir, name) -> name.endsWith(".wav")).length);
        assertTrue(cached[0].list((dir, name) -> name.endsWith(".txt")).length > 0);
    }

    @Test
    public void noStethoscopeShowsNoConnectionAndRecordsNothing() throws Exception {
        System.clearProperty(Stethoscope.WAV_PROPERTY);
        AuscultationActivity activity = open();
        activity.mStartAuscultation.performClick();

        assertEquals(View.VISIBLE, activity.mNoConnection.getVisibility());
        assertEquals(View.VISIBLE, activity.mRecordStart.getVisibility());
        assertFalse(new File(FileUtils.getRecordsFolder(context), "0.wav").exists());
    }

    @Test
    public void classificationFailedBySignOutElsewhereLetsThePointBeRecordedAgain() throws Exception {
        AuscultationActivity activity = open();
        me.dm.logout(new LogoutRequest("other")).blockingFirst();
        activity.mStartAuscultation.performClick();
        waitFor(() -> context.getString(R.string.auth_expired).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.VISIBLE, activity.mRecordStart.getVisibility());
        assertEquals(View.GONE, activity.mResultCard.getVisibility());
        assertEquals(0, activity.mCurrentPoint);
    }
}
