/*
 * Shows a screen of lung sound samples, each with a play/stop button, and streams them through a
 * single shared MediaPlayer. Each button carries two view tags: its stream URL and a Boolean that
 * is true while it shows the play icon. One shared listener reads those tags. On play it resets
 * every button to play, switches the tapped one to pause, and streams the URL with an
 * Authorization header taken from the launching intent. On pause it resets the player. The
 * current-record button takes its URL from the intent extra "current_record_url". Playing a URL
 * equal to that extra logs an analytics event, and the finish button returns RESULT_OK.
 */
package com.selnotor.lungpassport.ui.training;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.utils.CustomTypefaceSpan;
import com.selnotor.lungpassport.utils.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SoundbaseActivity extends BaseActivity {

    /**
     * Sample streams for the category buttons. setUp stores each one as a view tag on its button.
     * The slashes in the path query are already percent-encoded.
     */
    private static final String CRACKLES_1 = "https://files.example/api/File/Get?path=uploads%2Fsamples%2Ffine_crackles.wav";
    private static final String CRACKLES_2 = "https://files.example/api/File/Get?path=uploads%2Fsamples%2Fcoarse_crackles.wav";
    private static final String WHEEZES_1 = "https://files.example/api/File/Get?path=uploads%2Fsamples%2Fwheezes.wav";
    private static final String WHEEZES_2 = "https://files.example/api/File/Get?path=uploads%2Fsamples%2Frhonchi.wav";
    private static final String ARTIFACTS_1 = "https://files.example/api/File/Get?path=uploads%2Fsamples%2Frubbing.wav";
    private static final String ARTIFACTS_2 = "https://files.example/api/File/Get?path=uploads%2Fsamples%2Ffingers.wav";
    private static final String ARTIFACTS_3 = "https://files.example/api/File/Get?path=uploads%2Fsamples%2Fskin.wav";
    private static final String ARTIFACTS_4 = "https://files.example/api/File/Get?path=uploads%2Fsamples%2Fheartbeat.wav";
    private static final String NORMAL_1 = "https://files.example/api/File/Get?path=uploads%2Fsamples%2Fnormal.wav";
    /**
     * ButterKnife fills these fields in onCreate. Each id must exist in the layout with the
     * declared view type, or binding fails.
     */
    @BindView(R.id.finish)
    Button mFinish;
    @BindView(R.id.play_pause)
    ImageButton mPlayPauseCurrent;
    @BindView(R.id.crackle_record_1_play_pause)
    ImageButton mPlayPauseCrackles1;
    @BindView(R.id.crackle_record_2_play_pause)
    ImageButton mPlayPauseCrackles2;
    @BindView(R.id.wheezes_record_1_play_pause)
    ImageButton mPlayPauseWheezes1;
    @BindView(R.id.wheezes_record_2_play_pause)
    ImageButton mPlayPauseWheezes2;
    @BindView(R.id.artifact_record_1_play_pause)
    ImageButton mPlayPauseArtifacts1;
    @BindView(R.id.artifact_record_2_play_pause)
    ImageButton mPlayPauseArtifacts2;
    @BindView(R.id.artifact_record_3_play_pause)
    ImageButton mPlayPauseArtifacts3;
    @BindView(R.id.artifact_record_4_play_pause)
    ImageButton mPlayPauseArtifacts4;
    @BindView(R.id.normal_record_1_play_pause)
    ImageButton mPlayPauseNormal1;
    @BindView(R.id.crackles_record_title_1)
    TextView mPlayPauseCracklesLabel1;
    @BindView(R.id.crackles_record_title_2)
    TextView mPlayPauseCracklesLabel2;
    @BindView(R.id.wheezes_record_1_title)
    TextView mPlayPauseWheezesLabel1;
    @BindView(R.id.wheezes_record_2_title)
    TextView mPlayPauseWheezesLabel2;
    @BindView(R.id.artifact_record_1_title)
    TextView mPlayPauseArtifactsLabel1;
    @BindView(R.id.artifact_record_2_title)
    TextView mPlayPauseArtifactsLabel2;
    @BindView(R.id.artifact_record_3_title)
    TextView mPlayPauseArtifactsLabel3;
    @BindView(R.id.artifact_record_4_title)
    TextView mPlayPauseArtifactsLabel4;
    @BindView(R.id.normal_record_1_title)
    TextView mPlayPauseNormalLabel1;
    @BindView(R.id.message)
    TextView mMessage;

    /**
     * One player is shared by all buttons, so only one sample sounds at a time. It is reset before
     * each new source and released in onDestroy.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before binding, because binding looks up views under the window's
        // decor view.
        setContentView(R.layout.activity_sounbase);
        setUnBinder(ButterKnife.bind(this));

        // setUp runs after binding because it uses every bound field.
        setUp();

    }

    /**
     * All ten play buttons share this listener and keep their state in view tags, not in fields.
     * play_button_drawable_state is true while a button shows the play icon and false while it
     * shows pause.
     */
    View.OnClickListener playStopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = (String)v.getTag(R.id.play_button_url);
            // The cast unboxes the tag, so every button using this listener must have the Boolean
            // tag set first, as setUp does.
            boolean isPlay = (Boolean) v.getTag(R.id.play_button_drawable_state);
            if (isPlay) {
                // This check runs before any icon change, so an offline tap leaves all buttons as
                // they were. The same holds for a null URL, which happens for the current-record
                // button when the intent lacks the extra.
                if (!NetworkUtils.isNetworkConnected(SoundbaseActivity.this) || url == null) {
                    onError(R.string.no_connection);
                    return;
                }
                // All buttons are reset before the tapped one is switched to pause. Reversing the
                // order would overwrite the tapped button's pause icon, and skipping the reset
                // would leave the previously playing button showing pause.
                reinitPlayButtons();
                ((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                v.setTag(R.id.play_button_drawable_state, false);
                try {
                    // url is non-null here because of the check above. If the extra is missing,
                    // equalsIgnoreCase gets null and returns false, so no event is logged.
                    if (url.equalsIgnoreCase(getIntent().getStringExtra("current_record_url")))
                        logAnalyticsEvent(new Bundle(), "lung_sound_listened");
                    Map<String, String> headers = new HashMap<>();
                    // The "token" extra is sent unchanged as the Authorization header value.
                    headers.put("Authorization", getIntent().getStringExtra("token"));
                    // reset() returns the player to idle whether it was playing, stopped, completed
                    // or failed. setDataSource is only allowed from idle.
                    mPlayer.reset();
                    mPlayer.setDataSource(SoundbaseActivity.this, Uri.parse(url), headers);
                    // prepareAsync() buffers the stream off the main thread, and playback starts
                    // once the stream is ready to play.
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    // A stream that fails to load puts the buttons back to play. Returning true
                    // keeps the completion listener from running.
                    mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            reinitPlayButtons();
                            SoundbaseActivity.this.onError(R.string.no_connection);
                            return true;
                        }
                    });
                    // This returns at once. The prepared listener is registered above, before this
                    // call, so the start callback is in place when buffering finishes.
                    mPlayer.prepareAsync();

                    // The listener captures the tapped view v, so only that button returns to
                    // play. A new listener replaces it on every play tap.
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mPlayer != null) {
                                mPlayer.stop();
                                ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                                v.setTag(R.id.play_button_drawable_state, true);
                            }
                        }
                    });
                } catch (IOException e) {
                    // setDataSource throws IOException when the source cannot be opened. The
                    // buttons return to play and the same no-connection message is shown as for a
                    // stream error.
                    e.printStackTrace();
                    reinitPlayButtons();
                    onError(R.string.no_connection);
                }
            } else {
                // A tap on a button showing pause stops playback, or a stream still loading, and
                // restores its play icon and state.
                if (mPlayer != null) {
                    // reset rather than stop, because reset returns the player to idle from any
                    // state, including mid-preparation.
                    mPlayer.reset();
                    ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                    v.setTag(R.id.play_button_drawable_state, true);
                }
            }
        }
    };

    /**
     * Puts all ten buttons in the play state, both tag and icon. The list must match the buttons
     * registered in setUp, or an unlisted button would keep its pause icon when another one
     * starts.
     */
    private void reinitPlayButtons() {
        mPlayPauseCurrent.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseCurrent.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        mPlayPauseCrackles1.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseCrackles1.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        mPlayPauseCrackles2.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseCrackles2.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        mPlayPauseWheezes1.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseWheezes1.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        mPlayPauseWheezes2.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseWheezes2.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        mPlayPauseArtifacts1.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseArtifacts1.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        mPlayPauseArtifacts2.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseArtifacts2.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        mPlayPauseArtifacts3.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseArtifacts3.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        mPlayPauseArtifacts4.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseArtifacts4.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        mPlayPauseNormal1.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseNormal1.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
    }

    @Override
    protected void setUp() {
        // setStatusBarColor exists only from Lollipop; older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.accent));
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.soundbase_title));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // The toolbar's title TextView appears only after layout, so the font is applied in a
        // global layout callback. The listener removes itself once child 0 is a TextView; until
        // then it runs on every layout pass.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final View toolbarTitle = toolbar.getChildAt(0);
                if ((toolbarTitle != null) && (toolbarTitle instanceof TextView)) {
                    TextView title = ((TextView) toolbarTitle);
                    title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf"));
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Finishes with RESULT_OK and an empty intent, so the caller receives no extras.
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // The current-record button plays the URL from the intent. If the extra is absent, the tag
        // is null and a tap shows the no-connection error.
        mPlayPauseCurrent.setTag(R.id.play_button_url, getIntent().getStringExtra("current_record_url"));
        mPlayPauseCurrent.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseCurrent.setOnClickListener(playStopListener);

        // Each sample button gets its constant URL and starts in the play state, matching what
        // reinitPlayButtons restores.
        mPlayPauseCrackles1.setTag(R.id.play_button_url, CRACKLES_1);
        mPlayPauseCrackles1.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseCrackles1.setOnClickListener(playStopListener);
        mPlayPauseCrackles2.setTag(R.id.play_button_url, CRACKLES_2);
        mPlayPauseCrackles2.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseCrackles2.setOnClickListener(playStopListener);

        mPlayPauseWheezes1.setTag(R.id.play_button_url, WHEEZES_1);
        mPlayPauseWheezes1.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseWheezes1.setOnClickListener(playStopListener);
        mPlayPauseWheezes2.setTag(R.id.play_button_url, WHEEZES_2);
        mPlayPauseWheezes2.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseWheezes2.setOnClickListener(playStopListener);

        mPlayPauseArtifacts1.setTag(R.id.play_button_url, ARTIFACTS_1);
        mPlayPauseArtifacts1.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseArtifacts1.setOnClickListener(playStopListener);
        mPlayPauseArtifacts2.setTag(R.id.play_button_url, ARTIFACTS_2);
        mPlayPauseArtifacts2.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseArtifacts2.setOnClickListener(playStopListener);
        mPlayPauseArtifacts3.setTag(R.id.play_button_url, ARTIFACTS_3);
        mPlayPauseArtifacts3.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseArtifacts3.setOnClickListener(playStopListener);
        mPlayPauseArtifacts4.setTag(R.id.play_button_url, ARTIFACTS_4);
        mPlayPauseArtifacts4.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseArtifacts4.setOnClickListener(playStopListener);

        mPlayPauseNormal1.setTag(R.id.play_button_url, NORMAL_1);
        mPlayPauseNormal1.setTag(R.id.play_button_drawable_state, true);
        mPlayPauseNormal1.setOnClickListener(playStopListener);

        // Each label is a category string plus an index; for example rec_64 with " 2" shows the
        // rec_64 text followed by " 2".
        mPlayPauseCracklesLabel1.setText(getString(R.string.rec_64) + " 1");
        mPlayPauseCracklesLabel2.setText(getString(R.string.rec_64) + " 2");
        mPlayPauseWheezesLabel1.setText(getString(R.string.rec_32) + " 1");
        mPlayPauseWheezesLabel2.setText(getString(R.string.rec_32) + " 2");
        mPlayPauseArtifactsLabel1.setText(getString(R.string.rec_16) + " 1");
        mPlayPauseArtifactsLabel2.setText(getString(R.string.rec_16) + " 2");
        mPlayPauseArtifactsLabel3.setText(getString(R.string.rec_16) + " 3");
        mPlayPauseArtifactsLabel4.setText(getString(R.string.rec_16) + " 4");
        mPlayPauseNormalLabel1.setText(getString(R.string.rec_0) + " 1");

        String text = getString(R.string.training_soundbase_message);
        SpannableString spannableText = new SpannableString(text);
        Typeface semibold = Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf");
        // Both spans run from the last newline to the end, so the final line (with its leading
        // newline) is drawn 1.25x larger in semibold. For "Intro\nTitle", lastIndexOf gives 5 and
        // the span covers 5..11. The message resource must contain a newline, since -1 is not a
        // valid span start.
        spannableText.setSpan(new RelativeSizeSpan(1.25f), text.lastIndexOf("\n"), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new CustomTypefaceSpan("", semibold), text.lastIndexOf("\n"), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mMessage.setText(spannableText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again, which fits because the activity is
        // ending.
        if (mPlayer != null)
            mPlayer.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes straight to onBackPressed without setResult, so the caller gets the default
        // RESULT_CANCELED, unlike the finish button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like back and also leaves the result unset.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
