/*
 * Runs one training step: it checks the stethoscope connection, records a sound for point mPoint,
 * hands it to the presenter and shows the classification. Control goes from record to
 * startRecordingBle, then to onRecorded, which starts processSignal, and ends in onSignalProcessed
 * or onProcessingError. Results are stored on the hosting TrainingActivity, and the save button
 * uses those flags to move on to point two or to the finish screen. The screen moves between its
 * start, recording and result states purely by changing view visibility.
 */
package com.selnotor.lungpassport.ui.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.NoiseDetails;
import com.selnotor.lungpassport.di.component.ActivityComponent;
import com.selnotor.lungpassport.ui.auscultation.AuscultationActivity;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.utils.FileUtils;
import com.selnotor.lungpassport.view.AudioVisualizerView;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import stethoscope.Stethoscope;

/**
 * A training recording of one point (0 or 1). The result card goes on to the next step; a wrong
 * sound also opens the hints for it.
 */
public class TestRecordFragment extends BaseFragment implements TestRecordMvpView {

    /**
     * Injected, with the views bound, only when getActivityComponent returns a component.
     */
    @Inject
    TestRecordMvpPresenter<TestRecordMvpView> mPresenter;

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
    @BindView(R.id.steth_conn_label) TextView mStethConnectionLabel;
    @BindView(R.id.record_process_root_2) RelativeLayout mRecordingBottom;
    @BindView(R.id.no_connection) RelativeLayout mNoConnection;
    @BindView(R.id.scroll_shadow) FrameLayout mGreenCorners;
    @BindView(R.id.action_buttons) LinearLayout mActionButtons;
    @BindView(R.id.yes_connection) ScrollView mYesConnection;
    @BindView(R.id.waveform) AudioVisualizerView mWaveformViewUp;
    @BindView(R.id.ic_warning) ImageView mResultIcon;
    @BindView(R.id.result_label) TextView mResultTitle;
    @BindView(R.id.save) Button mSave;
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
    @BindView(R.id.result_root) CardView mResultCard;
    @BindView(R.id.result_dim) View mDimBelowResult;
    @BindView(R.id.device_connected_layout) LinearLayout mConnectionStatusLayout;
    @BindView(R.id.desc) TextView mPointDescription;
    @BindView(R.id.record_start) TextView mRecordStartLabel;
    @BindView(R.id.animation_player) ImageView mAnimationPlayer;

    /**
     * One instance per fragment; onResume and each recording attempt call connect on it again to
     * refresh the connection views.
     */
    Stethoscope mStethoscope = new Stethoscope();
    /**
     * 0 means the first point and any other value the second; it is shown to the user as mPoint +
     * 1.
     */
    int mPoint;
    Profile mProfile;
    String mWavUrl;
    /**
     * The raw samples are kept from onRecorded so the waveform can be drawn once the
     * classification arrives.
     */
    byte[] mPcm;

