/*
 * Binds and releases NameFragment's five view fields. The constructor looks each one up by id in
 * the inflated view and checks its type, failing with the quoted field name if the view is missing
 * or of the wrong class. unbind nulls the same fields and clears the target, so a second unbind
 * throws IllegalStateException.
 */
package com.selnotor.lungpassport.ui.login.name;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NameFragment_ViewBinding implements Unbinder {
  private NameFragment target;

  public NameFragment_ViewBinding(NameFragment target, View source) {
    this.target = target;

    target.mFname = Utils.findRequiredViewAsType(source, R.id.fname, "field 'mFname'", EditText.class);
    target.mLname = Utils.findRequiredViewAsType(source, R.id.lname, "field 'mLname'", EditText.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.image, "field 'mPhoto'", CircleImageView.class);
    target.mTakePhoto = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'mTakePhoto'", TextView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.signup_name_register, "field 'mNext'", Button.class);
  }

  @Override
  public void unbind() {
    NameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFname = null;
    target.mLname = null;
    target.mPhoto = null;
    target.mTakePhoto = null;
    target.mNext = null;
  }
}
