/*
 * Declares the operations the view calls on its presenter: signal processing, metadata creation,
 * token refresh, profile and token lookup, record upload, starting a recording, moving data to
 * cache and reading the last result id. The type parameter ties the contract to any MvpView, and
 * the activity receives it typed for AuscultationMvpView.
 */
package com.selnotor.lungpassport.ui.auscultation;

import android.content.res.AssetManager;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.BreatheNoiseData;
import com.selnotor.lungpassport.service.AuscultationScheme;
import com.selnotor.lungpassport.ui.base.MvpPresenter;
import com.selnotor.lungpassport.ui.base.MvpView;
import com.selnotor.lungpassport.ui.stats.StatsActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public interface AuscultationMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

    void processSignal(String filename, AssetManager assets, int channelSize, AuscultationScheme scheme, long sampleRate, int channels);

    /**
     * mesId is a boxed Long, so null can be passed here and in sendRecords.
     */
    void createMetaFileAndUpdateUI(BreatheNoiseData statItem, AuscultationScheme scheme, Long mesId, String data);

    void refreshToken();

    void getActiveProfile();

    String getAccessToken();

    void sendRecords(String token, StatsActivity.MeasurementType measurementType, Long mesId, HashMap<Integer, String> metaData, Profile activeProfile, List<BreatheNoiseData> statItems);

    void startRecordingBle(String name, byte[] samplePoints, String address);

    void moveToCache(HashMap<Integer, String> metaData, List<BreatheNoiseData> statItems, File lpFolder, File parentFolder, String path);

    /**
     * Returns a boxed Long, so callers must allow for null.
     */
    Long getLastDiagnosticResultId();
}
