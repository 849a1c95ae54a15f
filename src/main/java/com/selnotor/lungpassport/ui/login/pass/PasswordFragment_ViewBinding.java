/*
 * Binds the fragment's six view fields by id from the inflated root and clears them again on
 * unbind. The fragment's view must contain every id with the expected widget type.
 */
package com.selnotor.lungpassport.ui.login.pass;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class PasswordFragment_ViewBinding implements Unbinder {
  private PasswordFragment target;

  public PasswordFragment_ViewBinding(PasswordFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time when the id is missing or the view is of another type, so
    // both password layouts must contain all six ids.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mForgotPass = Utils.findRequiredViewAsType(source, R.id.signup_password_forgot, "field 'mForgotPass'", Button.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.signup_password_register, "field 'mNext'", Button.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.signup_password_label, "field 'mLabel'", TextView.class);
    target.mWizard = Utils.findRequiredViewAsType(source, R.id.wizard, "field 'mWizard'", ViewPager2.class);
    target.mDots = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mDots'", DotsIndicator.class);
  }

  @Override
  public void unbind() {
    PasswordFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what marks this binding as spent for any later call.
    this.target = null;

    target.mPassword = null;
    target.mForgotPass = null;
    target.mNext = null;
    target.mLabel = null;
    target.mWizard = null;
    target.mDots = null;
  }
}
