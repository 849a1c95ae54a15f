package com.selnotor.lungpassport.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.androidnetworking.common.ANResponse;
import com.androidnetworking.error.ANError;
import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.network.model.RegisterRequest;
import com.selnotor.lungpassport.data.network.model.UserResponse;
import com.selnotor.lungpassport.data.network.model.ValidatePhoneNumberRequest;
import com.selnotor.lungpassport.data.network.model.VerificationCodeRequest;
import com.selnotor.lungpassport.testing.Server;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RefreshTokenInterceptorTest {
    private DataManager dm;

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /** Signs a new account up by phone, with the code from the server's log, and stores its tokens; then spoils the access token. */
    @Before
    public void setUp() {
        dm = ((LPApplication) RuntimeEnvironment.getApplication()).getComponent().getDataManager();
        String phone = "+4477009" + (System.nanoTime() % 100000);
        dm.getVerificationCode(new VerificationCodeRequest(phone)).blockingFirst();
        String code = Server.lastSent(phone);
        dm.validatePhoneNumber(new ValidatePhoneNumberRequest(phone, code)).blockingFirst();
        ANResponse<UserResponse> signUp = dm.register(new RegisterRequest(null, phone, "Ann", "Lee", "secret1", null, false, code))
                .executeForObject(UserResponse.class);
        dm.setRefreshToken(signUp.getResult().getRefreshToken());
        dm.setAccessToken("stale");
    }

    @Test
    public void renewsTheTokenAndRepeatsTheCall() {
        String refresh = dm.getRefreshToken();
        assertFalse(dm.getOrganizations().blockingFirst().getOrganizations().isEmpty());
        assertNotEquals("stale", dm.getAccessToken());
        assertNotEquals(refresh, dm.getRefreshToken());
    }

    @Test
    public void passesThe401OnWhenRenewalFails() {
        dm.setRefreshToken("unknown");
        try {
            dm.getOrganizations().blockingFirst();
            fail();
        } catch (RuntimeException e) {
            assertEquals(401, ((ANError) e.getCause()).getErrorCode());
        }
        assertEquals("stale", dm.getAccessToken());
    }
}
