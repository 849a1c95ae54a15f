/*
 * A runtime-retained Dagger qualifier; only bindings and injection points marked with it match
 * each other.
 */
package com.selnotor.lungpassport.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseInfo {
}
