/*
 * Binds the nine view fields of a SocialFragment to views found by id in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.selnotor.lungpassport.ui.login.social;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class SocialFragment_ViewBinding implements Unbinder {
  private SocialFragment target;

  /**
   * Binding happens in the constructor, so the fields are set as soon as this object exists. Each
   * lookup requires the id to be present with the given type, and the quoted field name labels the
   * error when it is not.
   */
  public SocialFragment_ViewBinding(SocialFragment target, View source) {
    this.target = target;

    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.signup_social_register, "field 'mNext'", Button.class);
    target.mSlidingPanel = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingPanel'", SlidingUpPanelLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchView'", SearchView.class);
    target.mCountries = Utils.findRequiredViewAsType(source, R.id.countries, "field 'mCountries'", RecyclerView.class);
    target.mWizard = Utils.findRequiredViewAsType(source, R.id.wizard, "field 'mWizard'", ViewPager2.class);
    target.mDots = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mDots'", DotsIndicator.class);
  }

  @Override
  public void unbind() {
    SocialFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views from the old layout.
    target.mEmail = null;
    target.mPhone = null;
    target.mCode = null;
    target.mNext = null;
    target.mSlidingPanel = null;
    target.mSearchView = null;
    target.mCountries = null;
    target.mWizard = null;
    target.mDots = null;
  }
}
