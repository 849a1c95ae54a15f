/*
 * Binds AccountActivity's view fields to views in its layout and clears them again. The
 * constructor looks up each view by ID and casts it to the field's type; unbind nulls the fields
 * and can run only once.
 */
package com.selnotor.lungpassport.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  public AccountActivity_ViewBinding(AccountActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set; AccountActivity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mFname = Utils.findRequiredViewAsType(source, R.id.fname, "field 'mFname'", EditText.class);
    target.mLname = Utils.findRequiredViewAsType(source, R.id.lname, "field 'mLname'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mLogout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'mLogout'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", TextView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.image, "field 'mPhoto'", CircleImageView.class);
    target.mTakePhoto = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'mTakePhoto'", TextView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", Button.class);
    target.mNotifications = Utils.findRequiredViewAsType(source, R.id.checkbox_notifications, "field 'mNotifications'", CheckBox.class);
    target.mBluetooth5 = Utils.findRequiredViewAsType(source, R.id.checkbox_bluetooth, "field 'mBluetooth5'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the activity drop its references to the views.
    target.mPhone = null;
    target.mFname = null;
    target.mLname = null;
    target.mEmail = null;
    target.mLogout = null;
    target.mDelete = null;
    target.mPhoto = null;
    target.mTakePhoto = null;
    target.mSave = null;
    target.mNotifications = null;
    target.mBluetooth5 = null;
  }
}
