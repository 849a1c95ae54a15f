package com.selnotor.lungpassport.service.reminders;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class DailyExecutionWindowTest {
    /** A reminder job that runs inside its own target minute books the next run a day later, not a minute later. */
    @Test
    public void runInTheTargetMinuteBooksTomorrow() {
        DailyExecutionWindow window = new DailyExecutionWindow(8, 15, 8, 15, 60);
        assertEquals(TimeUnit.HOURS.toMillis(24), window.startMs);
        assertEquals(TimeUnit.HOURS.toMillis(25), window.endMs);
    }
}
