/*
 * Shows one news entry on its own screen. A caller builds the launch Intent with getStartIntent,
 * and setUp reads those extras back to fill the title, the Markdown body, and either a picture
 * card or a YouTube player card. Only one of the two cards is shown, chosen by whether a video
 * link was passed. The toolbar is styled the same way as on the list screen, and the player is
 * released when the screen is destroyed.
 */
package com.selnotor.lungpassport.ui.stats.journal.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseActivity;
import com.selleno.markedview.MarkedView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class NewsDetailsActivity extends BaseActivity {
    /**
     * Extra keys shared by getStartIntent and setUp; if a key changes in one place but not the
     * other, the value reads back as null.
     */
    public static String TEXT_KEY = "text_key";
    public static String IMAGE_KEY = "image_key";
    public static String VIDEO_KEY = "video_key";
    public static String TITLE_KEY = "title_key";
    @BindView(R.id.news_title)
    TextView mTitle;
    @BindView(R.id.markdown)
    MarkedView mContent;
    @BindView(R.id.news_image)
    ImageView mImage;
    @BindView(R.id.video)
    YouTubePlayerView mVideo;
    @BindView(R.id.play)
    CardView mPlayerCard;
    @BindView(R.id.img)
    CardView mPictureCard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        // Injection and view binding must run before setUp, which reads bound fields such as
        // mTitle and mContent.
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this));
        setUp();
    }

    /**
     * Any argument may be null; setUp treats a null or empty video or image as absent, and a null
     * text as no body.
     */
    public static Intent getStartIntent(Context context, String content, String image, String title, String video) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra(TEXT_KEY, content);
        intent.putExtra(VIDEO_KEY, video);
        intent.putExtra(IMAGE_KEY, image);
        intent.putExtra(TITLE_KEY, title);
        return intent;
    }

    @Override
    protected void setUp() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        }
        Toolbar toolbar = findViewById(R.id.toolbar_news);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.journal_title_news);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        ViewTreeObserver observer = toolbar.getViewTreeObserver();
        // The toolbar's title view may not exist until layout, so the font is set from a layout
        // listener. It runs again on every layout pass until a TextView is found at child 0, then
        // removes itself so the asset font is loaded only once.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // the title view is the first child of the toolbar
                final View v = toolbar.getChildAt(0);

                if (v != null && v instanceof TextView) {
                    final TextView tv = (TextView) v;
                    tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf"));
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        mTitle.setText(getIntent().getStringExtra(TITLE_KEY));

        if (getIntent().getStringExtra(TEXT_KEY) != null)
            mContent.setMDText(getIntent().getStringExtra(TEXT_KEY));
        mContent.setCodeScrollDisable();
        final String videoUrl = getIntent().getStringExtra(VIDEO_KEY);
        // A missing or empty video link shows the picture card instead; when a video is given, the
        // picture card is hidden and the image extra is ignored.
        if (videoUrl == null|| videoUrl.isEmpty()) {
            mPlayerCard.setVisibility(View.GONE);
            mPictureCard.setVisibility(View.VISIBLE);
            String imageUrl = getIntent().getStringExtra(IMAGE_KEY);
            // if image url is empty then we just want to use default one
            if (imageUrl == null || imageUrl.isEmpty())
                mImage.setImageResource(R.drawable.free_air_background);
            else
                ImageLoader.getInstance().displayImage(imageUrl, mImage);
        } else {
            mPlayerCard.setVisibility(View.VISIBLE);
            mPictureCard.setVisibility(View.GONE);
            mVideo.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer player) {
                    // split url to get video id
                    try {
                        // For a link like watch?v=abc&t=5, parts[1] is abc&t=5 and the cut at '&'
                        // leaves abc. A link with no v= gives a one-item array, so parts[1] throws
                        // and the catch logs it, leaving the player empty.
                        String[] parts = videoUrl.split("v=");
                        String videoId = parts[1];
                        int endPosition = videoId.indexOf('&');
                        if (endPosition != -1)
                            videoId = videoId.substring(0, endPosition);
                        player.loadVideo(videoId, 0);
                    } catch (Exception e) {
                        Log.e("YouTube video", "Vide can not be played, the link is borken");
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make release run at most once for this field.
        if (mVideo != null) {
            mVideo.release();
            mVideo = null;
        }
    }
}
