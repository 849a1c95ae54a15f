/*
 * Application-wide Dagger bindings. The module exposes the Application, both as itself and as the
 * @ApplicationContext Context. It maps the data-layer interfaces (ApiHelper, DataManager,
 * DbHelper, PreferencesHelper) to their App implementations as singletons. It also supplies
 * qualified strings for the API key, the database name and the preference file name.
 */
package com.selnotor.lungpassport.di.module;

import android.app.Application;
import android.content.Context;

import com.selnotor.lungpassport.data.AppDataManager;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.AppDbHelper;
import com.selnotor.lungpassport.data.db.DbHelper;
import com.selnotor.lungpassport.data.network.ApiHeader;
import com.selnotor.lungpassport.data.network.ApiHelper;
import com.selnotor.lungpassport.data.network.AppApiHelper;
import com.selnotor.lungpassport.data.prefs.AppPreferencesHelper;
import com.selnotor.lungpassport.data.prefs.PreferencesHelper;
import com.selnotor.lungpassport.di.ApiInfo;
import com.selnotor.lungpassport.di.ApplicationContext;
import com.selnotor.lungpassport.di.DatabaseInfo;
import com.selnotor.lungpassport.di.PreferenceInfo;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @ApplicationContext
    @Provides
    Context provideContext() {
        return mApplication;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    ApiHeader.ProtectedApiHeader provideProtectedApiHeader(PreferencesHelper preferencesHelper) {
        return new ApiHeader.ProtectedApiHeader(
                preferencesHelper.getAccessToken()
        );
    }

    @Provides
    @Singleton
    ApiHelper provideApiHelper(AppApiHelper appApiHelper) {
        return appApiHelper;
    }

    @Provides
    @ApiInfo
    String provideApiKey() {
        return "YOUR_API_KEY";
    }

    @Provides
    @Singleton
    DataManager provideDataManager(AppDataManager appDataManager) {
        return appDataManager;
    }

    @DatabaseInfo
    @Provides
    String provideDatabaseName() {
        return "lung_passport_1.db";
    }

    @Provides
    @Singleton
    DbHelper provideDbHelper(AppDbHelper appDbHelper) {
        return appDbHelper;
    }

    /**
     * NotificationPublisher and NotificationService open the same file name directly with
     * getSharedPreferences.
     */
    @PreferenceInfo
    @Provides
    String providePreferenceName() {
        return "lungpass_pref";
    }

    @Provides
    @Singleton
    PreferencesHelper providePreferencesHelper(AppPreferencesHelper appPreferencesHelper) {
        return appPreferencesHelper;
    }
}
