/*
 * Binds BriefSecondFragment's title, message and description text views by id from the given root
 * view, and drops those references again on unbind.
 */
package com.selnotor.lungpassport.ui.training;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

public class BriefSecondFragment_ViewBinding implements Unbinder {
  private BriefSecondFragment target;

  public BriefSecondFragment_ViewBinding(BriefSecondFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BriefSecondFragment target = this.target;
    // target is cleared before the fields are, so a repeated unbind fails at this check and does
    // not touch the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMessage = null;
    target.mDesc = null;
  }
}
