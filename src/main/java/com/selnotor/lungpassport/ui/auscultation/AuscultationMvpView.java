/*
 * Declares the callbacks a presenter uses to report back to the view: processing results and
 * errors, token refresh, the loaded profile, a finished recording, a cache save, the upload
 * outcome and a saved record.
 */
package com.selnotor.lungpassport.ui.auscultation;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.NoiseDetails;
import com.selnotor.lungpassport.ui.base.MvpView;

import java.util.List;

public interface AuscultationMvpView extends MvpView {
    void onSignalProcessed(int code, List<NoiseDetails> stats, int processorProfiler, String filename);

    void onTokenRefreshed();

    void onProfileLoaded(Profile profile);

    void onRecorded(byte[] samplePoints, String metaPath);

    void onCacheSaved(String error);

    /**
     * mesId is boxed, so implementations must allow for null.
     */
    void onResult(boolean success, Long mesId);

    void onProcessingError();

    void onRecordSaved();
}
