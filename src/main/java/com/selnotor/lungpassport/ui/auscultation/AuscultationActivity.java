/*
 * Works as the view end of a callback loop with its presenter. record hands the stethoscope's PCM
 * to startRecordingBle, onRecorded triggers processSignal, and onSignalProcessed fills the result
 * card. Save leads through createMetaFileAndUpdateUI to onRecordSaved, which advances to the next
 * point or, after the last, refreshes the token before sendRecords and onResult. The wav paths and
 * per-point data are kept in LPApplicationModel, so an instance started with a non-zero
 * current_point carries on the same session. They are cleared after a successful upload or once
 * the session is cached. drawWaveform and showResult are static and take every view as an
 * argument, using no activity state.
 */
package com.selnotor.lungpassport.ui.auscultation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.BreatheNoiseData;
import com.selnotor.lungpassport.data.network.model.NoiseDetails;
import com.selnotor.lungpassport.service.AuscultationScheme;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseDialog;
import com.selnotor.lungpassport.ui.result.ResultActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.ui.training.SoundbaseActivity;
import com.selnotor.lungpassport.utils.FileUtils;
import com.selnotor.lungpassport.utils.ViewUtils;
import com.selnotor.lungpassport.view.AudioVisualizerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import stethoscope.Stethoscope;

/**
 * Records the scheme's points one by one from the stethoscope: each recording is classified,
 * shown, then saved or rewritten. After the last point the session is uploaded and the result
 * shown; a failed upload moves the session to a cache folder.
 */
public class AuscultationActivity extends BaseActivity implements AuscultationMvpView {

    @Inject
    AuscultationMvpPresenter<AuscultationMvpView> mPresenter;

    @BindView(R.id.point_name) TextView mCurrentPointText;
    @BindView(R.id.progress_bar) CircularProgressBar mProgressBar;
    @BindView(R.id.progress_description_1) TextView mProgressDescription;
    @BindView(R.id.start_measurement) Button mStartAuscultation;
    @BindView(R.id.instruction) TextView mInstruction;
    @BindView(R.id.record_label) TextView mRecordingLabel;
    @BindView(R.id.progress) ProgressBar mProgress;
    @BindView(R.id.progress_desc) RelativeLayout mProgressLayout;
    @BindView(R.id.auscultation_start_root) RelativeLayout mInitLayout;
    @BindView(R.id.record_start_root) RelativeLayout mRecordStart;
    @BindView(R.id.record_process_root_1) RelativeLayout mRecordingTop;
    @BindView(R.id.record_process_root_2) RelativeLayout mRecordingBottom;
    @BindView(R.id.no_connection) RelativeLayout mNoConnection;
    @BindView(R.id.action_buttons) RelativeLayout mActionButtons;
    @BindView(R.id.yes_connection_scroll) ScrollView mYesConnectionScroll;
    @BindView(R.id.yes_connection_root) RelativeLayout mYesConnectionRoot;
    @BindView(R.id.waveform) AudioVisualizerView mWaveformViewUp;
    @BindView(R.id.ic_warning) ImageView mResultIcon;
    @BindView(R.id.result_label) TextView mResultTitle;
    @BindView(R.id.result_description) TextView mResultDescription;
    @BindView(R.id.save) Button mSave;
    @BindView(R.id.rewrite) ImageButton mRewrite;
    @BindView(R.id.listen) Button mListen;
    @BindView(R.id.l1) TextView l1;
    @BindView(R.id.l2) TextView l2;
    @BindView(R.id.l3) TextView l3;
    @BindView(R.id.l4) TextView l4;
    @BindView(R.id.l5) TextView l5;
    @BindView(R.id.c1) View c1;
    @BindView(R.id.c2) View c2;
    @BindView(R.id.c3) View c3;
    @BindView(R.id.c4) View c4;
    @BindView(R.id.c5) View c5;
    @BindView(R.id.result_root) RelativeLayout mResultCard;
    @BindView(R.id.result_dim) View mDimBelowResult;
    @BindView(R.id.animation_player) ImageView mAnimationPlayer;

