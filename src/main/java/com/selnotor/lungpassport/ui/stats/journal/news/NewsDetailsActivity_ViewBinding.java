package com.selnotor.lungpassport.ui.stats.journal.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;
import com.selleno.markedview.MarkedView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Fills the view fields of a NewsDetailsActivity from its layout and clears them again: the
 * constructor looks up each id and assigns it, and unbind sets every field back to null.
 */
public class NewsDetailsActivity_ViewBinding implements Unbinder {
    private NewsDetailsActivity target;

    /**
     * Uses the window's decor view, so setContentView must already have run.
     */
    public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, so a layout missing one of these six ids fails here rather than on first use.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.markdown, "field 'mContent'", MarkedView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'mImage'", ImageView.class);
        target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", YouTubePlayerView.class);
        target.mPlayerCard=Utils.findRequiredViewAsType(source, R.id.play, "field 'mPlayerCard'", CardView.class);
        target.mPictureCard =Utils.findRequiredViewAsType(source, R.id.img, "field 'mPictureCard'", CardView.class);
    }

    @Override
    public void unbind() {
        NewsDetailsActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mContent = null;
        target.mImage = null;
        target.mVideo = null;
        target.mPlayerCard = null;
        target.mPictureCard = null;
    }
}
