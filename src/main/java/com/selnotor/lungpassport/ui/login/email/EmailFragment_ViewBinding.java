/*
 * Looks up the fragment's four views by id in the inflated view and stores them in its fields.
 * unbind later nulls those fields and the stored target.
 */
package com.selnotor.lungpassport.ui.login.email;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class EmailFragment_ViewBinding implements Unbinder {
  private EmailFragment target;

  public EmailFragment_ViewBinding(EmailFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, so both fragment
    // layouts must carry all four ids.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.signup_email_register, "field 'mNext'", Button.class);
    target.mWizard = Utils.findRequiredViewAsType(source, R.id.wizard, "field 'mWizard'", ViewPager2.class);
    target.mDots = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mDots'", DotsIndicator.class);
  }

  @Override
  public void unbind() {
    EmailFragment target = this.target;
    // Clearing target first makes unbind one-shot; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mNext = null;
    target.mWizard = null;
    target.mDots = null;
  }
}
