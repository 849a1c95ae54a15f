/*
 * Presenter for the auscultation screen. It loads the active profile and turns a raw byte array
 * into an 8 kHz mono 16-bit WAV file on a worker thread. It sends each point's recording for
 * classification and writes per-point JSON metadata and session files. It also moves a finished
 * session's files into a cache folder and uploads the whole set to get a diagnostic result, which
 * is then stored with the profile. Disk and network work runs on the io scheduler or in the
 * networking library's callbacks, and results reach the view only while it is attached. Point
 * numbers are translated into the model's numbering on the way out and back on the way in.
 */
package com.selnotor.lungpassport.ui.auscultation;

import android.content.res.AssetManager;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.BreatheNoiseData;
import com.selnotor.lungpassport.data.network.model.ClassificationRequest;
import com.selnotor.lungpassport.data.network.model.ClassificationResponse;
import com.selnotor.lungpassport.data.network.model.DiagnosticResultResponse;
import com.selnotor.lungpassport.data.network.model.LungSoundsRequestPrototype;
import com.selnotor.lungpassport.data.network.model.RefreshTokenRequest;
import com.selnotor.lungpassport.data.network.model.RefreshTokenResponse;
import com.selnotor.lungpassport.service.AuscultationScheme;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.ui.stats.StatsActivity;
import com.selnotor.lungpassport.utils.FileUtils;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import okhttp3.Response;

