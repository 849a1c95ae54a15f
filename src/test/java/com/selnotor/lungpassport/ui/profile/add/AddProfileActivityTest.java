/*
 * Tests adding, editing, deleting and activating profiles through the stats screen and
 * AddProfileActivity under Robolectric. State is compared on both sides: local() reads the
 * profiles of the first stored user through the DataManager, and remote() logs in again and lists
 * the first names of the profiles the server returns. The fields me and stats are set by each test
 * before row() or local() is used.
 */
package com.selnotor.lungpassport.ui.profile.add;

import static com.selnotor.lungpassport.testing.TestUser.confirm;
import static com.selnotor.lungpassport.testing.TestUser.started;
import static com.selnotor.lungpassport.testing.TestUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.LoginRequest;
import com.selnotor.lungpassport.data.network.model.ProfileResponse;
import com.selnotor.lungpassport.data.network.model.UserResponse;
import com.selnotor.lungpassport.testing.TestUser;
import com.selnotor.lungpassport.ui.stats.StatsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AddProfileActivityTest {
    private TestUser me;
    private StatsActivity stats;

    private List<Profile> local() {
        return me.dm.getAllUsersSync().get(0).getProfiles();
    }

    private List<String> remote() {
        List<String> names = new ArrayList<>();
        // Logs in with the password every TestUser account gets, and keeps only first names, in
        // the server's order.
        for (ProfileResponse p : me.dm.login(new LoginRequest(me.phone, "secret1")).executeForObject(UserResponse.class)
                .getResult().getProfiles()) {
            names.add(p.getFirstName());
        }
        return names;
    }

    private AddProfileActivity open(Intent intent) throws InterruptedException {
        AddProfileActivity screen = Robolectric.buildActivity(AddProfileActivity.class, intent).setup().get();
        // The screen loads its user after it is built, so the test waits for mUser before filling
        // the form.
        waitFor(() -> screen.mUser != null);
        return screen;
    }

    /** The row of the profiles tab that shows the named profile. */
    private View row(String name) throws InterruptedException {
        ((BottomNavigationView) stats.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profiles);
        // The profiles tab was just selected; its rows may bind later, hence the polling below.
        RecyclerView list = stats.findViewById(R.id.profiles);
        // A one-element array lets the lambda hand back the row it found.
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Matches on the start of the flname text; if several rows match, the last one
                // wins.
                if (((TextView) list.getChildAt(i).findViewById(R.id.flname)).getText().toString().startsWith(name)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void firstProfileIsAddedOnTheServerAndActive() throws Exception {
        me = new TestUser().signIn();
        stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        Intent[] first = new Intent[1];
        // A signed-in account with no profiles makes the stats screen start AddProfileActivity by
        // itself; the test polls for that Intent and keeps it.
        waitFor(() -> (first[0] = started(stats, AddProfileActivity.class)) != null);
        AddProfileActivity screen = open(first[0]);
        screen.mFname.setText("Bob");
        screen.mLname.setText("Lee");
        screen.datePickerEditText.setText("01/02/1990");
        screen.mMaleSex.setChecked(true);
        screen.mChronicsNoButton.setChecked(true);
        screen.mSmokingNo.setChecked(true);
        screen.mWorkNo.setChecked(true);
        screen.mCreateProfile.performClick();

        // The screen finishes once the profile is created, and only then are the stores checked.
        waitFor(screen::isFinishing);
        assertEquals(1, local().size());
        assertTrue(local().get(0).isActive());
        assertNotNull(local().get(0).getProfileId());
        // The server must hold exactly the new profile.
        assertEquals(List.of("Bob"), remote());
    }

    @Test
    public void profileIsEditedThenDeleted() throws Exception {
        me = new TestUser("Ann", "Bob").signIn();
        // The controller is kept so that the stats screen can be paused and resumed later.
        ActivityController<StatsActivity> controller = Robolectric.buildActivity(StatsActivity.class).setup();
        stats = controller.get();
        row("Bob").findViewById(R.id.details).performClick();
        // Tapping details starts AddProfileActivity for that profile, and started() returns that
        // Intent.
        AddProfileActivity edit = open(started(stats, AddProfileActivity.class));
        edit.mFname.setText("Rob");
        edit.mUpdateProfile.performClick();
        waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag("message") != null);
        // Saving shows a dialog tagged message; pressing its positive button closes the edit
        // screen.
        confirm(edit, "message");
        assertTrue(edit.isFinishing());
        assertEquals(List.of("Ann", "Rob"), remote());
        // Cycles the stats screen through pause and resume before the list is searched for the new
        // name.
        controller.pause().resume();

        row("Rob").findViewById(R.id.details).performClick();
        AddProfileActivity delete = open(started(stats, AddProfileActivity.class));
        delete.mDeleteProfile.performClick();
        // Deleting first asks in the dialog tagged delete_prof_conf; the message dialog follows
        // once the deletion is done.
        confirm(delete, "delete_prof_conf");
        waitFor(() -> delete.getSupportFragmentManager().findFragmentByTag("message") != null);
        assertEquals(1, local().size());
        assertEquals(List.of("Ann"), remote());
    }

    @Test
    public void tappingAProfileMakesItActive() throws Exception {
        me = new TestUser("Ann", "Bob").signIn();
        stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        // Waits until the list has a row for Bob before filtering.
        row("Bob");
        ((SearchView) stats.findViewById(R.id.main_profiles_root_layout).findViewById(R.id.search)).setQuery("bob", false);
        // Running the looper for a second lets the filter apply, after which Bob's row should be
        // the first child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) stats.findViewById(R.id.profiles)).getChildAt(0).performClick();

        // Activation is stored after the tap, so the test polls the stored profiles.
        waitFor(() -> local().stream().anyMatch(p -> p.isActive() && p.getFirstName().equals("Bob")));
        // Exactly one profile may be active after the switch.
        assertEquals(1, local().stream().filter(Profile::isActive).count());
    }
}
