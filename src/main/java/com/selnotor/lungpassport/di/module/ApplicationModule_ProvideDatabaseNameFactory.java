/*
 * Supplies a String binding from ApplicationModule.provideDatabaseName. get() and the static
 * method both call the module each time and throw a NullPointerException if it returns null, so
 * the name is never injected as null.
 */
package com.selnotor.lungpassport.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideDatabaseNameFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDatabaseNameFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDatabaseName(module);
  }

  public static ApplicationModule_ProvideDatabaseNameFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDatabaseNameFactory(module);
  }

  public static String provideDatabaseName(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
