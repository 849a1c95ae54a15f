/*
 * Binds NextPointFragment's next button by id from the inflated layout and clears the reference on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.selnotor.lungpassport.ui.training;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

public class NextPointFragment_ViewBinding implements Unbinder {
  private NextPointFragment target;

  public NextPointFragment_ViewBinding(NextPointFragment target, View source) {
    this.target = target;

    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", Button.class);
  }

  @Override
  public void unbind() {
    NextPointFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNext = null;
  }
}
