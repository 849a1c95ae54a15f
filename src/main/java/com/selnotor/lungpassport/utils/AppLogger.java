package com.selnotor.lungpassport.utils;

/**
 * The app logs through android.util.Log, which needs no setup; init stays the single start hook.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void init() {
    }
}
