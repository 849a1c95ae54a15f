/*
 * Checks token renewal after a 401 through real calls to the test server. With a valid refresh
 * token, a request sent with a stale access token succeeds and both tokens change. With an unknown
 * refresh token, the 401 reaches the caller and the access token is left as it was.
 */
package com.selnotor.lungpassport.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.androidnetworking.error.ANError;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.testing.TestUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshTokenInterceptorTest {
    private DataManager dm;

    /** Signs a new account up and stores its tokens; then spoils the access token. */
    @Before
    public void setUp() {
        TestUser me = new TestUser();
        dm = me.dm;
        dm.setRefreshToken(me.user.getRefreshToken());
        dm.setAccessToken("stale");
    }

    @Test
    public void renewsTheTokenAndRepeatsTheCall() {
        String refresh = dm.getRefreshToken();
        // getOrganizations serves only as a protected call; the stale token makes its first
        // attempt fail with 401.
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
            // blockingFirst wraps the checked ANError in a RuntimeException, so the status code is
            // read from its cause.
            assertEquals(401, ((ANError) e.getCause()).getErrorCode());
        }
        assertEquals("stale", dm.getAccessToken());
    }
}