public class AuscultationPresenter<V extends AuscultationMvpView> extends BasePresenter<V>
        implements AuscultationMvpPresenter<V>{
    private static final String TAG = "AuscultationPresenter";
    /**
     * Fixed length in bytes that each recording buffer is padded to before slicing. Shorter input
     * gets leading zeros; longer input is kept whole.
     */
    public static final int RECORD_SAMPLES_LENGTH = 75600;
    /**
     * Last worker thread started by startRecordingBle. Each call replaces it without waiting for
     * the previous thread.
     */
    Thread recordingThread = null;
    boolean isRecording = false;
    int bufferElements2Rec = 2048;
    /**
     * Path from the most recent startRecordingBle call. Each writer thread uses its own copy of
     * the path it was started with.
     */
    String filePath;

    @Inject
    public AuscultationPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
        super(dataManager, schedulerProvider, disposable);
    }

    /**
     * Reads users on the io scheduler and looks only at the first user. Every profile of that user
     * flagged active becomes the app-wide active profile and is passed to the view, so with
     * several active profiles the view hears about each one and the last stays set. A null or
     * empty user list, or a detached view, changes nothing.
     */
    @Override
    public void getActiveProfile() {
        getCompositeDisposable().add(getDataManager().getAllUsers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(users -> {

                    if (!isViewAttached())
                        return;

                    if (users == null || users.isEmpty())
                        return;
                    User u = users.get(0);
                    for (Profile profile : u.getProfiles()){
                        if (profile.isActive()){
                            LPApplicationModel.getInstance().setActiveProfile(profile);
                            getMvpView().onProfileLoaded(profile);
                        }
                    }

                }));
    }

    @Override
    public String getAccessToken() {
        return getDataManager().getAccessToken();
    }

    /**
     * The disk work always emits true, so onCacheSaved(name) reaches an attached view even when a
     * step threw; exceptions are only printed. The caller's session map is emptied as its files
     * move.
     */
    @Override
    public  void moveToCache(HashMap<Integer, String> session,
                             List<BreatheNoiseData> breatheNoiseData,
                             File inputFolder, File outputFolder,
                             String name) {
        getMvpView().showLoading();
        Observable<Boolean> observable = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    // Files are moved and cleaned up only when this call creates outputFolder. If
                    // the folder already exists, mkdir returns false, no WAV is moved and the
                    // input folder is left alone, but the metadata below is still written.
                    if (outputFolder.mkdir()) {

                        Iterator<Map.Entry<Integer, String>> iterator = session.entrySet().iterator();
                        while (iterator.hasNext()) {

                            // Each session key names a recording file; for example, key 5 moves
                            // 5.wav. Removing through the iterator avoids a
                            // ConcurrentModificationException.
                            String sourceName = iterator.next().getKey() + ".wav";
                            FileUtils.moveFile(inputFolder.getAbsolutePath(), sourceName, outputFolder.getAbsolutePath());
                            iterator.remove();

                        }

                        //cleanup anyway
                        String[] children = inputFolder.list();
                        // Deletes every file still in the input folder after the moves, including
                        // files the session did not list.
                        for (int i = 0; i < children.length; i++) {
                            new File(inputFolder, children[i]).delete();
                        }
                    }

                    // Writes one JSON file per noise entry, named by its lung part, so lung part 3
                    // gives 3.txt. FileWriter truncates, so an existing file of that name is
                    // overwritten.
                    for (BreatheNoiseData noiseData: breatheNoiseData){
                        File metaFile = new File(outputFolder, noiseData.getLungPart() +".txt");
                        Gson gson = new Gson();
                        metaFile.createNewFile();
                        String json = gson.toJson(noiseData);
                        FileWriter fileWriter = new FileWriter(metaFile);
                        fileWriter.append(json);
                        fileWriter.flush();
                        fileWriter.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        getCompositeDisposable().add(observable
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        if (!isViewAttached()) {
                            return;
                        }

                        getMvpView().onCacheSaved(name);
                    }
                }));
    }

    /**
     * On HTTP success the new access token is read from the Authorization response header, not the
     * body. It is set on the in-memory protected API header and persisted together with the
     * refresh token and expiry from the body, even if the view has detached. A non-success status
     * shows the generic API error, and a transport error goes to handleApiError.
     */
    @Override
    public void refreshToken() {
        getMvpView().showLoading();
        getDataManager().
                refreshToken(new RefreshTokenRequest(getDataManager().getRefreshToken())).
                getAsOkHttpResponseAndParsed(new TypeToken<RefreshTokenResponse>() {
                }, new OkHttpResponseAndParsedRequestListener<RefreshTokenResponse>() {
                            @Override
                            public void onResponse(Response okHttpResponse, RefreshTokenResponse response) {
                                if (okHttpResponse.isSuccessful()) {
                                    String accessToken = okHttpResponse.headers().get("Authorization");
                                    getDataManager().getApiHeader().getProtectedApiHeader().setAccessToken(accessToken);
                                    getDataManager().setAccessToken(accessToken);
                                    getDataManager().setRefreshToken(response.getRefreshToken());
                                    getDataManager().setAccessTokenExpEpoch(response.getAccessTokenExpDate());
                                    if (!isViewAttached())
                                        return;
                                    getMvpView().onTokenRefreshed();
                                }else
                                {
                                    if (!isViewAttached())
                                        return;

                                        getMvpView().hideLoading();
                                        getMvpView().showMessage(R.string.api_default_error);
                                }
                            }

                            @Override
                            public void onError(ANError anError) {

                                if (!isViewAttached())
                                    return;

                                getMvpView().hideLoading();
                                handleApiError(anError);
                            }
                        }
                );
    }

    /**
     * Pads or keeps the input, drops the leading bytes and writes the rest as a WAV on a new
     * audio-priority thread. The method returns before the file exists; the view learns of it
     * through onRecorded.
     */
    @Override
    public void startRecordingBle(String serial, byte[] audioData, String path) {
        filePath = path;
        byte[] dataForRecording;
        // Example: 70000 input bytes get 5600 zeros in front to reach 75600, and the slice then
        // holds 75600 - 3352 = 72248 bytes. Input of 75600 bytes or more is used unpadded, so its
        // slice length is its own length minus 3352.
        if (audioData.length < RECORD_SAMPLES_LENGTH)
        {
            //       extend with leading zeros
            dataForRecording = new byte[RECORD_SAMPLES_LENGTH];
            Arrays.fill(dataForRecording, 0, RECORD_SAMPLES_LENGTH-audioData.length,(byte)0);
            System.arraycopy(audioData, 0, dataForRecording, RECORD_SAMPLES_LENGTH -audioData.length, audioData.length);
        }else {
            dataForRecording = audioData;
        }

        // skip the leading 3352 bytes
        final byte [] slice = Arrays.copyOfRange(dataForRecording, 3352, dataForRecording.length);
        final String recordPath = path;
        recordingThread = new Thread(new Runnable() {
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
                try
                {
                    // An existing file at the path is deleted and recreated first. An IOException
                    // here or in the writer is only printed, and onRecorded is then not called.
                    File file = new File(recordPath);
                    if (file.exists())
                        file.delete();
                    file.createNewFile();
                    writeAudioDataToFileBle(recordPath, slice);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

            }
        }, "AudioRecorder Thread");
        recordingThread.start();
    }

    /**
     * Sends the file name and length to the classifier with the point number in the model's
     * numbering; for example, LIGHT point 2 is sent as 3. On HTTP success only the first
     * classification result is used. Its type, details, result id and denoised WAV URL go to the
     * view. The attach check comes before the status check, so a detached view gets neither the
     * result nor the error message.
     */
    @Override
    public void processSignal(String audioFileName,
                              AssetManager assetManager, int pointNumber,
                              AuscultationScheme scheme, long orderNumber, int length) {
        int pointNumberForModel = replacePointNumbers(pointNumber, scheme);
        ClassificationRequest cr = new ClassificationRequest(length, "wav",
                orderNumber, 7,
                pointNumberForModel, audioFileName, -1L);
        getDataManager().
                classify(cr).
                getAsOkHttpResponseAndParsed(new TypeToken<ClassificationResponse>() {
                }, new OkHttpResponseAndParsedRequestListener<ClassificationResponse>() {
                            @Override
                            public void onResponse(Response okHttpResponse, ClassificationResponse response) {
                                if (!isViewAttached())
                                    return;
                                if (okHttpResponse.isSuccessful()){
                                    BreatheNoiseData breatheNoiseData = response.getClassificationResult().get(0);
                                    VisualResult visualResult = new VisualResult(breatheNoiseData.getNoiseType(),
                                            breatheNoiseData.getNoiseDetails());
                                    visualResult.setWavUrl(breatheNoiseData.getDenoisedWavUrl());
                                    getMvpView().onSignalProcessed(visualResult.getClassificationResult(),
                                            visualResult.getNoiseDetails(), breatheNoiseData.getAuscultationResultId(),
                                            breatheNoiseData.getDenoisedWavUrl());
                                }else
                                {
                                    getMvpView().hideLoading();
                                    getMvpView().showMessage(R.string.api_default_error);
                                }

                            }

                            @Override
                            public void onError(ANError anError) {
                                if (!isViewAttached())
                                    return;
                                getMvpView().onProcessingError();
                                getMvpView().hideLoading();
                                handleApiError(anError);
                            }
                        }
                );
    }

    /**
     * Only LIGHT changes numbers: 2 becomes 3 and 3 becomes 4. All other numbers, and every number
     * under FULL or any other scheme, are returned unchanged.
     */
    private int replacePointNumbers(int pointNumber, AuscultationScheme scheme){
        // Light scheme point numbers are remapped to the model's numbering
        if (scheme == AuscultationScheme.FULL) //all numbers are default
            return pointNumber;
        else if (scheme == AuscultationScheme.LIGHT){
            if (pointNumber == 2)
                pointNumber = 3;
            else if (pointNumber == 3)
                pointNumber = 4;

            return pointNumber;
        }else
            return pointNumber;

    }

    /**
     * Maps numbers back for LIGHT: 3 becomes 2 and 4 becomes 3, so a point sent as 3 is filed
     * again as 2. Other numbers and other schemes pass through unchanged.
     */
    private int unreplacePointNumbers(int pointNumber, AuscultationScheme scheme){
        // Reverse of the Light scheme remapping
        if (scheme == AuscultationScheme.FULL) //all numbers are default
            return pointNumber;
        else if (scheme == AuscultationScheme.LIGHT){
            if (pointNumber == 3)
                pointNumber = 2;
            else if (pointNumber == 4)
                pointNumber = 3;
            return pointNumber;
        }else
            return pointNumber;
        }

    /**
     * Decides by entry count, not by scheme. A map with 11 entries is left as is, a map with 4
     * entries gets the LIGHT shift in place on the caller's map, and any other size is untouched.
     */
    private void replacePointNumbers(HashMap<Integer, String> points){

        if (points.size() == 11){ //default
            return;
        } else if (points.size() == 4){ //Light
            // Key 3 moves to 4 before key 2 moves to 3, so key 2's value cannot overwrite key 3's
            // value before it has moved. put replaces any value already at the target key.
            String fromPoint3 = points.remove(3);
            points.put(4, fromPoint3);

            String fromPoint2 = points.remove(2);
            points.put(3, fromPoint2);
        }

    }

    /**
     * Writes the 44-byte PCM WAV header and then the data, and closes the stream even on failure.
     * It then tells the view about the finished file from the recording thread.
     */
    private void writeAudioDataToFileBle(String fileName, byte[] data) throws IOException {
        DataOutputStream output = new DataOutputStream(new FileOutputStream(fileName));
        try {
            writeString(output, "RIFF"); // chunk id
            // The RIFF size counts everything after these first 8 bytes: 36 more header bytes plus
            // the data. For example, 72248 data bytes give 72284.
            writeInt(output, 36 + data.length); // chunk size
            writeString(output, "WAVE"); // format
            writeString(output, "fmt "); // subchunk1 id
            writeInt(output, 16); // subchunk1 size
            writeShort(output, (short) 1); // audio format (1 = PCM)
            writeShort(output, (short) 1); // number of channels
            writeInt(output, 8000); // sample rate
            // Byte rate is sample rate × channels × bytes per sample: 8000 × 1 × 2 = 16000. Block
            // align is 1 × 2 = 2.
            writeInt(output, 16000); // byte rate
            writeShort(output, (short) 2); // block align
            writeShort(output, (short) 16); // bits per sample
            writeString(output, "data"); // subchunk 2 id
            writeInt(output, data.length); // subchunk 2 size
            output.write(data);
            output.flush();
        } finally {
            output.close();
        }
        if (getMvpView() != null)
            getMvpView().onRecorded(data, fileName);
    }

    /**
     * Emits the value little-endian, as WAV requires. DataOutputStream.write(int) keeps only the
     * low 8 bits of each shifted value, so 16000 (0x3E80) becomes 0x80, 0x3E, 0x00, 0x00.
     */
    private static void writeInt(final DataOutputStream output, final int value) throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
        output.write(value >> 16);
        output.write(value >> 24);
    }

    /**
     * Uses the same little-endian scheme over two bytes, so 16 becomes 0x10, 0x00.
     */
    private static void writeShort(final DataOutputStream output, final short value) throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
    }

    /**
     * Writes one byte per char, the char's low 8 bits, which fits the four-letter ASCII chunk
     * tags.
     */
    private static void writeString(final DataOutputStream output, final String value) throws IOException {
        for (int i = 0; i < value.length(); i++) {
            output.write(value.charAt(i));
        }
    }
    /**
     * Builds one upload request for the whole measurement. On success it stores the returned
     * diagnostic result with the profile, which then reports onResult(false, id). On failure,
     * loading is hidden and the view gets onResult(true, -1L); only ANError failures also go
     * through handleApiError.
     */
    @Override
    public void sendRecords(String deviceSerial,
                            StatsActivity.MeasurementType type,
                            Long oldDiagnosticResultId,
                            HashMap<Integer, String> points,
                            Profile profile,
                            List<BreatheNoiseData> data){
        LungSoundsRequestPrototype lungSoundsRequestPrototype = new LungSoundsRequestPrototype();
        lungSoundsRequestPrototype.setFormat("wav");
        lungSoundsRequestPrototype.setSampleRate(44100);
        lungSoundsRequestPrototype.setProfileId(profile.getProfileId());
        // Rewrites the caller's points map in place by the size rule of replacePointNumbers, so
        // the caller sees the shifted keys after this call.
        replacePointNumbers(points);
        lungSoundsRequestPrototype.setModelType(7);
        lungSoundsRequestPrototype.setData(data);
        lungSoundsRequestPrototype.setDeviceSerial(deviceSerial);
        lungSoundsRequestPrototype.setMeasurementType(type);
        lungSoundsRequestPrototype.setDiagnosticResultId(oldDiagnosticResultId);
        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager().uploadLungSoundRecords(lungSoundsRequestPrototype)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<DiagnosticResultResponse>() {
                    @Override
                    public void accept(DiagnosticResultResponse diagnosticResultResponse) throws Exception {
                        if (!isViewAttached())
                            return;

                        saveResultForProfile(diagnosticResultResponse, profile);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached())
                            return;
                        getMvpView().hideLoading();

                        if (throwable instanceof ANError) {
                            ANError anError = (ANError) throwable;
                            handleApiError(anError);
                        }
                        getMvpView().onResult(true, -1L);

                    }
                }));

    }

    @Override
    public Long getLastDiagnosticResultId() {
        return getDataManager().getDiagnosticResult();
    }

    /**
     * Writes ouid as decimal text into <scheme>.session inside sessionPath, synchronously on the
     * calling thread and replacing any earlier content. Then, on the io scheduler, it rewrites the
     * point's JSON metadata and reports onRecordSaved to an attached view. IO failures in either
     * step are only printed.
     */
    @Override
    public void createMetaFileAndUpdateUI(BreatheNoiseData breatheNoiseData,
                                          AuscultationScheme scheme,
                                          Long ouid,
                                          String sessionPath){
        File sessionFile = new File(sessionPath + "/" + scheme.name()+".session");

        try {
            if (!sessionFile.exists())
                sessionFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(sessionFile);
            fos.write(Long.toString(ouid).getBytes());
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Observable<Boolean> observable = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The lung part arrives in model numbering and is mapped back for the file name,
                // so under LIGHT lung part 3 is written to 2.txt.
                File metaFile = new File(sessionPath + "/" + unreplacePointNumbers(breatheNoiseData.getLungPart(),
                        scheme) +".txt");
                if (metaFile.exists())
                    metaFile.delete();

                try {
                    metaFile.createNewFile();
                    Gson gson = new Gson();
                    String json = gson.toJson(breatheNoiseData);
                    FileWriter fileWriter = new FileWriter(metaFile);
                    fileWriter.append(json);
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return true;
            }
        });

        getCompositeDisposable().add(observable
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        if (!isViewAttached()) {
                            return;
                        }

                        getMvpView().onRecordSaved();
                    }
                }));
    }

    /**
     * Wraps the single response in a list for addResultToProfile. Once that completes on the ui
     * scheduler, loading is hidden and the new result id is passed with the failure flag false.
     */
    private void saveResultForProfile(DiagnosticResultResponse diagnosticResultResponse,
                                      Profile profile){



        List<DiagnosticResultResponse> list = new ArrayList<>();
        list.add(diagnosticResultResponse);
        getCompositeDisposable().add(getDataManager().addResultToProfile(profile,
                list)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(currentProfileId -> {

                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    getMvpView().onResult(false, diagnosticResultResponse.getDiagnosticResultId());

                }));
    }
}
