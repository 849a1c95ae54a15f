/*
 * Runs the training flow: on a fresh start it asks the presenter for the active profile, then
 * creates a tutorial, and once the tutorial id arrives it shows the brief fragment in the
 * container. Fragments move through the flow by calling the public navigation methods, which swap
 * the container's content, and they share per-point results through getTrainingResults. Finishing
 * or leaving reports the tutorial outcome to the presenter using the stored profile and tutorial
 * ids, which survive recreation through the saved state. The back key and the toolbar home button
 * both open a confirmation dialog instead of closing at once.
 */
package com.selnotor.lungpassport.ui.training;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseDialog;
import com.selnotor.lungpassport.utils.AppUtils;
import com.selnotor.lungpassport.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class TrainingActivity extends BaseActivity implements TrainingMvpView {

    @Inject
    TrainingMvpPresenter<TrainingMvpView> mPresenter;

    @BindView(R.id.container)
    FrameLayout mContainer;

    /**
     * Keys 0 and 1 mirror the point index passed to TestRecordFragment.newInstance by the two
     * auscultation navigation methods; both lists are created in onCreate so a reader never finds
     * a missing key.
     */
    HashMap<Integer, List<Integer>> mTrainingResults = new HashMap<>();

    boolean isFirstPointSuccessful;
    boolean isSecondPointSuccessful;

    /**
     * Both ids stay 0 until loaded; finishTraining treats a tutorialId of 0 as no tutorial having
     * been created.
     */
    long tutorialId, profileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);
        // Injection must run before onAttach, because mPresenter is null until then.
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));

        // Attaching before setUp lets the presenter's callbacks for the profile and tutorial reach
        // this view.
        mPresenter.onAttach(this);
        setToolbar();

        // The map is rebuilt empty on every creation, including after recreate(), so results
        // recorded before a recreation are not carried over.
        mTrainingResults.put(0, new ArrayList<Integer>());
        mTrainingResults.put(1, new ArrayList<Integer>());

        // Only a fresh start loads the profile and creates a tutorial; on restore the fragment
        // manager brings back the shown fragment and the ids come from the bundle.
        if(savedInstanceState == null) setUp();

        if (savedInstanceState != null){
            // The default of 0 matches the unset state, so a missing key behaves like a tutorial
            // that was never created.
            tutorialId = savedInstanceState.getLong("tid", 0);
            profileId = savedInstanceState.getLong("pid", 0);
        }
    }

    private void setToolbar(){
        // Posting to the root layout runs the toolbar setup from the UI message queue after
        // onCreate has returned, not during it.
        findViewById(R.id.main_root_layout).post(new Runnable()
        {
            public void run()
            {
                Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("");
                toolbar.setTitleTextColor(ContextCompat.getColor(TrainingActivity.this, R.color.accent));
                // The back arrow is tinted with the accent color to match the title text.
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(TrainingActivity.this, R.color.accent), PorterDuff.Mode.SRC_ATOP);

                // setNavigationBarColor exists only from API 21, so older devices keep their
                // default bar color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    /**
     * Repeats setToolbar's setup and also paints the toolbar background and, on API 21 and later,
     * the status bar white.
     */
    public void setWhiteToolbar(){
        findViewById(R.id.main_root_layout).post(new Runnable()
        {
            public void run()
            {
                Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("");
                toolbar.setTitleTextColor(ContextCompat.getColor(TrainingActivity.this, R.color.accent));
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(TrainingActivity.this, R.color.accent), PorterDuff.Mode.SRC_ATOP);

                toolbar.setBackgroundColor(getResources().getColor(R.color.white));

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
                    getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    public long getTutorialId() {
        return tutorialId;
    }

    @Override
    protected void setUp() {
        // Starts the chain getActiveProfile, then onProfileLoaded, then createTutorial, then
        // instructionCreated, which finally shows the brief.
        mPresenter.getActiveProfile();
    }

    public void toTrainingFinish(boolean isSuccessful){
        replaceFragment(R.id.container, TrainingFinish.newInstance(isSuccessful),
                "com.selnotor.lungpassport.TRAINING_FINISH_FRAGMENT_TAG",
                "com.selnotor.lungpassport.TRAINING_FINISH_FRAGMENT_TAG");
    }

    public void toPreAuscultationPointTwo(){
        replaceFragment(R.id.container, NextPointFragment.newInstance(),
                "com.selnotor.lungpassport.NEXT_POINT_FRAGMENT_1_TAG",
                "com.selnotor.lungpassport.NEXT_POINT_FRAGMENT_1_TAG");
    }

    public void toAuscultationPointOne(){
        // Point index 0, with its own tag so the two record screens can be found apart.
        replaceFragment(R.id.container, TestRecordFragment.newInstance(0),
                "com.selnotor.lungpassport.TEST_RECORD_FRAGMENT_TAG0",
                "com.selnotor.lungpassport.TEST_RECORD_FRAGMENT_TAG0");
    }

    public void toAuscultationPointTwo(){
        // Point index 1, using a tag distinct from point one's.
        replaceFragment(R.id.container, TestRecordFragment.newInstance(1),
                "com.selnotor.lungpassport.TEST_RECORD_FRAGMENT_TAG1",
                "com.selnotor.lungpassport.TEST_RECORD_FRAGMENT_TAG1");
    }

    /**
     * Reports 2 when successful and 3 otherwise, with isExit false so tutorialFinished does not
     * navigate back. With tutorialId 0 it just closes; offline it shows a message and stays open.
     */
    public void finishTraining(boolean isSuccessful){
        if (NetworkUtils.isNetworkConnected(this)) {
            if (tutorialId != 0) {
                mPresenter.finishTutorial(profileId, tutorialId, isSuccessful ? 2 : 3, false);
            } else {
                finish();
            }
        } else {
            showMessage(R.string.no_connection);
        }
    }

    /**
     * Returns the live map, not a copy, so fragments write their results straight into the
     * activity's state.
     */
    public HashMap<Integer, List<Integer>> getTrainingResults() {
        return mTrainingResults;
    }

    /**
     * The token comes from the presenter and is sent under the "token" key.
     */
    public void startSoundbaseActivity(String recordUrl){
        Intent intent = new Intent(this, SoundbaseActivity.class);
        intent.putExtra("current_record_url", recordUrl);
        intent.putExtra("token", mPresenter.getAccessToken());
        startActivity(intent);
    }

    /**
     * This screen gets the token under "access_token", not the "token" key used by
     * startSoundbaseActivity.
     */
    public void startWrongSoundActivity(int activityCode, boolean isPointOneReady, String accessToken, String recordUrl){
        Intent intent = new Intent(this, WrongSoundActivity.class);
        intent.putExtra("result", activityCode);
        intent.putExtra("was_started", isPointOneReady);
        intent.putExtra("current_record_url", recordUrl);
        intent.putExtra("access_token", accessToken);
        startActivity(intent);
    }

    public String getAccessToken(){
        return mPresenter.getAccessToken();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so only the dialog path in onBack can lead to
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The dialog's first listener reports status 3 with isExit true, so tutorialFinished calls
     * onBackPressed once the presenter replies. Offline, it leaves at once without reporting.
     */
    private void onBack() {
        BaseDialog dialog = new BaseDialog();
        dialog.init(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()){
                    mPresenter.finishTutorial(profileId,tutorialId, 3, true);
                } else {
                    onBackPressed();
                }
            }
        }, null, true,
                getString(R.string.ausc_exit_title), null,  getString(R.string.ausc_exit_n),
                getString(R.string.ausc_exit_y) );
        dialog.show(getSupportFragmentManager(), "ausc_back_press");
    }

    /**
     * Returns true only when location services are on and AppUtils.checkPermissions passes.
     * Otherwise it opens location settings or shows a dialog, and returns false so the caller does
     * not go on.
     */
    public boolean checkPermissions(){
        if (!AppUtils.isLocationEnabled(this)){
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return false;
        } else if (!AppUtils.checkPermissions(this)) {
            BaseDialog dialog = new BaseDialog();
            // The first listener requests the permissions; the second finishes the activity.
            dialog.init(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestForSpecificPermissionBle();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }, true,
                    getString(R.string.title_location_permission), getString(R.string.text_location_permission),
                    getString(R.string.no), getString(R.string.yes));
            // Not cancelable, so the user must pick one of the two buttons.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "dialog_enable_geo");
            return false;
        }
        return true;
    }

    private void requestForSpecificPermissionBle() {
        // Request code 101 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, AppUtils.getPermissionsWithRecording(), 101);
    }

    private boolean checkReadPermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkWritePermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkLocationPermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101: {
                // Starting from length > 0 makes an empty result, such as an interrupted request,
                // count as denied. For example, [GRANTED, DENIED] gives false.
                boolean granted = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; i++){
                    granted = granted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }

                if (!granted){
                    showMessage(R.string.no_recording_permissions);
                } else {
                    // recreate() reruns onCreate with a saved state, so the ids are restored and
                    // setUp is not called again.
                    recreate();
                }
            }
        }
    }

    @Override
    public void instructionCreated(long tutorialId) {
        // The id is stored before the brief appears, so a later finish or exit can report it.
        this.tutorialId = tutorialId;
        hideLoading();
        addFragment(R.id.container, TrainingBriefFragment.newInstance(null), TrainingBriefFragment.FRAGMENT_TAG);
    }

    @Override
    public void tutorialFinished(int tutorialStatus, boolean isExit) {
        // The presenter's reply can arrive after the activity is destroyed; in that case the UI
        // steps are skipped.
        if (!isDestroyed()){
            hideLoading();
            if (isExit){
                onBackPressed();
            }
        }
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        // The profile id is kept before createTutorial so that finishTutorial later has both ids.
        profileId = profile.getProfileId();
        mPresenter.createTutorial(profileId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read back in onCreate.
        outState.putLong("pid", profileId);
        outState.putLong("tid", tutorialId);
        super.onSaveInstanceState(outState);
    }
}
