/*
 * Runs the recording screen's background work and sends the results back to its view.
 * getActiveProfile reads stored users on the io scheduler and delivers the active profile on the
 * ui scheduler. startRecordingBle pads and trims a byte buffer, writes it on its own thread as a
 * mono 16-bit 8000 Hz WAV file, then reports the file through onRecorded. processSignal posts a
 * classification request for a file and forwards the first returned result or an error. Each
 * callback first checks that the view is still there.
 */
package com.selnotor.lungpassport.ui.training;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.google.gson.reflect.TypeToken;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.BreatheNoiseData;
import com.selnotor.lungpassport.data.network.model.ClassificationRequest;
import com.selnotor.lungpassport.data.network.model.ClassificationResponse;
import com.selnotor.lungpassport.ui.auscultation.VisualResult;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Response;

public class TestRecordPresenter<V extends TestRecordMvpView> extends BasePresenter<V>
        implements TestRecordMvpPresenter<V> {

    /**
     * The most recently started writer thread; each startRecordingBle call replaces it, and this
     * class never joins or stops it.
     */
    Thread recordingThread = null;
    String filePath;
    /**
     * Minimum buffer length in bytes; shorter input is padded up to it before the slice below.
     */
    public static final int RECORD_SAMPLES_LENGTH = 75600;

    @Inject
    public TestRecordPresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                               CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Only the first stored user's profiles are examined; each active one is stored in
     * LPApplicationModel and sent to the view, so with several active profiles the last one stays
     * in the model.
     */
    @Override
    public void getActiveProfile() {

        getCompositeDisposable().add(getDataManager()
                .getAllUsers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> result) throws Exception {

                        // The query finishes asynchronously, so the view may have gone by the time
                        // the result arrives.
                        if (!isViewAttached()) {
                            return;
                        }
                        // With no users, nothing is stored and onProfileLoaded is never called.
                        if (result != null && !result.isEmpty()) {
                            List<Profile> profiles = result.get(0).getProfiles();
                            for (Profile profile : profiles) {
                                if (profile.isActive()) {
                                    LPApplicationModel.getInstance().setActiveProfile(profile);
                                    getMvpView().onProfileLoaded(profile);
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public String getAccessToken() {
        return getDataManager().getAccessToken();
    }

    @Override
    public void startRecordingBle(String mDeviceSelectedAddress, byte[] data, String filePath) {
        this.filePath = filePath;

        // short recordings are zero-padded at the front up to the full record length
        if (data.length < RECORD_SAMPLES_LENGTH) {
            // Example: a 70000-byte input gets 5600 zero bytes, and its data starts at index 5600,
            // so the newest bytes still end the buffer.
            byte[] zeroPadded = new byte[RECORD_SAMPLES_LENGTH];
            Arrays.fill(zeroPadded, 0, RECORD_SAMPLES_LENGTH - data.length, (byte) 0);
            System.arraycopy(data, 0, zeroPadded, RECORD_SAMPLES_LENGTH - data.length, data.length);
            data = zeroPadded;
        }
        // After padding the buffer holds at least 75600 bytes, so dropping the first 3352 never
        // goes out of range; a padded buffer leaves 72248 bytes, which is 36124 samples, about
        // 4.52 s at the header's 16-bit 8000 Hz.
        byte[] slice = Arrays.copyOfRange(data, 3352, data.length);
        // The write runs off the calling thread, so this method returns at once and onRecorded is
        // later called on this worker thread, not the UI thread.
        recordingThread = new Thread(new Runnable() {
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

                try {
                    File file = new File(filePath);
                    // Any previous recording at the same path is removed before the new file is
                    // created.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    writeAudioDataToFileBle(filePath, slice);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "AudioRecorder Thread");
        recordingThread.start();
    }

    @Override
    public void processSignal(String filePath,int Qf, long Spl, int AId, long Q) {

        getDataManager().classify(new ClassificationRequest(AId, "wav", Spl, 7, Qf, filePath, Q))
                .getAsOkHttpResponseAndParsed(new TypeToken<ClassificationResponse>() {
                }, new OkHttpResponseAndParsedRequestListener<ClassificationResponse>() {
                    @Override
                    public void onResponse(Response response, ClassificationResponse result) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // A non-success status hides loading and shows the default message but
                        // does not call onProcessingError, unlike the onError path below.
                        if (response.isSuccessful()) {

                            List<BreatheNoiseData> breatheData = result.getClassificationResult();
                            BreatheNoiseData bNoiseData = breatheData.get(0);
                            // The classification value and noise details passed to the view come
                            // from this wrapper, while the result id and denoised WAV URL come
                            // straight from the entry.
                            VisualResult visualResult =
                                    new VisualResult(bNoiseData.getNoiseType(), bNoiseData.getNoiseDetails());
                            visualResult.setWavUrl(bNoiseData.getDenoisedWavUrl());

                            getMvpView().onSignalProcessed(visualResult.getClassificationResult(), visualResult.getNoiseDetails(), bNoiseData.getAuscultationResultId(), bNoiseData.getDenoisedWavUrl());

                        } else {
                            getMvpView().hideLoading();
                            getMvpView().showMessage(R.string.api_default_error);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // The view is told of the failure first, then loading is hidden, then the
                        // shared API error handling runs.
                        getMvpView().onProcessingError();

                        getMvpView().hideLoading();
                        // handle error
                        handleApiError(anError);
                    }
                });
    }

    /**
     * Writes a 44-byte PCM WAV header followed by the bytes unchanged, so the header is correct
     * only if they already are 16-bit little-endian mono samples.
     */
    private void writeAudioDataToFileBle(String filteredFilePath, byte[] data) throws IOException {

        DataOutputStream output = new DataOutputStream(new FileOutputStream(filteredFilePath));
        try {
            // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the
            // data, e.g. 72248 data bytes give 72284.
            long totalDataLen = data.length + 36;
            long longSampleRate = 8000;
            int channels = 1;
            // 16 bits × 8000 Hz × 1 channel ÷ 8 = 16000 bytes per second.
            long byteRate = 16 * 8000 * channels / 8;

            writeString(output, "RIFF"); // chunk id
            writeInt(output, (int) totalDataLen); // chunk size
            writeString(output, "WAVE"); // format
            writeString(output, "fmt "); // subchunk 1 id
            writeInt(output, 16); // subchunk 1 size
            writeShort(output, (short) 1); // audio format (1 = PCM)
            writeShort(output, (short) channels); // number of channels
            writeInt(output, (int) longSampleRate); // sample rate
            writeInt(output, (int) byteRate); // byte rate
            writeShort(output, (short) 2); // block align
            writeShort(output, (short) 16); // bits per sample
            writeString(output, "data"); // subchunk 2 id
            writeInt(output, data.length); // subchunk 2 size

            output.write(data);
            output.flush();
        } finally {
            output.close();
        }

        // Runs on the writer thread, so the view may already be detached; a null view simply gets
        // no callback.
        if (getMvpView() != null) {
            getMvpView().onRecorded(data, filteredFilePath);
        }
    }

    /**
     * WAV needs little-endian fields, unlike DataOutputStream.writeInt; each write keeps only the
     * low 8 bits, so 16000 (0x3E80) is written as 80 3E 00 00.
     */
    private static void writeInt(final DataOutputStream output, final int value) throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
        output.write(value >> 16);
        output.write(value >> 24);
    }

    /**
     * Same byte order on two bytes; sign extension from the short does not matter, since each
     * write keeps only the low 8 bits.
     */
    private static void writeShort(final DataOutputStream output, final short value) throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
    }

    /**
     * Writes the low 8 bits of each char, which is enough for the ASCII chunk tags used here.
     */
    private static void writeString(final DataOutputStream output, final String value) throws IOException {
        for (int i = 0; i < value.length(); i++) {
            output.write(value.charAt(i));
        }
    }
}
