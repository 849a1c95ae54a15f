package com.selnotor.lungpassport.ui.auscultation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.google.gson.Gson;
import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.data.network.model.UserResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import stethoscope.Stethoscope;

/** A logged-in user, a WAV for the stand-in stethoscope and the API answered in-process. */
public class RecordingFixture implements Interceptor {
    public final List<String> calls = new ArrayList<>();
    public final Set<String> down = new HashSet<>();
    public int noiseType;

    public RecordingFixture(Context context) throws IOException {
        ((LPApplication) context.getApplicationContext()).getComponent().getDataManager().createUserAndProfiles(new Gson().fromJson(
                "{\"UserId\":1,\"Profiles\":[{\"ProfileId\":10,\"FirstName\":\"Ann\",\"Weight\":60,\"BirthDate\":631152000000,"
                        + "\"DiagnosticResults\":[],\"TreatmentScheme\":{\"CurrentTreatment\":[],\"History\":[]}}]}",
                UserResponse.class)).blockingFirst();
        AndroidNetworking.initialize(context, new OkHttpClient.Builder().addInterceptor(this).build());
        ByteBuffer pcm = ByteBuffer.allocate(75600).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 37800; i++) pcm.putShort((short) (8000 * Math.sin(i * 0.157)));
        File wav = new File(context.getCacheDir(), "in.wav");
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.putInt(0x46464952).putInt(36 + 75600).putInt(0x45564157).putInt(0x20746d66).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).putInt(0x61746164).putInt(75600);
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(h.array());
            out.write(pcm.array());
        }
        System.setProperty(Stethoscope.WAV_PROPERTY, wav.getPath());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();
        calls.add(path);
        if (down.contains(path)) throw new IOException("down");
        String body = "{}";
        if (path.endsWith("ProcessLungPart")) {
            body = "{\"Data\":[{\"NoiseType\":" + noiseType + ",\"AuscultationResultId\":5,\"WavUrl\":\"https://mobile.breathapp.example/w\","
                    + "\"Noises\":[{\"Begin\":0,\"End\":4096,\"Type\":" + noiseType + "}]}]}";
        } else if (path.endsWith("UploadAuscultation")) {
            body = "{\"DiagnosticResultId\":77,\"MeasurementType\":1,\"Date\":1}";
        } else if (path.startsWith("/api/Tutorial")) {
            body = "{\"TutorialId\":9,\"ProfileId\":10,\"Status\":2}";
        }
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .header("Authorization", "token2").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
