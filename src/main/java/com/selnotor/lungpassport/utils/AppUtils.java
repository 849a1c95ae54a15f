package com.selnotor.lungpassport.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.selnotor.lungpassport.LPApplicationModel;
import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.db.model.User;
import com.selnotor.lungpassport.ui.result.ResultActivity;

import org.joda.time.DateTime;
import org.joda.time.Years;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {

    /**
     * Redirects to the instruction video on YouTube.
     */
    private static final String VIDEO_INSTRUCTION_LINK = "https://mobile.breathapp.example/api/Tutorial/Video";

    private static final Pattern TIME_PART = Pattern.compile("(\\d+)([hms]?)");

    private AppUtils() {
    }

    /**
     * Makes the user's first active profile the app's active profile; null when there is none.
     */
    public static Profile setupActiveProfile(User user) {
        if (user == null || user.getProfiles() == null) {
            return null;
        }
        for (Profile profile : user.getProfiles()) {
            if (profile.isActive()) {
                LPApplicationModel.getInstance().setActiveProfile(profile);
                return profile;
            }
        }
        return null;
    }

    /**
     * Full years from the birth date to now.
     */
    public static int getAge(DateTime birthDate, Context context) {
        return Years.yearsBetween(birthDate, DateTime.now(birthDate.getZone())).getYears();
    }

    public static String getAgeText(DateTime birthDate, Context context) {
        return Integer.toString(getAge(birthDate, context));
    }

    /**
     * The key of the first entry holding value, or 0 (no entry) when none does.
     */
    public static int getKeyByValue(Map<Integer, String> map, String value) {
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return 0;
    }

    /**
     * Maps a server article id to an Article, ignoring case and separators, so "copd_exacerbation",
     * "COPD-Exacerbation" and "CopdExacerbation" all give COPD_EXACERBATION. Unknown ids give null.
     */
    public static ResultActivity.Article articleStringToEnum(String articleId) {
        if (articleId == null) {
            return null;
        }
        String key = articleId.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.US);
        for (ResultActivity.Article article : ResultActivity.Article.values()) {
            if (article.name().replace("_", "").equals(key)) {
                return article;
            }
        }
        return null;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Location (for the stethoscope's Bluetooth scan) and audio recording.
     */
    public static String[] getPermissionsWithRecording() {
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO};
    }

    public static boolean checkPermissions(Context context) {
        for (String permission : getPermissionsWithRecording()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static String getVideoInstructionLink() {
        return VIDEO_INSTRUCTION_LINK;
    }

    /**
     * Reads the video id and start time from a YouTube link: youtu.be/ID, /watch?v=ID or
     * /embed/ID, with t=90, t=90s or t=1m30s.
     */
    public static YoutubeData getVideoIdFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("v");
        if (id == null) {
            id = uri.getLastPathSegment();
        }
        if (id == null) {
            throw new IllegalArgumentException("No video id in " + url);
        }
        float seconds = 0;
        String t = uri.getQueryParameter("t");
        if (t != null) {
            Matcher m = TIME_PART.matcher(t);
            while (m.find()) {
                int n = Integer.parseInt(m.group(1));
                seconds += "h".equals(m.group(2)) ? n * 3600 : "m".equals(m.group(2)) ? n * 60 : n;
            }
        }
        return new YoutubeData(id, seconds);
    }

    public static class YoutubeData {
        private final String mId;
        private final float mTimeStamp;

        YoutubeData(String id, float timeStamp) {
            mId = id;
            mTimeStamp = timeStamp;
        }

        public String getId() {
            return mId;
        }

        public float getTimeStamp() {
            return mTimeStamp;
        }
    }
}
