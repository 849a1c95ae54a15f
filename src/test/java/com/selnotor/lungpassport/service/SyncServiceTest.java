/*
 * Puts one cached recording session on disk and runs SyncService on this thread. The session is a
 * folder holding a metadata file. The test then checks that the session became one analysis result
 * on the profile and that its folder was deleted.
 */
package com.selnotor.lungpassport.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.selnotor.lungpassport.testing.TestUser;
import com.selnotor.lungpassport.utils.FileUtils;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    @Test
    public void uploadsCachedSessionsAndClearsThem() throws Exception {
        TestUser me = new TestUser("Ann");
        TestUser.store(me.profileId(), "[]");
        // Session folders live under the cache folder: folder "1" holds metadata file "1.txt" with
        // an auscultation id, a lung part and a noise type.
        File session = new File(FileUtils.getCacheFolder(RuntimeEnvironment.getApplication()), "1");
        session.mkdirs();
        try (FileWriter meta = new FileWriter(new File(session, "1.txt"))) {
            meta.write("{\"AuscultationResultId\":5,\"LungPart\":1,\"NoiseType\":0}");
        }
        // handleIntent runs the service's work synchronously, so the checks below see the finished
        // sync.
        Robolectric.buildIntentService(SyncService.class, new Intent()).create().handleIntent();

        assertFalse(session.exists());
        assertEquals(1, me.dm.getAllUsersSync().get(0).getProfiles().get(0).getAnalysisResults().size());
    }
}
