/*
 * Shows one briefing page with a title, three sentences and an optional YouTube player. All
 * content travels through the arguments Bundle built by newInstance and is read back in setUp.
 * When the video flag is set, the player's ready callback starts a background thread. That thread
 * follows HTTP redirects from the instruction link by hand, extracts the video id and start time
 * from the final URL, and cues that video. Without the flag the player is hidden and the sentences
 * get weighted layout with side margins; onDestroy releases the player.
 */
package com.selnotor.lungpassport.ui.training;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.utils.AppUtils;
import com.selnotor.lungpassport.utils.ViewUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.net.HttpURLConnection;
import java.net.URL;

public class BriefThirdFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = "com.selnotor.lungpassport.BRIEF_FRAGMENT_1_TAG";
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.sentence_1)
    TextView mSentence1;
    @BindView(R.id.sentence_2)
    TextView mSentence2;
    @BindView(R.id.sentence_3)
    TextView mSentence3;
    @BindView(R.id.video)
    YouTubePlayerView mVideo;
    @BindView(R.id.content)
    LinearLayout mContent;


    /**
     * Values go into the arguments Bundle rather than fields, so they survive the framework
     * recreating the fragment; setUp reads back the same keys.
     */
    public static BriefThirdFragment newInstance(String title, CharSequence sentence1, CharSequence sentence2, CharSequence sentence3, boolean video) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putCharSequence("sentence1", sentence1);
        args.putCharSequence("sentence2", sentence2);
        args.putCharSequence("sentence3", sentence3);
        args.putBoolean("video", video);

        BriefThirdFragment fragment = new BriefThirdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brief_3, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        String title = getArguments().getString("title");
        // A null or empty title hides the view with GONE, so it takes no space in the layout.
        if (title != null && !title.isEmpty()) {
            mTitle.setText(title);
        } else {
            mTitle.setVisibility(View.GONE);
        }
        // The sentences are read as CharSequence, so styled text passed to newInstance keeps its
        // spans.
        mSentence1.setText(getArguments().getCharSequence("sentence1"));
        mSentence2.setText(getArguments().getCharSequence("sentence2"));
        mSentence3.setText(getArguments().getCharSequence("sentence3"));
        if (getArguments().getBoolean("video")) {
            mVideo.setVisibility(View.VISIBLE);
            mVideo.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    // The link lookup does network I/O, which Android does not allow on the main
                    // thread, so it runs on a separate thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String url = AppUtils.getVideoInstructionLink();
                            HttpURLConnection con = null;
                            // Follow redirects by hand until the final video link is reached
                            try {
                                while (true) {
                                    con = (HttpURLConnection) new URL(url)
                                            .openConnection();
                                    // Automatic redirects are off so that each Location header can
                                    // be read, and url holds the last address reached when the
                                    // loop ends.
                                    con.setInstanceFollowRedirects(false);

                                    con.setUseCaches(false);

                                    con.setRequestMethod("GET");

                                    con.connect();
                                    int responseCode = con.getResponseCode();
                                    String location = null;
                                    // Only 3xx responses are checked for a Location header; any
                                    // other status, or a 3xx without one, ends the loop. Example:
                                    // the link answers 302 with Location A, then A answers 200, so
                                    // the loop breaks with url equal to A.
                                    if ((responseCode >= 300) && (responseCode < 400)) {
                                        location = con.getHeaderField("Location");
                                    }
                                    if (location == null) {
                                        con.disconnect();
                                        break;
                                    }
                                    url = location;
                                    con.disconnect();
                                    if (responseCode == 200) {
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On any failure url keeps the last address reached, and the code
                                // below still tries to parse it.
                                if (con != null) {
                                    con.disconnect();
                                }
                            }
                            try {
                                // If parsing the URL or cueing the video throws, the error is only
                                // logged and the player stays empty.
                                AppUtils.YoutubeData data = AppUtils.getVideoIdFromUrl(url);
                                youTubePlayer.cueVideo(data.getId(), data.getTimeStamp());
                            } catch (Exception e) {
                                Log.e("YouTube video", "Vide can not be played, the link is borken");
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
        } else {
            mVideo.setVisibility(View.GONE);
            // Without a video, each sentence gets weight 0.30 inside the content LinearLayout plus
            // 32dp margins on both sides. One params object is shared by all three views.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.30f);

            params.leftMargin = ViewUtils.dpToPx(32);
            params.rightMargin = ViewUtils.dpToPx(32);
            mSentence1.setLayoutParams(params);
            mSentence2.setLayoutParams(params);
            mSentence3.setLayoutParams(params);
            // dpToPx converts density-independent units to pixels, so the 300dp minimum height
            // scales with screen density.
            mContent.setMinimumHeight(ViewUtils.dpToPx(300));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips release when the field is already cleared. Nulling the field
        // afterwards stops the player from being released a second time.
        if(mVideo != null) {
            mVideo.release();
            mVideo = null;
        }
    }
}
