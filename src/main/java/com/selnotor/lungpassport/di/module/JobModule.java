/*
 * Dagger module holding a Job; it provides no bindings.
 */
package com.selnotor.lungpassport.di.module;

import com.evernote.android.job.Job;

import dagger.Module;

@Module
public class JobModule {
    private final Job mJob;

    public JobModule(Job _job) {
        mJob = _job;
    }
}
