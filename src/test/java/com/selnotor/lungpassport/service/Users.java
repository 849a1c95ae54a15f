package com.selnotor.lungpassport.service;

import com.androidnetworking.common.ANResponse;
import com.google.gson.Gson;
import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.data.network.model.AddProfileRequest;
import com.selnotor.lungpassport.data.network.model.RegisterRequest;
import com.selnotor.lungpassport.data.network.model.UserResponse;
import com.selnotor.lungpassport.data.network.model.ValidatePhoneNumberRequest;
import com.selnotor.lungpassport.data.network.model.VerificationCodeRequest;
import com.selnotor.lungpassport.testing.Server;

import org.joda.time.DateTime;
import org.robolectric.RuntimeEnvironment;

/** Accounts on the stand-in server and users stored as a login stores them. */
final class Users {
    private Users() {
    }

    static DataManager dm() {
        return ((LPApplication) RuntimeEnvironment.getApplication()).getComponent().getDataManager();
    }

    /** Signs a new account up by phone, keeps its access token, adds a profile and returns the profile's id. */
    static long signUp() {
        Server.start();
        DataManager dm = dm();
        String phone = "+4477008" + (System.nanoTime() % 100000);
        dm.getVerificationCode(new VerificationCodeRequest(phone)).blockingFirst();
        String code = Server.lastSent(phone);
        dm.validatePhoneNumber(new ValidatePhoneNumberRequest(phone, code)).blockingFirst();
        ANResponse<UserResponse> signUp = dm.register(new RegisterRequest(null, phone, "Ann", "Lee", "secret1", null, false, code))
                .executeForObject(UserResponse.class);
        dm.setAccessToken(signUp.getOkHttpResponse().header("Authorization"));
        Profile profile = new Profile();
        profile.setFirstName("Ann");
        profile.setBirthDate(new DateTime(631152000000L));
        return dm.addProfile(new AddProfileRequest(profile)).blockingFirst().getProfileId();
    }

    /** Stores a user whose one (active) profile has no results and the given current treatment. */
    static User store(long profileId, String treatment) {
        dm().createUserAndProfiles(new Gson().fromJson("{\"UserId\":1,\"Profiles\":[{\"ProfileId\":" + profileId
                + ",\"FirstName\":\"Ann\",\"Weight\":60,\"BirthDate\":631152000000,\"DiagnosticResults\":[],"
                + "\"TreatmentScheme\":{\"CurrentTreatment\":" + treatment + ",\"History\":[]}}]}", UserResponse.class)).blockingFirst();
        return dm().getAllUsersSync().get(0);
    }
}
