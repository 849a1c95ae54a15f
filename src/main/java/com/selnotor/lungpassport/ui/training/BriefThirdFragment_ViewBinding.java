/*
 * Binds the six views BriefThirdFragment uses (the title, three sentence views, the YouTube player
 * view and the content layout) from its layout, and clears them on unbind. Because unbind also
 * nulls mVideo, the fragment's null check in onDestroy releases the player only while the field is
 * still set.
 */
package com.selnotor.lungpassport.ui.training;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class BriefThirdFragment_ViewBinding implements Unbinder {
  private BriefThirdFragment target;

  public BriefThirdFragment_ViewBinding(BriefThirdFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSentence1 = Utils.findRequiredViewAsType(source, R.id.sentence_1, "field 'mSentence1'", TextView.class);
    target.mSentence2 = Utils.findRequiredViewAsType(source, R.id.sentence_2, "field 'mSentence2'", TextView.class);
    target.mSentence3 = Utils.findRequiredViewAsType(source, R.id.sentence_3, "field 'mSentence3'", TextView.class);
    // A layout whose video id is not a YouTubePlayerView fails here at bind time, before setUp
    // tries to use the player.
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", YouTubePlayerView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BriefThirdFragment target = this.target;
    // This guard makes a second unbind throw, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSentence1 = null;
    target.mSentence2 = null;
    target.mSentence3 = null;
    target.mVideo = null;
    target.mContent = null;
  }
}
