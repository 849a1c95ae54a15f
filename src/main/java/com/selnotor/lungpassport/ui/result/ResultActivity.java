/*
 * Shows one stored lung analysis result and lets the user share it. onCreate attaches the
 * presenter and asks it for the active profile; onProfileLoaded reads the result id from the start
 * intent and asks for that result; onResultLoaded stores it, builds every section through
 * updateScreen and fades out the dim overlay. populateResult fills the overall verdict, symptoms,
 * probable reasons and the auscultation map from the result. Along the way it sets the share text
 * and the noSymptoms and noReasons flags, which later steps and the share button read. Sharing
 * turns the result's records JSON into file names and URLs, downloads them in a background task
 * and hands either plain text or a set of file URIs to the system chooser.
 */
package com.selnotor.lungpassport.ui.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.db.model.AuscultationPoint;
import com.selnotor.lungpassport.data.db.model.ProbableReason;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.Symptom;
import com.selnotor.lungpassport.data.db.model.SymptomCharacteristic;
import com.selnotor.lungpassport.data.network.model.BreatheNoiseData;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.utils.AppUtils;
import com.selnotor.lungpassport.utils.EmptyFileProvider;
import com.selnotor.lungpassport.utils.FileUtils;
import com.selnotor.lungpassport.utils.NetworkUtils;
import com.selnotor.lungpassport.utils.ViewUtils;
import com.thefinestartist.finestwebview.FinestWebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Screen for a single AnalysisResult, filled through the ResultMvpView callbacks once the
 * presenter has delivered the profile and then the result.
 */
public class ResultActivity extends BaseActivity implements ResultMvpView {

    /**
     * Injected in onCreate, attached there and detached in onDestroy; it supplies the profile, the
     * result, web links and the access token used by the download task.
     */
    @Inject
    ResultMvpPresenter<ResultMvpView> mPresenter;

    @BindView(R.id.result_root)
    LinearLayout mRoot;

    @BindView(R.id.overall_title)
    TextView mOverallStateTitle;

    @BindView(R.id.overall_description_text)
    TextView mOverallStateDescription;

    @BindView(R.id.overall_image)
    ImageView mOverallImage;

    @BindView(R.id.symptoms_label)
    TextView mSymptomsLabel;

    @BindView(R.id.symptoms_root)
    RelativeLayout mSymptomsRoot;

    /**
     * Summary text that animates between collapsed and expanded states; mSummaryExpand and
     * mSummaryCollapse are the two toggles that drive it, and only one of them is visible at a
     * time.
     */
    @BindView(R.id.summary_text)
    ExpandableTextView mSummaryText;

    @BindView(R.id.summary)
    LinearLayout mSummaryRoot;

    /**
     * Holds the symptoms list; it starts collapsed and is toggled by both the arrow button and the
     * symptoms label.
     */
    @BindView(R.id.expandableLayout)
    ExpandableLayout mExpandableSymptomsLayout;

    @BindView(R.id.collapse_expand_button_symptoms)
    RelativeLayout mCollapseExpandSymptomsButton;

    @BindView(R.id.reasons_label)
    TextView mReasonsLabel;

    @BindView(R.id.reasons_root)
    LinearLayout mReasonsRoot;

    @BindView(R.id.recommendation_text)
    TextView mRecommendationText;

    @BindView(R.id.recommendation_root)
    LinearLayout mRecommendationRoot;

    @BindView(R.id.disclaimer)
    TextView mDisclaimer;

    @BindView(R.id.overall_date_text)
    TextView mMeasurementDate;

    @BindView(R.id.expand_summary)
    RelativeLayout mSummaryExpand;

    @BindView(R.id.collapse_summary)
    RelativeLayout mSummaryCollapse;

    @BindView(R.id.reasons_block)
    RelativeLayout mReasonsBlock;

    @BindView(R.id.symptoms_content)
    LinearLayout mSymptomsContentRoot;

    @BindView(R.id.auscultation_label)
    TextView mAuscultationLabel;

    @BindView(R.id.sources)
    Button mResearchSources;

    @BindView(R.id.auscultation_legend)
    LinearLayout mAuscultationLegend;

    @BindView(R.id.share_result)
    TextView mShare;

    @BindView(R.id.recommendation_indicator)
    View mRecommendationColorIndicator;

    @BindView(R.id.recommendation_label)
    TextView mRecommendationLabel;

    /**
     * Overlay that covers the content until onResultLoaded has built the sections, then fades out
     * and is removed.
     */
    @BindView(R.id.dim)
    FrameLayout mDim;

    /**
     * The four lung-map points; updateAuscultationBlock makes them visible and sets each
     * background from the state of the point at that location.
     */
    @BindView(R.id.left_top)
    TextView mTopLeftPoint;

    @BindView(R.id.right_top)
    TextView mTopRightPoint;

    @BindView(R.id.left_bottom)
    TextView mBottomLeftPoint;

    @BindView(R.id.right_bottom)
    TextView mBottomRightPoint;

    Profile mProfile;
    /**
     * Set in onResultLoaded and read later by the share listener and the download task's
     * onPostExecute, so both rely on it being set before the screen is built.
     */
    AnalysisResult result;

    /**
     * Stores the symptoms section's expanded state under key 0 only; a missing key reads as false,
     * which is why the arrow starts unrotated.
     */
    SparseBooleanArray expandStateSymptoms = new SparseBooleanArray();
    /**
     * Built by loadSymptoms: the share subject, a blank line, then one line per symptom. It is
     * both the plain-text share body and the contents of the attached report file.
     */
    String symptomsToShare;
    boolean allArtifacts = false;
    boolean haveAtLeastOneDangerousSymptom = false;
    /**
     * Set by loadSymptoms when the result has no symptoms; together with noReasons it decides
     * whether populateResult adds the empty placeholders.
     */
    boolean noSymptoms = false;
    /**
     * Set by populateResult when no probable reason is shown, either because the list is null or
     * empty, or because none of its reasons maps to a known Article.
     */
    boolean noReasons = false;

