/*
 * Runs a paged questionnaire and turns the answers into a request for the presenter. The presenter
 * loads the active profile, then the questions, and each page shows one question. The first
 * question sits at the highest index and each Next moves down by one, inserting follow-up
 * questions just below the current page when an answer triggers them. Once enough pages are
 * answered, the answers are either sent or used to load a clarification stage, which rebuilds the
 * pager. The sliding panel lists the hints for the current question's answers, and the progress
 * bar scales its value by the measurement type.
 */
package com.selnotor.lungpassport.ui.questionnaire;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.flippablestackview.StackPageTransformer;
import com.google.gson.Gson;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.QuestionnaireRequest;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.service.AuscultationScheme;
import com.selnotor.lungpassport.ui.auscultation.AuscultationActivity;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseDialog;
import com.selnotor.lungpassport.ui.result.ResultActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseActivity;
import com.selnotor.lungpassport.ui.wizard.HelpActivity;
import com.selnotor.lungpassport.utils.FileUtils;
import com.selnotor.lungpassport.utils.ViewUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class QuestionnaireActivity extends BaseActivity implements QuestionnaireMvpView {
    /**
     * Scroll offset of the content captured at the start of a panel slide, restored when the panel
     * closes again.
     */
    int mLastScrollPosition = 0;
    /**
     * Questions shown without being triggered by an answer, kept in reverse order so the start
     * question is last.
     */
    List<QuestionnaireResponse.Question> mViewPagerData = new ArrayList<>();
    /**
     * Shared by reference with the adapter, so inserts here change the pager's page count once
     * notifyDataSetChanged runs.
     */
    List<Fragment> mViewPagerFragments = new ArrayList<>();
    /**
     * Ids of every question that already has a page, used by isQuestionAdded so a follow-up is
     * never inserted twice.
     */
    List<Long> currentQids = new ArrayList<>();
    /**
     * Answers collected so far in this stage; a multi-select adds one entry per selected option.
     */
    List<QuestionnaireRequest.QuestionnaireAnswer> answers = new ArrayList<>();
    @Inject
    QuestionnaireMvpPresenter<QuestionnaireMvpView> mPresenter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.reference)
    ScrollView mReferenceSlide;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingPanel;
    @BindView(R.id.content_scroll)
    ScrollView mContentScroll;
    View mBottomDivider;
    @BindView(R.id.answers_content)
    LinearLayout mAnswersHint;
    @BindView(R.id.prev)
    Button mPrev;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.refresh)
    ImageButton mRefresh;
    NonSwipeableViewPager mFlippableStack;
    QuestionsFragmentAdapter mPageAdapter;
    /**
     * Panel slide flags: firstSlide guards capturing the scroll offset once per slide, and
     * wasClosed/wasOpened record which half the panel was last in.
     */
    boolean firstSlide, wasClosed, wasOpened;
    /**
     * Questionnaire ids from the first response, copied into every answer request built by
     * isDataFilled.
     */
    int[] qaIds;
    String questionBlockTitle;
    /**
     * Last request used to load clarification questions, kept so the retry dialog can resend it
     * unchanged.
     */
    QuestionnaireRequest mAdditionalQuestionsRequest;

    /**
     * True while answering the first set of questions; onAdditionalQuestionsLoaded sets it false
     * so the next full submission sends answers instead of loading more questions.
     */
    boolean firstStage = true;
    /**
     * Index of the page being answered. Pages run from high to low, so each Next decrements it;
     * below zero means no page is left.
     */
    int mSavedPosition = 0;
    boolean fromButtonsInitiatedMoving = false;
    /**
     * answered counts submitted pages, complaints counts complaint pages passed, and
     * answeredComplaints those with a selection; isDataFilled compares them with the page count.
     */
    int additionalQuestionsCount = 0, answered = 0, complaints = 0, answeredComplaints = 0;
    boolean isDiagnostic = true, isInitial = false;
    /**
     * Source for generateViewId, starting at 1 and shared by all instances.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    int mScreenBottomY;
    ViewPager.OnPageChangeListener mOnPageChangeListener;
    Profile mProfile;
    /**
     * prevProgress holds the bar value reached before the clarification stage. mProgressRatio
     * divides each question's progress so this questionnaire fills only its share of the bar.
     */
    int prevProgress = 0, mProgressRatio = 1;

    /**
     * setUp and onResult also read MEASUREMENT_TYPE and ausc_case from the intent, and this method
     * does not add them. The step number appears in the toolbar title.
     */
    public static Intent getStartIntent(Context context, boolean diagnostic, boolean initial, int measurementStep) {
        Intent intent = new Intent(context, QuestionnaireActivity.class);
        intent.putExtra("diagnostic", diagnostic);
        intent.putExtra("initial", initial);
        intent.putExtra("MEASUREMENT_STEP", measurementStep);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and view binding must happen before the presenter is attached, because the
        // presenter's callbacks touch bound views and mPresenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));
        mPresenter.onAttach(this);
        if (getIntent() != null) {
            isDiagnostic = getIntent().getBooleanExtra("diagnostic", true);
            isInitial = getIntent().getBooleanExtra("initial", false);
        }
        // Loading continues asynchronously: onProfileLoaded stores the profile and calls setUp,
        // which requests the questions.
        mPresenter.getActiveProfile();
    }

    void setToolbar() {
        // The toolbar is looked up again here, replacing the bound reference.
        mToolbar = findViewById(com.selnotor.lungpassport.R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        getSupportActionBar().setTitle(getString(R.string.auscultation_title_step, Integer.toString(getIntent().getIntExtra("MEASUREMENT_STEP", 1))));

        mToolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Navigation and status bar colours can only be set on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(com.selnotor.lungpassport.R.color.white));
            window.setStatusBarColor(getResources().getColor(com.selnotor.lungpassport.R.color.accent));
        }

        // The title TextView exists only after layout, so the font is applied in a layout
        // listener. The listener removes itself only once the first child is a TextView, so it
        // keeps firing until then.
        mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                View titleTextView = mToolbar.getChildAt(0);
                if (titleTextView != null && titleTextView instanceof TextView) {
                    ((TextView) titleTextView).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf"));
                    mToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down, so late callbacks do not
        // reach a destroyed view.
        mPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Any previous pager is removed and a new one is built, so a new stage starts without pages or
     * state from the old adapter.
     */
    private void addOrReplaceFlipView() {
        if (mFlippableStack != null) {
            ((ViewGroup) mFlippableStack.getParent()).removeView(mFlippableStack);
        }
        mFlippableStack = new NonSwipeableViewPager(this);
        // FragmentStatePagerAdapter needs its pager to have a view id, so every new pager gets a
        // fresh one.
        mFlippableStack.setId(generateViewId());
        mFlippableStack.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContainer.addView(mFlippableStack);
    }

    /**
     * Lock-free id source: on a failed compareAndSet, when another thread moved the counter, it
     * rereads and retries. Results stay in 1..0x00FFFFFF; when the counter holds 0x00FFFFFF it
     * returns that value and wraps the counter to 1.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1;
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    @Override
    protected void setUp() {
        setToolbar();
        // Switching on a null enum throws NullPointerException, so the intent must carry
        // MEASUREMENT_TYPE. Example: FULL_DIAGNOSTIC gives ratio 3, so a question at progress 0.9
        // fills the bar to 30.
        switch ((StatsActivity.MeasurementType) getIntent().getSerializableExtra("MEASUREMENT_TYPE")) {
            case DIAGNOSTIC:
                mProgressRatio = 2;
                break;
            case FULL_DIAGNOSTIC:
                mProgressRatio = 3;
                break;
            case FULL_PERIODIC:
                mProgressRatio = 2;
                break;
            case AUSCULTATION:
                mProgressRatio = 1;
                break;
            case PERIODIC:
                mProgressRatio = 1;
                break;
        }

        // Questions are requested only once a profile is known, since the request needs its id.
        if (mProfile != null) {
            mPresenter.loadQuestions(isDiagnostic, isInitial, mProfile.getProfileId());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it goes through the panel check and exit confirmation instead
        // of closing the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                exitByBackKey();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void exitByBackKey() {
        // An open hint panel is closed first; only a collapsed panel leads to the exit
        // confirmation dialog.
        if (mSlidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            closePanel();
        } else {
            onBack();
        }
    }

    @Override
    public void onQuestionsLoaded(QuestionnaireResponse response) {
        if (isDiagnostic) {
            questionBlockTitle = getString(R.string.questionnaire_title_diagnostic);
        } else {
            if (isInitial) {
                // For the initial non-diagnostic questionnaire, the passed response is ignored and
                // the profile questions cached in the application model are used.
                response = LPApplicationModel.getInstance().getProfileAdditionalQuestions();
                questionBlockTitle = getString(R.string.questionnaire_title_initial);
            } else {
                // A daily questionnaire with nothing to ask shows a dialog that cannot be
                // cancelled, and its button finishes the activity.
                if (response == null || response.getQuestions() == null || response.getQuestions().isEmpty()) {
                    BaseDialog baseDialog = new BaseDialog();
                    baseDialog.init(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }, null, false, getString(R.string.periodic_questionnaire_no_questions), null, "", getString(R.string.dialog_understand));
                    baseDialog.setCancelable(false);
                    baseDialog.show(getSupportFragmentManager(), "logout");
                    return;
                }
                questionBlockTitle = getString(R.string.questionnaire_title_daily);
            }
        }
        // Resets the answers and builds a new pager before the pages are created, so the new
        // adapter is attached to an empty, freshly placed pager.
        answers.clear();
        addOrReplaceFlipView();
        firstStage = true;
        additionalQuestionsCount = 0;
        qaIds = response.getQuestionnaireIds();
        processResult(response);
        // Runs once right away for the page at mSavedPosition; the posted page-selected callback
        // in processResult runs it again after layout.
        setupHintForFragment();
    }

    @Override
    public void onAdditionalQuestionsLoaded(QuestionnaireResponse response) {
        // The clarification stage resets the pages, ids, counters and answers of the first stage
        // and keeps only the progress value reached.
        questionBlockTitle = getString(R.string.questionnaire_title_clarification);
        answers.clear();
        addOrReplaceFlipView();
        mViewPagerFragments.clear();
        mViewPagerData.clear();
        currentQids.clear();
        // Tells the old adapter that its shared list is now empty, before the new pager and
        // adapter are set up.
        mPageAdapter.notifyDataSetChanged();
        firstStage = false;
        additionalQuestionsCount = 0;
        // Saved so that, when setProgressBarValue is given fromPrev true, progress in this stage
        // is added on top of the first stage's progress.
        prevProgress = mProgress.getProgress();
        mFlippableStack.setCurrentItem(0);
        mFlippableStack.post(new Runnable() {
            @Override
            public void run() {
                mOnPageChangeListener.onPageSelected(mFlippableStack.getCurrentItem());
            }
        });
        updateButtonsStatus(true);
        answered = 0;
        complaints = 0;
        answeredComplaints = 0;
        // When there are no clarification questions, a request carrying only profile id, time and
        // measurement type is sent right away to finish the measurement.
        if (response.getQuestions() != null && !response.getQuestions().isEmpty()) {
            processResult(response);
            setupHintForFragment();
        } else {
            QuestionnaireRequest request = new QuestionnaireRequest();
            request.setProfileId(mProfile.getProfileId());
            request.setEpoch(System.currentTimeMillis());
            request.setMeasurementType((StatsActivity.MeasurementType) getIntent().getSerializableExtra("MEASUREMENT_TYPE"));
            mPresenter.sendAnswers(request, mProfile);
        }
    }

    public void startAuscultationActivity(AuscultationScheme aCase, int step, int cur_point, StatsActivity.MeasurementType type) {
        // Both branches pass the same extras; the help screen receives them as well, with the
        // auscultation help type attached.
        long mills = getSharedPreferences("lungpass_pref", MODE_PRIVATE).getLong("last_help_mills", 0);
        boolean checkbox = getSharedPreferences("lungpass_pref", MODE_PRIVATE).getBoolean("ausc_help_screen", true);
        // Help screen is skipped only when disabled and last shown at least a week ago
        if (!checkbox && System.currentTimeMillis() - mills >= 7 * 24 * 60 * 60 * 1000) {
            Intent intent = new Intent(this, AuscultationActivity.class);
            intent.putExtra("MEASUREMENT_STEP", step);
            intent.putExtra("ausc_case", aCase);
            intent.putExtra("current_point", cur_point);
            intent.putExtra("MEASUREMENT_TYPE", type);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, HelpActivity.class);
            HelpActivity.HelpType.AUSCULTATION.attachTo(intent);
            intent.putExtra("MEASUREMENT_STEP", step);
            intent.putExtra("ausc_case", aCase);
            intent.putExtra("current_point", cur_point);
            intent.putExtra("MEASUREMENT_TYPE", type);
            startActivity(intent);
        }

    }

    @Override
    public void onResult(Long resultId) {
        try {
            // A failure to clear the recordings is only logged, so the flow still moves on to the
            // next screen.
            FileUtils.clearRecordsFolder(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isDiagnostic) {
            // Diagnostic flow: a full diagnostic continues to scheme selection at step 2 with the
            // same scheme, and a plain diagnostic logs completion and opens the result screen.
            // Other types only finish.
            if (getIntent().getSerializableExtra("MEASUREMENT_TYPE") == StatsActivity.MeasurementType.FULL_DIAGNOSTIC) {
                Intent intent = new Intent(this, AuscultationSchemeChoseActivity.class);
                intent.putExtra("MEASUREMENT_STEP", 2);
                intent.putExtra("ausc_case", (AuscultationScheme) getIntent().getSerializableExtra("ausc_case"));
                intent.putExtra("current_point", 0);
                intent.putExtra("MEASUREMENT_TYPE", StatsActivity.MeasurementType.FULL_DIAGNOSTIC);
                startActivity(intent);
            } else if (getIntent().getSerializableExtra("MEASUREMENT_TYPE") == StatsActivity.MeasurementType.DIAGNOSTIC) {
                logAnalyticsEvent(new Bundle(), "measurement_finished");
                startActivity(ResultActivity.getStartIntent(this, resultId));
            }
        } else {
            // Initial questionnaire returns RESULT_OK to its caller; any other periodic one moves
            // on to auscultation at step 2 with the LIGHT scheme.
            if (isInitial) {
                setResult(RESULT_OK, new Intent());
            } else {
                startAuscultationActivity(AuscultationScheme.LIGHT, 2, 0, StatsActivity.MeasurementType.FULL_PERIODIC);
            }
        }
        // The activity finishes on every path, whichever screen was started.
        finish();
    }

    @Override
    public void onQuestionsLoadingError() {
        BaseDialog baseDialog = new BaseDialog();
        baseDialog.init(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reload button asks for the first-stage questions again, but only when a
                // profile has been loaded.
                if (mProfile != null) {
                    mPresenter.loadQuestions(isDiagnostic, isInitial, mProfile.getProfileId());
                }
            }
        }, null, false, getString(R.string.no_connection), null, null, getString(R.string.reload));
        baseDialog.show(getSupportFragmentManager(), "q_load_err");
    }

    @Override
    public void onAdditionalQuestionsLoadingError() {
        BaseDialog baseDialog = new BaseDialog();
        baseDialog.init(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry resends the request saved in createNextRequest, with the same answers
                // as the failed call.
                mPresenter.loadQuestionsAdditional(mAdditionalQuestionsRequest);
            }
        }, null, false, getString(R.string.no_connection), null, null, getString(R.string.reload));
        baseDialog.show(getSupportFragmentManager(), "q_load_err");
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        mProfile = profile;
        setUp();
    }

    /**
     * The value is scaled to a percent, cast to int, then divided by mProgressRatio. Example: 0.5
     * with ratio 2 gives 50/2 = 25, and with fromPrev and prevProgress 33 the bar shows 58. A
     * result of 0 is raised to 1.
     */
    public void setProgressBarValue(double value, boolean fromPrev) {
        int intVal = (int) (value * 100) / mProgressRatio;
        if (intVal == 0) {
            intVal = 1;
        }
        mProgress.setProgress(fromPrev ? intVal + prevProgress : intVal);
    }

    /**
     * Builds the pages of one stage. The start question is moved to the front of the response
     * list, questions reached only through an answer are filtered out, and the rest are reversed
     * so the start question is the last page and mSavedPosition starts there.
     */
    private void processResult(QuestionnaireResponse result) {
        List<QuestionnaireResponse.Question> questions = result.getQuestions();
        QuestionnaireResponse.Question first = null;
        for (QuestionnaireResponse.Question q : questions)
            if (q.getQuestionId() == result.getStartQuestionId()) {
                first = q;
                break;
            }
        if (first != null) {
            questions.remove(first);
            questions.add(0, first);
        }
        // Questions that are only reached through an answer are not shown upfront
        Set<Long> blacklistQids = new HashSet<>();
        // Each value in the answer-question map is a follow-up question id; those questions get a
        // page only when onNext inserts them.
        for (QuestionnaireResponse.AnswerQuestions answerQuestion : result.getAnswerQuestions()) {
            blacklistQids.add(answerQuestion.getValue());
        }

        for (QuestionnaireResponse.Question question : questions) {
            if (!blacklistQids.contains(question.getQuestionId())) {
                mViewPagerData.add(question);
            }
        }
        // Reversing puts the first question at the highest index; Next moves to lower indexes and
        // Prev to higher ones.
        Collections.reverse(mViewPagerData);
        for (QuestionnaireResponse.Question viewPagerDatum : mViewPagerData) {
            populateFragments(viewPagerDatum, -1);
        }
        updateButtonsStatus(true);

        mPageAdapter = new QuestionsFragmentAdapter(getSupportFragmentManager(), mViewPagerFragments);
        // The current page starts at the last index, which holds the start question; an empty list
        // gives -1, and onNext then goes straight to createNextRequest.
        mSavedPosition = mViewPagerFragments.size() - 1;
        mFlippableStack.initStack(1, StackPageTransformer.Orientation.VERTICAL, 1, .01f, .01f, StackPageTransformer.Gravity.CENTER);
        mFlippableStack.setAdapter(mPageAdapter);
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setupHintForFragment();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        mFlippableStack.setOnPageChangeListener(mOnPageChangeListener);
        // Posted so the hint is set up after the pager has laid out its current page.
        mFlippableStack.post(new Runnable() {
            @Override
            public void run() {
                mOnPageChangeListener.onPageSelected(mFlippableStack.getCurrentItem());
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateButtonsStatus(true);
                fromButtonsInitiatedMoving = true;
                // The response is captured here so onNext can look up follow-up questions and
                // their mapping for this stage.
                onNext(result);
            }
        });
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh clears whatever input the current page holds, for any of the four page
                // kinds.
                if (mSavedPosition >= 0) {
                    Fragment fragment = mViewPagerFragments.get(mSavedPosition);

                    if (fragment instanceof QuestionSingleSelectFragment) {
                        QuestionSingleSelectFragment singleSelectFragment = (QuestionSingleSelectFragment) fragment;
                        singleSelectFragment.clearData();
                    }

                    if (fragment instanceof QuestionMultiSelectFragment) {
                        QuestionMultiSelectFragment multiSelectFragment = (QuestionMultiSelectFragment) fragment;
                        multiSelectFragment.clearData();
                    }

                    if (fragment instanceof QuestionValueFragment) {
                        QuestionValueFragment valueFragment = (QuestionValueFragment) fragment;
                        valueFragment.clearData();
                    }

                    if (fragment instanceof QuestionScaleFragment) {
                        QuestionScaleFragment scaleFragment = (QuestionScaleFragment) fragment;
                        scaleFragment.clearData();
                    }
                }
            }
        });
        mPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current item is saved before moving, and onPrev then moves one index up to
                // the previous question.
                mSavedPosition = mFlippableStack.getCurrentItem();
                fromButtonsInitiatedMoving = true;
                onPrev();
            }
        });
        mSlidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Blends the panel background from transparent to the accent colour as the panel
                // opens; offset 0.5 gives the colour halfway between.
                Integer color =  (Integer)new ArgbEvaluator().evaluate(slideOffset, ContextCompat.getColor(QuestionnaireActivity.this, R.color.transparent), ContextCompat.getColor(QuestionnaireActivity.this, R.color.accent));
                mSlidingPanel.setBackgroundColor(color);
                // The content scroll position is captured once per slide and reset when the panel
                // collapses.
                if (!firstSlide) {
                    mLastScrollPosition = mContentScroll.getScrollY();
                    firstSlide = true;
                }

                // Past half open, the content jumps to its top; dropping below half after being
                // opened restores the saved position.
                if (slideOffset > 0.5f && wasClosed) {
                    mContentScroll.scrollTo(0, 0);
                    wasOpened = true;
                }
                if (slideOffset < 0.5f && wasOpened) {
                    mContentScroll.scrollTo(0, mLastScrollPosition);
                    wasClosed = true;
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    wasClosed = false;
                    wasOpened = true;
                }
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    wasClosed = true;
                    wasOpened = false;
                    firstSlide = false;
                }
            }
        });
    }

    /**
     * Reads the question from whichever page type sits at mSavedPosition and passes it to
     * setupHint; nothing happens once the position is below zero.
     */
    private void setupHintForFragment() {
        if (mSavedPosition >= 0) {
            Fragment fragment = mViewPagerFragments.get(mSavedPosition);
            QuestionnaireResponse.Question question = null;

            if (fragment instanceof QuestionSingleSelectFragment) {
                QuestionSingleSelectFragment singleSelectFragment = (QuestionSingleSelectFragment) fragment;
                question = singleSelectFragment.getQuestion();
            }

            if (fragment instanceof QuestionMultiSelectFragment) {
                QuestionMultiSelectFragment multiSelectFragment = (QuestionMultiSelectFragment) fragment;
                question = multiSelectFragment.getQuestion();
            }

            if (fragment instanceof QuestionValueFragment) {
                QuestionValueFragment valueFragment = (QuestionValueFragment) fragment;
                question = valueFragment.getQuestion();
            }

            if (fragment instanceof QuestionScaleFragment) {
                QuestionScaleFragment scaleFragment = (QuestionScaleFragment) fragment;
                question = scaleFragment.getQuestion();
            }
            setupHint(question);
        }
    }

    private void updateButtonsStatus(boolean isNext) {
        // A single page hides Prev; more than one page shows both buttons, and a position of zero
        // or less hides Prev.
        if (mViewPagerFragments.size() == 1) {
            mPrev.setVisibility(View.INVISIBLE);
        }

        if (mViewPagerFragments.size() > 1) {
            mPrev.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.VISIBLE);
        }

        if (mSavedPosition <= 0) {
            mPrev.setVisibility(View.INVISIBLE);
        }
            mPrev.setVisibility(View.INVISIBLE);
    }

    /**
     * The type is looked up by ordinal in QuestionTypes, and the question goes to the page as JSON
     * together with the block title. Position -1 appends; any other value inserts at that index
     * and shifts later pages up.
     */
    private void populateFragments(QuestionnaireResponse.Question question, int position) {
        QuestionnaireResponse.QuestionTypes questionType = QuestionnaireResponse.QuestionTypes.values()[question.getType()];
        Bundle bundle = new Bundle();
        bundle.putString("question", new Gson().toJson(question));
        bundle.putString("block_title", questionBlockTitle);
        // Page mapping: YES_NO uses the single-select page, COMPLAINT the multi-select page, VALUE
        // and SELECT_AND_VALUE the value page, and TEMPERATURE the scale page. A type not listed
        // gets no page and no id.
        switch (questionType) {
            case SELECT:
                currentQids.add(question.getQuestionId());
                if (position != -1) {
                    mViewPagerFragments.add(position, QuestionSingleSelectFragment.newInstance(bundle));
                } else {
                    mViewPagerFragments.add(QuestionSingleSelectFragment.newInstance(bundle));
                }
                break;
            case MULTISELECT:
                currentQids.add(question.getQuestionId());
                if (position != -1) {
                    mViewPagerFragments.add(position, QuestionMultiSelectFragment.newInstance(bundle));
                } else {
                    mViewPagerFragments.add(QuestionMultiSelectFragment.newInstance(bundle));
                }
                break;
            case YES_NO:
                currentQids.add(question.getQuestionId());
                if (position != -1) {
                    mViewPagerFragments.add(position, QuestionSingleSelectFragment.newInstance(bundle));
                } else {
                    mViewPagerFragments.add(QuestionSingleSelectFragment.newInstance(bundle));
                }
                break;
            case SELECT_AND_VALUE:
                currentQids.add(question.getQuestionId());
                if (position != -1) {
                    mViewPagerFragments.add(position, QuestionValueFragment.newInstance(bundle));
                } else {
                    mViewPagerFragments.add(QuestionValueFragment.newInstance(bundle));
                }
                break;
            case VALUE:
                currentQids.add(question.getQuestionId());
                if (position != -1) {
                    mViewPagerFragments.add(position, QuestionValueFragment.newInstance(bundle));
                } else {
                    mViewPagerFragments.add(QuestionValueFragment.newInstance(bundle));
                }
                break;
            case TEMPERATURE:
                currentQids.add(question.getQuestionId());
                if (position != -1) {
                    mViewPagerFragments.add(position, QuestionScaleFragment.newInstance(bundle));
                } else {
                    mViewPagerFragments.add(QuestionScaleFragment.newInstance(bundle));
                }
                break;
            case COMPLAINT: {
                currentQids.add(question.getQuestionId());
                if (position != -1) {
                    mViewPagerFragments.add(position, QuestionMultiSelectFragment.newInstance(bundle));
                } else {
                    mViewPagerFragments.add(QuestionMultiSelectFragment.newInstance(bundle));
                }
                break;
            }
        }
    }

    public boolean getRandomBoolean() {
        Random random = new Random();
        return random.nextBoolean();
    }

    /**
     * Builds the request from the collected answers but returns it only when enough pages were
     * answered, and null otherwise. Complaint pages left empty are deducted from the count needed.
     * Example: 5 pages, one complaint skipped, so modAnswered = 1 and answered must reach 4.
     */
    private QuestionnaireRequest isDataFilled() {
        QuestionnaireRequest request = new QuestionnaireRequest();
        request.setProfileId(mProfile.getProfileId());
        request.setEpoch(System.currentTimeMillis());
        request.setQuestionnaireIds(qaIds);
        request.setMeasurementType((StatsActivity.MeasurementType) getIntent().getSerializableExtra("MEASUREMENT_TYPE"));
        request.setAnswers(answers);
        int modAnswered = complaints - answeredComplaints;
        // A single page that is one complaint counts as complete even with no selection.
        if (mViewPagerFragments.size() == 1 && complaints == 1) {
            return request;
        }
        if (answered >= mViewPagerFragments.size() - modAnswered && answered != 0) {
            return request;
        }
        return null;
    }

    private boolean isQuestionAdded(long qId) {
        for (long l : currentQids) {
            if (l == qId) return true;
        }
        return false;
    }

    /**
     * Moves to the next higher index, which holds the question answered just before.
     */
    private void onPrev() {
        updateButtonsStatus(true);
        mFlippableStack.setCurrentItem(mFlippableStack.getCurrentItem() + 1);

    }

    private void onNext(QuestionnaireResponse qa) {
        // Below zero, no page is left to answer, so the answers go straight to the completion
        // check.
        if (mSavedPosition < 0) {
            createNextRequest();
            return;
        }
        Fragment fragment = mViewPagerFragments.get(mSavedPosition);

        List<Long> dynamicQids = new ArrayList<>();


        if (fragment instanceof QuestionSingleSelectFragment) {
            QuestionSingleSelectFragment singleSelectFragment = (QuestionSingleSelectFragment) fragment;
            int answerIndex = singleSelectFragment.getSelectedAnswerId();

            // An unanswered single select shows a warning and keeps the page, without changing
            // counters or answers.
            if (answerIndex == -1) {
                onError(R.string.questionnaire_warning);
                return;
            }

            if (answerIndex != -1) {
                QuestionnaireRequest.QuestionnaireAnswer answer = new QuestionnaireRequest.QuestionnaireAnswer();
                answer.setQuestionId(singleSelectFragment.getQuestion().getQuestionId());
                answer.setAnswerId(answerIndex);
                answers.add(answer);
                answered++;
            }

            if (singleSelectFragment.getQuestion() != null) {
                setProgressBarValue(singleSelectFragment.getQuestion().getProgress(), isDiagnostic);
            }

            // Follow-ups are the map values whose key equals the chosen answer id.
            for (QuestionnaireResponse.AnswerQuestions answerQuestion : qa.getAnswerQuestions()) {
                if (answerQuestion.getKey() == answerIndex) {
                    dynamicQids.add(answerQuestion.getValue());
                }
            }

            Collections.reverse(dynamicQids);
            int addIndex = 0;
            // Each follow-up is inserted at the current item, pushing the current page up.
            // Example: pages [Q3,Q2,Q1] at 2; answer Q1 triggers A then B, giving [Q3,Q2,B,A,Q1],
            // and position 2+2-1 = 3 shows A next, then B, then Q2.
            for (QuestionnaireResponse.Question question : qa.getQuestions()) {
                if (dynamicQids.contains(question.getQuestionId()) && !isQuestionAdded(question.getQuestionId())) {
                    addIndex++;
                    populateFragments(question, mFlippableStack.getCurrentItem());
                    additionalQuestionsCount++;
                }
            }
            mPageAdapter.notifyDataSetChanged();
            // The position is raised by the pages inserted below it, then moved down by one to the
            // next question.
            mSavedPosition = mSavedPosition + addIndex;
            mSavedPosition--;

            mFlippableStack.setCurrentItem(mSavedPosition);
        } else if (fragment instanceof QuestionMultiSelectFragment) {
            QuestionMultiSelectFragment multiSelectFragment = (QuestionMultiSelectFragment) fragment;
            List<Integer> ids = multiSelectFragment.getSelectedIds();
            QuestionnaireResponse.QuestionTypes questionType = QuestionnaireResponse.QuestionTypes.values()[multiSelectFragment.getQuestion().getType()];

            // Only complaint pages may be left with no selection; any other empty multi-select is
            // rejected.
            if (ids.isEmpty() && questionType != QuestionnaireResponse.QuestionTypes.COMPLAINT) {
                onError(R.string.questionnaire_warning);
                return;
            }

            if (multiSelectFragment.getQuestion() != null) {
                boolean isComplaint = false;
                if (questionType == QuestionnaireResponse.QuestionTypes.COMPLAINT) {
                    isComplaint = true;
                    // Each complaint page passed is counted, and answeredComplaints rises only
                    // when it had a selection; isDataFilled uses the difference.
                    complaints++;
                }
                if (ids != null && !ids.isEmpty()) {
                    for (Integer i : ids) {
                        QuestionnaireRequest.QuestionnaireAnswer answer = new QuestionnaireRequest.QuestionnaireAnswer();
                        answer.setQuestionId(multiSelectFragment.getQuestion().getQuestionId());
                        answer.setAnswerId(i);
                        answers.add(answer);
                    }
                    answered++;
                    if (isComplaint) {
                        answeredComplaints++;
                    }
                }
            }

            if (multiSelectFragment.getQuestion() != null) {
                setProgressBarValue(multiSelectFragment.getQuestion().getProgress(), isDiagnostic);
            }

            // Follow-ups are collected for every selected option whose id is a key in the
            // answer-question map.
            for (QuestionnaireResponse.AnswerQuestions answerQuestion : qa.getAnswerQuestions()) {
                for (Integer i : ids) {
                    if (i == answerQuestion.getKey()) {
                        dynamicQids.add(answerQuestion.getValue());
                    }
                }
            }

            Collections.reverse(dynamicQids);
            int addIndex = 0;
            // Inserted and positioned the same way as for single select, so the first follow-up
            // found in the response is shown next.
            for (QuestionnaireResponse.Question question : qa.getQuestions()) {
                if (dynamicQids.contains(question.getQuestionId()) && !isQuestionAdded(question.getQuestionId())) {
                    addIndex++;
                    populateFragments(question, mFlippableStack.getCurrentItem());
                    additionalQuestionsCount++;
                }
            }
            mPageAdapter.notifyDataSetChanged();
            mSavedPosition = mSavedPosition + addIndex;
            mSavedPosition--;

            mFlippableStack.setCurrentItem(mSavedPosition);
        } else if (fragment instanceof QuestionValueFragment) {
            QuestionValueFragment valueFragment = (QuestionValueFragment) fragment;
            String value = valueFragment.getInput();

            // Peak flow answers may have at most three digits before the decimal point
            if (valueFragment.getQuestion() != null && (valueFragment.getQuestion().getQuestionId() == QuestionValueFragment.PEAK_FLOW_MORNING_ID || valueFragment.getQuestion().getQuestionId() == QuestionValueFragment.PEAK_FLOW_EVENING_ID)) {
                // Only the part before the first dot is checked. Example: "1234.5" gives "1234",
                // four digits, and is rejected, while "650.5" passes.
                String number = value;
                if (value.contains(".")) {
                    try {
                        number = value.split("\\.")[0];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (number != null) {
                    if (number.length() > 3) {
                        onError(R.string.questionnaire_warning_peakflow);
                        return;
                    }
                }
            }
            if (value == null || value.isEmpty()) {
                onError(R.string.questionnaire_warning);
                return;
            }
            // The input is read again, and the trimmed value is stored as the answer text.
            value = valueFragment.getInput();
            if (value != null && !value.isEmpty()) {
                QuestionnaireRequest.QuestionnaireAnswer answer = new QuestionnaireRequest.QuestionnaireAnswer();
                answer.setQuestionId(valueFragment.getQuestion().getQuestionId());
                answer.setValue(value.trim());
                answers.add(answer);
                answered++;
            }

            if (valueFragment.getQuestion() != null) {
                setProgressBarValue(valueFragment.getQuestion().getProgress(), isDiagnostic);
            }

            // Value pages never insert follow-ups, so the pager simply moves to the next lower
            // index.
            mSavedPosition--;
            mFlippableStack.setCurrentItem(mSavedPosition);
        } else if (fragment instanceof QuestionScaleFragment) {

            QuestionScaleFragment scaleFragment = (QuestionScaleFragment) fragment;

            // A negative value means no value was picked and is rejected. Zero passes but adds no
            // answer and does not count as answered.
            if (Float.valueOf(scaleFragment.getScaleValue()) < 0) {
                onError(R.string.questionnaire_warning);
                return;
            }
            float temperature = scaleFragment.getScaleValue();

            if (temperature > 0) {
                QuestionnaireRequest.QuestionnaireAnswer answer = new QuestionnaireRequest.QuestionnaireAnswer();
                answer.setQuestionId(scaleFragment.getQuestion().getQuestionId());
                // Temperature is stored as text in Float.toString form, for example "37.2".
                answer.setValue(Float.toString(temperature));
                answers.add(answer);
                answered++;
            }

            if (scaleFragment.getQuestion() != null) {
                setProgressBarValue(scaleFragment.getQuestion().getProgress(), isDiagnostic);
            }

            mSavedPosition--;
            mFlippableStack.setCurrentItem(mSavedPosition);

        }

        // The hint is refreshed for the new page, then the answers go to the completion check,
        // which may send them or start the clarification stage.
        setupHintForFragment();
        createNextRequest();
    }


    /**
     * When no answer of the question has a hint, the page is told to hide its info control and the
     * panel is left unchanged. Otherwise the panel is rebuilt with one row per hinted answer.
     */
    private void setupHint(QuestionnaireResponse.Question question) {
        Fragment fragment = mViewPagerFragments.get(mSavedPosition);
        if (question == null) {
            return;
        }
        boolean hasHint = false;
        for (QuestionnaireResponse.Answer answer : question.getAnswers()) {
            if (answer.getHint() != null && !answer.getHint().isEmpty()) {
                hasHint = true;
            }
        }
        if (!hasHint) {
            if (fragment instanceof QuestionSingleSelectFragment) {
                QuestionSingleSelectFragment singleSelectFragment = (QuestionSingleSelectFragment) fragment;
                singleSelectFragment.hideInfo();
            }

            if (fragment instanceof QuestionMultiSelectFragment) {
                QuestionMultiSelectFragment multiSelectFragment = (QuestionMultiSelectFragment) fragment;
                multiSelectFragment.hideInfo();
            }

            if (fragment instanceof QuestionValueFragment) {
                QuestionValueFragment valueFragment = (QuestionValueFragment) fragment;
                valueFragment.hideInfo();
            }

            if (fragment instanceof QuestionScaleFragment) {
                QuestionScaleFragment scaleFragment = (QuestionScaleFragment) fragment;
                scaleFragment.hideInfo();
            }
            return;
        }

        int count = 0;
        mAnswersHint.removeAllViews();
        for (QuestionnaireResponse.Answer answer : question.getAnswers()) {
            if (answer.getHint() != null && !answer.getHint().isEmpty()) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(QuestionnaireActivity.this).inflate(R.layout.panel_reference, null);
                TextView title = layout.findViewById(R.id.answer_label),
                        hint = layout.findViewById(R.id.answer_hint);
                title.setText(answer.getTitle());
                hint.setText(answer.getHint());
                // count counts hinted rows only, so the last row's divider is hidden when every
                // answer has a hint. Example: three hinted answers give count 2 on the third row,
                // which equals size minus 1.
                if (count == question.getAnswers().size() - 1) {
                    layout.findViewById(R.id.div).setVisibility(View.INVISIBLE);
                }
                count++;
                mAnswersHint.addView(layout);
            }
        }
    }

    private void createNextRequest() {
        final QuestionnaireRequest dataFilled = isDataFilled();
        if (dataFilled != null) {
            // Answers whose value is the text "NaN" are removed before the request is used.
            Iterator iterator = dataFilled.getAnswers().iterator();
            while (iterator.hasNext()) {
                QuestionnaireRequest.QuestionnaireAnswer answer = (QuestionnaireRequest.QuestionnaireAnswer) iterator.next();

                if (answer.getValue() != null && answer.getValue().equals("NaN")) {
                    iterator.remove();
                }
            }
            // In the first diagnostic stage, complete answers load clarification questions, and
            // the request is kept for retry; every other case sends the answers to the presenter
            // with the profile.
            if (firstStage) {
                if (isDiagnostic) {
                    mAdditionalQuestionsRequest = dataFilled;
                    mPresenter.loadQuestionsAdditional(dataFilled);
                } else {
                    mPresenter.sendAnswers(dataFilled, mProfile);
                }
            } else {
                mPresenter.sendAnswers(dataFilled, mProfile);
            }
        }
    }

    public boolean isPanelOpened() {
        return mSlidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    public void closePanel() {
        mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        // Checks again after 200 ms and collapses the panel once more if it is not yet collapsed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSlidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        }, 200);
    }

    public void openPanel() {
        mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    private void onBack() {
        BaseDialog dialog = new BaseDialog();
        // Confirming exit logs an aborted measurement and runs the normal back handling.
        dialog.init(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logAnalyticsEvent(new Bundle(), "measurement_aborted");
                onBackPressed();
            }
        }, null, true, getString(R.string.ausc_exit_title), null,
                getString(R.string.ausc_exit_n), getString(R.string.ausc_exit_y));
        dialog.show(getSupportFragmentManager(), "ausc_back_press");
    }

    /**
     * True when there is no bottom divider, or when the space from the divider's bottom edge to
     * mScreenBottomY is at most 120 dp. Example: divider ending at 1700 px and screen bottom at
     * 1800 px leaves 100 px, which is within 120 dp on any density of 1 or more.
     */
    public boolean isEnableScrolling() {
        if (mBottomDivider == null) {
            return true;
        }

        int[] location = new int[2];
        mBottomDivider.getLocationOnScreen(location);

        int div = location[1] + mBottomDivider.getHeight();
        int bottomSpace = mScreenBottomY - div;
        return bottomSpace <= ViewUtils.dpToPx(120);
    }

    /**
     * Pages come from the activity's own list, which it holds by reference, so inserts made in
     * onNext appear after notifyDataSetChanged.
     */
    private class QuestionsFragmentAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments;

        public QuestionsFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
            // so inserted pages show up at their new indexes.
            return POSITION_NONE;
        }
    }
}
