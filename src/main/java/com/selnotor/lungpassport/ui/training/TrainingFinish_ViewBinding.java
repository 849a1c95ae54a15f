/*
 * Finds each of the eight views TrainingFinish uses in the inflated layout and assigns them to its
 * fields, then clears them again in unbind.
 */
package com.selnotor.lungpassport.ui.training;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

public class TrainingFinish_ViewBinding implements Unbinder {
  private TrainingFinish target;

  public TrainingFinish_ViewBinding(TrainingFinish target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type; the quoted
    // field name goes into that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mEnding = Utils.findRequiredViewAsType(source, R.id.ending, "field 'mEnding'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.ic, "field 'mImage'", ImageView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinish'", Button.class);
    target.mSoundbase = Utils.findRequiredViewAsType(source, R.id.sounddb, "field 'mSoundbase'", Button.class);
    target.mMessageContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'mMessageContainer'", LinearLayout.class);
  }

  /**
   * Allowed once per binding. The target is nulled first, so a second call hits the guard and
   * throws instead of clearing the fields twice.
   */
  @Override public void unbind() {
    TrainingFinish target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMessage = null;
    target.mDesc = null;
    target.mEnding = null;
    target.mImage = null;
    target.mFinish = null;
    target.mSoundbase = null;
    target.mMessageContainer = null;
  }
}
