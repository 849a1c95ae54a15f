/*
 * Contract for stored session values: the user id, access, refresh and update tokens, the token
 * expiry and the first-run flag. The nullable getters return null when nothing is set.
 */
package com.selnotor.lungpassport.data.prefs;

public interface PreferencesHelper {

    boolean isFirstRun();

    void setFirstRun();

    Long getCurrentUserId();

    void setCurrentUserId(Long userId);

    String getAccessToken();

    void setAccessToken(String accessToken);

    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    Long getAccessTokenExpEpoch();

    void setAccessTokenExpEpoch(Long expEpoch);

    String getUpdateToken();

    void setUpdateToken(String updateToken);

    void setLastDiagnosticResultId(Long lastResultId);

    /**
     * Named differently from its setter, and the implementation removes the stored id when it is
     * read.
     */
    Long getDiagnosticResult();

}
