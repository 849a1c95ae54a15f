package com.selnotor.lungpassport.ui.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.androidnetworking.common.ANResponse;
import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.AddProfileRequest;
import com.selnotor.lungpassport.data.network.model.LoginRequest;
import com.selnotor.lungpassport.data.network.model.RegisterRequest;
import com.selnotor.lungpassport.data.network.model.UserResponse;
import com.selnotor.lungpassport.data.network.model.ValidatePhoneNumberRequest;
import com.selnotor.lungpassport.data.network.model.VerificationCodeRequest;
import com.selnotor.lungpassport.testing.Server;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.robolectric.RuntimeEnvironment;

/** Accounts on the stand-in server, and the app's session as a login leaves it. */
public final class TestUser {
    public final String phone = "+4477" + (System.nanoTime() % 10000000);
    public final DataManager dm = ((LPApplication) RuntimeEnvironment.getApplication()).getComponent().getDataManager();
    public UserResponse user;

    /** Signs up by phone with the code from the server's log and adds the given profiles there. */
    public TestUser(String... profiles) {
        dm.getVerificationCode(new VerificationCodeRequest(phone)).blockingFirst();
        String code = Server.lastSent(phone);
        dm.validatePhoneNumber(new ValidatePhoneNumberRequest(phone, code)).blockingFirst();
        ANResponse<UserResponse> r = dm.register(new RegisterRequest(null, phone, "Ann", "Lee", "secret1", null, false, code))
                .executeForObject(UserResponse.class);
        dm.getApiHeader().getProtectedApiHeader().setAccessToken(r.getOkHttpResponse().header("Authorization"));
        for (String name : profiles) {
            Profile p = new Profile();
            p.setFirstName(name);
            p.setLastName("Lee");
            p.setGender(Profile.Gender.FEMALE);
            p.setWeight(60);
            p.setBirthDate(new DateTime(1990, 2, 1, 0, 0));
            dm.addProfile(new AddProfileRequest(p)).blockingFirst();
        }
        r = dm.login(new LoginRequest(phone, "secret1")).executeForObject(UserResponse.class);
        dm.getApiHeader().getProtectedApiHeader().setAccessToken(r.getOkHttpResponse().header("Authorization"));
        user = r.getResult();
    }

    /** Stores the account in the app as the login screen does. */
    public TestUser signIn() {
        dm.setRefreshToken(user.getRefreshToken());
        dm.createUserAndProfiles(user).blockingFirst();
        return this;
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

    /** Presses the positive button of the dialog shown under the tag. */
    public static void confirm(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
