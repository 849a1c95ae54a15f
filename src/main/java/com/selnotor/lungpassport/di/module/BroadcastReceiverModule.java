/*
 * Dagger module that stores the given BroadcastReceiver but declares no @Provides methods.
 */
package com.selnotor.lungpassport.di.module;

import android.content.BroadcastReceiver;

import dagger.Module;

@Module
public class BroadcastReceiverModule {

    private final BroadcastReceiver mReceiver;

    public BroadcastReceiverModule(BroadcastReceiver receiver) {
        mReceiver = receiver;
    }
}
