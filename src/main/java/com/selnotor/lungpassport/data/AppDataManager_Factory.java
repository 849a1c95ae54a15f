/*
 * Builds AppDataManager objects for Dagger injection. The four stored providers supply a Context,
 * DbHelper, PreferencesHelper and ApiHelper, and get() passes them to the AppDataManager
 * constructor. create() wraps the providers into a factory. newInstance() builds a manager
 * straight from ready values, with no providers involved.
 */
package com.selnotor.lungpassport.data;

import android.content.Context;
import com.selnotor.lungpassport.data.db.DbHelper;
import com.selnotor.lungpassport.data.network.ApiHelper;
import com.selnotor.lungpassport.data.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDataManager_Factory implements Factory<AppDataManager> {
  /**
   * Each provider is read only inside get(), not here, so the dependencies are resolved at the
   * moment a manager is requested.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public AppDataManager_Factory(Provider<Context> contextProvider, Provider<DbHelper> dbHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider) {
    this.contextProvider = contextProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public AppDataManager get() {
    // Nothing is cached, so every call builds a new AppDataManager. Whether its dependencies are
    // shared instances depends only on what each provider returns.
    return newInstance(contextProvider.get(), dbHelperProvider.get(), preferencesHelperProvider.get(), apiHelperProvider.get());
  }

  public static AppDataManager_Factory create(Provider<Context> contextProvider, Provider<DbHelper> dbHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider) {
    return new AppDataManager_Factory(contextProvider, dbHelperProvider, preferencesHelperProvider, apiHelperProvider);
  }

  public static AppDataManager newInstance(Context context, DbHelper dbHelper, PreferencesHelper preferencesHelper, ApiHelper apiHelper) {
    return new AppDataManager(context, dbHelper, preferencesHelper, apiHelper);
  }
}
