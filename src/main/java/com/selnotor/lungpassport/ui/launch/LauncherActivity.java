/*
 * Shows a splash screen whose wave header fills while a countdown runs, then chooses the next
 * screen from stored preferences and finishes. onCreate forces light mode and portrait, and picks
 * a layout by screen size. onResume starts the timer each time the screen returns, and onPause
 * cancels it, so leaving early restarts the animation from zero. The preference file is first
 * opened in onFinish, so the three preference helpers work only after that point.
 */
package com.selnotor.lungpassport.ui.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;

import androidx.appcompat.app.AppCompatDelegate;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.login.LoginActivity;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.scwang.wave.MultiWaveHeader;

import java.util.Locale;

public class LauncherActivity extends Activity {

    public static final String PREF_KEY_LOCALE = "PREF_KEY_LOCALE";

    static final String PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID";
    static final String PREF_KEY_FIRST_RUN = "PREF_KEY_FIRST_RUN";

    /**
     * Wave fill level, raised by 0.01 per tick; about 112 ticks fit in 3600 ms at 32 ms, so it
     * ends near 1.1 if every tick is delivered.
     */
    float progress;
    private CountDownTimer mCountDownTimer;
    /**
     * Assigned only in onFinish; isFirstRun, setFirstRun and isUserSessionActive dereference it,
     * so they need that assignment first.
     */
    private SharedPreferences mPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // force portrait

        // Pixel size of the display; both width above 500 and height above 900 are needed for the
        // full layout, so a 480x854 screen gets the small one.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // smaller layout for small screens
        if(width > 500 && height > 900) setContentView(R.layout.activity_launcher);
        else setContentView(R.layout.activity_launcher_small);

        // setStatusBarColor exists only from API 21.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset so a resumed screen animates again from empty.
        progress = 0.0f;
        // animate the wave, then route to the next screen
        mCountDownTimer = new CountDownTimer(3600, 32) {
            @Override
            public void onTick(long l) {
                progress += 0.01f;
                // Looked up on every tick, so both launcher layouts must contain a view with id
                // wave.
                MultiWaveHeader waveHeader = findViewById(R.id.wave);
                waveHeader.setProgress(progress);
            }

            @Override
            public void onFinish() {
                MultiWaveHeader waveHeader = findViewById(R.id.wave);
                waveHeader.setProgress(progress + 0.01f);
                mPrefs = getSharedPreferences("lungpass_pref", Context.MODE_PRIVATE);
                Intent intent;
                if(isFirstRun()) {
                    intent = LoginActivity.getStartIntent(LauncherActivity.this);
                    // Marks the first run as done and stores the default settings, so later
                    // launches take the session branches.
                    setFirstRun();
                } else if (isUserSessionActive()) {
                    // a changed system language sends the user back to login
                    String sessionLocale = mPrefs.getString(PREF_KEY_LOCALE, Locale.getDefault().getLanguage());
                    // If no locale was stored, the fallback is the current language, so the check
                    // passes and the stats screen opens.
                    String currentLocale = Locale.getDefault().getLanguage();
                    if(sessionLocale.equals(currentLocale))
                        intent = StatsActivity.getStartIntent(LauncherActivity.this);
                    else intent = LoginActivity.getStartIntent(LauncherActivity.this);
                } else intent = LoginActivity.getStartIntent(LauncherActivity.this);
                // Both flags are added to whichever screen was chosen; finish() then drops the
                // splash so Back cannot return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops further ticks and onFinish, so no navigation happens while paused.
        mCountDownTimer.cancel();
    }

    boolean isFirstRun() {
        // A missing key counts as a first run.
        return mPrefs.getBoolean(PREF_KEY_FIRST_RUN, true);
    }

    void setFirstRun() {
        // Three separate synchronous commits; notifications and bluetooth_5 default to enabled.
        mPrefs.edit().putBoolean(PREF_KEY_FIRST_RUN, false).commit();
        mPrefs.edit().putBoolean("notifications", true).commit(); // set notifications enabled
        mPrefs.edit().putBoolean("bluetooth_5", true).commit(); // set bluetooth 5 enabled
    }

    boolean isUserSessionActive() {
        // -1 marks that no user id is stored.
        return mPrefs.getLong(PREF_KEY_CURRENT_USER_ID, -1) != -1;
    }
}