    /**
     * The result id is stored under result_id and read back in onProfileLoaded with -1 as the
     * default, so an intent without it closes the screen.
     */
    public static Intent getStartIntent(Context context, Long resultId) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("result_id", resultId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before ButterKnife binds the views, and injection
        // must fill mPresenter before it is attached and asked for the profile.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));
        mPresenter.onAttach(this);
        mPresenter.getActiveProfile();
    }

    /**
     * Left empty; the screen is built only once the result arrives in onResultLoaded.
     */
    @Override
    protected void setUp() {
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        // The profile is stored before the result is requested, so it is already in place when the
        // sections are drawn.
        this.mProfile = profile;
        Intent i = getIntent();
        Long resultId = i.getLongExtra("result_id", -1);

        // -1 is the default given to getLongExtra, so a missing id finishes the activity instead
        // of loading anything.
        if (resultId == -1) {
            finish();
            return;
        }

        mPresenter.loadAnalysisResult(resultId);
    }

    @Override
    public void onResultLoaded(AnalysisResult result) {
        this.result = result;


        // A null result leaves nothing to show, so the activity closes before any view is touched.
        if (result == null) {
            finish();
            return;
        }

        // Builds all sections first, so the overlay only fades once the content beneath it is
        // filled.
        updateScreen();

        // Fades the dim overlay over 300 ms and then sets it to GONE, so it stops sitting over the
        // content once it is invisible.
        mDim.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The null check keeps the end callback from throwing if the field has been
                // cleared by the time the fade finishes.
                if (mDim != null) {
                    mDim.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Builds the toolbar and the symptoms toggle, then fills the content. populateResult reads the
     * result field, so this must run only after onResultLoaded has stored it.
     */
    void updateScreen() {
        setupToolbar();
        createSymptomsExpandableBlock();

        // Below Android M the root gets a flat background here. The same version split appears in
        // populateResult and updateAuscultationBlock, which pick different layouts for the two
        // ranges.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            findViewById(R.id.result_root).setBackgroundColor(Color.parseColor("#EFEFEC"));
        }

        populateResult();
    }

    void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the previous line, which is why it
        // is not null-checked.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        getSupportActionBar().setTitle(getString(R.string.result));

        // Relies on the up icon enabled just above; that icon is what gives the toolbar a
        // navigation drawable to tint.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // The system bar colours are only set from Lollipop on, where these window setters exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
            getWindow().setStatusBarColor(getResources().getColor(R.color.accent));
        }

        // The toolbar creates its title view during layout, so the custom font is applied from a
        // layout listener. The listener removes itself only after finding a TextView as the first
        // child; until then it runs again on every layout pass.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only the first toolbar child is checked for the title view
                View child = toolbar.getChildAt(0);

                if (child != null && child instanceof TextView) {
                    TextView textView = (TextView) child;
                    textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf"));
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Inflates one block per symptom into mSymptomsContentRoot, each with a nested block per
     * characteristic, and builds the share text at the same time. A dangerous symptom or
     * characteristic tints its marker and raises haveAtLeastOneDangerousSymptom. A null or empty
     * list sets noSymptoms and hides the section.
     */
    private String loadSymptoms() {
        List<Symptom> symptoms = result.getSymptoms();
        // Starts with the subject and a blank line, so the returned text is never empty even
        // without symptoms; the share click therefore checks noSymptoms as well.
        String symptomsToShare = this.getString(R.string.share_subject) + "\n\n";
        if (symptoms != null && !symptoms.isEmpty()) {
            mSymptomsRoot.setVisibility(View.VISIBLE);

            int i = 0;
            for (Symptom symptom : symptoms) {
                // Inflated without a parent; the block gets its layout params only when it is
                // added to mSymptomsContentRoot below.
                LinearLayout symptomBlock = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.content_result_symptoms_block, null);
                symptomBlock.setOrientation(LinearLayout.VERTICAL);

                TextView symptomName = symptomBlock.findViewById(R.id.symptom_name);
                symptomName.setText(symptom.getName());
                symptomsToShare = symptomsToShare + symptom.getName() + ": ";

                // Only the last block hides its divider. INVISIBLE keeps the divider's space,
                // unlike GONE.
                if (i == symptoms.size() - 1) {
                    symptomBlock.findViewById(R.id.symptoms_divider).setVisibility(View.INVISIBLE);
                }

                if (symptom.isDangerous()) {
                    haveAtLeastOneDangerousSymptom = true;

                    ImageView dangImage = symptomBlock.findViewById(R.id.dang_indicator);
                    dangImage.setColorFilter(ContextCompat.getColor(this, R.color.bad), android.graphics.PorterDuff.Mode.SRC_IN);
                }

                LinearLayout subSymptomsRoot = symptomBlock.findViewById(R.id.subsymptoms_root);
                // A symptom with a null or empty characteristic list gets no nested blocks, and
                // its share line ends up as just the name.
                if (symptom.getSymptomCharacteristics() != null && !symptom.getSymptomCharacteristics().isEmpty()) {
                    for (SymptomCharacteristic symptomCharacteristic : symptom.getSymptomCharacteristics()) {
                        LinearLayout subSymptomBlock = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.content_result_subsysmptom_block, null);

                        TextView subSymptomName = subSymptomBlock.findViewById(R.id.subsymptom_name);
                        subSymptomName.setText(symptomCharacteristic.getName());
                        symptomsToShare = symptomsToShare + symptomCharacteristic.getName() + ", ";

                        if (symptomCharacteristic.getIsDangerous()) {
                            haveAtLeastOneDangerousSymptom = true;

                            ImageView dangImage = subSymptomBlock.findViewById(R.id.subsymptom_dang);
                            dangImage.setColorFilter(ContextCompat.getColor(this, R.color.bad), android.graphics.PorterDuff.Mode.SRC_IN);
                        }


                        subSymptomsRoot.addView(subSymptomBlock);
                    }
                }
                // Added at full width and wrap-content height, so each block grows with its
                // characteristics.
                mSymptomsContentRoot.addView(symptomBlock, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // Each symptom appends 'name: ' and each characteristic 'name, '. Stripping one
                // trailing ', ' and then one trailing ': ' closes the line. Example: Cough with
                // dry and night gives 'Cough: dry, night, ', which becomes 'Cough: dry, night';
                // Fever with no characteristics gives 'Fever: ', which becomes 'Fever'. Both
                // patterns are anchored at the end, so earlier lines are left untouched.
                symptomsToShare = symptomsToShare.replaceAll(", $", "").replaceAll(": $", "");
                symptomsToShare += "\n";
                i++;
            }
        } else {
            noSymptoms = true;
            mSymptomsRoot.setVisibility(View.GONE);
        }

        return symptomsToShare;
    }

