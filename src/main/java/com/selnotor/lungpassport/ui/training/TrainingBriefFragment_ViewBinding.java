/*
 * Binds TrainingBriefFragment's next button, pager and dot indicator from the given view through
 * required typed lookups, and clears all three on unbind.
 */
package com.selnotor.lungpassport.ui.training;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class TrainingBriefFragment_ViewBinding implements Unbinder {
  private TrainingBriefFragment target;

  @UiThread
  public TrainingBriefFragment_ViewBinding(TrainingBriefFragment target, View source) {
    this.target = target;

    target.mNext = Utils.findRequiredViewAsType(source, R.id.next_brief, "field 'mNext'", Button.class);
    target.mBriefPager = Utils.findRequiredViewAsType(source, R.id.brief_pager, "field 'mBriefPager'", ViewPager.class);
    target.mDots = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mDots'", DotsIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingBriefFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views of the destroyed layout.
    target.mNext = null;
    target.mBriefPager = null;
    target.mDots = null;
  }
}
