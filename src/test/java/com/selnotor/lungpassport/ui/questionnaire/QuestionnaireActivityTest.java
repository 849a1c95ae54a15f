package com.selnotor.lungpassport.ui.questionnaire;

import static com.selnotor.lungpassport.testing.TestUser.follow;
import static com.selnotor.lungpassport.testing.TestUser.started;
import static com.selnotor.lungpassport.testing.TestUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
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
    private StatsActivity stats;

    /** A signed-in user with one profile who has seen the help screens. */
    @Before
    public void setUp() {
        new TestUser("Ann").signIn();
        stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        stats.getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("qa_help_screen", false).putBoolean("ausc_help_screen", false).commit();
    }

    private QuestionnaireActivity open() throws InterruptedException {
        QuestionnaireActivity q = follow(stats, QuestionnaireActivity.class);
        waitFor(() -> q.mPageAdapter != null);
        return q;
    }

    /** The check box or radio button of the current page's first answer. */
    private CompoundButton firstAnswer(QuestionnaireActivity q) {
        Fragment page = q.mViewPagerFragments.get(q.mSavedPosition);
        return (CompoundButton) (page instanceof QuestionMultiSelectFragment
                ? ((QuestionMultiSelectFragment) page).mAnswers : ((QuestionSingleSelectFragment) page).mSingleSelection).getChildAt(0);
    }

    /** Picks the first answer on every page, through all stages, until the screen closes. */
    private void answerAll(QuestionnaireActivity q) throws InterruptedException {
        while (!q.isFinishing()) {
            firstAnswer(q).setChecked(true);
            q.mNext.performClick();
            waitFor(() -> q.isFinishing() || q.mSavedPosition >= 0 && q.mViewPagerFragments.get(q.mSavedPosition).getView() != null);
        }
    }

    @Test
    public void diagnosticQuestionnaireEndsOnTheResult() throws Exception {
        stats.diagnosticQuestionnaireAction(MeasurementType.DIAGNOSTIC, AuscultationScheme.LIGHT);
        QuestionnaireActivity q = open();
        answerAll(q);

        assertFalse(q.firstStage);
        assertNotNull(started(q, ResultActivity.class));
    }

    @Test
    public void periodicQuestionnaireGoesOnToALightAuscultation() throws Exception {
        stats.dailyMeasurementAction();
        QuestionnaireActivity q = open();
        answerAll(q);

        Intent next = started(q, AuscultationActivity.class);
        assertEquals(AuscultationScheme.LIGHT, next.getSerializableExtra("ausc_case"));
        assertEquals(MeasurementType.FULL_PERIODIC, next.getSerializableExtra("MEASUREMENT_TYPE"));
    }

    @Test
    public void nextWithoutAnAnswerIsRefused() throws Exception {
        stats.dailyMeasurementAction();
        QuestionnaireActivity q = open();
        int page = q.mSavedPosition;
        q.mNext.performClick();

        assertEquals(q.getString(R.string.questionnaire_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(page, q.mSavedPosition);
    }
}
