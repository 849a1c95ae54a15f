/*
 * Dagger module that stores the given Service without providing any bindings.
 */
package com.selnotor.lungpassport.di.module;

import android.app.Service;

import dagger.Module;

@Module
public class ServiceModule {
    private final Service mService;

    public ServiceModule(Service mService) {
        this.mService = mService;
    }
}
