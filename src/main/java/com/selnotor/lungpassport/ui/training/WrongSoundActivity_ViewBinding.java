/*
 * Binds the fifteen warning, block, title and message views of a WrongSoundActivity layout to the
 * activity's fields by resource id, and clears them again in unbind. The constructor fills every
 * field at once. The unbinder must then be released exactly once, after which the activity must
 * not touch these fields.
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

public class WrongSoundActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields; set to null once unbind has run, which
   * marks the bindings as cleared.
   */
  private WrongSoundActivity target;

  public WrongSoundActivity_ViewBinding(WrongSoundActivity target) {
    // Without an explicit root, the search starts at the window's decor view, so any view in the
    // activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public WrongSoundActivity_ViewBinding(WrongSoundActivity target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception naming the field if the id is absent or the view
    // is not of the given class, so a layout missing one of these ids cannot produce a half-bound
    // activity.
    target.mWarningContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'mWarningContainer'", LinearLayout.class);
    target.mWarningIcon = Utils.findRequiredViewAsType(source, R.id.ic, "field 'mWarningIcon'", ImageView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.understand, "field 'mNext'", Button.class);
    target.mBlock1 = Utils.findRequiredViewAsType(source, R.id.block_1, "field 'mBlock1'", LinearLayout.class);
    target.mBLock2 = Utils.findRequiredViewAsType(source, R.id.block_2, "field 'mBLock2'", LinearLayout.class);
    target.mBLock3 = Utils.findRequiredViewAsType(source, R.id.block_3, "field 'mBLock3'", LinearLayout.class);
    target.mBLock4 = Utils.findRequiredViewAsType(source, R.id.block_4, "field 'mBLock4'", LinearLayout.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'mTitle1'", TextView.class);
    target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'mTitle2'", TextView.class);
    target.mTitle3 = Utils.findRequiredViewAsType(source, R.id.title_3, "field 'mTitle3'", TextView.class);
    target.mTitle4 = Utils.findRequiredViewAsType(source, R.id.title_4, "field 'mTitle4'", TextView.class);
    target.mMessage1 = Utils.findRequiredViewAsType(source, R.id.message_1, "field 'mMessage1'", TextView.class);
    target.mMessage2 = Utils.findRequiredViewAsType(source, R.id.message_2, "field 'mMessage2'", TextView.class);
    target.mMessage3 = Utils.findRequiredViewAsType(source, R.id.message_3, "field 'mMessage3'", TextView.class);
    target.mMessage4 = Utils.findRequiredViewAsType(source, R.id.message_4, "field 'mMessage4'", TextView.class);
  }

  @Override
  public void unbind() {
    WrongSoundActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so even if a later step failed, the
    // binding would still count as cleared.
    this.target = null;

    // After this point every bound field is null, so code in the activity that runs after
    // unbinding must check them first.
    target.mWarningContainer = null;
    target.mWarningIcon = null;
    target.mNext = null;
    target.mBlock1 = null;
    target.mBLock2 = null;
    target.mBLock3 = null;
    target.mBLock4 = null;
    target.mTitle1 = null;
    target.mTitle2 = null;
    target.mTitle3 = null;
    target.mTitle4 = null;
    target.mMessage1 = null;
    target.mMessage2 = null;
    target.mMessage3 = null;
    target.mMessage4 = null;
  }
}
