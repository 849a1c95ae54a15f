/*
 * Binds a JournalFragment's view fields to views found in an inflated layout, and clears them
 * again. The constructor looks up each field's view by resource id under the given source view and
 * casts it to that field's type. unbind later sets every one of those fields to null and drops the
 * fragment reference, so a binding can be cleared only once. Call unbind when the fragment's view
 * is torn down, so the fragment no longer holds views from a discarded layout.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class JournalFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, and that null is how a second unbind
   * is detected.
   */
  private JournalFragment target;

  /**
   * source must contain every listed id, each with a matching view type. A missing id or a wrong
   * type makes Utils.findRequiredViewAsType throw, and the constructor then stops partway with
   * some fields already assigned.
   */
  public JournalFragment_ViewBinding(JournalFragment target, View source) {
    this.target = target;

    // The quoted string only names the field in the error message raised when the view is missing
    // or has another type.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.main_avatar, "field 'mAvatar'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.main_name, "field 'mUserName'", TextView.class);
    target.mSettingsIcon = Utils.findRequiredViewAsType(source, R.id.main_details, "field 'mSettingsIcon'", ImageView.class);
    target.mProfiles = Utils.findRequiredViewAsType(source, R.id.profiles, "field 'mProfiles'", RecyclerView.class);
    target.mActionCards = Utils.findRequiredViewAsType(source, R.id.action_scroll, "field 'mActionCards'", HorizontalScrollView.class);
    target.mFamilyBottom = Utils.findRequiredViewAsType(source, R.id.family_bottom, "field 'mFamilyBottom'", LinearLayout.class);
    target.mDocBottom = Utils.findRequiredViewAsType(source, R.id.doc_bottom, "field 'mDocBottom'", LinearLayout.class);
    target.mReadAllNews = Utils.findRequiredViewAsType(source, R.id.news_read_all, "field 'mReadAllNews'", TextView.class);
    target.mFirstNews = Utils.findRequiredViewAsType(source, R.id.first_news, "field 'mFirstNews'", LinearLayout.class);
    target.mSecondNews = Utils.findRequiredViewAsType(source, R.id.second_news, "field 'mSecondNews'", LinearLayout.class);
    target.mThirdNews = Utils.findRequiredViewAsType(source, R.id.third_news, "field 'mThirdNews'", LinearLayout.class);
    target.mColoredBackground = Utils.findRequiredViewAsType(source, R.id.colored_background, "field 'mColoredBackground'", FrameLayout.class);
    target.mStatusIcon = Utils.findRequiredViewAsType(source, R.id.icon_status, "field 'mStatusIcon'", ImageView.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.status_title, "field 'mStatusText'", TextView.class);
    target.mStatusDate = Utils.findRequiredViewAsType(source, R.id.status_date, "field 'mStatusDate'", TextView.class);
    target.mGoToHistory = Utils.findRequiredViewAsType(source, R.id.history_button, "field 'mGoToHistory'", Button.class);
    target.mFamilyRoot = Utils.findRequiredViewAsType(source, R.id.family_root, "field 'mFamilyRoot'", LinearLayout.class);
    target.mNoDataDiagram = Utils.findRequiredViewAsType(source, R.id.no_data_diagram, "field 'mNoDataDiagram'", LinearLayout.class);
    target.mDataDiagram = Utils.findRequiredViewAsType(source, R.id.data_diagram, "field 'mDataDiagram'", RelativeLayout.class);
    target.mDiagramNumber = Utils.findRequiredViewAsType(source, R.id.diagram_number, "field 'mDiagramNumber'", TextView.class);
    // CircularProgressBar has no import, so it resolves to a class in this same package.
    target.mDiagramProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mDiagramProgress'", CircularProgressBar.class);
    target.mBluetoothIndicator = Utils.findRequiredViewAsType(source, R.id.bluetooth_indicator, "field 'mBluetoothIndicator'", TextView.class);
    target.mLungPassIndicator = Utils.findRequiredViewAsType(source, R.id.stethoscope_indicator, "field 'mLungPassIndicator'", TextView.class);
    target.mHeaderBackground = Utils.findRequiredViewAsType(source, R.id.colored_header, "field 'mHeaderBackground'", FrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", NestedScrollView.class);
    target.mScrollBack = Utils.findRequiredViewAsType(source, R.id.scroll_shadow, "field 'mScrollBack'", FrameLayout.class);
    target.mActionsRoot = Utils.findRequiredViewAsType(source, R.id.action_selector, "field 'mActionsRoot'", RelativeLayout.class);
    target.mStartTraining = Utils.findRequiredViewAsType(source, R.id.go_training, "field 'mStartTraining'", Button.class);
    target.mNoTrainingCompletedRoot = Utils.findRequiredViewAsType(source, R.id.no_training_warning, "field 'mNoTrainingCompletedRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JournalFragment target = this.target;
    // The field is copied to a local and cleared before anything else, so a second call throws
    // here instead of touching a detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here are the same ones set in the constructor. A field added to one list
    // must also be added to the other, or the fragment keeps a stale view.
    target.mAvatar = null;
    target.mUserName = null;
    target.mSettingsIcon = null;
    target.mProfiles = null;
    target.mActionCards = null;
    target.mFamilyBottom = null;
    target.mDocBottom = null;
    target.mReadAllNews = null;
    target.mFirstNews = null;
    target.mSecondNews = null;
    target.mThirdNews = null;
    target.mColoredBackground = null;
    target.mStatusIcon = null;
    target.mStatusText = null;
    target.mStatusDate = null;
    target.mGoToHistory = null;
    target.mFamilyRoot = null;
    target.mNoDataDiagram = null;
    target.mDataDiagram = null;
    target.mDiagramNumber = null;
    target.mDiagramProgress = null;
    target.mBluetoothIndicator = null;
    target.mLungPassIndicator = null;
    target.mHeaderBackground = null;
    target.mScrollView = null;
    target.mScrollBack = null;
    target.mActionsRoot = null;
    target.mStartTraining = null;
    target.mNoTrainingCompletedRoot = null;
  }
}