    public static TestRecordFragment newInstance(int point) {
        Bundle args = new Bundle();
        args.putInt("point", point);
        TestRecordFragment fragment = new TestRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_record, container, false);
        ActivityComponent component = getActivityComponent();
        if (component != null) {
            component.inject(this);
            setUnBinder(ButterKnife.bind(this, view));
            mPresenter.onAttach(this);
        }
        return view;
    }

    @Override
    protected void setUp(View view) {
        mPoint = getArguments().getInt("point");
        mCurrentPointText.setText(Integer.toString(mPoint + 1));
        mStartAuscultation.setOnClickListener(v -> record());
        mListen.setOnClickListener(v -> training().startSoundbaseActivity(mWavUrl));
        mSave.setOnClickListener(v -> {
            TrainingActivity activity = training();
            if (mPoint == 0) {
                activity.toPreAuscultationPointTwo();
            } else {
                // Success is passed on only when both points' latest attempts were classified as
                // 0.
                activity.toTrainingFinish(activity.isFirstPointSuccessful && activity.isSecondPointSuccessful);
            }
        });
        showStart();
        // The profile loaded here supplies the id that processSignal needs later.
        mPresenter.getActiveProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connects again on each resume so the layouts show the current state of the device after
        // a pause.
        showConnection();
    }

    @Override
    public void onDestroyView() {
        mPresenter.onDetach();
        super.onDestroyView();
    }

    private TrainingActivity training() {
        return (TrainingActivity) getActivity();
    }

    private void showConnection() {
        // The serial label is set whatever connect returns.
        boolean connected = mStethoscope.connect();
        mNoConnection.setVisibility(connected ? View.GONE : View.VISIBLE);
        mYesConnection.setVisibility(connected ? View.VISIBLE : View.GONE);
        mConnectionStatusLayout.setVisibility(connected ? View.VISIBLE : View.GONE);
        mStethConnectionLabel.setText(mStethoscope.getSerial());
    }

    private void showStart() {
        mRecordStart.setVisibility(View.VISIBLE);
        mRecordingTop.setVisibility(View.GONE);
        mRecordingBottom.setVisibility(View.GONE);
        mResultCard.setVisibility(View.GONE);
        mDimBelowResult.setVisibility(View.GONE);
        mActionButtons.setVisibility(View.GONE);
    }

    private void record() {
        if (!training().checkPermissions()) return;
        // A null result means nothing was recorded; the connection views are refreshed before this
        // check, so a lost device is shown either way.
        byte[] pcm = mStethoscope.record();
        showConnection();
        if (pcm == null) {
            return;
        }
        // showStart resets every panel, and then the start panel is swapped for the two recording
        // panels.
        showStart();
        mRecordStart.setVisibility(View.GONE);
        mRecordingTop.setVisibility(View.VISIBLE);
        mRecordingBottom.setVisibility(View.VISIBLE);
        mWaveformViewUp.setMarkup(null);
        // The file name depends only on the point, so each attempt at the same point uses the same
        // path.
        String path = new File(FileUtils.getRecordsFolder(getActivity()), "training_" + mPoint + ".wav").getAbsolutePath();
        mPresenter.startRecordingBle(mStethoscope.getSerial(), pcm, path);
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        mProfile = profile;
    }

    @Override
    public void onRecorded(byte[] byteArray, String filePath) {
        // Posted to the UI thread because showLoading and the next request touch views.
        getActivity().runOnUiThread(() -> {
            mPcm = byteArray;
            showLoading();
            // Processing needs the profile id from onProfileLoaded and the tutorial id from the
            // activity.
            mPresenter.processSignal(filePath, mPoint, mProfile.getProfileId(), 8000, training().getTutorialId());
        });
    }

    @Override
    public void onSignalProcessed(int classificationResult, List<NoiseDetails> noiseDetails, int auscultationId, String denoisedWavPath) {
        hideLoading();
        mWavUrl = denoisedWavPath;
        TrainingActivity activity = training();
        // Each attempt is appended to this point's list, so retries add up there while the success
        // flag keeps only the latest attempt.
        activity.getTrainingResults().get(mPoint).add(classificationResult);
        // Class 0 counts as a correct sound; any other class marks the point as failed and opens
        // the hint screen below.
        boolean good = classificationResult == 0;
        if (mPoint == 0) {
            activity.isFirstPointSuccessful = good;
        } else {
            activity.isSecondPointSuccessful = good;
        }
        AuscultationActivity.showResult(classificationResult, noiseDetails, mResultIcon, mResultTitle, mWaveformViewUp,
                new TextView[]{l1, l2, l3, l4, l5}, new View[]{c1, c2, c3, c4, c5});
        // The start panel is shown again next to the result card so another attempt can be
        // recorded.
        mRecordStart.setVisibility(View.VISIBLE);
        mResultCard.setVisibility(View.VISIBLE);
        mDimBelowResult.setVisibility(View.VISIBLE);
        mActionButtons.setVisibility(View.VISIBLE);
        AuscultationActivity.drawWaveform(mWaveformViewUp, mPcm);
        if (!good) {
            activity.startWrongSoundActivity(classificationResult, activity.isFirstPointSuccessful,
                    mPresenter.getAccessToken(), denoisedWavPath);
        }
    }

    @Override
    public void onProcessingError() {
        // A processing failure returns the screen to the start state so the user can record again.
        hideLoading();
        showStart();
    }

    @Override
    public void onResult(boolean result) {
    }
}