    /**
     * Turns a record's lung part into the 1-based number used in shared file names. With exactly
     * four records, parts 3 and 4 move down by one before the increment, so 0, 1, 3, 4 become 1,
     * 2, 3, 4. With any other count the part is simply incremented, so 3 becomes 4. The checks run
     * in this order so that a 4 is shifted only once; reversed, 4 would become 3 and then 2.
     */
    private String mapLungPart(int lungPart, int size) {
        if (size == 4) {
            if (lungPart == 3) {
                lungPart = 2;
            }
            if (lungPart == 4) {
                lungPart = 3;
            }
        }
        return Integer.toString(lungPart + 1);
    }

    /**
     * Maps a record's noise code to a localized label for the shared file name. Only the listed
     * codes have labels; any other code yields an empty string, which gives a name such as
     * '2_.mp3'.
     */
    private String mapNoiseType(int noiseType) {
        switch (noiseType) {
            case 0:
                return getString(R.string.rec_0);
            case 1:
                return getString(R.string.rec_1);
            case 2:
                return getString(R.string.rec_2);
            case 4:
                return getString(R.string.rec_4);
            case 8:
                return getString(R.string.rec_8);
            case 16:
                return getString(R.string.rec_16);
            case 32:
                return getString(R.string.rec_32);
            case 2048:
                return getString(R.string.rec_2048);
            case 4096:
                return getString(R.string.rec_4096);
            case 48:
                return getString(R.string.rec_48);
            case 64:
                return getString(R.string.rec_64);
            case 80:
                return getString(R.string.rec_80);
            case 96:
                return getString(R.string.rec_96);
            case 112:
                return getString(R.string.rec_112);
        }

        return "";
    }

