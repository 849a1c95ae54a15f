package com.selnotor.lungpassport.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.google.gson.Gson;
import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.AddProfileRequest;
import com.selnotor.lungpassport.data.network.model.LoginRequest;
import com.selnotor.lungpassport.data.network.model.RegisterRequest;
import com.selnotor.lungpassport.data.network.model.UserResponse;
import com.selnotor.lungpassport.data.network.model.ValidatePhoneNumberRequest;
import com.selnotor.lungpassport.data.network.model.VerificationCodeRequest;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stethoscope.Stethoscope;

/** Accounts on the stand-in server, the app's session as a login leaves it, and the steps the tests share. */
public final class TestUser {
    public final String phone = "+4477" + (1000000 + System.nanoTime() % 9000000);
    public final DataManager dm = dm();
    public UserResponse user;

    /** Signs up by phone with the code the server sent, adds the given profiles there and logs in. */
    public TestUser(String... profiles) {
        Server.start();
        dm.getVerificationCode(new VerificationCodeRequest(phone)).blockingFirst();
        String code = Server.lastSent(phone);
        dm.validatePhoneNumber(new ValidatePhoneNumberRequest(phone, code)).blockingFirst();
        session(dm.register(new RegisterRequest(null, phone, "Ann", "Lee", "secret1", null, false, code)));
        for (String name : profiles) {
            Profile p = new Profile();
            p.setFirstName(name);
            p.setLastName("Lee");
            p.setGender(Profile.Gender.FEMALE);
            p.setWeight(60);
            p.setBirthDate(new DateTime(1990, 2, 1, 0, 0));
            dm.addProfile(new AddProfileRequest(p)).blockingFirst();
        }
        user = session(dm.login(new LoginRequest(phone, "secret1")));
    }

    /** Keeps the access token the server answers with. */
    private UserResponse session(ANRequest request) {
        ANResponse<UserResponse> r = request.executeForObject(UserResponse.class);
        dm.setAccessToken(r.getOkHttpResponse().header("Authorization"));
        return r.getResult();
    }

    public long profileId() {
        return user.getProfiles().get(0).getProfileId();
    }

    /** Stores the account in the app as the login screen does. */
    public TestUser signIn() {
        dm.setRefreshToken(user.getRefreshToken());
        dm.createUserAndProfiles(user).blockingFirst();
        return this;
    }

    private static DataManager dm() {
        return ((LPApplication) RuntimeEnvironment.getApplication()).getComponent().getDataManager();
    }

    /** Stores a user whose one (active) profile has no results and the given current treatment. */
    public static User store(long profileId, String treatment) {
        dm().createUserAndProfiles(new Gson().fromJson("{\"UserId\":1,\"Profiles\":[{\"ProfileId\":" + profileId
                + ",\"FirstName\":\"Ann\",\"Weight\":60,\"BirthDate\":631152000000,\"DiagnosticResults\":[],"
                + "\"TreatmentScheme\":{\"CurrentTreatment\":" + treatment + ",\"History\":[]}}]}", UserResponse.class)).blockingFirst();
        return dm().getAllUsersSync().get(0);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 1000 && !(met = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(met);
    }

    /** The next screen the activity started of the given class, skipping others. */
    public static Intent started(Activity activity, Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Opens the next screen of the given class that the activity started. */
    public static <T extends Activity> T follow(Activity from, Class<T> to) {
        return Robolectric.buildActivity(to, started(from, to)).setup().get();
    }

    /** Every text the screen shows, a line each. */
    public static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Presses the positive button of the dialog shown under the tag. */
    public static void confirm(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the stand-in stethoscope 4.7 s of 8 kHz breath noise, or a 200 Hz tone (a wheeze). */
    public static void stethoscope(boolean tone) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(44 + 75600).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x46464952).putInt(36 + 75600).putInt(0x45564157).putInt(0x20746d66).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).putInt(0x61746164).putInt(75600);
        Random noise = new Random(1);
        for (int i = 0; i < 37800; i++) b.putShort((short) (tone ? 8000 * Math.sin(i * 0.157) : 2000 * noise.nextGaussian()));
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.wav");
        Files.write(wav.toPath(), b.array());
        System.setProperty(Stethoscope.WAV_PROPERTY, wav.getPath());
    }
}
