/*
 * Robolectric tests that drive the questionnaire from the home screen. setUp signs in a test user,
 * builds StatsActivity and clears two help flags in shared preferences. Each test fires a
 * StatsActivity action and uses open() to build the QuestionnaireActivity that the action started.
 * answerAll then fills each page according to its fragment type and presses next until the
 * activity finishes. The checks look at the intent the questionnaire started last, or at the page
 * it stays on when no answer was given.
 */
package com.selnotor.lungpassport.ui.questionnaire;

import static com.selnotor.lungpassport.testing.TestUser.follow;
import static com.selnotor.lungpassport.testing.TestUser.started;
import static com.selnotor.lungpassport.testing.TestUser.texts;
import static com.selnotor.lungpassport.testing.TestUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.service.AuscultationScheme;
import com.selnotor.lungpassport.testing.TestUser;
import com.selnotor.lungpassport.ui.auscultation.AuscultationActivity;
import com.selnotor.lungpassport.ui.result.ResultActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity.MeasurementType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireActivityTest {
    /**
     * Home screen that every test starts its questionnaire action from; open() follows the intent
     * it started.
     */
    private StatsActivity stats;

    /** A signed-in user with one profile who has seen the help screens. */
    @Before
    public void setUp() {
        new TestUser("Ann").signIn();
        stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        // commit() writes synchronously, so both flags are stored before the questionnaire is
        // built and reads them.
        stats.getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("qa_help_screen", false).putBoolean("ausc_help_screen", false).commit();
    }

    /**
     * follow builds the activity from the intent stats started. waitFor holds until mPageAdapter
     * exists, so no test reads mViewPagerFragments before the pages are set up.
     */
    private QuestionnaireActivity open() throws InterruptedException {
        QuestionnaireActivity q = follow(stats, QuestionnaireActivity.class);
        waitFor(() -> q.mPageAdapter != null);
        return q;
    }

    /** Picks the first answer on every page (the first two where several may be picked), 39 °C on a scale and 30 in a
     *  typed value, through all stages, until the screen closes. */
    private void answerAll(QuestionnaireActivity q) throws InterruptedException {
        while (!q.isFinishing()) {
            // mSavedPosition is the index of the page now shown, so each loop pass answers only
            // the current page.
            Fragment page = q.mViewPagerFragments.get(q.mSavedPosition);
            if (page instanceof QuestionScaleFragment) {
                // Sends one right-arrow key press at a time until the scale reads at least 39. A
                // scale that already starts at 39 or above gets no presses.
                while (((QuestionScaleFragment) page).getScaleValue() < 39) {
                    ((QuestionScaleFragment) page).mScale.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                }
            } else if (page instanceof QuestionValueFragment) {
                ((QuestionValueFragment) page).mAnswerView.setText("30");
            } else if (page instanceof QuestionMultiSelectFragment) {
                ((CompoundButton) ((QuestionMultiSelectFragment) page).mAnswers.getChildAt(0)).setChecked(true);
                ((CompoundButton) ((QuestionMultiSelectFragment) page).mAnswers.getChildAt(1)).setChecked(true);
            } else {
                ((CompoundButton) ((QuestionSingleSelectFragment) page).mSingleSelection.getChildAt(0)).setChecked(true);
            }
            // Each click either moves to the next page, moves on to the next stage, or finishes
            // the activity, which ends the outer loop.
            q.mNext.performClick();
            // The mSavedPosition >= 0 guard keeps the get() call valid. Waiting for the page's
            // view means the next pass finds a laid-out fragment with its widgets.
            waitFor(() -> q.isFinishing() || q.mSavedPosition >= 0 && q.mViewPagerFragments.get(q.mSavedPosition).getView() != null);
        }
    }

    /** The result counts both stages: the first stage's cough, chest pain and pneumonia, the scale (fever), typed values
     *  (low peak flow, 30 days) and the multi-select page (at night, on exertion). */
    @Test
    public void diagnosticQuestionnaireEndsOnTheResultOfBothStages() throws Exception {
        // A diagnostic measurement with the LIGHT scheme; the answers below must run through both
        // stages.
        stats.diagnosticQuestionnaireAction(MeasurementType.DIAGNOSTIC, AuscultationScheme.LIGHT);
        QuestionnaireActivity q = open();
        answerAll(q);

        // firstStage is false only after the second stage has been reached.
        assertFalse(q.firstStage);
        // started() returns the intent the questionnaire launched, so the result screen is built
        // just as the app would open it.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, started(q, ResultActivity.class)).setup().get();
        // The result loads after setup, so the test waits for one known reason before it checks
        // the rest.
        waitFor(() -> texts(result).contains("Pneumonia"));
        for (String shown : new String[]{"Cough", "Chest pain", "Fever", "Low peak flow", "Symptoms for 3 weeks or longer", "Worse at night", "Worse on exertion"}) {
            // The expected text is the assertion message, so a failure names the entry that is
            // missing.
            assertTrue(shown, texts(result).contains(shown));
        }
    }

    @Test
    public void periodicQuestionnaireGoesOnToALightAuscultation() throws Exception {
        // The daily action starts a periodic questionnaire that must end by handing over to
        // auscultation instead of a result.
        stats.dailyMeasurementAction();
        QuestionnaireActivity q = open();
        answerAll(q);

        Intent next = started(q, AuscultationActivity.class);
        // The intent extras carry the scheme under "ausc_case" and the measurement type under
        // "MEASUREMENT_TYPE".
        assertEquals(AuscultationScheme.LIGHT, next.getSerializableExtra("ausc_case"));
        assertEquals(MeasurementType.FULL_PERIODIC, next.getSerializableExtra("MEASUREMENT_TYPE"));
    }

    @Test
    public void nextWithoutAnAnswerIsRefused() throws Exception {
        stats.dailyMeasurementAction();
        QuestionnaireActivity q = open();
        // The first page is remembered, so the test can show that the refused click did not move
        // the pager.
        int page = q.mSavedPosition;
        // Nothing has been selected yet, so this click must raise the warning toast.
        q.mNext.performClick();

        assertEquals(q.getString(R.string.questionnaire_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(page, q.mSavedPosition);
    }
}
