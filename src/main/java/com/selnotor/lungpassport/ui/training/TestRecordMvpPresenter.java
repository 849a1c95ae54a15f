/*
 * Presenter contract for the recording screen: load the active profile, read the access token,
 * write a recorded buffer, request classification.
 */
package com.selnotor.lungpassport.ui.training;

import com.selnotor.lungpassport.ui.base.MvpPresenter;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface TestRecordMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

    void getActiveProfile();

    String getAccessToken();

    void startRecordingBle(String mDeviceSelectedAddress, byte[] data, String mFilePath);

    void processSignal(String filePath,int Qf, long Spl, int AId, long Q);
}
