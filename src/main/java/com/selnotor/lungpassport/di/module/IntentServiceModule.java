/*
 * Dagger module that keeps the given IntentService and binds nothing from it.
 */
package com.selnotor.lungpassport.di.module;

import android.app.IntentService;

import dagger.Module;

@Module
public class IntentServiceModule{

    private final IntentService mService;

    public IntentServiceModule(IntentService service) {
        mService = service;
    }
}
