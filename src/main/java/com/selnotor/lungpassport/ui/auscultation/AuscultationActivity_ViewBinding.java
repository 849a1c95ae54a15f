/*
 * Binds views from an AuscultationActivity layout to the activity's fields with ButterKnife and
 * clears them again. The one-argument constructor searches the window's decor view, so the content
 * view must already be set when it runs. The two-argument constructor searches whatever root it is
 * given. unbind nulls every field the constructor set, and it may run only once per binding.
 */
package com.selnotor.lungpassport.ui.auscultation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.view.AudioVisualizerView;

public class AuscultationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the binding knows which activity to clear; null afterwards marks the
   * binding as used up.
   */
  private AuscultationActivity target;

  public AuscultationActivity_ViewBinding(AuscultationActivity target) {
    // The decor view covers the whole window, so ids resolve only after setContentView; binding
    // earlier makes the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public AuscultationActivity_ViewBinding(AuscultationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field text goes into that error so the message names the field that
    // failed.
    target.mCurrentPointText = Utils.findRequiredViewAsType(source, R.id.point_name, "field 'mCurrentPointText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressBar.class);
    target.mProgressDescription = Utils.findRequiredViewAsType(source, R.id.progress_description_1, "field 'mProgressDescription'", TextView.class);
    target.mStartAuscultation = Utils.findRequiredViewAsType(source, R.id.start_measurement, "field 'mStartAuscultation'", Button.class);
    target.mInstruction = Utils.findRequiredViewAsType(source, R.id.instruction, "field 'mInstruction'", TextView.class);
    target.mRecordingLabel = Utils.findRequiredViewAsType(source, R.id.record_label, "field 'mRecordingLabel'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_desc, "field 'mProgressLayout'", RelativeLayout.class);
    target.mInitLayout = Utils.findRequiredViewAsType(source, R.id.auscultation_start_root, "field 'mInitLayout'", RelativeLayout.class);
    target.mRecordStart = Utils.findRequiredViewAsType(source, R.id.record_start_root, "field 'mRecordStart'", RelativeLayout.class);
    target.mRecordingTop = Utils.findRequiredViewAsType(source, R.id.record_process_root_1, "field 'mRecordingTop'", RelativeLayout.class);
    target.mRecordingBottom = Utils.findRequiredViewAsType(source, R.id.record_process_root_2, "field 'mRecordingBottom'", RelativeLayout.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", RelativeLayout.class);
    target.mActionButtons = Utils.findRequiredViewAsType(source, R.id.action_buttons, "field 'mActionButtons'", RelativeLayout.class);
    target.mYesConnectionScroll = Utils.findRequiredViewAsType(source, R.id.yes_connection_scroll, "field 'mYesConnectionScroll'", ScrollView.class);
    target.mYesConnectionRoot = Utils.findRequiredViewAsType(source, R.id.yes_connection_root, "field 'mYesConnectionRoot'", RelativeLayout.class);
    // Bound as the app's own AudioVisualizerView, so the layout must use that class at this id and
    // not a plain View.
    target.mWaveformViewUp = Utils.findRequiredViewAsType(source, R.id.waveform, "field 'mWaveformViewUp'", AudioVisualizerView.class);
    target.mResultIcon = Utils.findRequiredViewAsType(source, R.id.ic_warning, "field 'mResultIcon'", ImageView.class);
    target.mResultTitle = Utils.findRequiredViewAsType(source, R.id.result_label, "field 'mResultTitle'", TextView.class);
    target.mResultDescription = Utils.findRequiredViewAsType(source, R.id.result_description, "field 'mResultDescription'", TextView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", Button.class);
    target.mRewrite = Utils.findRequiredViewAsType(source, R.id.rewrite, "field 'mRewrite'", ImageButton.class);
    target.mListen = Utils.findRequiredViewAsType(source, R.id.listen, "field 'mListen'", Button.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", TextView.class);
    target.l2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l2'", TextView.class);
    target.l3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l3'", TextView.class);
    target.l4 = Utils.findRequiredViewAsType(source, R.id.l4, "field 'l4'", TextView.class);
    target.l5 = Utils.findRequiredViewAsType(source, R.id.l5, "field 'l5'", TextView.class);
    // findRequiredView checks only that the view exists, so any view class at these ids is
    // accepted.
    target.c1 = Utils.findRequiredView(source, R.id.c1, "field 'c1'");
    target.c2 = Utils.findRequiredView(source, R.id.c2, "field 'c2'");
    target.c3 = Utils.findRequiredView(source, R.id.c3, "field 'c3'");
    target.c4 = Utils.findRequiredView(source, R.id.c4, "field 'c4'");
    target.c5 = Utils.findRequiredView(source, R.id.c5, "field 'c5'");
    target.mResultCard = Utils.findRequiredViewAsType(source, R.id.result_root, "field 'mResultCard'", RelativeLayout.class);
    // Like the lines above, this lookup checks only presence, not type.
    target.mDimBelowResult = Utils.findRequiredView(source, R.id.result_dim, "field 'mDimBelowResult'");
    target.mAnimationPlayer = Utils.findRequiredViewAsType(source, R.id.animation_player, "field 'mAnimationPlayer'", ImageView.class);
  }

  @Override
  public void unbind() {
    AuscultationActivity target = this.target;
    // A second call throws here instead of going on, because target was already set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before the fields are cleared; clearing continues
    // through the local copy.
    this.target = null;

    // Nulling each field releases the activity's references to the views; any code that reads
    // these fields after unbind gets null.
    target.mCurrentPointText = null;
    target.mProgressBar = null;
    target.mProgressDescription = null;
    target.mStartAuscultation = null;
    target.mInstruction = null;
    target.mRecordingLabel = null;
    target.mProgress = null;
    target.mProgressLayout = null;
    target.mInitLayout = null;
    target.mRecordStart = null;
    target.mRecordingTop = null;
    target.mRecordingBottom = null;
    target.mNoConnection = null;
    target.mActionButtons = null;
    target.mYesConnectionScroll = null;
    target.mYesConnectionRoot = null;
    target.mWaveformViewUp = null;
    target.mResultIcon = null;
    target.mResultTitle = null;
    target.mResultDescription = null;
    target.mSave = null;
    target.mRewrite = null;
    target.mListen = null;
    target.l1 = null;
    target.l2 = null;
    target.l3 = null;
    target.l4 = null;
    target.l5 = null;
    target.c1 = null;
    target.c2 = null;
    target.c3 = null;
    target.c4 = null;
    target.c5 = null;
    target.mResultCard = null;
    target.mDimBelowResult = null;
    target.mAnimationPlayer = null;
  }
}
