/*
 * Binds AcctypeFragment's eight view fields to views found by id in the inflated layout, and
 * unbind clears them again. The constructor fills every field at once. unbind nulls its own target
 * first and then each field, so a second call fails instead of running twice.
 */
package com.selnotor.lungpassport.ui.login.acctype;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

public class AcctypeFragment_ViewBinding implements Unbinder {
  private AcctypeFragment target;

  public AcctypeFragment_ViewBinding(AcctypeFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view or the view has a different
    // type, so both layouts the fragment may inflate need all eight ids with matching types.
    target.mDocButton = Utils.findRequiredViewAsType(source, R.id.doc_button, "field 'mDocButton'", LinearLayout.class);
    target.mFamilyButton = Utils.findRequiredViewAsType(source, R.id.family_button, "field 'mFamilyButton'", LinearLayout.class);
    target.mFamilyImg = Utils.findRequiredViewAsType(source, R.id.family_img, "field 'mFamilyImg'", ImageView.class);
    target.mFamilyLabel = Utils.findRequiredViewAsType(source, R.id.family_label, "field 'mFamilyLabel'", TextView.class);
    target.mDocImg = Utils.findRequiredViewAsType(source, R.id.doc_img, "field 'mDocImg'", ImageView.class);
    target.mDocLabel = Utils.findRequiredViewAsType(source, R.id.doc_label, "field 'mDocLabel'", TextView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.signup_acctype_register, "field 'mNext'", Button.class);
    target.mSecondaryHeader = Utils.findRequiredViewAsType(source, R.id.secondary_header, "field 'mSecondaryHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    AcctypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, any later unbind hits the IllegalStateException check above.
    this.target = null;

    target.mDocButton = null;
    target.mFamilyButton = null;
    target.mFamilyImg = null;
    target.mFamilyLabel = null;
    target.mDocImg = null;
    target.mDocLabel = null;
    target.mNext = null;
    target.mSecondaryHeader = null;
  }
}
