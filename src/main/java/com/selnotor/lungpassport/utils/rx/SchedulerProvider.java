/*
 * Abstracts the RxJava schedulers used for computation, I/O and UI work.
 */
package com.selnotor.lungpassport.utils.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
