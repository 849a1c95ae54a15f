/*
 * Binds DbHelper for Dagger: get() takes an AppDbHelper from appDbHelperProvider and passes it to
 * ApplicationModule.provideDbHelper. Its result is returned unless it is null, in which case a
 * NullPointerException is thrown.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.data.db.AppDbHelper;
import com.selnotor.lungpassport.data.db.DbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDbHelperFactory implements Factory<DbHelper> {
  private final ApplicationModule module;

  private final Provider<AppDbHelper> appDbHelperProvider;

  public ApplicationModule_ProvideDbHelperFactory(ApplicationModule module, Provider<AppDbHelper> appDbHelperProvider) {
    this.module = module;
    this.appDbHelperProvider = appDbHelperProvider;
  }

  @Override
  public DbHelper get() {
    return provideDbHelper(module, appDbHelperProvider.get());
  }

  /**
   * create takes the provider, not an AppDbHelper, so the helper is only resolved when get() runs.
   */
  public static ApplicationModule_ProvideDbHelperFactory create(ApplicationModule module, Provider<AppDbHelper> appDbHelperProvider) {
    return new ApplicationModule_ProvideDbHelperFactory(module, appDbHelperProvider);
  }

  /**
   * Callable with an already resolved helper, skipping the provider.
   */
  public static DbHelper provideDbHelper(ApplicationModule instance, AppDbHelper appDbHelper) {
    return Preconditions.checkNotNull(instance.provideDbHelper(appDbHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
