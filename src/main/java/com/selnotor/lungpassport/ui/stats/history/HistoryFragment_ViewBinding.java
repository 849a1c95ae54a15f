/*
 * Connects HistoryFragment's view fields to views in a layout and later clears them. The
 * constructor looks up each field's view by id in the given source view and stores it on the
 * target. unbind sets the same fields back to null and drops its reference to the fragment.
 */
package com.selnotor.lungpassport.ui.stats.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.stats.journal.LPDateEditText;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // Each lookup is required: the butterknife utility throws if the id is missing or the view has
    // another type, and it uses the quoted field name in that error.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchView'", SearchView.class);
    target.mSearchDivider = Utils.findRequiredView(source, R.id.search_div, "field 'mSearchDivider'");
    target.mDateStart = Utils.findRequiredViewAsType(source, R.id.date_start, "field 'mDateStart'", LPDateEditText.class);
    target.mDateEnd = Utils.findRequiredViewAsType(source, R.id.date_end, "field 'mDateEnd'", LPDateEditText.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
    target.mClosePeriod = Utils.findRequiredViewAsType(source, R.id.disable_period, "field 'mClosePeriod'", ImageView.class);
    target.mResultsList = Utils.findRequiredViewAsType(source, R.id.results_list, "field 'mResultsList'", RecyclerView.class);
    target.mBarChartContainer = Utils.findRequiredViewAsType(source, R.id.bar_chart_container, "field 'mBarChartContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mSearchDivider = null;
    target.mDateStart = null;
    target.mDateEnd = null;
    target.mHeader = null;
    target.mClosePeriod = null;
    target.mResultsList = null;
    target.mBarChartContainer = null;
  }
}
