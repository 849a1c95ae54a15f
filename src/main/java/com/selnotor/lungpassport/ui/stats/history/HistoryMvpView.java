/*
 * Declares the callbacks the history screen receives: the loaded result list, and a request to
 * open one measurement entry.
 */
package com.selnotor.lungpassport.ui.stats.history;

import com.selnotor.lungpassport.data.db.model.AnalysisResult;
import com.selnotor.lungpassport.ui.base.MvpView;

import java.util.List;

public interface HistoryMvpView extends MvpView {
    void onStatsLoaded(List<AnalysisResult> results);
    void showMeasurementEntry(long resultId);
}
