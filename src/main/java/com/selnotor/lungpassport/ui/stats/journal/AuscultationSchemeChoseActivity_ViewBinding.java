/*
 * ButterKnife binding for the scheme activity. The constructor looks up each of the six bound
 * views by id under the source view and writes it into the activity's fields; unbind clears them
 * again. The one-argument constructor uses the window's decor view as the source, so the content
 * view must already be set when it runs.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;

public class AuscultationSchemeChoseActivity_ViewBinding implements Unbinder {
  private AuscultationSchemeChoseActivity target;

  public AuscultationSchemeChoseActivity_ViewBinding(AuscultationSchemeChoseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuscultationSchemeChoseActivity_ViewBinding(AuscultationSchemeChoseActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has the wrong type, and its
    // message uses the quoted field description.
    target.mSoloAuscultation = Utils.findRequiredViewAsType(source, R.id.solo, "field 'mSoloAuscultation'", TextView.class);
    target.mAssistanceAuscultation = Utils.findRequiredViewAsType(source, R.id.assistance, "field 'mAssistanceAuscultation'", TextView.class);
    target.mLeftIndicator = Utils.findRequiredViewAsType(source, R.id.left_indicator, "field 'mLeftIndicator'", LinearLayout.class);
    target.mRightIndicator = Utils.findRequiredViewAsType(source, R.id.right_indicator, "field 'mRightIndicator'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    AuscultationSchemeChoseActivity target = this.target;
    // A second unbind fails at once because the first call nulled target. Nulling it before
    // clearing the fields also drops this binding's reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSoloAuscultation = null;
    target.mAssistanceAuscultation = null;
    target.mLeftIndicator = null;
    target.mRightIndicator = null;
    target.mTitle = null;
    target.mDescription = null;
  }
}
