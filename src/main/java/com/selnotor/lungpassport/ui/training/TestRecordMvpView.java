/*
 * Callbacks through which the recording screen's presenter reports back: the loaded active
 * profile, a written recording with its bytes and path, a classification outcome, or a processing
 * failure.
 */
package com.selnotor.lungpassport.ui.training;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.NoiseDetails;
import com.selnotor.lungpassport.ui.base.MvpView;

import java.util.List;

public interface TestRecordMvpView extends MvpView {

    void onResult(boolean result);

    void onProfileLoaded(Profile profile);

    void onSignalProcessed(int classificationResult, List<NoiseDetails> noiseDetails, int auscultationId, String denoisedWavPath);

    void onProcessingError();

    void onRecorded(byte[] byteArray, String filePath);
}
