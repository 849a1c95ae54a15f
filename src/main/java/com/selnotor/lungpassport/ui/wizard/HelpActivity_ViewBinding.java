/*
 * Binds thirteen HelpActivity views, including the help images and texts, the "show again"
 * checkbox, the YouTube player and its card, to the activity's fields, and nulls them all in
 * unbind. Binding happens once in the constructor, and unbind may run only once.
 */
package com.selnotor.lungpassport.ui.wizard;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Needed by unbind to clear the fields; set to null to record that unbinding has happened.
   */
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;
    // A missing id or a view of another class fails here, naming the field, rather than leaving it
    // null.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", Button.class);
    target.mShowAgain = Utils.findRequiredViewAsType(source, R.id.show_again, "field 'mShowAgain'", CheckBox.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_help_1, "field 'mImg1'", ImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.txt_help_1, "field 'mText1'", TextView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_help_2, "field 'mImg2'", ImageView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.txt_help_2, "field 'mText2'", TextView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_help_3, "field 'mImg3'", ImageView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.txt_help_3, "field 'mText3'", TextView.class);
    target.mImg4 = Utils.findRequiredViewAsType(source, R.id.img_help_4, "field 'mImg4'", ImageView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.txt_help_4, "field 'mText4'", TextView.class);
    // The player must be a YouTubePlayerView, since HelpActivity registers listeners on it and
    // releases it.
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", YouTubePlayerView.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.play, "field 'mPlayerContainer'", CardView.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // A repeated unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNext = null;
    target.mShowAgain = null;
    target.mImg1 = null;
    target.mText1 = null;
    target.mImg2 = null;
    target.mText2 = null;
    target.mImg3 = null;
    target.mText3 = null;
    target.mImg4 = null;
    target.mText4 = null;
    // HelpActivity.onDestroy checks mVideo for null before releasing it, so the player is released
    // there only if this line has not already cleared the field.
    target.mVideo = null;
    target.mPlayerContainer = null;
  }
}
