/*
 * Connects each view field of the sound-sample activity to its view by id and clears those fields
 * on unbind. The one-argument constructor searches the window's decor view; the two-argument form
 * searches a given root view. Each lookup requires the view to exist with the stated type. The
 * quoted field description names the field in the failure message. unbind nulls the stored target
 * first, so a second unbind throws instead of clearing twice.
 */
package com.selnotor.lungpassport.ui.training;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

public class SoundbaseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private SoundbaseActivity target;

  public SoundbaseActivity_ViewBinding(SoundbaseActivity target) {
    // The decor view contains the content set by setContentView, so the activity must set its
    // layout before this constructor runs, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public SoundbaseActivity_ViewBinding(SoundbaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout change that drops an id fails here and not later.
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinish'", Button.class);
    // The play_pause id is the current-record button, which gets its URL from the intent rather
    // than a constant.
    target.mPlayPauseCurrent = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'mPlayPauseCurrent'", ImageButton.class);
    target.mPlayPauseCrackles1 = Utils.findRequiredViewAsType(source, R.id.crackle_record_1_play_pause, "field 'mPlayPauseCrackles1'", ImageButton.class);
    target.mPlayPauseCrackles2 = Utils.findRequiredViewAsType(source, R.id.crackle_record_2_play_pause, "field 'mPlayPauseCrackles2'", ImageButton.class);
    target.mPlayPauseWheezes1 = Utils.findRequiredViewAsType(source, R.id.wheezes_record_1_play_pause, "field 'mPlayPauseWheezes1'", ImageButton.class);
    target.mPlayPauseWheezes2 = Utils.findRequiredViewAsType(source, R.id.wheezes_record_2_play_pause, "field 'mPlayPauseWheezes2'", ImageButton.class);
    target.mPlayPauseArtifacts1 = Utils.findRequiredViewAsType(source, R.id.artifact_record_1_play_pause, "field 'mPlayPauseArtifacts1'", ImageButton.class);
    target.mPlayPauseArtifacts2 = Utils.findRequiredViewAsType(source, R.id.artifact_record_2_play_pause, "field 'mPlayPauseArtifacts2'", ImageButton.class);
    target.mPlayPauseArtifacts3 = Utils.findRequiredViewAsType(source, R.id.artifact_record_3_play_pause, "field 'mPlayPauseArtifacts3'", ImageButton.class);
    target.mPlayPauseArtifacts4 = Utils.findRequiredViewAsType(source, R.id.artifact_record_4_play_pause, "field 'mPlayPauseArtifacts4'", ImageButton.class);
    target.mPlayPauseNormal1 = Utils.findRequiredViewAsType(source, R.id.normal_record_1_play_pause, "field 'mPlayPauseNormal1'", ImageButton.class);
    target.mPlayPauseCracklesLabel1 = Utils.findRequiredViewAsType(source, R.id.crackles_record_title_1, "field 'mPlayPauseCracklesLabel1'", TextView.class);
    target.mPlayPauseCracklesLabel2 = Utils.findRequiredViewAsType(source, R.id.crackles_record_title_2, "field 'mPlayPauseCracklesLabel2'", TextView.class);
    target.mPlayPauseWheezesLabel1 = Utils.findRequiredViewAsType(source, R.id.wheezes_record_1_title, "field 'mPlayPauseWheezesLabel1'", TextView.class);
    target.mPlayPauseWheezesLabel2 = Utils.findRequiredViewAsType(source, R.id.wheezes_record_2_title, "field 'mPlayPauseWheezesLabel2'", TextView.class);
    target.mPlayPauseArtifactsLabel1 = Utils.findRequiredViewAsType(source, R.id.artifact_record_1_title, "field 'mPlayPauseArtifactsLabel1'", TextView.class);
    target.mPlayPauseArtifactsLabel2 = Utils.findRequiredViewAsType(source, R.id.artifact_record_2_title, "field 'mPlayPauseArtifactsLabel2'", TextView.class);
    target.mPlayPauseArtifactsLabel3 = Utils.findRequiredViewAsType(source, R.id.artifact_record_3_title, "field 'mPlayPauseArtifactsLabel3'", TextView.class);
    target.mPlayPauseArtifactsLabel4 = Utils.findRequiredViewAsType(source, R.id.artifact_record_4_title, "field 'mPlayPauseArtifactsLabel4'", TextView.class);
    target.mPlayPauseNormalLabel1 = Utils.findRequiredViewAsType(source, R.id.normal_record_1_title, "field 'mPlayPauseNormalLabel1'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    SoundbaseActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to its views after unbind. Any
    // later use of these fields in the activity sees null.
    target.mFinish = null;
    target.mPlayPauseCurrent = null;
    target.mPlayPauseCrackles1 = null;
    target.mPlayPauseCrackles2 = null;
    target.mPlayPauseWheezes1 = null;
    target.mPlayPauseWheezes2 = null;
    target.mPlayPauseArtifacts1 = null;
    target.mPlayPauseArtifacts2 = null;
    target.mPlayPauseArtifacts3 = null;
    target.mPlayPauseArtifacts4 = null;
    target.mPlayPauseNormal1 = null;
    target.mPlayPauseCracklesLabel1 = null;
    target.mPlayPauseCracklesLabel2 = null;
    target.mPlayPauseWheezesLabel1 = null;
    target.mPlayPauseWheezesLabel2 = null;
    target.mPlayPauseArtifactsLabel1 = null;
    target.mPlayPauseArtifactsLabel2 = null;
    target.mPlayPauseArtifactsLabel3 = null;
    target.mPlayPauseArtifactsLabel4 = null;
    target.mPlayPauseNormalLabel1 = null;
    target.mMessage = null;
  }
}
