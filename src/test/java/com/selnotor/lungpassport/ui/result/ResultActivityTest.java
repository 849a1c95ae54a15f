/*
 * Robolectric tests for the result screen. One test builds a diagnostic request for the signed-in
 * user's first profile, gets its result from the data manager and stores it on that profile. It
 * then opens ResultActivity by the result's id and checks the symptoms, the reasons and the
 * overall state shown. The other test opens an id that was never stored and expects the screen to
 * close.
 */
package com.selnotor.lungpassport.ui.result;

import static com.selnotor.lungpassport.testing.TestUser.texts;
import static com.selnotor.lungpassport.testing.TestUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.DiagnosticResultResponse;
import com.selnotor.lungpassport.data.network.model.QuestionnaireRequest;
import com.selnotor.lungpassport.testing.TestUser;
import com.selnotor.lungpassport.ui.stats.StatsActivity.MeasurementType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    /** A serious result: its meter reads bad, and the most probable reason (3 of 3 signs) comes first. */
    @Test
    public void showsTheStoredResultsSymptomsAndProbableReasons() throws Exception {
        TestUser me = new TestUser("Ann").signIn();
        Profile profile = me.dm.getAllUsersSync().get(0).getProfiles().get(0);
        QuestionnaireRequest request = new QuestionnaireRequest();
        request.setProfileId(profile.getProfileId());
        request.setEpoch(System.currentTimeMillis());
        request.setQuestionnaireIds(new int[]{1});
        request.setMeasurementType(MeasurementType.DIAGNOSTIC);
        List<QuestionnaireRequest.QuestionnaireAnswer> answers = new ArrayList<>();
        // Each code holds the question id in its leading digits. For example, 133 gives question
        // 133 / 10 = 13 with answer 133.
        for (int id : new int[]{111, 121, 133, 141, 143, 152}) {
            QuestionnaireRequest.QuestionnaireAnswer answer = new QuestionnaireRequest.QuestionnaireAnswer();
            answer.setQuestionId(id / 10);
            answer.setAnswerId(id);
            answers.add(answer);
        }
        request.setAnswers(answers);
        // blockingFirst waits for the first emission, so the result exists before it is stored.
        DiagnosticResultResponse result = me.dm.getDiagnosticResult(request).blockingFirst();
        // Storing the result on the profile lets ResultActivity load it by id alone.
        me.dm.addResultToProfile(profile, List.of(result)).blockingFirst();

        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class,
                ResultActivity.getStartIntent(me.dm.getContext(), result.getDiagnosticResultId())).setup().get();
        // Symptoms appear after an asynchronous load, so the test waits for one of them before
        // asserting.
        waitFor(() -> texts(screen).contains("Shortness of breath"));
        assertTrue(texts(screen).contains("Wheezing"));
        assertTrue(texts(screen).contains("Asthma"));
        // The first child of mReasonsRoot is the reason listed first.
        assertEquals("Pneumonia", ((TextView) screen.mReasonsRoot.getChildAt(0).findViewById(R.id.reason_name)).getText().toString());
        assertEquals(screen.getString(R.string.result_bad), screen.mOverallStateTitle.getText().toString());
    }

    @Test
    public void aResultNotStoredHereClosesTheScreen() throws Exception {
        TestUser me = new TestUser("Ann").signIn();
        // No result with id 999 was stored for this user, so the screen must finish.
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, ResultActivity.getStartIntent(me.dm.getContext(), 999L)).setup().get();
        waitFor(screen::isFinishing);
    }
}
