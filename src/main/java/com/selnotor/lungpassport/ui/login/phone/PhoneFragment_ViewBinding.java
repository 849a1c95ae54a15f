/*
 * Connects PhoneFragment's @BindView fields to views in an inflated layout for ButterKnife. The
 * constructor looks up each id in the source view and stores the typed result, and unbind clears
 * every field and the target reference. ButterKnife.bind in the fragment creates this object and
 * returns it as the Unbinder kept by setUnBinder.
 */
package com.selnotor.lungpassport.ui.login.phone;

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

public class PhoneFragment_ViewBinding implements Unbinder {
  private PhoneFragment target;

  public PhoneFragment_ViewBinding(PhoneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has another
    // type, so both layout variants need all eight ids.
    target.mWizard = Utils.findRequiredViewAsType(source, R.id.wizard, "field 'mWizard'", ViewPager2.class);
    target.mDots = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mDots'", DotsIndicator.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.signup_phone_register, "field 'mNext'", Button.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mSlidingPanel = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingPanel'", SlidingUpPanelLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchView'", SearchView.class);
    target.mCountries = Utils.findRequiredViewAsType(source, R.id.countries, "field 'mCountries'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhoneFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWizard = null;
    target.mDots = null;
    target.mNext = null;
    target.mPhone = null;
    target.mCode = null;
    target.mSlidingPanel = null;
    target.mSearchView = null;
    target.mCountries = null;
  }
}
