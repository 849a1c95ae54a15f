/*
 * Runtime-retained Dagger scope; a binding marked with it gets one instance per component that
 * carries it.
 */
package com.selnotor.lungpassport.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerJob {
}
