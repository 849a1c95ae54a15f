package com.selnotor.lungpassport.service.reminders;

import java.util.concurrent.TimeUnit;

/**
 * Computes, relative to now, the delay in milliseconds to the next target time of day and the end
 * of the window after it.
 */
class DailyExecutionWindow {
    final long startMs;
    final long endMs;

    /**
     * Create a start and end time that can be used to set an evernote android job to be executed
     * in a window that will target a specific hour and minute of the day with a window length.
     * @param now_h Hours of the day.
     * @param now_m Minutes of the hour.
     * @param targetHour Target hour of the day.
     * @param targetMin Target minutes of the hour.
     * @param windowLength Length of the window in minutes.
     */
    DailyExecutionWindow(int now_h, int now_m, long targetHour, long targetMin, long windowLength) {
        long delta_h, delta_m;
        // The target minute has already passed this hour or is the current one: 07:20 for 07:15 gives 23h + 55min.
        if (targetHour == now_h && targetMin <= now_m) { // Executing late
            delta_h = TimeUnit.HOURS.toMillis(23);
            delta_m = TimeUnit.MINUTES.toMillis(targetMin + 60 - now_m);
        } else if (targetHour - now_h == 1) { // Target is in the next hour
            delta_h = TimeUnit.MINUTES.toMillis(60 - now_m);
            delta_m = TimeUnit.MINUTES.toMillis(targetMin);
        } else if (targetHour >= now_h) {
            delta_h = TimeUnit.HOURS.toMillis(targetHour - now_h);
            delta_m = TimeUnit.MINUTES.toMillis(targetMin - now_m);
        } else {
            delta_h = TimeUnit.HOURS.toMillis(targetHour + 24 - now_h);
            delta_m = TimeUnit.MINUTES.toMillis(targetMin - now_m);
        }
        // The delay is never under 60 s. At exactly 07:15 the next run is a day later.
        this.startMs = Math.max(delta_h + delta_m, TimeUnit.SECONDS.toMillis(60));
        this.endMs = startMs + TimeUnit.MINUTES.toMillis(windowLength);
    }

}
