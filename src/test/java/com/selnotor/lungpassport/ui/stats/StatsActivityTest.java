/*
 * Robolectric tests for StatsActivity: action cards, the history journal, the doctor search and
 * the help that is skipped before a recording. open() writes a user as a JSON UserResponse into
 * the data manager, as a login does, and then builds the activity. history() switches to the
 * journal tab, enters a date range and waits for the list adapter to be replaced. settle() drains
 * the main looper so that later loads land. A local test server is started once for the whole
 * class.
 */
package com.selnotor.lungpassport.ui.stats;

import static com.selnotor.lungpassport.testing.TestUser.follow;
import static com.selnotor.lungpassport.testing.TestUser.started;
import static com.selnotor.lungpassport.testing.TestUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.Gson;
import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.data.network.model.UserResponse;
import com.selnotor.lungpassport.service.AuscultationScheme;
import com.selnotor.lungpassport.testing.Server;
import com.selnotor.lungpassport.ui.auscultation.AuscultationActivity;
import com.selnotor.lungpassport.ui.result.ResultActivity;
import com.selnotor.lungpassport.ui.stats.history.HistoryAdapter;
import com.selnotor.lungpassport.ui.stats.journal.AuscultationSchemeChoseActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {
    /**
     * The Robolectric application, used both to reach the data manager and to write straight to
     * the database and preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class.
        Server.start();
    }

    /** Stores a user as a login does (profile name, then the dd/MM/yyyy days of its results) and opens the home screen. */
    private StatsActivity open(boolean doctor, String[]... profiles) throws Exception {
        // Builds the JSON by hand; the doctor flag decides the IsDoctor value.
        StringBuilder json = new StringBuilder("{\"UserId\":1,\"FirstName\":\"Eva\",\"LastName\":\"Doe\",\"IsInstructionCompleted\":true,\"IsDoctor\":" + doctor + ",\"Profiles\":[");
        // id counts results across all profiles, so result ids stay unique. n counts profiles, so
        // profile ids are 10, 11 and so on. With "Ann" given three dates, the results get ids 100,
        // 101 and 102.
        int id = 0, n = 0;
        for (String[] p : profiles) {
            json.append(n > 0 ? "," : "").append("{\"ProfileId\":").append(10 + n++).append(",\"FirstName\":\"").append(p[0])
                    .append("\",\"LastName\":\"Lee\",\"Weight\":60,\"BirthDate\":631152000000,\"Gender\":2,\"IsSmoking\":false,\"IsHarmfulWork\":false,\"ChronicDiseases\":[],\"TreatmentScheme\":{\"CurrentTreatment\":[],\"History\":[]},\"DiagnosticResults\":[");
            // p[0] is the profile name, so the dates start at index 1.
            for (int i = 1; i < p.length; i++, id++) {
                // Each date is parsed as 12:00 local time and stored as epoch milliseconds. For
                // example, "10/03/2024" becomes "10/03/2024 12".
                json.append(i > 1 ? "," : "").append("{\"DiagnosticResultId\":").append(100 + id).append(",\"MeasurementType\":0,\"Date\":")
                        .append(new SimpleDateFormat("dd/MM/yyyy HH").parse(p[i] + " 12").getTime())
                        .append(",\"OverallResult\":{\"State\":1,\"Value\":0.2},\"OverallStates\":[{\"Id\":").append(100 + id).append(",\"State\":1,\"Value\":0.2}]}");
            }
            // Closes the profile's DiagnosticResults array and its object. The "]}" appended below
            // closes Profiles and the user.
            json.append("]}");
        }
        ((LPApplication) context).getComponent().getDataManager()
                .createUserAndProfiles(new Gson().fromJson(json.append("]}").toString(), UserResponse.class)).blockingFirst();
        return Robolectric.buildActivity(StatsActivity.class).setup().get();
    }

    private RecyclerView.Adapter<?> history(StatsActivity stats, String from, String to) throws Exception {
        // Selecting the journal tab creates the results list, and its first adapter arrives
        // asynchronously.
        stats.mNavigationView.setSelectedItemId(R.id.navigation_journal);
        waitFor(() -> list(stats).getAdapter() != null);
        settle();
        ((EditText) stats.findViewById(R.id.date_start)).setText(from);
        EditText end = stats.findViewById(R.id.date_end);
        end.setText(to);
        // The current adapter is kept so the wait below can see when a new range load replaces it
        // (compared by identity).
        RecyclerView.Adapter<?> before = list(stats).getAdapter();
        // Sending the IME done action on the end field is what starts the range load.
        end.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> list(stats).getAdapter() != before);
        // Each tab switch also reloads, so late loads are drained before the adapter is returned.
        settle();
        return list(stats).getAdapter();
    }

    /** Lets the loads still under way (each tab switch reloads) land. */
    private static void settle() throws InterruptedException {
        // Thirty passes that idle the looper and sleep 10 ms each, about 300 ms in all, let work
        // posted from other threads reach the main thread.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static RecyclerView list(StatsActivity stats) {
        return stats.findViewById(R.id.results_list);
    }

    @Test
    public void homeTabShowsTheUsersActionCards() throws Exception {
        StatsActivity stats = open(false, new String[]{"Ann"});
        ViewPager2 cards = stats.findViewById(R.id.actions);
        waitFor(() -> cards.getAdapter() != null && stats.findViewById(R.id.action_description) != null);

        // A plain user with one profile gets three action cards.
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals(stats.getString(R.string.comprehensive_card_description_healthy),
                ((TextView) stats.findViewById(R.id.action_description)).getText().toString());
    }

    @Test
    public void historyListsTheRangeAndABarNarrowsItToItsDay() throws Exception {
        StatsActivity stats = open(false, new String[]{"Ann", "10/03/2024", "12/03/2024", "20/04/2024"});
        // A March range holds 10/03 and 12/03 but not 20/04, so two rows remain.
        assertEquals(2, history(stats, "01/03/2024", "31/03/2024").getItemCount());

        BarChart chart = (BarChart) ((FrameLayout) stats.findViewById(R.id.bar_chart_container)).getChildAt(0);
        // Highlighting the bar at x = 1 narrows the list to that bar's day.
        chart.highlightValue(new Highlight(1, 0, 0));
        HistoryAdapter rows = (HistoryAdapter) list(stats).getAdapter();
        assertEquals(1, rows.getItemCount());
        // Id 101 is the second result, the one dated 12/03/2024.
        assertEquals(101L, (long) rows.getItem(0).getAnalysisResultId());
    }

    @Test
    public void invertedRangeIsRefusedWithTheAppsMessage() throws Exception {
        StatsActivity stats = open(false, new String[]{"Ann", "10/03/2024"});
        history(stats, "31/03/2024", "01/03/2024");

        assertEquals(stats.getString(R.string.journal_date_range_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doctorsSearchNarrowsTheListAndARowOpensTheResult() throws Exception {
        // local profile ids above 127, past the cached Long values
        context.openOrCreateDatabase("lung_passport_1.db", 0, null).execSQL("INSERT INTO sqlite_sequence VALUES ('profile', 200)");
        // Ann's result gets id 100 and Bob's gets 101. Both profiles belong to one doctor user.
        StatsActivity stats = open(true, new String[]{"Ann", "10/03/2024"}, new String[]{"Bob", "11/03/2024"});
        history(stats, "01/03/2024", "31/03/2024");
        ((SearchView) stats.journalFragment.getView().findViewById(R.id.search)).setQuery("bob", false);
        RecyclerView rows = list(stats);
        HistoryAdapter adapter = (HistoryAdapter) rows.getAdapter();
        String names = "";
        int row = -1;
        // Null items are skipped. The assertions below treat the non-null items as result rows and
        // the remaining item as a day header.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) != null) {
                names += adapter.getItem(i).getFname();
                row = i;
            }
        }
        assertEquals("Bob", names);
        assertEquals("Ann's day header is dropped", 2, adapter.getItemCount());
        // A final copy of row, so the lambda below can use it.
        int bob = row;
        waitFor(() -> rows.findViewHolderForAdapterPosition(bob) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the rows' 750 ms click guard
        rows.findViewHolderForAdapterPosition(bob).itemView.performClick();
        waitFor(() -> started(stats, ResultActivity.class) != null);
        // Opening a row makes that row's profile the active one.
        assertEquals("Bob", LPApplicationModel.getInstance().getActiveProfile().getFirstName());
        // A fresh load over a new range gives the same count, so the search query still applies
        // after the reload.
        assertEquals(adapter.getItemCount(), history(stats, "01/03/2024", "30/03/2024").getItemCount());
    }

    @Test
    public void aRecycledRowShowsTheIconOfItsNewResult() throws Exception {
        StatsActivity stats = open(false, new String[]{"Ann", "10/03/2024", "12/03/2024"});
        HistoryAdapter rows = (HistoryAdapter) history(stats, "01/03/2024", "31/03/2024");
        waitFor(() -> list(stats).findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder diagnostic = list(stats).findViewHolderForAdapterPosition(0);
        // The result written by open() has MeasurementType 0, and its row keeps the stub
        // invisible.
        assertEquals(View.INVISIBLE, diagnostic.itemView.findViewById(R.id.stub).getVisibility());

        // The item is changed in place and rebound into the same holder, as a recycled view would
        // be.
        rows.getItem(1).setMeasurementType(AnalysisResult.MeasurementType.PERIODIC);
        rows.onBindViewHolder(diagnostic, 1);
        assertEquals(View.VISIBLE, diagnostic.itemView.findViewById(R.id.stub).getVisibility());
    }

    @Test
    public void assistedSchemeSkipsTheSeenHelpAndOpensTheRecording() throws Exception {
        StatsActivity stats = open(false, new String[]{"Ann"});
        // Cleared after open(), so the flag is already stored when the scheme chooser starts.
        context.getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE).edit().putBoolean("ausc_help_screen", false).commit();
        stats.auscultationAction();
        AuscultationSchemeChoseActivity chooser = follow(stats, AuscultationSchemeChoseActivity.class);
        chooser.findViewById(R.id.assistance).performClick();
        Intent record = started(chooser, AuscultationActivity.class);
        // The assistance button chooses the FULL scheme and starts at measurement step 1. The
        // chooser then finishes.
        assertEquals(AuscultationScheme.FULL, record.getSerializableExtra("ausc_case"));
        assertEquals(1, record.getIntExtra("MEASUREMENT_STEP", 0));
        assertTrue(chooser.isFinishing());
    }
}
