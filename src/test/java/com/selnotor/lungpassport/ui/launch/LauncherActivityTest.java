/*
 * Checks where LauncherActivity sends the user, driven only by the lungpass_pref shared
 * preferences: the first-run flag, the current user id and the saved locale. Each test writes
 * those preferences, runs the launcher past its timer on Robolectric's main looper, and reads the
 * class of the first activity it started.
 */
package com.selnotor.lungpassport.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Robolectric gives each test empty preferences, so the first-run test needs no setup of
        // its own.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE);
    }

    /** Shows the launcher, lets its timer run out and returns the screen it starts. */
    private String route() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Advancing the main looper by four seconds runs the launcher's timed navigation; without
        // it no activity would be started and the next line would throw.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    private void session(String locale) {
        // commit writes synchronously, so the launcher sees the values when it starts; first run
        // off plus a stored user id make up the session.
        prefs.edit().putBoolean(LauncherActivity.PREF_KEY_FIRST_RUN, false)
                .putLong(LauncherActivity.PREF_KEY_CURRENT_USER_ID, 42).putString(LauncherActivity.PREF_KEY_LOCALE, locale).commit();
    }

    @Test
    public void firstRunOpensLoginAndIsRemembered() {
        assertEquals(LoginActivity.class.getName(), route());
        assertFalse(prefs.getBoolean(LauncherActivity.PREF_KEY_FIRST_RUN, true));
    }

    @Test
    public void activeSessionOpensStats() {
        // Storing the device's own language means the locale has not changed.
        session(Locale.getDefault().getLanguage());
        assertEquals(StatsActivity.class.getName(), route());
    }

    @Test
    public void languageChangeSendsTheSessionBackToLogin() {
        // A language code that differs from the device's.
        session("xx");
        assertEquals(LoginActivity.class.getName(), route());
    }
}
