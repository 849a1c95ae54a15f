/*
 * Looks up the add-profile screen's widgets by resource id, writes them into the activity's
 * fields, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, so it works only after the activity's content view is set. The two-argument form
 * searches whatever view it is given. Each lookup uses Butter Knife's
 * Utils.findRequiredViewAsType, which throws when the id is absent or the view is not of the
 * requested class.
 */
package com.selnotor.lungpassport.ui.profile.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.stats.journal.LPDateEditText;
import com.selnotor.lungpassport.view.IndicatorSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null, which lets a second unbind be detected.
   */
  private AddProfileActivity target;

  public AddProfileActivity_ViewBinding(AddProfileActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AddProfileActivity_ViewBinding(AddProfileActivity target, View source) {
    this.target = target;

    // The quoted string is used only in the error message, to name the field whose view was
    // missing or of the wrong class.
    target.mOrganizations = Utils.findRequiredViewAsType(source, R.id.organizations, "field 'mOrganizations'", Spinner.class);
    target.mCreateProfile = Utils.findRequiredViewAsType(source, R.id.profile_create, "field 'mCreateProfile'", Button.class);
    target.mUpdateProfile = Utils.findRequiredViewAsType(source, R.id.profile_save, "field 'mUpdateProfile'", Button.class);
    target.mDeleteProfile = Utils.findRequiredViewAsType(source, R.id.profile_detele, "field 'mDeleteProfile'", TextView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.image, "field 'mPhoto'", CircleImageView.class);
    target.mFname = Utils.findRequiredViewAsType(source, R.id.fname, "field 'mFname'", EditText.class);
    target.mLname = Utils.findRequiredViewAsType(source, R.id.lname, "field 'mLname'", EditText.class);
    target.mTakePhoto = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'mTakePhoto'", TextView.class);
    // The view at R.id.bdate must be an LPDateEditText or a subclass of it. A plain EditText there
    // fails the type check.
    target.datePickerEditText = Utils.findRequiredViewAsType(source, R.id.bdate, "field 'datePickerEditText'", LPDateEditText.class);
    target.mWeightInput = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeightInput'", IndicatorSeekBar.class);
    // For this choice only the first radio button is bound. The four checkboxes that follow are
    // bound one by one rather than through a group.
    target.mChronicsNoButton = Utils.findRequiredViewAsType(source, R.id.chronics_radio_1, "field 'mChronicsNoButton'", RadioButton.class);
    target.mAsthmaChecked = Utils.findRequiredViewAsType(source, R.id.checkbox_chronic_1, "field 'mAsthmaChecked'", CheckBox.class);
    target.mCOPDchecked = Utils.findRequiredViewAsType(source, R.id.checkbox_chronic_2, "field 'mCOPDchecked'", CheckBox.class);
    target.mBronchitisChecked = Utils.findRequiredViewAsType(source, R.id.checkbox_chronic_3, "field 'mBronchitisChecked'", CheckBox.class);
    target.mCSLDChecked = Utils.findRequiredViewAsType(source, R.id.checkbox_chronic_4, "field 'mCSLDChecked'", CheckBox.class);
    // Both the group and each of its buttons are bound, so the activity can read the group's
    // checked id or act on a single button.
    target.mRadioSex = Utils.findRequiredViewAsType(source, R.id.radio_group_sex, "field 'mRadioSex'", RadioGroup.class);
    target.mMaleSex = Utils.findRequiredViewAsType(source, R.id.sex_radio_1, "field 'mMaleSex'", RadioButton.class);
    target.mFemaleSex = Utils.findRequiredViewAsType(source, R.id.sex_radio_2, "field 'mFemaleSex'", RadioButton.class);
    target.mRadioSmoking = Utils.findRequiredViewAsType(source, R.id.radio_group_smoking, "field 'mRadioSmoking'", RadioGroup.class);
    target.mSmokingYes = Utils.findRequiredViewAsType(source, R.id.smoking_radio_1, "field 'mSmokingYes'", RadioButton.class);
    target.mSmokingNo = Utils.findRequiredViewAsType(source, R.id.smoking_radio_2, "field 'mSmokingNo'", RadioButton.class);
    target.mRadioWork = Utils.findRequiredViewAsType(source, R.id.radio_group_work, "field 'mRadioWork'", RadioGroup.class);
    target.mWorkYes = Utils.findRequiredViewAsType(source, R.id.work_radio_1, "field 'mWorkYes'", RadioButton.class);
    target.mWorkNo = Utils.findRequiredViewAsType(source, R.id.work_radio_2, "field 'mWorkNo'", RadioButton.class);
  }

  @Override
  public void unbind() {
    AddProfileActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are, so the check above fires on any later call even
    // though the local copy is still used below.
    this.target = null;

    // After unbind, each of these fields reads as null, and the activity no longer refers to any
    // of the views.
    target.mOrganizations = null;
    target.mCreateProfile = null;
    target.mUpdateProfile = null;
    target.mDeleteProfile = null;
    target.mPhoto = null;
    target.mFname = null;
    target.mLname = null;
    target.mTakePhoto = null;
    target.datePickerEditText = null;
    target.mWeightInput = null;
    target.mChronicsNoButton = null;
    target.mAsthmaChecked = null;
    target.mCOPDchecked = null;
    target.mBronchitisChecked = null;
    target.mCSLDChecked = null;
    target.mRadioSex = null;
    target.mMaleSex = null;
    target.mFemaleSex = null;
    target.mRadioSmoking = null;
    target.mSmokingYes = null;
    target.mSmokingNo = null;
    target.mRadioWork = null;
    target.mWorkYes = null;
    target.mWorkNo = null;
  }
}
