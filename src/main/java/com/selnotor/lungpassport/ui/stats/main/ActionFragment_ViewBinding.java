/*
 * ButterKnife binding for ActionFragment. The constructor finds the four views by id in the
 * inflated layout and assigns them to the fragment's fields, and unbind sets those fields back to
 * null. findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.selnotor.lungpassport.ui.stats.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

public class ActionFragment_ViewBinding implements Unbinder {
  private ActionFragment target;

  @UiThread
  public ActionFragment_ViewBinding(ActionFragment target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.action_image, "field 'mImage'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.action_description, "field 'mDescription'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'mButton'", Button.class);
    target.mLockedText = Utils.findRequiredViewAsType(source, R.id.action_locked, "field 'mLockedText'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionFragment target = this.target;
    // target is cleared on the first unbind, so a second call on the same binding throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mDescription = null;
    target.mButton = null;
    target.mLockedText = null;
  }
}
