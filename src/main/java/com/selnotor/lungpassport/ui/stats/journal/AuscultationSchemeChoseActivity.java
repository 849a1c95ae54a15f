/*
 * Screen where the user picks a light or full auscultation scheme before a measurement. It then
 * opens either the help screen or the auscultation screen and closes itself. onCreate injects the
 * presenter, binds the views, attaches the presenter, asks it for the active profile and then runs
 * setUp. setUp styles the two choice labels, picks the title texts from the MEASUREMENT_TYPE extra
 * and wires the click handlers. Both handlers lead into startAuscultationActivity and differ only
 * in scheme and analytics label. The back key and the toolbar home button both open a confirmation
 * dialog instead of leaving at once.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.service.AuscultationScheme;
import com.selnotor.lungpassport.ui.auscultation.AuscultationActivity;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseDialog;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.ui.wizard.HelpActivity;
import com.selnotor.lungpassport.utils.ViewUtils;

import javax.inject.Inject;

public class AuscultationSchemeChoseActivity extends BaseActivity implements AuscultationSchemeChoseMvpView {

    @Inject
    AuscultationSchemeChoseMvpPresenter<AuscultationSchemeChoseMvpView> mPresenter;

    @BindView(R.id.solo)
    TextView mSoloAuscultation;

    @BindView(R.id.assistance)
    TextView mAssistanceAuscultation;

    @BindView(R.id.left_indicator)
    LinearLayout mLeftIndicator;

    @BindView(R.id.right_indicator)
    LinearLayout mRightIndicator;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.description)
    TextView mDescription;

    /**
     * Read from the intent in setUp. The click handlers may rewrite PERIODIC to FULL_PERIODIC
     * here, but that only changes the step number, because the type passed on is read from the
     * intent again.
     */
    StatsActivity.MeasurementType type;

    /**
     * Filled asynchronously by onProfileLoaded, so it can still be null while setUp runs.
     */
    Profile mActiveProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auscultation_scheme);
        // Injection must come before onAttach, and ButterKnife binding must come before setUp,
        // because setUp writes to the bound views.
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));
        mPresenter.onAttach(this);
        // The request is asynchronous; its result arrives later through onProfileLoaded.
        mPresenter.getActiveProfile();
        setUp();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp() {
        // The toolbar setup is posted to the root layout, so it runs on a later pass of the UI
        // thread's message queue rather than during onCreate.
        findViewById(R.id.main_root_layout).post(new Runnable() {
            @Override
            public void run() {
                // toolbar fancy stuff
                Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("");
                toolbar.setTitleTextColor(ContextCompat.getColor(AuscultationSchemeChoseActivity.this, R.color.accent));
                // The navigation icon is present because home-as-up was enabled just above; the
                // filter tints it with the accent color.
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(AuscultationSchemeChoseActivity.this,  R.color.accent), PorterDuff.Mode.SRC_ATOP);
                // for button navigation bar color
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
                }
            }
        });

        SpannableString spannableString = new SpannableString(getString(R.string.ausc_scheme_choose_solo));
        // Shrinks everything after the first line break to 10 dp. For a label like "Solo\nOn your
        // own", the newline is at index 4, so the span covers 5 to 16. With no newline, indexOf
        // gives -1, the span starts at 0 and the whole label shrinks.
        spannableString.setSpan(new AbsoluteSizeSpan(ViewUtils.dpToPx(10)), spannableString.toString().indexOf("\n") + 1, spannableString.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mSoloAuscultation.setText(spannableString);

        SpannableString sp = new SpannableString(getString(R.string.ausc_scheme_choose_assistance));
        sp.setSpan(new AbsoluteSizeSpan(ViewUtils.dpToPx(10)), sp.toString().indexOf("\n") + 1, sp.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mAssistanceAuscultation.setText(sp);

        // A missing extra gives null, which falls to the else branch below and leaves the side
        // indicators visible.
        type = (StatsActivity.MeasurementType) getIntent().getSerializableExtra("MEASUREMENT_TYPE");
        // Only the plain AUSCULTATION flow hides both indicators and uses the standalone title and
        // description; every other type, or null, gets the _after_qa texts.
        if (type == StatsActivity.MeasurementType.AUSCULTATION) {
            mLeftIndicator.setVisibility(View.INVISIBLE);
            mRightIndicator.setVisibility(View.INVISIBLE);
            mTitle.setText(R.string.ausc_scheme_choose_title);
            mDescription.setText(R.string.ausc_scheme_choose_desc);
        } else {
            mTitle.setText(R.string.ausc_scheme_choose_title_after_qa);
            mDescription.setText(R.string.ausc_scheme_choose_desc_after_qa);
        }

        mSoloAuscultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rewrite persists in the field, but it only feeds the step argument. The step
                // is 1 solely for AUSCULTATION and 2 otherwise, so PERIODIC and FULL_PERIODIC both
                // give 2.
                if (type == StatsActivity.MeasurementType.PERIODIC) type = StatsActivity.MeasurementType.FULL_PERIODIC;
                Bundle bundle = new Bundle();
                bundle.putString("measurement_type", "short auscultation");
                logAnalyticsEvent(bundle, "measurement_selected");
                // The last argument is read from the intent, not from the field, so the type
                // passed on is the one received, untouched by the rewrite above. current_point
                // defaults to 0 when absent.
                startAuscultationActivity(
                        AuscultationScheme.LIGHT,
                        type == StatsActivity.MeasurementType.AUSCULTATION ? 1 : 2,
                        getIntent().getIntExtra("current_point", 0),
                        (StatsActivity.MeasurementType) getIntent().getSerializableExtra("MEASUREMENT_TYPE")
                );
            }
        });

        mAssistanceAuscultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rewrite and step rule as the light handler; only the scheme and the
                // analytics label differ.
                if (type == StatsActivity.MeasurementType.PERIODIC) type = StatsActivity.MeasurementType.FULL_PERIODIC;
                Bundle bundle = new Bundle();
                bundle.putString("measurement_type", "full auscultation");
                logAnalyticsEvent(bundle, "measurement_selected");
                startAuscultationActivity(
                        AuscultationScheme.FULL,
                        type == StatsActivity.MeasurementType.AUSCULTATION ? 1 : 2,
                        getIntent().getIntExtra("current_point", 0),
                        (StatsActivity.MeasurementType) getIntent().getSerializableExtra("MEASUREMENT_TYPE")
                );
            }
        });

    }

    @Override
    public void onProfileLoaded(Profile profile) {
        mActiveProfile = profile;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it cannot close the screen directly; leaving goes through the
        // dialog in onBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same confirmation path as the back key.
            case android.R.id.home:
                onBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both branches put the same four extras on the intent, so whichever screen opens receives the
     * scheme, step, point and type.
     */
    private void startAuscultationActivity(
            AuscultationScheme auscCase,
            int measurementStep,
            int currentPoint,
            StatsActivity.MeasurementType measurementType) {

        // ausc_help_screen defaults to true, so with nothing stored the help screen is shown.
        // 604800000 ms is 7 × 86,400,000, one week. A missing last_help_mills reads as 0, which
        // makes the elapsed time huge and the week check false.
        SharedPreferences sharedPreferences = getSharedPreferences("lungpass_pref", MODE_PRIVATE);

        // the help screen is shown while enabled or within a week of the last time it was shown
        if (sharedPreferences.getBoolean("ausc_help_screen", true)
                || System.currentTimeMillis() - getSharedPreferences("lungpass_pref", MODE_PRIVATE).getLong("last_help_mills", 0L) < 604800000L) {
            Intent intent = new Intent(AuscultationSchemeChoseActivity.this, HelpActivity.class);
            HelpActivity.HelpType.AUSCULTATION.attachTo(intent);
            intent.putExtra("MEASUREMENT_STEP", measurementStep);
            intent.putExtra("ausc_case", auscCase);
            intent.putExtra("current_point", currentPoint);
            intent.putExtra("MEASUREMENT_TYPE", measurementType);
            startActivity(intent);
        } else {
            Intent intent = new Intent(AuscultationSchemeChoseActivity.this, AuscultationActivity.class);
            intent.putExtra("MEASUREMENT_STEP", measurementStep);
            intent.putExtra("ausc_case", auscCase);
            intent.putExtra("current_point", currentPoint);
            intent.putExtra("MEASUREMENT_TYPE", measurementType);
            startActivity(intent);
        }
        // Finishing after startActivity means going back from the next screen does not return
        // here.
        AuscultationSchemeChoseActivity.this.finish();
    }

    /**
     * Only the first listener slot is filled. It logs measurement_aborted and then calls
     * onBackPressed, which this class does not override, so the dialog is not shown again.
     */
    private void onBack() {
        BaseDialog baseDialog = new BaseDialog();
        baseDialog.init(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logAnalyticsEvent(new Bundle(), "measurement_aborted");
                AuscultationSchemeChoseActivity.this.onBackPressed();
            }
        }, null, true, getString(R.string.ausc_exit_title), null, getString(R.string.ausc_exit_n), getString(R.string.ausc_exit_y));
        baseDialog.show(AuscultationSchemeChoseActivity.this.getSupportFragmentManager(), "ausc_back_press");
    }

}
