/*
 * Binds a ConfirmationCodeFragment's five view fields to views looked up by id in a given root
 * view, and unbind later sets them all to null; each binding object serves one bind and one
 * unbind.
 */
package com.selnotor.lungpassport.ui.login.conf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class ConfirmationCodeFragment_ViewBinding implements Unbinder {
  private ConfirmationCodeFragment target;

  public ConfirmationCodeFragment_ViewBinding(ConfirmationCodeFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has
    // another type, so the layout must hold all five ids.
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.signup_code_register, "field 'mNext'", Button.class);
    target.mResend = Utils.findRequiredViewAsType(source, R.id.signup_code_resend, "field 'mResend'", Button.class);
    target.mWizard = Utils.findRequiredViewAsType(source, R.id.wizard, "field 'mWizard'", ViewPager2.class);
    target.mDots = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mDots'", DotsIndicator.class);
  }

  @Override
  public void unbind() {
    ConfirmationCodeFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCode = null;
    target.mNext = null;
    target.mResend = null;
    target.mWizard = null;
    target.mDots = null;
  }
}
