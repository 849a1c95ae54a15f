/*
 * Binds MainFragment's six view fields for ButterKnife. The constructor looks each id up in the
 * inflated view and casts it to the field's type, failing when a view is missing or has another
 * type. unbind later nulls the same six fields so the fragment keeps no view references after
 * teardown.
 */
package com.selnotor.lungpassport.ui.stats.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.main_avatar, "field 'mAvatar'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.main_name, "field 'mUserName'", TextView.class);
    target.mSettingsIcon = Utils.findRequiredViewAsType(source, R.id.main_details, "field 'mSettingsIcon'", ImageView.class);
    target.mActions = Utils.findRequiredViewAsType(source, R.id.actions, "field 'mActions'", ViewPager2.class);
    target.mDotsContainer = Utils.findRequiredViewAsType(source, R.id.dots_container, "field 'mDotsContainer'", FrameLayout.class);
    target.mAnimatedColorView = Utils.findRequiredViewAsType(source, R.id.background, "field 'mAnimatedColorView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUserName = null;
    target.mSettingsIcon = null;
    target.mActions = null;
    target.mDotsContainer = null;
    target.mAnimatedColorView = null;
  }
}
