/*
 * Stores session and app state in a private SharedPreferences file whose name is injected, as a
 * singleton behind PreferencesHelper. Nullable Long values are kept as primitive longs, with -1
 * standing for null, and turned back into null on read. Strings default to null when absent, and
 * the first-run flag defaults to true until setFirstRun is called. The last diagnostic result id
 * is read once: reading it also deletes it.
 */
package com.selnotor.lungpassport.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnotor.lungpassport.di.ApplicationContext;
import com.selnotor.lungpassport.di.PreferenceInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppPreferencesHelper implements PreferencesHelper {

    private static final String PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID";
    private static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";
    private static final String PREF_KEY_REFRESH_TOKEN = "PREF_KEY_REFRESH_TOKEN";
    private static final String PREF_KEY_UPDATE_TOKEN = "PREF_KEY_UPDATE_TOKEN";
    private static final String PREF_KEY_ACCESS_TOKEN_EXP_DATE = "PREF_KEY_ACCESS_TOKEN_EXP_DATE";
    private static final String PREF_KEY_DIAGNOSTIC_RESULT_ID = "PREF_KEY_DIAGNOSTIC_RESULT";
    private static final String PREF_KEY_FIRST_RUN = "PREF_KEY_FIRST_RUN";

    private final SharedPreferences mPrefs;

    @Inject
    public AppPreferencesHelper(@ApplicationContext Context context,
                                @PreferenceInfo String prefFileName) {
        // MODE_PRIVATE limits the file to this app, and the application context matches the
        // singleton lifetime of this helper.
        mPrefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    @Override
    public Long getCurrentUserId() {
        // -1 marks "no user", so a real stored id of -1 would also read back as null.
        long userId = mPrefs.getLong(PREF_KEY_CURRENT_USER_ID, -1);
        return userId == -1 ? null : userId;
    }

    @Override
    public void setCurrentUserId(Long userId) {
        // Null is written as -1 instead of removing the key, and getCurrentUserId maps that back
        // to null.
        long id = userId == null ? -1 : userId;
        mPrefs.edit().putLong(PREF_KEY_CURRENT_USER_ID, id).apply();
    }

    @Override
    public String getAccessToken() {
        return mPrefs.getString(PREF_KEY_ACCESS_TOKEN, null);
    }

    @Override
    public void setAccessToken(String accessToken) {
        mPrefs.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply();
    }

    @Override
    public boolean isFirstRun() {
        return mPrefs.getBoolean(PREF_KEY_FIRST_RUN, true);
    }

    @Override
    public void setFirstRun() {
        // Unlike the apply calls elsewhere, commit writes synchronously and blocks until the value
        // is stored, so the flag is on disk when this returns; its boolean result is ignored.
        mPrefs.edit().putBoolean(PREF_KEY_FIRST_RUN, false).commit();
    }

    @Override
    public String getRefreshToken() {
        return mPrefs.getString(PREF_KEY_REFRESH_TOKEN, null);
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        mPrefs.edit().putString(PREF_KEY_REFRESH_TOKEN, refreshToken).apply();
    }

    @Override
    public Long getAccessTokenExpEpoch() {
        // The same -1 sentinel as the user id applies, so a missing expiry returns null rather
        // than 0.
        long expEpoch = mPrefs.getLong(PREF_KEY_ACCESS_TOKEN_EXP_DATE, -1);
        return expEpoch == -1 ? null : expEpoch;
    }

    @Override
    public void setAccessTokenExpEpoch(Long expEpoch) {
        long epoch = expEpoch == null ? -1 : expEpoch;
        mPrefs.edit().putLong(PREF_KEY_ACCESS_TOKEN_EXP_DATE, epoch).apply();
    }

    @Override
    public String getUpdateToken() {
        return mPrefs.getString(PREF_KEY_UPDATE_TOKEN, null);
    }

    @Override
    public void setUpdateToken(String updateToken) {
        mPrefs.edit().putString(PREF_KEY_UPDATE_TOKEN, updateToken).apply();
    }

    @Override
    public void setLastDiagnosticResultId(Long lastResultId) {
        // Null becomes -1, which getDiagnosticResult maps back to null.
        long resultId = lastResultId == null ? -1 : lastResultId;
        mPrefs.edit().putLong(PREF_KEY_DIAGNOSTIC_RESULT_ID, resultId).apply();
    }

    @Override
    public Long getDiagnosticResult() {
        // This is a read-and-clear: the key is removed synchronously before returning, so a second
        // call returns null until a new id is set. For example, after
        // setLastDiagnosticResultId(42), the first call returns 42 and the next returns null.
        long result = mPrefs.getLong(PREF_KEY_DIAGNOSTIC_RESULT_ID, -1);
        mPrefs.edit().remove(PREF_KEY_DIAGNOSTIC_RESULT_ID).commit();
        return result == -1 ? null : result;
    }
}
