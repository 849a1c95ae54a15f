/*
 * Runs on the IntentService worker thread, so each DataManager call here blocks with
 * blockingFirst. onCreate injects mDataManager before any intent is handled. onHandleIntent reads
 * the first stored user, picks its active profile, then turns each entry of the cache folder into
 * one upload request built from that entry's .txt files. An entry is deleted only after both the
 * upload and the local save of its result succeed; any exception leaves it in place for a later
 * run.
 */
package com.selnotor.lungpassport.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.BreatheNoiseData;
import com.selnotor.lungpassport.data.network.model.DiagnosticResultResponse;
import com.selnotor.lungpassport.data.network.model.LungSoundsRequestPrototype;
import com.selnotor.lungpassport.utils.FileUtils;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Uploads, for the active profile, the auscultation sessions that AuscultationPresenter.moveToCache
 * kept after a failed upload, and deletes each session the server took.
 */
public class SyncService extends IntentService {

    @Inject
    DataManager mDataManager;

    public SyncService() {
        super("SyncService");
    }

    @Override
    public void onCreate() {
        // super.onCreate first, then injection, so mDataManager is set before onHandleIntent can
        // be called.
        super.onCreate();
        ((LPApplication) getApplication()).getComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Synchronous read. The method returns early when no user is stored or when listFiles
        // returns null, which File does when the path is not a readable directory.
        List<User> users = mDataManager.getAllUsersSync();
        File[] sessions = FileUtils.getCacheFolder(this).listFiles();
        if (users == null || users.isEmpty() || sessions == null) {
            return;
        }
        // If several profiles are active, the last one wins. If none is, profile stays null, every
        // session's getProfileId throws inside the try, the exception is caught, and all folders
        // are kept.
        Profile profile = null;
        for (Profile p : users.get(0).getProfiles()) {
            if (p.isActive()) {
                profile = p;
            }
        }
        for (File session : sessions) {
            try {
                List<BreatheNoiseData> data = new ArrayList<>();
                // A cache entry that is a plain file has no listing, so listFiles returns null,
                // the loop throws, and the catch skips it. Non-.txt files are ignored here but
                // still deleted below.
                for (File file : session.listFiles()) {
                    if (file.getName().endsWith(".txt")) {
                        // try-with-resources closes the reader even when Gson fails to parse the
                        // file.
                        try (FileReader reader = new FileReader(file)) {
                            data.add(new Gson().fromJson(reader, BreatheNoiseData.class));
                        }
                    }
                }
                // The same fixed format, sample rate and model type go with every cached session.
                LungSoundsRequestPrototype request = new LungSoundsRequestPrototype();
                request.setFormat("wav");
                request.setSampleRate(44100);
                request.setProfileId(profile.getProfileId());
                request.setModelType(7);
                request.setData(data);
                // blockingFirst waits on this worker thread for the server's first emission. An
                // error is rethrown as an exception and caught below, so the folder stays for
                // retry.
                DiagnosticResultResponse response = mDataManager.uploadLungSoundRecords(request).blockingFirst();
                // The result is stored against the profile before anything is deleted, so a failed
                // local save also keeps the files.
                mDataManager.addResultToProfile(profile, Collections.singletonList(response)).blockingFirst();
                // Files go first because File.delete on a directory fails while it still has
                // entries.
                for (File file : session.listFiles()) {
                    file.delete();
                }
                session.delete();
            } catch (Exception e) {
                // Failures are only logged; the loop continues with the next session.
                e.printStackTrace();
            }
        }
    }
}
