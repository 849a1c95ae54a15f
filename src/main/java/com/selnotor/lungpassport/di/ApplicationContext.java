/*
 * A runtime-retained Dagger qualifier marking the application Context, as requested by
 * AppPreferencesHelper and ApplicationComponent.
 */
package com.selnotor.lungpassport.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}
