/*
 * Drives the account screen end to end under Robolectric against the test Server. Each test builds
 * a fresh TestUser account, signs it in, reaches AccountActivity through the stats screen's "more"
 * tab, and then edits, saves or logs out. Results are checked in three places: the toast the
 * screen shows, the user row read back through the DataManager, and what the server reports. The
 * field me must be set before open() runs, because open() signs that account in.
 */
package com.selnotor.lungpassport.ui.account;

import static com.selnotor.lungpassport.testing.TestUser.confirm;
import static com.selnotor.lungpassport.testing.TestUser.follow;
import static com.selnotor.lungpassport.testing.TestUser.started;
import static com.selnotor.lungpassport.testing.TestUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.PhoneRegisteredRequest;
import com.selnotor.lungpassport.data.network.model.UpdateUserRequest;
import com.selnotor.lungpassport.ui.launch.LauncherActivity;
import com.selnotor.lungpassport.testing.TestUser;
import com.selnotor.lungpassport.ui.stats.StatsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    /**
     * Set by each test before open(); it is the account whose session the app is given.
     */
    private TestUser me;

    /** Opens the account screen from the "more" tab, as a signed-in user. */
    private AccountActivity open() throws InterruptedException {
        // signIn stores the refresh token and the user with its profiles in the app's database,
        // which the account screen reads when it loads.
        me.signIn();
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        ((BottomNavigationView) stats.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_more);
        stats.findViewById(R.id.account).performClick();
        // follow takes the Intent that the click made the stats screen start, and builds
        // AccountActivity from it.
        AccountActivity account = follow(stats, AccountActivity.class);
        // The screen fills mUser after it is built, so the test polls for it before touching any
        // field.
        waitFor(() -> account.mUser != null);
        return account;
    }

    @Test
    public void savesEditedNamePhoneAndEmail() throws Exception {
        me = new TestUser("Ann");
        AccountActivity account = open();
        // A new number derived from the account's own, by appending one digit.
        String phone = me.phone + "1";
        account.mFname.setText("Maria");
        account.mPhone.setText(phone);
        account.mEmail.setText("maria@example.com");
        account.mSave.performClick();

        // Saving goes through the server, so the test polls until the success toast appears before
        // reading the stored user.
        waitFor(() -> account.getString(R.string.account_data_updated_message).equals(ShadowToast.getTextOfLatestToast()));
        User user = me.dm.getAllUsersSync().get(0);
        assertEquals("Maria", user.getFirstName());
        assertEquals(phone, user.getPhone());
        assertEquals("maria@example.com", user.getEmail());
        // The server, not only the local database, must now know the new number.
        assertTrue(me.dm.isPhoneRegistered(new PhoneRegisteredRequest(phone)).blockingFirst().isRegistered());
        // the notifications box shows the saved setting, so saving the account leaves it on
        assertTrue(account.getSharedPreferences("lungpass_pref", 0).getBoolean("notifications", false));
    }

    @Test
    public void phoneOfAnotherAccountIsRefused() throws Exception {
        // A second account is created first only so that this number already belongs to someone.
        String taken = new TestUser().phone;
        me = new TestUser("Ann");
        AccountActivity account = open();
        account.mEmail.setText("ann@example.com");
        account.mPhone.setText(taken);
        account.mSave.performClick();

        waitFor(() -> account.getString(R.string.phone_taken).equals(ShadowToast.getTextOfLatestToast()));
        // A refused save must leave the stored phone unchanged.
        assertEquals(me.phone, me.dm.getAllUsersSync().get(0).getPhone());
    }

    @Test
    public void emailOfAnotherAccountIsRefusedWhenNoneWasSet() throws Exception {
        TestUser other = new TestUser();
        // The email is built from the other account's phone without its leading character, so it
        // differs between runs; updateUserInfo then sets it on the server.
        String taken = "o" + other.phone.substring(1) + "@example.com";
        other.dm.updateUserInfo(new UpdateUserRequest(other.phone, null, taken, "Ann", "Lee")).blockingFirst();
        me = new TestUser("Ann");
        AccountActivity account = open();
        // Only the email is changed here, so the refusal can only come from the email check.
        account.mEmail.setText(taken);
        account.mSave.performClick();

        waitFor(() -> account.getString(R.string.email_taken).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutEndsTheSessionAndGoesBackToLogin() throws Exception {
        me = new TestUser("Ann");
        AccountActivity account = open();
        account.mLogout.performClick();
        confirm(account, "logout");

        // Logging out ends by starting the launcher; the test polls until that Intent is in the
        // started queue.
        waitFor(() -> started(account, LauncherActivity.class) != null);
        // Logging out must clear both the current user id and every stored user.
        assertNull(me.dm.getCurrentUserId());
        assertTrue(me.dm.getAllUsersSync().isEmpty());
    }
}
