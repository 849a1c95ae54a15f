/*
 * Connects ResultActivity fields to views in its layout by resource id and later releases them.
 * The constructor looks up each required view under a root view, casting most of them to a
 * concrete widget type, and stores each one in the matching activity field. unbind clears those
 * same fields and drops the stored target. The binding is single-use: after one unbind, a second
 * call throws.
 */
package com.selnotor.lungpassport.ui.result;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private ResultActivity target;

  public ResultActivity_ViewBinding(ResultActivity target) {
    // With only the activity given, its window decor view serves as the root, so every id must be
    // found somewhere in that window.
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class; the quoted string names the field in that error. Because assignments run
    // in order, a failed lookup stops binding at that field and leaves the earlier fields already
    // set.
    target.mExpandableSymptomsLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'mExpandableSymptomsLayout'", ExpandableLayout.class);
    target.mCollapseExpandSymptomsButton = Utils.findRequiredViewAsType(source, R.id.collapse_expand_button_symptoms, "field 'mCollapseExpandSymptomsButton'", RelativeLayout.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share_result, "field 'mShare'", TextView.class);
    target.mRecommendationText = Utils.findRequiredViewAsType(source, R.id.recommendation_text, "field 'mRecommendationText'", TextView.class);
    target.mRecommendationLabel = Utils.findRequiredViewAsType(source, R.id.recommendation_label, "field 'mRecommendationLabel'", TextView.class);
    // Looked up without a type, so this field receives a plain View and may be any widget in the
    // layout.
    target.mRecommendationColorIndicator = Utils.findRequiredView(source, R.id.recommendation_indicator, "field 'mRecommendationColorIndicator'");
    target.mReasonsLabel = Utils.findRequiredViewAsType(source, R.id.reasons_label, "field 'mReasonsLabel'", TextView.class);
    target.mSymptomsLabel = Utils.findRequiredViewAsType(source, R.id.symptoms_label, "field 'mSymptomsLabel'", TextView.class);
    target.mAuscultationLabel = Utils.findRequiredViewAsType(source, R.id.auscultation_label, "field 'mAuscultationLabel'", TextView.class);
    target.mDisclaimer = Utils.findRequiredViewAsType(source, R.id.disclaimer, "field 'mDisclaimer'", TextView.class);
    target.mTopLeftPoint = Utils.findRequiredViewAsType(source, R.id.left_top, "field 'mTopLeftPoint'", TextView.class);
    target.mTopRightPoint = Utils.findRequiredViewAsType(source, R.id.right_top, "field 'mTopRightPoint'", TextView.class);
    target.mBottomLeftPoint = Utils.findRequiredViewAsType(source, R.id.left_bottom, "field 'mBottomLeftPoint'", TextView.class);
    target.mBottomRightPoint = Utils.findRequiredViewAsType(source, R.id.right_bottom, "field 'mBottomRightPoint'", TextView.class);
    target.mReasonsRoot = Utils.findRequiredViewAsType(source, R.id.reasons_root, "field 'mReasonsRoot'", LinearLayout.class);
    target.mReasonsBlock = Utils.findRequiredViewAsType(source, R.id.reasons_block, "field 'mReasonsBlock'", RelativeLayout.class);
    target.mSymptomsRoot = Utils.findRequiredViewAsType(source, R.id.symptoms_root, "field 'mSymptomsRoot'", RelativeLayout.class);
    target.mSymptomsContentRoot = Utils.findRequiredViewAsType(source, R.id.symptoms_content, "field 'mSymptomsContentRoot'", LinearLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.result_root, "field 'mRoot'", LinearLayout.class);
    target.mSummaryRoot = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryRoot'", LinearLayout.class);
    target.mSummaryCollapse = Utils.findRequiredViewAsType(source, R.id.collapse_summary, "field 'mSummaryCollapse'", RelativeLayout.class);
    target.mSummaryExpand = Utils.findRequiredViewAsType(source, R.id.expand_summary, "field 'mSummaryExpand'", RelativeLayout.class);
    // Requires the layout to declare an ExpandableTextView at this id; a plain TextView there
    // would fail the type check.
    target.mSummaryText = Utils.findRequiredViewAsType(source, R.id.summary_text, "field 'mSummaryText'", ExpandableTextView.class);
    target.mMeasurementDate = Utils.findRequiredViewAsType(source, R.id.overall_date_text, "field 'mMeasurementDate'", TextView.class);
    target.mAuscultationLegend = Utils.findRequiredViewAsType(source, R.id.auscultation_legend, "field 'mAuscultationLegend'", LinearLayout.class);
    target.mRecommendationRoot = Utils.findRequiredViewAsType(source, R.id.recommendation_root, "field 'mRecommendationRoot'", LinearLayout.class);
    target.mOverallStateTitle = Utils.findRequiredViewAsType(source, R.id.overall_title, "field 'mOverallStateTitle'", TextView.class);
    target.mOverallStateDescription = Utils.findRequiredViewAsType(source, R.id.overall_description_text, "field 'mOverallStateDescription'", TextView.class);
    target.mOverallImage = Utils.findRequiredViewAsType(source, R.id.overall_image, "field 'mOverallImage'", ImageView.class);
    target.mResearchSources = Utils.findRequiredViewAsType(source, R.id.sources, "field 'mResearchSources'", Button.class);
    // Last binding in the list. unbind clears exactly this set of fields, so any field added here
    // must also be nulled there.
    target.mDim = Utils.findRequiredViewAsType(source, R.id.dim, "field 'mDim'", FrameLayout.class);
  }

  /**
   * Drops every view reference held in the activity; callable at most once per binding.
   */
  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // The target is read into a local and nulled before the fields are cleared, so a second call
    // fails immediately instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableSymptomsLayout = null;
    target.mCollapseExpandSymptomsButton = null;
    target.mShare = null;
    target.mRecommendationText = null;
    target.mRecommendationLabel = null;
    target.mRecommendationColorIndicator = null;
    target.mReasonsLabel = null;
    target.mSymptomsLabel = null;
    target.mAuscultationLabel = null;
    target.mDisclaimer = null;
    target.mTopLeftPoint = null;
    target.mTopRightPoint = null;
    target.mBottomLeftPoint = null;
    target.mBottomRightPoint = null;
    target.mReasonsRoot = null;
    target.mReasonsBlock = null;
    target.mSymptomsRoot = null;
    target.mSymptomsContentRoot = null;
    target.mRoot = null;
    target.mSummaryRoot = null;
    target.mSummaryCollapse = null;
    target.mSummaryExpand = null;
    target.mSummaryText = null;
    target.mMeasurementDate = null;
    target.mAuscultationLegend = null;
    target.mRecommendationRoot = null;
    target.mOverallStateTitle = null;
    target.mOverallStateDescription = null;
    target.mOverallImage = null;
    target.mResearchSources = null;
    target.mDim = null;
  }
}
