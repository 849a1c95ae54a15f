/*
 * Walks the sign-up and login screens of LoginActivity under Robolectric against the test Server,
 * which keeps the codes and links it sends so that tests can read them with Server.lastSent. Each
 * step is a fragment placed in R.id.container. on() polls until the expected fragment class is
 * there and returns its view, so a flow that ends on another screen fails the test. Successful
 * paths end in password(), which checks that StatsActivity was started. Phone numbers and emails
 * are built per instance from System.nanoTime, which keeps runs from reusing the same account.
 */
package com.selnotor.lungpassport.ui.login;

import static com.selnotor.lungpassport.testing.TestUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.network.model.LoginRequest;
import com.selnotor.lungpassport.data.network.model.ResetPasswordLinkRequest;
import com.selnotor.lungpassport.data.network.model.UpdateUserRequest;
import com.selnotor.lungpassport.data.network.model.UserResponse;
import com.selnotor.lungpassport.testing.Server;
import com.selnotor.lungpassport.testing.TestUser;
import com.selnotor.lungpassport.ui.login.acctype.AcctypeFragment;
import com.selnotor.lungpassport.ui.login.conf.ConfirmationCodeFragment;
import com.selnotor.lungpassport.ui.login.email.EmailFragment;
import com.selnotor.lungpassport.ui.login.name.NameFragment;
import com.selnotor.lungpassport.ui.login.pass.PasswordFragment;
import com.selnotor.lungpassport.ui.login.phone.PhoneFragment;
import com.selnotor.lungpassport.ui.login.signup.SignUpFragment;
import com.selnotor.lungpassport.ui.login.social.SocialFragment;
import com.selnotor.lungpassport.ui.stats.StatsActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * For example, a remainder of 12345 gives number 7710012345 and phone +447710012345.
     */
    private final String number = "77" + (10000000 + System.nanoTime() % 90000000), phone = "+44" + number;
    private LoginActivity activity;

    @BeforeClass
    public static void server() {
        // Started once for the whole class, before any screen talks to it.
        Server.start();
    }

    @Before
    public void startProviders() {
        // Sets up the social SDK's init content provider before each test, ahead of building the
        // login screens.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    private View open(Intent intent, Class<? extends Fragment> screen) throws InterruptedException {
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        return on(screen);
    }

    private View on(Class<? extends Fragment> screen) throws InterruptedException {
        // Fragment changes can follow server replies, so the check is polled; waitFor's assertion
        // fails the test if the screen never appears.
        waitFor(() -> screen.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static void type(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }

    private void enterPhone(String phone) throws InterruptedException {
        View v = open(LoginActivity.getStartIntent(ctx), SignUpFragment.class);
        // The terms box is ticked and the looper run for a second before the phone button is
        // pressed.
        v.findViewById(R.id.agreed).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.findViewById(R.id.signup_phone_register).performClick();
        v = on(PhoneFragment.class);
        // The phone is split after three characters: for example, +447710012345 gives +44 in the
        // code box and 7710012345 in the number box.
        type(v, R.id.code, phone.substring(0, 3));
        type(v, R.id.phone, phone.substring(3));
        v.findViewById(R.id.signup_phone_register).performClick();
    }

    private void password(String password) throws InterruptedException {
        View v = on(PasswordFragment.class);
        type(v, R.id.password, password);
        v.findViewById(R.id.signup_password_register).performClick();
        // peekNextStartedActivity leaves the Intent in the queue, so the next line can read it
        // again.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(StatsActivity.class.getName(), shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
    }

    private void google(String email) throws Exception {
        Fragment signUp = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Delivers a sign-in result straight to the current fragment's onActivityResult, with
        // request code 111 and RESULT_OK, and builds the account from JSON with the library's zaa
        // factory.
        signUp.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(
                "{\"tokenId\":\"token of " + email + "\",\"email\":\"" + email + "\",\"givenName\":\"Ann\",\"familyName\":\"Lee\","
                        + "\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"x\"}")));
    }

    @Test
    public void registersByPhoneThroughSmsCode() throws Exception {
        enterPhone(phone);
        View v = on(ConfirmationCodeFragment.class);
        // The code the server sent to this number is read back and typed in.
        type(v, R.id.code, Server.lastSent(phone));
        v.findViewById(R.id.signup_code_register).performClick();
        v = on(EmailFragment.class);
        // An email built from the number, so it differs between runs.
        type(v, R.id.email, "a" + number + "@example.com");
        v.findViewById(R.id.signup_email_register).performClick();
        v = on(AcctypeFragment.class);
        v.findViewById(R.id.doc_button).performClick();
        v.findViewById(R.id.signup_acctype_register).performClick();
        v = on(NameFragment.class);
        type(v, R.id.fname, "Ann");
        type(v, R.id.lname, "Lee");
        v.findViewById(R.id.signup_name_register).performClick();
        // password() ends the flow by checking that StatsActivity was started.
        password("secret1");
    }

    @Test
    public void emptyAndWrongCodesAreRefused() throws Exception {
        enterPhone(phone);
        View v = on(ConfirmationCodeFragment.class);
        // An empty code is refused on the spot with a toast, so no wait is needed.
        v.findViewById(R.id.signup_code_register).performClick();
        assertEquals(ctx.getString(R.string.empty_code), ShadowToast.getTextOfLatestToast());
        // Picks a wrong code: 0000, or 1111 if 0000 happens to be the code that was sent.
        type(v, R.id.code, "0000".equals(Server.lastSent(phone)) ? "1111" : "0000");
        v.findViewById(R.id.signup_code_register).performClick();
        waitFor(() -> "Wrong confirmation code".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the user on the confirmation screen.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ConfirmationCodeFragment);
    }

    @Test
    public void logsInByPhoneWithPassword() throws Exception {
        TestUser user = new TestUser();
        // The phone of an existing account goes from the phone screen straight to the password
        // screen, where the TestUser password logs in.
        enterPhone(user.phone);
        password("secret1");
    }

    @Test
    public void resetLinkSetsNewPassword() throws Exception {
        TestUser user = new TestUser();
        // The server keeps the reset link it sends, and that link becomes the Intent's data URI.
        user.dm.sendPasswordLink(new ResetPasswordLinkRequest(null, user.phone)).blockingFirst();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(Server.lastSent(user.phone))).setPackage(ctx.getPackageName());
        // Sets the component to the activity that the package manager resolves for the link.
        link.setClassName(ctx, ctx.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Opening with the link lands directly on the password screen.
        open(link, PasswordFragment.class);
        password("newpass1");
        // The new password must now work for a login on the server.
        assertNotNull(user.dm.login(new LoginRequest(user.phone, "newpass1")).executeForObject(UserResponse.class).getResult());
    }

    @Test
    public void googleSignInOfNewUserRegistersWithPhone() throws Exception {
        String email = "g" + number + "@example.com";
        open(LoginActivity.getStartIntent(ctx), SignUpFragment.class);
        // An email the server does not know leads to SocialFragment with that email already filled
        // in.
        google(email);
        View v = on(SocialFragment.class);
        assertEquals(email, ((EditText) v.findViewById(R.id.email)).getText().toString());
        type(v, R.id.code, "+44");
        type(v, R.id.phone, number);
        v.findViewById(R.id.signup_social_register).performClick();
        v = on(AcctypeFragment.class);
        v.findViewById(R.id.family_button).performClick();
        v.findViewById(R.id.signup_acctype_register).performClick();
        password("secret1");
    }

    @Test
    public void logsInWithEmailAfterGoogleSignIn() throws Exception {
        String email = "e" + number + "@example.com";
        TestUser user = new TestUser();
        // Gives the existing account this email on the server, so the sign-in that follows matches
        // it and goes straight to the password screen.
        user.dm.updateUserInfo(new UpdateUserRequest(user.phone, null, email, "Ann", "Lee")).blockingFirst();
        open(LoginActivity.getStartIntent(ctx), SignUpFragment.class);
        google(email);
        password("secret1");
    }
}
