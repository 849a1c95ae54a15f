/*
 * ButterKnife binding that looks up ten views of QuestionnaireActivity by id and assigns them to
 * its fields, and later clears them. The one-argument constructor searches the window's decor
 * view. unbind drops the target and sets every bound field to null, and it may run only once.
 */
package com.selnotor.lungpassport.ui.questionnaire;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mReferenceSlide = Utils.findRequiredViewAsType(source, R.id.reference, "field 'mReferenceSlide'", ScrollView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", Button.class);
    target.mPrev = Utils.findRequiredViewAsType(source, R.id.prev, "field 'mPrev'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSlidingPanel = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingPanel'", SlidingUpPanelLayout.class);
    target.mAnswersHint = Utils.findRequiredViewAsType(source, R.id.answers_content, "field 'mAnswersHint'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", ImageButton.class);
    target.mContentScroll = Utils.findRequiredViewAsType(source, R.id.content_scroll, "field 'mContentScroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // The target is cleared right after this check, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these activity fields throws NullPointerException until a new binding
    // runs.
    target.mContainer = null;
    target.mReferenceSlide = null;
    target.mProgress = null;
    target.mNext = null;
    target.mPrev = null;
    target.mToolbar = null;
    target.mSlidingPanel = null;
    target.mAnswersHint = null;
    target.mRefresh = null;
    target.mContentScroll = null;
  }
}
