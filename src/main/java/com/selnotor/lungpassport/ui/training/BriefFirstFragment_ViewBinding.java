/*
 * Binds the title, message and icon views of BriefFirstFragment from its inflated layout and sets
 * them back to null on unbind. After unbind the fragment no longer holds references into that view
 * hierarchy.
 */
package com.selnotor.lungpassport.ui.training;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

public class BriefFirstFragment_ViewBinding implements Unbinder {
  private BriefFirstFragment target;

  public BriefFirstFragment_ViewBinding(BriefFirstFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.image, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BriefFirstFragment target = this.target;
    // The first unbind has already cleared target, so unbinding twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMessage = null;
    target.mIcon = null;
  }
}