    /**
     * Fills every section from the result and sets the overall verdict. loadSymptoms runs first so
     * that noSymptoms is known. updateAuscultationBlock and the reasons loop then produce the two
     * problem flags. Finally the verdict, the measurement-type visibility rules and the empty
     * placeholders are applied in turn, and later steps override earlier ones.
     */
    private void populateResult() {
        mDisclaimer.setText(R.string.disclaimer);

        // Cached in a field because the share listener and the download task need the text after
        // this method returns.
        symptomsToShare = loadSymptoms();

        mResearchSources.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultActivity.this, SourcesActivity.class);
                startActivity(intent);
            }
        });

        // Gathers what to share at click time, from the stored result and symptomsToShare, rather
        // than when the screen is built.
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // symptomsToShare always holds at least the subject line, so noSymptoms is what
                // actually marks it empty here.
                boolean isEmptySymptoms = symptomsToShare == null || symptomsToShare.isEmpty() || noSymptoms;

                String recordsData = result.getRecordsJson();
                boolean isEmptyRecordData = recordsData == null || recordsData.isEmpty();

                HashMap<String, String> recordsUrls = new HashMap<>();

                if (!isEmptyRecordData) {
                    // The records JSON is parsed with Gson into a list of BreatheNoiseData; the
                    // list size also feeds mapLungPart's four-record rule.
                    ArrayList<BreatheNoiseData> breatheNoiseDataArrayList = new Gson().fromJson(recordsData, new TypeToken<ArrayList<BreatheNoiseData>>() {
                    }.getType());

                    // Each record becomes an entry from a name such as '1_<noise label>.mp3' to
                    // its denoised audio URL. Records with the same lung part and noise type
                    // produce the same key, and the later one replaces the earlier.
                    for (BreatheNoiseData data : breatheNoiseDataArrayList) {
                        recordsUrls.put(mapLungPart(data.getLungPart(), breatheNoiseDataArrayList.size()) + "_" + mapNoiseType(data.getNoiseType()) +
                                ".mp3", data.getDenoisedWavUrl());
                    }
                }

                boolean isEmptyRecords = recordsUrls.isEmpty();

                // Nothing to share only when there are no records and no symptoms; either one
                // alone is enough to continue.
                if (isEmptyRecords && isEmptySymptoms) {
                    showMessage(R.string.share_no_data);
                    return;
                }

                // The task runs even with an empty map when only symptoms exist; it then returns
                // no paths and onPostExecute falls back to a plain-text share. Without a network
                // connection a message is shown and nothing is shared, not even text.
                if (NetworkUtils.isNetworkConnected(ResultActivity.this)) {
                    new DownloadFilesByUrls().execute(recordsUrls);
                } else {
                    showMessage(R.string.no_connection);
                }

            }
        });

        // The recommendation block is hidden unconditionally; the recommendation text goes into
        // the overall description instead.
        mRecommendationRoot.setVisibility(View.GONE);

        if (result.getSummary() != null && !result.getSummary().isEmpty()) {

            mSummaryText.setText(result.getSummary());
        } else {
            mSummaryRoot.setVisibility(View.GONE);
        }

        // The formatter uses the device's default locale and time zone, and the result is shown
        // after a leading space.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM d, yyyy, HH:mm");

        String dateString = formatter.format(result.getEpoch());
        mMeasurementDate.setText(" " + dateString);

        mSummaryText.setAnimationDuration(250L);


        // Hides both summary toggles when the text has fewer lines than its limit, since there is
        // nothing to expand. The count is read from the view's layout as it stands at this point.
        if (mSummaryText.getLineCount() < mSummaryText.getMaxLines()) {
            mSummaryCollapse.setVisibility(View.GONE);
            mSummaryExpand.setVisibility(View.GONE);
        }

        // Collapse and expand swap their own visibility, so exactly one toggle is visible after
        // each tap.
        mSummaryCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSummaryExpand.setVisibility(View.VISIBLE);
                mSummaryCollapse.setVisibility(View.GONE);
                mSummaryText.collapse();
            }
        });

        mSummaryExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSummaryExpand.setVisibility(View.GONE);
                mSummaryCollapse.setVisibility(View.VISIBLE);
                mSummaryText.expand();
            }
        });


        // With auscultation points the lung map is shown. Without them, on M and later, the
        // overall card switches to an alternate rounded background and the map is hidden; below M
        // nothing changes here, and updateAuscultationBlock relabels the section instead.
        if (result.getAuscultationPoints() != null && !result.getAuscultationPoints().isEmpty()) {
            findViewById(R.id.lungs_visual_root).setVisibility(View.VISIBLE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById(R.id.overall_root).setBackgroundResource(R.drawable.background_rounded_3_sedes_alt);
                findViewById(R.id.lungs_visual_root).setVisibility(View.GONE);
            }
        }

        boolean probableReasonsProblems = false;
        // True when any point is MIDDLE or BAD; it also fills the lung map and legend as a side
        // effect.
        boolean auscultationProblem = updateAuscultationBlock(result.getAuscultationPoints());

        if (result.getProbableReasons() != null && !result.getProbableReasons().isEmpty()) {
            for (int i = 0; i < result.getProbableReasons().size(); i++) {
                LinearLayout reasonBlock = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.content_result_reason_block, null);

                TextView number = reasonBlock.findViewById(R.id.reason_number);
                TextView name = reasonBlock.findViewById(R.id.reason_name);
                // Numbers follow the position in the full list, so a reason that is skipped below
                // still uses up its number.
                number.setText(Integer.toString(i + 1));


                Button externalLink = reasonBlock.findViewById(R.id.external_link);

                ProbableReason reason = result.getProbableReasons().get(i);

                // A reason without an article link loses its link button; one with a link opens it
                // in the in-app web view.
                if (reason.getArticleLink() != null && !reason.getArticleLink().isEmpty()) {
                    externalLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new FinestWebView.Builder(ResultActivity.this).show(reason.getArticleLink());
                        }
                    });
                } else {
                    externalLink.setVisibility(View.GONE);
                }

                ExpandableTextView reasonDescription = reasonBlock.findViewById(R.id.reason_text);
                reasonDescription.setAnimationDuration(250L);

                RelativeLayout expandReason = reasonBlock.findViewById(R.id.expand_reason);
                RelativeLayout collapseReason = reasonBlock.findViewById(R.id.collapse_reason);

                reasonDescription.setText(reason.getReasonDescription());
                name.setText(reason.getReasonName());

                // A reason whose article id does not map to a known Article is not added to the
                // screen, so the unknown-reason text set on it is not shown. Each known reason
                // re-renders the overall meter from result.getStateMeter(), so the meter reflects
                // the whole result rather than the single reason.
                Article article = AppUtils.articleStringToEnum(reason.getAtricleId());

                if (article != null) {
                    renderStateMeterWithRecommendation(result.getStateMeter());
                } else {
                    reasonDescription.setText(getString(R.string.unknown_reason));
                }

                if (article == null) continue;

                mReasonsRoot.addView(reasonBlock);
                // Read after addView because the block was inflated without a parent; adding it to
                // the LinearLayout gives it LinearLayout.LayoutParams, which makes this cast hold.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) reasonBlock.getLayoutParams();

                expandReason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandReason.setVisibility(View.GONE);
                        collapseReason.setVisibility(View.VISIBLE);
                        reasonDescription.expand();
                    }
                });

                collapseReason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandReason.setVisibility(View.VISIBLE);
                        collapseReason.setVisibility(View.GONE);
                        reasonDescription.collapse();
                    }
                });

                // With more than one reason, index 0 gets the highlighted background and a filled
                // number circle, while later ones get a 25 dp top margin and outlined numbers. A
                // single reason uses the outlined style. The index counts all reasons, so if the
                // first one was skipped, no shown block is highlighted.
                if (result.getProbableReasons().size() > 1) {
                    if (i == 0) {
                        reasonBlock.setBackgroundColor(Color.parseColor("#20A4CA71"));
                        number.setBackgroundResource(R.drawable.circle_good);
                        number.setTextColor(ContextCompat.getColor(this, R.color.white));
                    } else {
                        params.topMargin = ViewUtils.dpToPx(25f);
                        params.setMargins(0, ViewUtils.dpToPx(25f), 0, 0);
                        reasonBlock.setBackgroundColor(Color.parseColor("#00A4CA71"));
                        number.setBackgroundResource(R.drawable.circle_border);
                        number.setTextColor(ContextCompat.getColor(this, R.color.accent));
                    }
                } else {
                    reasonBlock.setBackgroundColor(Color.parseColor("#00A4CA71"));
                    number.setBackgroundResource(R.drawable.circle_border);
                    number.setTextColor(ContextCompat.getColor(this, R.color.accent));
                }


                // Reassigned so that the changed margin takes effect.
                reasonBlock.setLayoutParams(params);
                // Set only for a reason that was actually added, so the flag means at least one
                // shown reason.
                probableReasonsProblems = true;
            }

            // Every reason was skipped for an unknown article, so the section is hidden exactly as
            // it would be for an empty list.
            if (!probableReasonsProblems) {
                noReasons = true;
                mReasonsLabel.setVisibility(View.GONE);
                mReasonsRoot.setVisibility(View.GONE);
                mReasonsBlock.setVisibility(View.GONE);
            }

        } else {
            noReasons = true;
            mReasonsLabel.setVisibility(View.GONE);
            mReasonsRoot.setVisibility(View.GONE);
            mReasonsBlock.setVisibility(View.GONE);
        }

        // Without shown reasons, the verdict comes only from the lung map: good when no point is
        // MIDDLE or BAD, middle-good otherwise. With a shown reason,
        // renderStateMeterWithRecommendation has already set it from the state meter, and these
        // two blocks leave it as it is.
        if (!auscultationProblem && !probableReasonsProblems) {
            mOverallStateDescription.setText("");
            mOverallStateTitle.setText(getString(R.string.result_good));
            mOverallStateTitle.setTextColor(getResources().getColor(R.color.meter_good));
            mOverallImage.setImageResource(R.drawable.ic_meter_good);
        }

        if (auscultationProblem && !probableReasonsProblems) {
            mOverallStateDescription.setText("");
            mOverallStateTitle.setText(getString(R.string.result_middle_good));
            mOverallStateTitle.setTextColor(getResources().getColor(R.color.meter_middle_good));
            mOverallImage.setImageResource(R.drawable.ic_meter_middle_good);
        }

        // The description is replaced by the recommendation in every case, overriding the empty
        // text set by the verdict branches and by renderStateMeterWithRecommendation.
        mOverallStateDescription.setText((result.getRecommendation()));

        // Auscultation-only results drop the overall card and both global dividers, so only the
        // map and the sections below remain.
        if (result.getMeasurementType() == AnalysisResult.MeasurementType.AUSCULTATION) {
            findViewById(R.id.overall_root).setVisibility(View.GONE);
            findViewById(R.id.auscultation_divider).setVisibility(View.GONE);
            findViewById(R.id.symptoms_divider_global).setVisibility(View.GONE);
        }

        // When neither symptoms nor reasons are shown, a full diagnostic still gets one
        // placeholder symptom block and one placeholder reason block with no number, name or link;
        // other measurement types only lose the two dividers.
        if (noSymptoms && noReasons) {
            if (result.getMeasurementType() == AnalysisResult.MeasurementType.FULL_DIAGNOSTIC) {
                mSymptomsRoot.setVisibility(View.VISIBLE);

                LinearLayout symptomBlock = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.content_result_symptoms_block, null);
                symptomBlock.setOrientation(LinearLayout.VERTICAL);

                symptomBlock.findViewById(R.id.symptoms_divider).setVisibility(View.INVISIBLE);

                TextView name = symptomBlock.findViewById(R.id.symptom_name);
                name.setText(getString(R.string.empty_symptoms));

                mSymptomsContentRoot.addView(symptomBlock, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                // Re-shows the reasons section that the reasons loop hid when it set noReasons.
                mReasonsRoot.setVisibility(View.VISIBLE);
                mReasonsBlock.setVisibility(View.VISIBLE);
                mReasonsLabel.setVisibility(View.VISIBLE);

                LinearLayout reasonBlock = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.content_result_reason_block, null);

                TextView number = reasonBlock.findViewById(R.id.reason_number);
                TextView reasonName = reasonBlock.findViewById(R.id.reason_name);
                number.setVisibility(View.GONE);
                reasonName.setVisibility(View.GONE);

                Button externalLink = reasonBlock.findViewById(R.id.external_link);
                externalLink.setVisibility(View.GONE);

                ExpandableTextView reasonDescription = reasonBlock.findViewById(R.id.reason_text);
                reasonDescription.setAnimationDuration(250L);

                RelativeLayout expandReason = reasonBlock.findViewById(R.id.expand_reason);
                RelativeLayout collapseReason = reasonBlock.findViewById(R.id.collapse_reason);

                reasonDescription.setText(getString(R.string.empty_reasons));

                mReasonsRoot.addView(reasonBlock);
                // Read after addView for the same reason as in the loop above, then reassigned
                // below.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) reasonBlock.getLayoutParams();


                expandReason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandReason.setVisibility(View.GONE);
                        collapseReason.setVisibility(View.VISIBLE);
                        reasonDescription.expand();
                    }
                });

                collapseReason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandReason.setVisibility(View.VISIBLE);
                        collapseReason.setVisibility(View.GONE);
                        reasonDescription.collapse();
                    }
                });

                reasonBlock.setLayoutParams(params);

            } else {
                findViewById(R.id.auscultation_divider).setVisibility(View.GONE);
                findViewById(R.id.symptoms_divider_global).setVisibility(View.GONE);
            }
        }

        // Periodic results hide the overall card and the symptoms divider, applied after all the
        // rules above.
        if (result.getMeasurementType() == AnalysisResult.MeasurementType.PERIODIC || result.getMeasurementType() == AnalysisResult.MeasurementType.FULL_PERIODIC) {
            findViewById(R.id.overall_root).setVisibility(View.GONE);
            findViewById(R.id.symptoms_divider_global).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the overall title, colour and image from a meter value from 1 (good) to 4 (bad). Any
     * other value only clears the description and leaves the earlier title and image in place.
     */
    private void renderStateMeterWithRecommendation(int stateMeter) {
        mOverallStateDescription.setText("");
        switch (stateMeter) {
            case 1: {
                mOverallStateTitle.setText(getString(R.string.result_good));
                mOverallStateTitle.setTextColor(getResources().getColor(R.color.meter_good));
                mOverallImage.setImageResource(R.drawable.ic_meter_good);
                break;
            }
            case 2: {
                mOverallStateTitle.setText(getString(R.string.result_middle_good));
                mOverallStateTitle.setTextColor(getResources().getColor(R.color.meter_middle_good));
                mOverallImage.setImageResource(R.drawable.ic_meter_middle_good);
                break;
            }
            case 3: {
                mOverallStateTitle.setText(getString(R.string.result_middle_bad));
                mOverallStateTitle.setTextColor(getResources().getColor(R.color.meter_middle_bad));
                mOverallImage.setImageResource(R.drawable.ic_meter_middle_bad);
                break;
            }
            case 4: {
                mOverallStateTitle.setText(getString(R.string.result_bad));
                mOverallStateTitle.setTextColor(getResources().getColor(R.color.meter_bad));
                mOverallImage.setImageResource(R.drawable.ic_meter_bad);
                break;
            }
        }
    }

    /**
     * Colours the four lung points by state, adds one legend row per distinct state, and returns
     * true when at least one point is MIDDLE or BAD. Example: points GOOD, MIDDLE, GOOD, GOOD
     * return true with a two-row legend. Null or empty input hides the map on M and later, or
     * relabels the section below M, and returns false.
     */
    private boolean updateAuscultationBlock(List<AuscultationPoint> auscultationPoints) {
        int bads = 0, middles = 0;
        if (auscultationPoints != null && !auscultationPoints.isEmpty()) {
            // Legend rows follow HashSet iteration order, not the order of the points.
            Set<AnalysisResult.HealthState> legendStates = new HashSet<>();
            for (AuscultationPoint point : auscultationPoints) {
                if (!legendStates.contains(point.getPointState())) {
                    legendStates.add(point.getPointState());
                }
            }

            mTopLeftPoint.setVisibility(View.VISIBLE);
            mBottomLeftPoint.setVisibility(View.VISIBLE);
            mTopRightPoint.setVisibility(View.VISIBLE);
            mBottomRightPoint.setVisibility(View.VISIBLE);

            int goods = 0;

            // Points at the same location overwrite each other's colour, but all of them are
            // counted. A location outside the four known ones is ignored. A state matching none of
            // the three ids paints the point grey and is not counted.
            for (AuscultationPoint auscultationPoint : auscultationPoints) {
                if (auscultationPoint.getLocation().id == AuscultationPoint.AuscultationPointLocation.TopLeft.id) {
                    if (auscultationPoint.getPointState().id == AnalysisResult.HealthState.MIDDLE.id) {
                        middles++;
                        mTopLeftPoint.setBackgroundResource(R.drawable.auscultation_point_yellow);
                    } else if (auscultationPoint.getPointState().id == AnalysisResult.HealthState.GOOD.id) {
                        goods++;
                        mTopLeftPoint.setBackgroundResource(R.drawable.auscultation_point_green);
                    } else if (auscultationPoint.getPointState().id == AnalysisResult.HealthState.BAD.id) {
                        bads++;
                        mTopLeftPoint.setBackgroundResource(R.drawable.auscultation_point_red);
                    } else {
                        mTopLeftPoint.setBackgroundResource(R.drawable.auscultation_point_grey);
                    }
                } else if (auscultationPoint.getLocation().id == AuscultationPoint.AuscultationPointLocation.TopRight.id) {
                    if (auscultationPoint.getPointState().id == AnalysisResult.HealthState.MIDDLE.id) {
                        middles++;
                        mTopRightPoint.setBackgroundResource(R.drawable.auscultation_point_yellow);
                    } else if (auscultationPoint.getPointState().id == AnalysisResult.HealthState.GOOD.id) {
                        goods++;
                        mTopRightPoint.setBackgroundResource(R.drawable.auscultation_point_green);
                    } else if (auscultationPoint.getPointState().id == AnalysisResult.HealthState.BAD.id) {
                        bads++;
                        mTopRightPoint.setBackgroundResource(R.drawable.auscultation_point_red);
                    } else {
                        mTopRightPoint.setBackgroundResource(R.drawable.auscultation_point_grey);
                    }
                } else if (auscultationPoint.getLocation().id == AuscultationPoint.AuscultationPointLocation.BottomLeft.id) {
                    if (auscultationPoint.getPointState().id == AnalysisResult.HealthState.MIDDLE.id) {
                        middles++;
                        mBottomLeftPoint.setBackgroundResource(R.drawable.auscultation_point_yellow);
                    } else if (auscultationPoint.getPointState().id == AnalysisResult.HealthState.GOOD.id) {
                        goods++;
                        mBottomLeftPoint.setBackgroundResource(R.drawable.auscultation_point_green);
                    } else if (auscultationPoint.getPointState().id == AnalysisResult.HealthState.BAD.id) {
                        bads++;
                        mBottomLeftPoint.setBackgroundResource(R.drawable.auscultation_point_red);
                    } else {
                        mBottomLeftPoint.setBackgroundResource(R.drawable.auscultation_point_grey);
                    }
                } else if (auscultationPoint.getLocation().id == AuscultationPoint.AuscultationPointLocation.BottomRight.id) {
                    if (auscultationPoint.getPointState().id == AnalysisResult.HealthState.MIDDLE.id) {
                        middles++;
                        mBottomRightPoint.setBackgroundResource(R.drawable.auscultation_point_yellow);
                    } else if (auscultationPoint.getPointState().id == AnalysisResult.HealthState.GOOD.id) {
                        goods++;
                        mBottomRightPoint.setBackgroundResource(R.drawable.auscultation_point_green);
                    } else if (auscultationPoint.getPointState().id == AnalysisResult.HealthState.BAD.id) {
                        bads++;
                        mBottomRightPoint.setBackgroundResource(R.drawable.auscultation_point_red);
                    } else {
                        mBottomRightPoint.setBackgroundResource(R.drawable.auscultation_point_grey);
                    }
                }

                if (goods == 0 && bads == 0 && middles == 0) {
                    allArtifacts = true;
                }
            }

            for (AnalysisResult.HealthState legendState : legendStates) {
                LinearLayout legendItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.content_auscultation_legend_item, null);

                TextView colorPoint = legendItem.findViewById(R.id.legend_point);
                TextView legendText = legendItem.findViewById(R.id.legend_text);

                // Each distinct state gets a dot of the same drawable as its points on the map,
                // plus a matching caption.
                switch (legendState) {
                    case UNKNOWN: {
                        colorPoint.setBackgroundResource(R.drawable.auscultation_point_grey);
                        legendText.setText(getString(R.string.result_legend_grey));
                        break;
                    }
                    case GOOD: {
                        colorPoint.setBackgroundResource(R.drawable.auscultation_point_green);
                        legendText.setText(getString(R.string.result_legend_good));
                        break;
                    }
                    case BAD: {
                        colorPoint.setBackgroundResource(R.drawable.auscultation_point_red);
                        legendText.setText(getString(R.string.result_legend_bad));

                        break;
                    }
                    case MIDDLE: {
                        colorPoint.setBackgroundResource(R.drawable.auscultation_point_yellow);
                        legendText.setText(getString(R.string.result_legend_middle));
                        break;
                    }
                }


                mAuscultationLegend.addView(legendItem);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById(R.id.lungs_visual_root).setVisibility(View.GONE);
                findViewById(R.id.auscultation_root).setVisibility(View.GONE);
            } else {
                // Below M the section stays visible, and its label says that there is no breath
                // analysis instead.
                mAuscultationLabel.setText(getString(R.string.no_breath_analysis));
                mAuscultationLabel.setOnClickListener(null);
            }

            bads = 0;
            middles = 0;
        }

        // Only MIDDLE and BAD points count as a problem; GOOD and grey points do not.
        return bads != 0 || middles != 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts like the back button instead of navigating to a parent
        // screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity is torn down, pairing with onAttach in
        // onCreate.
        mPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Builds a 100 ms rotation animation between the given angles for the symptoms arrow; the
     * caller starts it.
     */
    private ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(100);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    private void createSymptomsExpandableBlock() {
        // Starts collapsed on every build, matching the false default read from
        // expandStateSymptoms below.
        mExpandableSymptomsLayout.setExpanded(false);

        mExpandableSymptomsLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                // The arrow turns to 180° while expanding and back to 0° while collapsing, and the
                // new state is stored under key 0.
                if (state == ExpandableLayout.State.COLLAPSING) {
                    createRotateAnimator(mCollapseExpandSymptomsButton, 180f, 0f).start();
                    expandStateSymptoms.put(0, false);
                }
                if (state == ExpandableLayout.State.EXPANDING) {
                    createRotateAnimator(mCollapseExpandSymptomsButton, 0f, 180f).start();
                    expandStateSymptoms.put(0, true);

                }
            }
        });
        // SparseBooleanArray.get returns false for a missing key, so on the first build the arrow
        // sits at 0°.
        boolean expanded = expandStateSymptoms.get(0);
        mCollapseExpandSymptomsButton.setRotation(expanded ? 180f : 0f);
        // The arrow button and the section label both toggle the same layout.
        mCollapseExpandSymptomsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButton(mExpandableSymptomsLayout);
            }
        });

        mSymptomsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButton(mExpandableSymptomsLayout);
            }
        });

    }

    private void onClickButton(final ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }

    /**
     * Opens the web link delivered through the view interface in the in-app browser.
     */
    @Override
    public void onWebLinkReady(String webLink) {
        new FinestWebView.Builder(this).show(webLink);
    }

    /**
     * Writes a drawable as a JPEG at quality 40 to path, replacing any existing file. It returns
     * path unchanged even if writing failed, so the caller gets a path that may point to an empty
     * or missing file.
     */
    private String createFileFromResource(int resID, String path) {
        FileOutputStream out = null;
        File file = new File(path);
        try {
            if (file.exists())
                file.delete();
            file.createNewFile();

            out = new FileOutputStream(file);

            Bitmap temp = BitmapFactory.decodeResource(getResources(), resID);


            temp.compress(Bitmap.CompressFormat.JPEG, 40, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return path;
    }

    /**
     * Downloads each named URL in the share map into the download folder on a background thread,
     * then builds the share intent on the UI thread; the loading indicator is shown before and
     * hidden after.
     */
    class DownloadFilesByUrls extends AsyncTask<HashMap<String, String>, Void, ArrayList<String>> {

        /**
         * Resolved when the task is constructed in the click listener, then used by both
         * doInBackground and onPostExecute.
         */
        String downloadFolderPath = FileUtils.createDownloadFolder(getApplicationContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected ArrayList<String> doInBackground(HashMap<String, String>... filesHashMap) {
            ArrayList<String> pathsToFiles = new ArrayList<>();

            try {
                // Only the first map argument is used; execute is called with exactly one map.
                Iterator<Map.Entry<String, String>> iterator = filesHashMap[0].entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, String> file = iterator.next();
                    HttpsURLConnection httpURLConnection = null;
                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        // Appends a format parameter to the stored URL before opening it.
                        URL url = new URL(file.getValue() + "&format=mp3");


                        httpURLConnection = (HttpsURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod("GET");
                        // The presenter's access token is sent as the Authorization header as it
                        // is.
                        httpURLConnection.setRequestProperty("Authorization", mPresenter.getAccessToken()); // ACCESS TOKEN
                        httpURLConnection.connect();

                        String fileID = file.getKey();
                        // Each file is named by its map key inside the download folder, for
                        // example '<folder>/1_<label>.mp3'. createNewFile leaves an existing file
                        // in place, and the stream below then truncates it.
                        String downloadedFilePath = downloadFolderPath + File.separator + fileID;
                        File downloadedFile = new File(downloadedFilePath);
                        downloadedFile.createNewFile();

                        is = httpURLConnection.getInputStream();
                        os = new FileOutputStream(downloadedFile);

                        int nRead;
                        byte[] data = new byte[1024];

                        // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                        while ((nRead = is.read(data, 0, data.length)) > 0) {
                            os.write(data, 0, nRead);
                        }

                        os.flush();

                        // Only a file that finished copying is recorded. Removing the entry also
                        // changes the map passed to execute, because it is the same object.
                        pathsToFiles.add(downloadedFilePath);
                        iterator.remove();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Output is closed before input, and the connection is released last, each
                        // guarded separately so that one failure does not skip the others.
                        try {
                            if (os != null) {
                                os.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return pathsToFiles;
        }

        @Override
        protected void onPostExecute(ArrayList<String> pathsToFiles) {
            hideLoading();

            // No file was downloaded, either because there were no records or because every
            // download failed, so only the symptoms text is shared.
            if (pathsToFiles.isEmpty()) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                share.putExtra(Intent.EXTRA_TEXT, symptomsToShare);
                startActivity(Intent.createChooser(share, getString(R.string.share_using)));
            } else {
                ArrayList<Uri> files = new ArrayList<>();


                try {
                    // Non-auscultation results also attach a text report holding the same symptoms
                    // text.
                    if (result.getMeasurementType() != AnalysisResult.MeasurementType.AUSCULTATION) {
                        String reportFilePath = downloadFolderPath + File.separator + getString(R.string.share_report) + ".txt";
                        File reportFile = new File(reportFilePath);
                        reportFile.createNewFile();

                        FileWriter fw = new FileWriter(reportFile);
                        fw.write(symptomsToShare);
                        fw.close();

                        // The files are shared as content URIs under the app's provider authority
                        // rather than as raw file paths.
                        files.add(EmptyFileProvider.getUriForFile(ResultActivity.this, "com.selnotor.lungpassport", reportFile));
                    }

                    for (String path : pathsToFiles) {
                        File file = new File(path);
                        files.add(EmptyFileProvider.getUriForFile(ResultActivity.this, "com.selnotor.lungpassport", file));
                    }

                    String auscultationScheme = downloadFolderPath + File.separator + getString(R.string.share_auscultation_scheme) + ".jpg";

                    // Four downloaded files attach the short auscultation scheme; any other count
                    // attaches the full one. The scheme image is rewritten on each share.
                    if (pathsToFiles.size() == 4) {
                        File auscultationSchemeFile = new File(createFileFromResource(R.drawable.short_auscultation, auscultationScheme));
                        files.add(EmptyFileProvider.getUriForFile(ResultActivity.this, "com.selnotor.lungpassport", auscultationSchemeFile));
                    } else {
                        File auscultationSchemeFile = new File(createFileFromResource(R.drawable.full_auscultation, auscultationScheme));
                        files.add(EmptyFileProvider.getUriForFile(ResultActivity.this, "com.selnotor.lungpassport", auscultationSchemeFile));
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }


                Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, null, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                // The receiving app needs this read grant to open the content URIs in
                // EXTRA_STREAM.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A wildcard type is used because the attachments mix text, audio and an image.
                share.setDataAndType(null, "*/*");
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                startActivity(Intent.createChooser(share, getString(R.string.share_using)));
            }
        }
    }


    /**
     * Article kinds for probable reasons; a reason is shown only when AppUtils.articleStringToEnum
     * returns one of these for its article id.
     */
    public enum Article {
        ASTHMA,
        COPD,
        BRONCHITIS,
        ARI,
        PNEUMONIA,
        ASTHMA_EXACERBATION,
        COPD_EXACERBATION,
        BRONCHITIS_ACUTE_OR_EXACERBATION,
        CHRONIC_BRONCHITIS_EXACERBATION,
        INTERSTITIAL_LUNG_DISEASES,
        CSLD,
        CSLD_EXACERBATION,
        ACUTE_BRONCHITIS,
        ACUTE_OBSTRUCTIVE_BRONCHITIS,
        LARYNGITIS
    }

}
