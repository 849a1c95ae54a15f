/*
 * Copies views from an inflated layout into a recording fragment's fields, and later clears them.
 * The constructor looks up each id under the given root view with Butter Knife's required-view
 * helpers and assigns the match to the named field of the target. unbind sets the same fields back
 * to null and drops the target. Both methods cover the same field set, so a field added to one
 * must be added to the other. unbind may run once per binding; a second call throws.
 */
package com.selnotor.lungpassport.ui.training;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.view.AudioVisualizerView;

public class TestRecordFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment: non-null from construction until the first unbind, after which null marks
   * the binding as cleared.
   */
  private TestRecordFragment target;

  /**
   * Binds every view at once, so the layout passed as source must contain each id used below with
   * a compatible view type; a missing id or a wrong type stops construction with an exception that
   * names the field.
   */
  public TestRecordFragment_ViewBinding(TestRecordFragment target, View source) {
    this.target = target;

    // The quoted text only feeds the error message, so it should match the field it describes.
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
    target.mStethConnectionLabel = Utils.findRequiredViewAsType(source, R.id.steth_conn_label, "field 'mStethConnectionLabel'", TextView.class);
    target.mRecordingBottom = Utils.findRequiredViewAsType(source, R.id.record_process_root_2, "field 'mRecordingBottom'", RelativeLayout.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", RelativeLayout.class);
    target.mGreenCorners = Utils.findRequiredViewAsType(source, R.id.scroll_shadow, "field 'mGreenCorners'", FrameLayout.class);
    target.mActionButtons = Utils.findRequiredViewAsType(source, R.id.action_buttons, "field 'mActionButtons'", LinearLayout.class);
    target.mYesConnection = Utils.findRequiredViewAsType(source, R.id.yes_connection, "field 'mYesConnection'", ScrollView.class);
    // The layout element with this id must be the app's own visualizer view class or a subclass,
    // or the typed lookup fails.
    target.mWaveformViewUp = Utils.findRequiredViewAsType(source, R.id.waveform, "field 'mWaveformViewUp'", AudioVisualizerView.class);
    target.mResultIcon = Utils.findRequiredViewAsType(source, R.id.ic_warning, "field 'mResultIcon'", ImageView.class);
    target.mResultTitle = Utils.findRequiredViewAsType(source, R.id.result_label, "field 'mResultTitle'", TextView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", Button.class);
    target.mListen = Utils.findRequiredViewAsType(source, R.id.listen, "field 'mListen'", Button.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", TextView.class);
    target.l2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l2'", TextView.class);
    target.l3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l3'", TextView.class);
    target.l4 = Utils.findRequiredViewAsType(source, R.id.l4, "field 'l4'", TextView.class);
    target.l5 = Utils.findRequiredViewAsType(source, R.id.l5, "field 'l5'", TextView.class);
    // These five, like mDimBelowResult, use the untyped lookup and are stored as plain View, so no
    // cast is checked and the layout may use any view class for them.
    target.c1 = Utils.findRequiredView(source, R.id.c1, "field 'c1'");
    target.c2 = Utils.findRequiredView(source, R.id.c2, "field 'c2'");
    target.c3 = Utils.findRequiredView(source, R.id.c3, "field 'c3'");
    target.c4 = Utils.findRequiredView(source, R.id.c4, "field 'c4'");
    target.c5 = Utils.findRequiredView(source, R.id.c5, "field 'c5'");
    // The layout element must be the AndroidX CardView, since the typed lookup checks this exact
    // class hierarchy.
    target.mResultCard = Utils.findRequiredViewAsType(source, R.id.result_root, "field 'mResultCard'", CardView.class);
    target.mDimBelowResult = Utils.findRequiredView(source, R.id.result_dim, "field 'mDimBelowResult'");
    target.mConnectionStatusLayout = Utils.findRequiredViewAsType(source, R.id.device_connected_layout, "field 'mConnectionStatusLayout'", LinearLayout.class);
    target.mPointDescription = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mPointDescription'", TextView.class);
    target.mRecordStartLabel = Utils.findRequiredViewAsType(source, R.id.record_start, "field 'mRecordStartLabel'", TextView.class);
    target.mAnimationPlayer = Utils.findRequiredViewAsType(source, R.id.animation_player, "field 'mAnimationPlayer'", ImageView.class);
  }

  /**
   * Releases the view references held by the fragment; it must follow the constructor and may run
   * only once.
   */
  @Override
  public void unbind() {
    // Works on a local copy so the field can be cleared before the fragment's fields are.
    TestRecordFragment target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field lets the old views be collected while the fragment lives on;
    // reading these fields afterwards yields null until a new binding is made.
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
    target.mStethConnectionLabel = null;
    target.mRecordingBottom = null;
    target.mNoConnection = null;
    target.mGreenCorners = null;
    target.mActionButtons = null;
    target.mYesConnection = null;
    target.mWaveformViewUp = null;
    target.mResultIcon = null;
    target.mResultTitle = null;
    target.mSave = null;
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
    target.mConnectionStatusLayout = null;
    target.mPointDescription = null;
    target.mRecordStartLabel = null;
    target.mAnimationPlayer = null;
  }
}
