/*
 * Binds SignUpFragment's five view fields by id from the inflated root and clears them again. The
 * constructor looks up each id and checks its type, failing if a view is missing or of the wrong
 * class. unbind sets every field and the stored target to null.
 */
package com.selnotor.lungpassport.ui.login.signup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.common.SignInButton;
import com.selnotor.lungpassport.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  public SignUpFragment_ViewBinding(SignUpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent from this
    // layout, so both the full and small layouts must contain all five ids.
    target.mGoogleSignIn = Utils.findRequiredViewAsType(source, R.id.google_sign_in, "field 'mGoogleSignIn'", SignInButton.class);
    target.mGoogleSignInView = Utils.findRequiredViewAsType(source, R.id.google_signin, "field 'mGoogleSignInView'", Button.class);
    target.mPhoneRegister = Utils.findRequiredViewAsType(source, R.id.signup_phone_register, "field 'mPhoneRegister'", Button.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'mAgreement'", TextView.class);
    target.documentsAgree = Utils.findRequiredViewAsType(source, R.id.agreed, "field 'documentsAgree'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoogleSignIn = null;
    target.mGoogleSignInView = null;
    target.mPhoneRegister = null;
    target.mAgreement = null;
    target.documentsAgree = null;
  }
}
