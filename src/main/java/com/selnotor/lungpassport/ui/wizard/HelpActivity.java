/*
 * Shows a four-step help page for either auscultation or the questionnaire, chosen by a HelpType
 * carried in the launching intent, and then starts the matching activity, passing the launching
 * intent's extras on. A "show again" checkbox stores its state in shared preferences under a key
 * that depends on the screen type. The YouTube player is set up on every launch. When it is ready,
 * a background thread follows the instruction link's HTTP redirects by hand and cues the video
 * found at the final address. Back and up open a confirmation dialog instead of leaving at once.
 */
package com.selnotor.lungpassport.ui.wizard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.auscultation.AuscultationActivity;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selnotor.lungpassport.ui.base.BaseDialog;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireActivity;
import com.selnotor.lungpassport.utils.AppUtils;
import com.selnotor.lungpassport.utils.NetworkUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.net.HttpURLConnection;
import java.net.URL;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.show_again)
    CheckBox mShowAgain;
    @BindView(R.id.img_help_1)
    ImageView mImg1;
    @BindView(R.id.txt_help_1)
    TextView mText1;
    @BindView(R.id.img_help_2)
    ImageView mImg2;
    @BindView(R.id.txt_help_2)
    TextView mText2;
    @BindView(R.id.img_help_3)
    ImageView mImg3;
    @BindView(R.id.txt_help_3)
    TextView mText3;
    @BindView(R.id.img_help_4)
    ImageView mImg4;
    @BindView(R.id.txt_help_4)
    TextView mText4;
    @BindView(R.id.video)
    YouTubePlayerView mVideo;
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.play)
    CardView mPlayerContainer;

    /**
     * Opened only once screenType is known; the checkbox listener writes through it.
     */
    SharedPreferences mSharedPreferences;
    /**
     * Serves as the preference key; it stays empty until a help type has been matched.
     */
    String screenType = "";
    /**
     * Stored "show again" value for this screen, read with a default of true.
     */
    boolean mEnabled;



    String mVideoId = "GxrsImXkQN8";;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_small);
        setUnBinder(ButterKnife.bind(this));
        setUp();

        // Registered after setUp, so the player listener exists even when its container has been
        // hidden.
        mVideo.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // The redirect lookup runs off the main thread because Android forbids network
                // access on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String vidId = AppUtils.getVideoInstructionLink();
                        // follow redirects manually until the final video link is reached
                        while (true) {
                            HttpURLConnection ucon = null;
                            try {
                                URL url = new URL(vidId);
                                ucon = (HttpURLConnection) url.openConnection();
                                // Automatic redirects are off so each Location header can be read
                                // and followed in the loop below.
                                ucon.setInstanceFollowRedirects(false);
                                ucon.setUseCaches(false);
                                ucon.setRequestMethod("GET");
                                ucon.connect();
                                // Only 3xx answers with a Location header are followed. For
                                // example, a 302 pointing at address B sets vidId to B and loops;
                                // if B then answers 200, the loop ends with vidId equal to B.
                                if (ucon.getResponseCode() >= 300 && ucon.getResponseCode() < 400) {
                                    String newUrl = ucon.getHeaderField("Location");
                                    if (newUrl != null && ucon.getResponseCode() != 200) {
                                        ucon.disconnect();
                                        vidId = newUrl;
                                        continue;
                                    }
                                    else {
                                        ucon.disconnect();
                                        break;
                                    }
                                }
                                else {
                                    ucon.disconnect();
                                    break;
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                                if (ucon != null) {
                                    ucon.disconnect();
                                }
                                break;
                            }
                        }
                        try {
                            // Cueing loads the video at the parsed start time without starting
                            // playback.
                            AppUtils.YoutubeData youtubeData = AppUtils.getVideoIdFromUrl(vidId);
                            youTubePlayer.cueVideo(youtubeData.getId(), youtubeData.getTimeStamp());
                        } catch(Exception e) {
                            // A link that cannot be parsed or cued is only logged, and the help
                            // page stays usable without the video.
                            Log.e("YouTube video", "Vide can not be played, the link is borken");
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after release makes a later check skip it, so the player is never
        // released twice.
        if (mVideo != null) {
            mVideo.release();
            mVideo = null;
        }
    }

    protected void setUp() {
        //apply toolbar and navBar colors
        findViewById(R.id.main_root_layout).post(new Runnable() {
            @Override
            public void run() {
                final Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);

                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("");

                toolbar.setTitleTextColor(ContextCompat.getColor(HelpActivity.this, R.color.accent));
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(HelpActivity.this, R.color.accent), PorterDuff.Mode.SRC_ATOP);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.white));

            }
        });

        // detachFrom throws if the intent carries no HelpType, so every launch must call attachTo
        // first.
        final HelpType helpType = HelpType.detachFrom(getIntent());

        if (helpType == HelpType.AUSCULTATION) {
            // For auscultation the video card is hidden only when offline; for the questionnaire
            // it is always hidden.
            if (!NetworkUtils.isNetworkConnected(this)) {
                mPlayerContainer.setVisibility(View.GONE);
            }

            mImg1.setImageResource(R.drawable.ic_ausc_help_1);
            mImg2.setImageResource(R.drawable.ic_ausc_help_2);
            mImg3.setImageResource(R.drawable.ic_ausc_help_3);
            mImg4.setImageResource(R.drawable.ic_ausc_help_4);

            mTitle.setText(getString(R.string.help_label_ausc));
            mNext.setText(getString(R.string.help_button_ausc));

            mText1.setText(getString(R.string.help_ausc_1));
            mText2.setText(getString(R.string.help_ausc_2));
            mText3.setText(getString(R.string.help_ausc_3));
            mText4.setText(getString(R.string.help_ausc_4));

            screenType = "ausc_help_screen";
        }
        // Because HelpType has just these two values, exactly one of the branches runs and
        // screenType is always set after them.
        if (helpType == HelpType.QUESTIONNAIRE) {
            mPlayerContainer.setVisibility(View.GONE);

            mImg1.setImageResource(R.drawable.ic_qa_help_1);
            mImg2.setImageResource(R.drawable.ic_qa_help_2);
            mImg3.setImageResource(R.drawable.ic_qa_help_3);
            mImg4.setImageResource(R.drawable.ic_qa_help_4);

            mTitle.setText(getString(R.string.help_label_qa));
            mNext.setText(getString(R.string.help_button_qa));

            mText1.setText(getString(R.string.help_qa_1));
            mText2.setText(getString(R.string.help_qa_2));
            mText3.setText(getString(R.string.help_qa_3));
            mText4.setText(getString(R.string.help_qa_4));

            screenType = "qa_help_screen";

        }

        if (!screenType.isEmpty()) {
            mSharedPreferences = getSharedPreferences("lungpass_pref", MODE_PRIVATE);
            // Defaults to true, so the checkbox starts checked until the user has changed it.
            mEnabled = mSharedPreferences.getBoolean(screenType, true);

            mShowAgain.setChecked(mEnabled);

            mShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // commit writes synchronously, and each screen type has its own key, so the
                    // two help screens keep separate choices.
                    mSharedPreferences.edit().putBoolean(screenType, isChecked).commit();
                }
            });
        }

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (helpType == HelpType.AUSCULTATION) {

                    // The measurement step defaults to 1 when the launching intent did not supply
                    // one.
                    int step = getIntent().getIntExtra("MEASUREMENT_STEP", 1);

                    Intent auscIntent = AuscultationActivity.getStartIntent(HelpActivity.this, step);

                    // These extras are copied unchanged from the launching intent; missing ones
                    // pass on as null, or as 1 for current_point.
                    auscIntent.putExtra("ausc_case", getIntent().getSerializableExtra("ausc_case"));
                    auscIntent.putExtra("current_point", getIntent().getIntExtra("current_point", 1));
                    auscIntent.putExtra("MEASUREMENT_TYPE", getIntent().getSerializableExtra("MEASUREMENT_TYPE"));

                    startActivity(auscIntent);
                }

                if (helpType == HelpType.QUESTIONNAIRE) {

                    // is_diagnostic defaults to true when absent; the step is forwarded the same
                    // way as for auscultation.
                    Intent intent = QuestionnaireActivity.getStartIntent(HelpActivity.this, getIntent().getBooleanExtra("is_diagnostic", true), false, getIntent().getIntExtra("MEASUREMENT_STEP", 1));
                    intent.putExtra("MEASUREMENT_TYPE", getIntent().getSerializableExtra("MEASUREMENT_TYPE"));
                    intent.putExtra("ausc_case", getIntent().getSerializableExtra("ausc_case"));
                    startActivity(intent);


                }

                // Finishing removes the help page from the back stack, so going back from the next
                // screen does not return here.
                finish();

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does not leave directly; it asks for confirmation through onBack.
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBack();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void onBack() {
        BaseDialog baseDialog = new BaseDialog();
        // The confirming listener logs measurement_aborted and then calls onBackPressed directly.
        // That path bypasses onKeyDown, so the dialog does not open again.
        baseDialog.init(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAnalyticsEvent(new Bundle(), "measurement_aborted");
                onBackPressed();
            }
        }, null, true, getString(R.string.ausc_exit_title), null, getString(R.string.ausc_exit_n), getString(R.string.ausc_exit_y));
        // The tag names the fragment instance in the fragment manager.
        baseDialog.show(getSupportFragmentManager(), "ausc_back_press");
    }

    /**
     * Carried in an intent as its ordinal, so reordering the constants changes how existing
     * intents are read.
     */
    public enum HelpType {

        AUSCULTATION, QUESTIONNAIRE;

        /**
         * The enum's class name serves as the extra key, so it cannot clash with the other string
         * keys used here.
         */
        private static final String name = HelpType.class.getName();

        public void attachTo(Intent in) {
            in.putExtra(name, ordinal());
        }

        public static HelpType detachFrom(Intent in) {
            if (!in.hasExtra(name)) throw new IllegalStateException();
            // The -1 default is never used because of the hasExtra check, but an out-of-range
            // stored int throws. For example, QUESTIONNAIRE.attachTo stores 1, and values()[1]
            // gives back QUESTIONNAIRE.
            return values()[in.getIntExtra(name, -1)];
        }

    }

}
