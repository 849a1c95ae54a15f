/*
 * Checks AppDataManager against a real SQLite file and preferences under Robolectric. Login JSON
 * is parsed with Gson into the network models and stored through createUserAndProfiles. The tests
 * then read it back through a second manager on the same file, so they see what was written and
 * not objects held in memory. Most tests start from login(), then cover stored results, reminder
 * queries, profile and news updates, medicine marks and deletion.
 */
package com.selnotor.lungpassport.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.selnotor.lungpassport.data.db.AppDbHelper;
import com.selnotor.lungpassport.data.db.DbOpenHelper;
import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.db.model.Medicine;
import com.selnotor.lungpassport.data.db.model.News;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.StateCharacteristic;
import com.selnotor.lungpassport.data.db.model.Symptom;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.ApiHeader;
import com.selnotor.lungpassport.data.network.AppApiHelper;
import com.selnotor.lungpassport.data.network.model.DiagnosticResultResponse;
import com.selnotor.lungpassport.data.network.model.ProfileResponse;
import com.selnotor.lungpassport.data.network.model.UserResponse;
import com.selnotor.lungpassport.data.prefs.AppPreferencesHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataManagerTest {
    /**
     * Fixed birth date in epoch milliseconds, compared back exactly once the profile is stored.
     */
    private static final long BIRTH = 631152000000L;
    private final Gson gson = new Gson();
    private Context ctx;
    private AppPreferencesHelper prefs;
    private AppDataManager dm;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = new AppPreferencesHelper(ctx, "lungpass_pref");
        dm = manager();
    }

    /** Wired as ApplicationModule does; a second one opens a fresh session on the same file. */
    private AppDataManager manager() {
        // Each call builds a new DbOpenHelper and AppDbHelper on the same database file. It seeds
        // the protected header with whatever token preferences hold at that moment, so a manager
        // made after login() starts with "tok".
        return new AppDataManager(ctx, new AppDbHelper(new DbOpenHelper(ctx, "lung_passport_1.db")), prefs,
                new AppApiHelper(new ApiHeader(new ApiHeader.ProtectedApiHeader(prefs.getAccessToken()))));
    }

    /**
     * Builds one profile's JSON with gender 2, weight 60, organisations 4 and 5, and a treatment
     * scheme with current medicine 77 and history medicine 78. chronic is spliced in raw as a JSON
     * array, and results as comma-joined result objects, empty for none.
     */
    private static String profile(long id, String name, String chronic, String results) {
        return "{\"ProfileId\":" + id + ",\"FirstName\":\"" + name + "\",\"Gender\":2,\"Weight\":60,\"BirthDate\":" + BIRTH
                + ",\"ChronicDiseases\":" + chronic + ",\"OrganizationIds\":[4,5],\"DiagnosticResults\":[" + results + "],"
                + "\"TreatmentScheme\":{\"CurrentTreatment\":[{\"MedicineId\":77,\"Name\":\"Now\"}],"
                + "\"History\":[{\"MedicineId\":78,\"Name\":\"Old\"}],\"Comments\":\"After meals\"}}";
    }

    /** Logs in a user whose first profile (chronic id 1) has a 4-day-old auscultation result. */
    private User login() {
        // The result is dated four days before now (4 × 86 400 000 ms). Of its two overall states,
        // id 9 has state 3 and value 0.8; the first test expects that entry to become the bar,
        // read as BAD.
        String result = "{\"DiagnosticResultId\":7,\"MeasurementType\":4,\"Date\":" + (System.currentTimeMillis() - 4 * 86400000L)
                + ",\"OverallStates\":[{\"Id\":3,\"State\":1,\"Value\":0.5},{\"Id\":9,\"State\":3,\"Value\":0.8}],"
                + "\"OverallResult\":{\"State\":2,\"Value\":0.4},"
                + "\"AuscultationResults\":{\"Points\":[{\"Description\":\"p\",\"State\":1,\"Location\":2}]},"
                + "\"Symptoms\":[{\"Name\":\"Cough\",\"IsDangerous\":true,\"Children\":[{\"Name\":\"Dry\"}]}],"
                + "\"DiseaseDiagnosticResults\":[{\"Name\":\"Asthma\",\"Probability\":0.7}],"
                + "\"StateCharacteristics\":[{\"Description\":\"d\",\"Type\":1,\"Value\":\"5\"}]}";
        // Two profiles: id 10 with chronic disease 1 carries the result, and id 11 with chronic
        // disease 2 has none.
        String json = "{\"UserId\":42,\"FirstName\":\"Ann\",\"IsDoctor\":true,\"Profiles\":["
                + profile(10, "Ann", "[1]", result) + "," + profile(11, "Bob", "[2]", "") + "]}";
        // The token is set on the header before the user is stored; the first test then finds it
        // in preferences.
        dm.getApiHeader().getProtectedApiHeader().setAccessToken("tok");
        assertEquals(42L, (long) dm.createUserAndProfiles(gson.fromJson(json, UserResponse.class)).blockingFirst());
        // get(0) takes the first stored user, which is this one in a fresh test database.
        return manager().getAllUsersSync().get(0);
    }

    @Test
    public void loginResponseIsStoredWithProfilesResultsAndTherapy() {
        User user = login();
        assertEquals("tok", prefs.getAccessToken());
        assertEquals(42L, (long) prefs.getCurrentUserId());
        assertTrue(user.isDoctor());
        List<Profile> profiles = user.getProfiles();
        assertEquals(2, profiles.size());
        Profile ann = profiles.get(0);
        // The first profile in the response is expected to be active and the second inactive.
        assertTrue(ann.isActive());
        assertFalse(profiles.get(1).isActive());
        // Gender 2 in the JSON reads back as FEMALE.
        assertEquals(Profile.Gender.FEMALE, ann.getGender());
        assertEquals(BIRTH, ann.getBirthDate().getMillis());
        assertEquals(Arrays.asList(1), ann.getChronicDiseasesIds());
        // OrganizationIds [4,5] come back as the single organisation 4, the first in the list.
        assertEquals(4, ann.getOrganizationId());

        AnalysisResult result = ann.getAnalysisResults().get(0);
        assertEquals(7L, (long) result.getAnalysisResultId());
        assertEquals(AnalysisResult.MeasurementType.AUSCULTATION, result.getMeasurementType());
        // The bar comes from the overall state with Id 9, not from OverallResult, whose state 2
        // appears as MIDDLE below.
        assertEquals(9L, result.getBarId());
        assertEquals(AnalysisResult.HealthState.BAD, result.getBarState());
        assertEquals(AnalysisResult.HealthState.MIDDLE, result.getOverallState().getState());
        assertEquals(1, result.getAuscultationPoints().size());
        Symptom symptom = result.getSymptoms().get(0);
        assertTrue(symptom.isDangerous());
        assertEquals("Dry", symptom.getSymptomCharacteristics().get(0).getName());
        assertEquals("Asthma", result.getProbableReasons().get(0).getReasonName());
        // Characteristic Type 1 maps to PERCENT.
        assertEquals(StateCharacteristic.CharacteristicType.PERCENT, result.getStateCharacteristics().get(0).getType());

        assertEquals("After meals", ann.getTherapyComments());
        List<Medicine> therapy = ann.getTherapy();
        assertEquals(2, therapy.size());
        // Current and history medicines are merged into one therapy list, told apart by time
        // category: 1 for current ("Now") and -1 for history ("Old").
        for (Medicine medicine : therapy) {
            assertEquals(medicine.getName().equals("Now") ? 1 : -1, medicine.getTimeCategory());
        }
    }

    @Test
    public void profileSentWithoutAResultsListIsStored() {
        // The replace drops the empty DiagnosticResults key entirely, so the profile arrives with
        // no results list at all, and with an empty chronic list. It must still be stored.
        String json = "{\"UserId\":43,\"FirstName\":\"Cy\",\"Profiles\":[" + profile(12, "Cy", "[]", "").replace(",\"DiagnosticResults\":[]", "") + "]}";
        assertEquals(43L, (long) dm.createUserAndProfiles(gson.fromJson(json, UserResponse.class)).blockingFirst());
        assertEquals("Cy", manager().getAllUsersSync().get(0).getProfiles().get(0).getFirstName());
    }

    @Test
    public void resultWithoutAuscultationIsHiddenAndRewritesStoredBars() {
        Profile ann = login().getProfiles().get(0);
        // Result 8 has MeasurementType 0, not auscultation, and a single overall state for id 9
        // with state 1 and value 0.1.
        DiagnosticResultResponse response = gson.fromJson("{\"DiagnosticResultId\":8,\"MeasurementType\":0,\"Date\":5,"
                + "\"OverallStates\":[{\"Id\":9,\"State\":1,\"Value\":0.1}]}", DiagnosticResultResponse.class);
        dm.addResultToProfile(ann, Collections.singletonList(response)).blockingFirst();

        // The id of the newest result is kept in preferences.
        assertEquals(8L, (long) prefs.getDiagnosticResult());
        AppDataManager fresh = manager();
        // Result 8 is stored but hidden, yet its id-9 state rewrites the bar of the earlier result
        // 7: state 1 reads GOOD and the value becomes 0.1.
        assertFalse(fresh.getAnalysisResultById(8L).isVisible());
        AnalysisResult old = fresh.getAnalysisResultById(7L);
        assertEquals(AnalysisResult.HealthState.GOOD, old.getBarState());
        assertEquals(0.1, old.getBarValue(), 0);
    }

    @Test
    public void remindersPickProfilesFromStoredResults() {
        List<Profile> profiles = login().getProfiles();
        // The first profile has a chronic disease and a result with a dangerous symptom, and is
        // expected in the first two lists. The second profile, with no results, is the one
        // expected for the questionnaire reminder.
        List<Long> ann = Collections.singletonList(profiles.get(0).getLocalId());
        assertEquals(ann, dm.getProfilesForChronicAuscultationReminder());
        assertEquals(ann, dm.getProfilesForDangerousSymptomsReminder());
        assertEquals(Collections.singletonList(profiles.get(1).getLocalId()), dm.getProfilesForDiagnosticQuestionnaireReminder());
    }

    @Test
    public void pushedProfileDataOverwritesStoredProfile() {
        Profile ann = login().getProfiles().get(0);
        // Gender 1 should read back as MALE and OrganizationIds [9] as organisation 9. The push
        // carries no chronic diseases, treatment or results, and only the fields it does carry are
        // checked.
        ProfileResponse response = gson.fromJson("{\"ProfileId\":10,\"FirstName\":\"Anna\",\"Gender\":1,\"Weight\":61,"
                + "\"BirthDate\":0,\"OrganizationIds\":[9]}", ProfileResponse.class);
        dm.updateProfileDataSync(ann, response).blockingFirst();

        Profile stored = manager().getProfileById(ann.getLocalId());
        assertEquals("Anna", stored.getFirstName());
        assertEquals(Profile.Gender.MALE, stored.getGender());
        assertEquals(61, stored.getWeight());
        assertEquals(9, stored.getOrganizationId());
    }

    @Test
    public void newsOfAProfileIsReplacedOnUpdate() {
        Profile ann = login().getProfiles().get(0);
        // Each pass replaces the raw news with a single item and saves it. After both passes only
        // "second" may remain, so updateNews must replace the profile's news, not append to it.
        for (String title : new String[]{"first", "second"}) {
            News news = new News();
            news.setTitle(title);
            ann.setRawNews(Collections.singletonList(news));
            dm.updateNews(ann).blockingFirst();
        }
        List<News> stored = manager().getNNews(ann.getLocalId(), 50).blockingFirst();
        assertEquals(1, stored.size());
        assertEquals("second", stored.get(0).getTitle());
    }

    @Test
    public void medicineIsMarkedByServerIdOnly() {
        login();
        // 78 is the server MedicineId of the history medicine; marking it returns the stored
        // medicine with its taken flag set. Id 1 matches no server MedicineId, so null comes back.
        assertTrue(dm.setMedicineAsMarkedSync(78, true).getIsTaken());
        assertNull(dm.setMedicineAsMarkedSync(1, true));
    }

    @Test
    public void deletingTheUserEmptiesTheStore() {
        User user = login();
        // deleteUser emits the server id of the deleted user.
        assertEquals(42L, (long) dm.deleteUser(user).blockingFirst());
        AppDataManager fresh = manager();
        assertTrue(fresh.getAllUsersSync().isEmpty());
        // Over the widest date range no stored result may remain.
        assertTrue(fresh.getResultsByDatesLazy(null, 0, Long.MAX_VALUE).blockingFirst().isEmpty());
    }
}