    /**
     * Created with the activity; connect is retried on each onResume and after each recording.
     */
    Stethoscope mStethoscope = new Stethoscope();
    AuscultationScheme mScheme;
    StatsActivity.MeasurementType mMeasurementType;
    /**
     * mCurrentPoint is zero-based; mPointsCount is 4 for LIGHT and 11 for any other scheme.
     */
    int mCurrentPoint, mPointsCount;
    Profile mProfile;
    /**
     * May be null; the Save handler then sends -1L in its place.
     */
    Long mDiagnosticResultId;
    /**
     * Point index to wav path; put replaces the entry, so a rewritten point keeps only its latest
     * path.
     */
    HashMap<Integer, String> mSession;
    List<BreatheNoiseData> mData;
    /**
     * Result of the latest processed recording, replaced on each onSignalProcessed, so Save and
     * Listen act on the last one.
     */
    BreatheNoiseData mPointData;
    String mWavPath;
    /**
     * Raw 16-bit little-endian samples kept for drawWaveform once the result arrives.
     */
    byte[] mPcm;
    File mRecordsFolder;

    /**
     * Only sets the step number. Callers must add ausc_case, MEASUREMENT_TYPE and current_point
     * themselves, which setUp reads; without ausc_case the scheme is null and treated as the
     * 11-point case.
     */
    public static Intent getStartIntent(Context context, int measurementStep) {
        Intent intent = new Intent(context, AuscultationActivity.class);
        intent.putExtra("MEASUREMENT_STEP", measurementStep);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auscultation);
        // Inject first so mPresenter exists, then bind views, then attach, so that setUp can use
        // both the views and the attached presenter.
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));
        mPresenter.onAttach(this);
        setUp();
    }

    @Override
    protected void setUp() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.auscultation_title_step,
                Integer.toString(getIntent().getIntExtra("MEASUREMENT_STEP", 1))));

        mScheme = (AuscultationScheme) getIntent().getSerializableExtra("ausc_case");
        mMeasurementType = (StatsActivity.MeasurementType) getIntent().getSerializableExtra("MEASUREMENT_TYPE");
        mCurrentPoint = getIntent().getIntExtra("current_point", 0);
        // Any scheme other than LIGHT, including a missing one, gets 11 points.
        mPointsCount = mScheme == AuscultationScheme.LIGHT ? 4 : 11;
        // Read once: the presenter consumes the stored id.
        mDiagnosticResultId = mPresenter.getLastDiagnosticResultId();
        mRecordsFolder = FileUtils.getRecordsFolder(this);

        LPApplicationModel model = LPApplicationModel.getInstance();
        // Starting at point 0, or with no session in memory, begins a fresh session. Otherwise
        // this instance continues the session already held in LPApplicationModel.
        if (mCurrentPoint == 0 || model.getRecordingSession() == null) {
            model.setRecordingSession(new HashMap<>());
            model.setBreatheNoiseData(new ArrayList<>());
        }
        mSession = model.getRecordingSession();
        mData = model.getBreatheNoiseData();

        mStartAuscultation.setOnClickListener(v -> record());
        mRewrite.setOnClickListener(v -> showStart());
        // Records this point's wav path and adds its data. The contains check stops a second tap
        // on Save from adding the same object twice.
        mSave.setOnClickListener(v -> {
            mSession.put(mCurrentPoint, mWavPath);
            if (!mData.contains(mPointData)) mData.add(mPointData);
            // A null diagnostic result id is sent as -1L.
            mPresenter.createMetaFileAndUpdateUI(mPointData, mScheme,
                    mDiagnosticResultId == null ? -1L : mDiagnosticResultId, mRecordsFolder.getAbsolutePath());
        });
        // Opens the player on the server's denoised recording for the current point, passing the
        // access token with it.
        mListen.setOnClickListener(v -> {
            Intent intent = new Intent(this, SoundbaseActivity.class);
            intent.putExtra("current_record_url", mPointData.getDenoisedWavUrl());
            intent.putExtra("token", mPresenter.getAccessToken());
            startActivity(intent);
        });

        // The profile arrives later through onProfileLoaded, and onRecorded needs it, so
        // processing relies on that callback having come first.
        showStart();
        showPoint();
        mPresenter.getActiveProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects every time the screen comes to the foreground and swaps the no-connection
        // panel to match.
        showConnection();
    }

    private void showConnection() {
        boolean connected = mStethoscope.connect();
        mNoConnection.setVisibility(connected ? View.GONE : View.VISIBLE);
        mYesConnectionScroll.setVisibility(connected ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Back to the record prompt; the result card and action buttons are hidden, so an earlier
     * result is no longer shown.
     */
    private void showStart() {
        mInitLayout.setVisibility(View.VISIBLE);
        mRecordStart.setVisibility(View.VISIBLE);
        mRecordingTop.setVisibility(View.GONE);
        mRecordingBottom.setVisibility(View.GONE);
        mResultCard.setVisibility(View.GONE);
        mDimBelowResult.setVisibility(View.GONE);
        mActionButtons.setVisibility(View.GONE);
    }

    /**
     * Picks the body side from the zero-based point: for LIGHT, 0-1 are front, 2 right and 3 left,
     * so the back is never used; otherwise 0-2 are front, 3 right, 4 left, and 5 and above back.
     */
    private void showPoint() {
        mCurrentPointText.setText(Integer.toString(mCurrentPoint + 1));
        mProgressDescription.setText((mCurrentPoint + 1) + "/" + mPointsCount);
        mProgress.setMax(mPointsCount);
        mProgress.setProgress(mCurrentPoint);

        boolean light = mScheme == AuscultationScheme.LIGHT;
        int front = light ? 2 : 3;
        String tag = mCurrentPoint < front ? FrontFragment.FRAGMENT_TAG
                : mCurrentPoint == front ? RightFragment.FRAGMENT_TAG
                : mCurrentPoint == front + 1 ? LeftFragment.FRAGMENT_TAG : BackFragment.FRAGMENT_TAG;
        // A fragment already added for that side is reused and only its active point is moved;
        // otherwise one is built with the scheme, point and drawing in its arguments.
        BaseRecordingFragment body = (BaseRecordingFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (body != null) {
            body.setActivePointNumber(mCurrentPoint);
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("scheme", mScheme);
        args.putInt("active_point", mCurrentPoint);
        if (tag.equals(FrontFragment.FRAGMENT_TAG)) {
            args.putInt("res", light ? R.drawable.body_front_light : R.drawable.body_front);
            body = FrontFragment.newInstance(args);
        } else if (tag.equals(RightFragment.FRAGMENT_TAG)) {
            args.putInt("res", R.drawable.body_right);
            body = RightFragment.newInstance(args);
        } else if (tag.equals(LeftFragment.FRAGMENT_TAG)) {
            args.putInt("res", R.drawable.body_left);
            body = LeftFragment.newInstance(args);
        } else {
            args.putInt("res", R.drawable.body_back);
            body = BackFragment.newInstance(args);
        }
        replaceFragment(R.id.container, body, tag, tag);
    }

    private void record() {
        // On a null recording nothing changes except the connection panel refreshed just below.
        byte[] pcm = mStethoscope.record();
        showConnection();
        if (pcm == null) {
            return;
        }
        mRecordStart.setVisibility(View.GONE);
        mRecordingTop.setVisibility(View.VISIBLE);
        mRecordingBottom.setVisibility(View.VISIBLE);
        mWaveformViewUp.setMarkup(null);
        // Each point's file is named by its index, so a rewrite of the same point reuses the same
        // path.
        mWavPath = new File(mRecordsFolder, mCurrentPoint + ".wav").getAbsolutePath();
        mPresenter.startRecordingBle(mStethoscope.getSerial(), pcm, mWavPath);
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        mProfile = profile;
    }

    @Override
    public void onRecorded(byte[] samplePoints, String metaPath) {
        // Moves to the UI thread before touching views and state.
        runOnUiThread(() -> {
            mPcm = samplePoints;
            showLoading();
            // Requires mProfile, which is set only by onProfileLoaded.
            mPresenter.processSignal(metaPath, getAssets(), mCurrentPoint, mScheme, mProfile.getProfileId(), 8000);
        });
    }

    @Override
    public void onSignalProcessed(int code, List<NoiseDetails> stats, int auscultationResultId, String wavUrl) {
        hideLoading();
        // Example: for LIGHT, index 2 is sent as lung part 3 and index 3 as 4; indices 0 and 1,
        // and every index of other schemes, pass unchanged.
        mPointData = new BreatheNoiseData();
        // The server numbers LIGHT's side points 3 and 4.
        mPointData.setLungPart(mScheme == AuscultationScheme.LIGHT && mCurrentPoint > 1 ? mCurrentPoint + 1 : mCurrentPoint);
        mPointData.setNoiseType(code);
        mPointData.setNoiseDetails(stats);
        mPointData.setAuscultationResultId(auscultationResultId);
        mPointData.setDenoisedWavUrl(wavUrl);
        // Five label and colour slots, so the legend shows at most five noise kinds.
        showResult(code, stats, mResultIcon, mResultTitle, mWaveformViewUp,
                new TextView[]{l1, l2, l3, l4, l5}, new View[]{c1, c2, c3, c4, c5});
        mResultCard.setVisibility(View.VISIBLE);
        mDimBelowResult.setVisibility(View.VISIBLE);
        mActionButtons.setVisibility(View.VISIBLE);
        // Drawn after the card is shown; drawWaveform posts its work so it measures the laid-out
        // view.
        drawWaveform(mWaveformViewUp, mPcm);
    }

    @Override
    public void onProcessingError() {
        // Returns to the record prompt so the same point can be recorded again.
        showStart();
    }

    @Override
    public void onRecordSaved() {
        // Example with LIGHT: after saving index 3, 3 + 1 is not below 4, so the session is
        // submitted; before that, each save moves one point on.
        if (mCurrentPoint + 1 < mPointsCount) {
            mCurrentPoint++;
            showStart();
            showPoint();
        } else {
            // The token is refreshed first; the upload starts only in onTokenRefreshed.
            mPresenter.refreshToken();
        }
    }

    @Override
    public void onTokenRefreshed() {
        // The session map is passed as a new HashMap copy of its entries at this moment; mData is
        // passed as is.
        mPresenter.sendRecords(mStethoscope.getSerial(), mMeasurementType, mDiagnosticResultId,
                new HashMap<>(mSession), mProfile, mData);
    }

    @Override
    public void onResult(boolean isError, Long diagnosticResultId) {
        // On failure the session is cached under a folder named by the current time in
        // milliseconds, inside the cache folder that SyncService later uploads from.
        if (isError) {
            String name = Long.toString(System.currentTimeMillis());
            mPresenter.moveToCache(mSession, mData, mRecordsFolder,
                    new File(FileUtils.getCacheFolder(this), name), name);
            return;
        }
        logAnalyticsEvent(new Bundle(), "measurement_finished");
        // Cleared so that a later start, even with a non-zero current_point, begins a new session.
        LPApplicationModel.getInstance().setRecordingSession(null);
        LPApplicationModel.getInstance().setBreatheNoiseData(null);
        startActivity(ResultActivity.getStartIntent(this, diagnosticResultId));
        finish();
    }

    @Override
    public void onCacheSaved(String name) {
        hideLoading();
        LPApplicationModel.getInstance().setRecordingSession(null);
        LPApplicationModel.getInstance().setBreatheNoiseData(null);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the toolbar home button both go through the exit dialog instead of
        // leaving at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onBack() {
        BaseDialog dialog = new BaseDialog();
        // The listener logs measurement_aborted and finishes; the session held in
        // LPApplicationModel is not cleared here.
        dialog.init(v -> {
            logAnalyticsEvent(new Bundle(), "measurement_aborted");
            finish();
        }, null, true, getString(R.string.ausc_exit_title), null,
                getString(R.string.ausc_exit_n), getString(R.string.ausc_exit_y));
        dialog.show(getSupportFragmentManager(), "ausc_back_press");
    }

    /**
     * One bar per 1024 samples (2048 bytes), its height the block's peak scaled to the view, drawn
     * once the view is laid out.
     */
    public static void drawWaveform(AudioVisualizerView view, byte[] pcm) {
        view.post(() -> {
            view.clear();
            List<Integer> widths = new ArrayList<>();
            // Example: 44100 samples, or 88200 bytes, give 43 bars, and the trailing 136 bytes are
            // ignored. With fewer than 2048 bytes, bars is 0, the loop is skipped and no division
            // by zero happens.
            int bars = pcm.length / 2048;
            for (int i = 0; i < bars; i++) {
                int peak = 0;
                for (int j = i * 2048; j < (i + 1) * 2048; j += 2) {
                    // Little-endian: the low byte is masked to unsigned and the shifted high byte
                    // keeps the sign. After the short cast, abs gives a magnitude from 0 to 32768.
                    peak = Math.max(peak, Math.abs((short) ((pcm[j] & 0xff) | (pcm[j + 1] << 8))));
                }
                // Scaled by 12 over full range: a peak of 2731 out of 32768 already reaches about
                // the full view height.
                view.addAmplitude(peak * 12f * view.getHeight() / 32768);
                // The view width is split evenly among the bars, less 1 dp for the gap, and never
                // drops below 1 px.
                widths.add(Math.max(1, view.getWidth() / bars - ViewUtils.dpToPx(1)));
            }
            view.setWidthes(widths);
            view.invalidate();
        });
    }

    /**
     * Fills a result card: icon, the noise name, the waveform markup and a legend of the noise
     * kinds in the markup, coloured as the waveform draws them.
     */
    public static void showResult(int code, List<NoiseDetails> details, ImageView icon, TextView title,
                                  AudioVisualizerView waveform, TextView[] labels, View[] colors) {
        Context context = title.getContext();
        // Code 0 gets the happy icon; any other code gets the warning icon.
        icon.setImageResource(code == 0 ? R.drawable.ic_ico_happy : R.drawable.ic_ico_warning);
        title.setText(noiseName(context, code));
        waveform.setMarkup(details);
        List<Integer> codes = new ArrayList<>();
        if (details != null) {
            for (NoiseDetails detail : details) {
                // Keeps distinct classifications in first-seen order, capped at the number of
                // label slots.
                if (!codes.contains(detail.getClassification()) && codes.size() < labels.length) {
                    codes.add(detail.getClassification());
                }
            }
        }
        // Unused slots are hidden, so a previous result's legend does not linger.
        for (int i = 0; i < labels.length; i++) {
            int visibility = i < codes.size() ? View.VISIBLE : View.GONE;
            labels[i].setVisibility(visibility);
            colors[i].setVisibility(visibility);
            if (i < codes.size()) {
                labels[i].setText(noiseName(context, codes.get(i)));
                colors[i].setBackgroundColor(context.getResources().getColor(noiseColor(codes.get(i))));
            }
        }
    }

    private static int noiseColor(int code) {
        switch (code) {
            case 0: return R.color.good;
            case 16: return android.R.color.darker_gray;
            case 32: return R.color.middle;
            case 64: return R.color.bad;
            case 2048: return R.color.cyan_dark;
            case 4096: return R.color.blue_black_light;
            // Codes not listed fall back to the accent colour.
            default: return R.color.accent;
        }
    }

    private static String noiseName(Context context, int code) {
        switch (code) {
            case 0: return context.getString(R.string.rec_0);
            case 1: return context.getString(R.string.rec_1);
            case 2: return context.getString(R.string.rec_2);
            case 4: return context.getString(R.string.rec_4);
            case 8: return context.getString(R.string.rec_8);
            case 16: return context.getString(R.string.rec_16);
            case 32: return context.getString(R.string.rec_32);
            case 48: return context.getString(R.string.rec_48);
            case 64: return context.getString(R.string.rec_64);
            case 80: return context.getString(R.string.rec_80);
            case 96: return context.getString(R.string.rec_96);
            case 112: return context.getString(R.string.rec_112);
            case 2048: return context.getString(R.string.rec_2048);
            case 4096: return context.getString(R.string.rec_4096);
        }
        // Codes not listed give an empty name.
        return "";
    }
}
