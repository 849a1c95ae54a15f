/*
 * Dagger scope on BroadcastReceiverComponent; bindings carrying it are shared within one component
 * instance.
 */
package com.selnotor.lungpassport.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerBroadcastReceiver {
}
