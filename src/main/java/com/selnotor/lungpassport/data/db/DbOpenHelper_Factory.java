/*
 * Creates DbOpenHelper instances for Dagger. get() pulls the context and the database name from
 * their providers at call time and passes both to the DbOpenHelper constructor.
 */
package com.selnotor.lungpassport.data.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbOpenHelper_Factory implements Factory<DbOpenHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<String> nameProvider;

  public DbOpenHelper_Factory(Provider<Context> contextProvider, Provider<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public DbOpenHelper get() {
    // The name provider decides which database file is opened; two different names would give two
    // separate databases.
    return newInstance(contextProvider.get(), nameProvider.get());
  }

  public static DbOpenHelper_Factory create(Provider<Context> contextProvider, Provider<String> nameProvider) {
    return new DbOpenHelper_Factory(contextProvider, nameProvider);
  }

  public static DbOpenHelper newInstance(Context context, String name) {
    return new DbOpenHelper(context, name);
  }
}
