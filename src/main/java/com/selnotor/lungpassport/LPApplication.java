/*
 * Sets up process-wide services when the app process starts. It builds the dependency-injection
 * component and injects itself, registers the reminder job creator, and gives AndroidNetworking a
 * shared HTTP client with long timeouts and a token-refresh interceptor. It also sets up the image
 * loader with a downloader that adds an access token, installs the default font, and makes sure
 * Firebase is initialized. attachBaseContext runs before onCreate and installs MultiDex. The
 * component built in onCreate is what getComponent hands out and what the image downloader reads
 * the token through.
 */
package com.selnotor.lungpassport;

import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.androidnetworking.AndroidNetworking;
import com.evernote.android.job.JobManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.di.component.ApplicationComponent;
import com.selnotor.lungpassport.di.component.DaggerApplicationComponent;
import com.selnotor.lungpassport.di.module.ApplicationModule;
import com.selnotor.lungpassport.service.RefreshTokenInterceptor;
import com.selnotor.lungpassport.service.reminders.RemindersJobCreator;
import com.selnotor.lungpassport.utils.AppLogger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public class LPApplication extends MultiDexApplication {

    /**
     * Set by mApplicationComponent.inject(this) in onCreate and null before that; it is
     * package-private so the generated injector can write it.
     */
    @Inject
    DataManager mDataManager;

    private ApplicationComponent mApplicationComponent;


    @Override
    public void onCreate() {
        super.onCreate();


        // Built first because injection, getComponent and the image downloader's token lookup all
        // depend on this component.
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        mApplicationComponent.inject(this);
        // Registers the creator JobManager uses to build reminder jobs when they are due to run.
        JobManager.create(this).addJobCreator(new RemindersJobCreator(this));


        AppLogger.init();

        // Connect, read and write each time out after 300 seconds, and every AndroidNetworking
        // request passes through RefreshTokenInterceptor.
        OkHttpClient client = new OkHttpClient().newBuilder().
                connectTimeout(300, TimeUnit.SECONDS).
                readTimeout(300, TimeUnit.SECONDS).
                writeTimeout(300, TimeUnit.SECONDS).
                addInterceptor(new RefreshTokenInterceptor(this)).build();
        AndroidNetworking.initialize(getApplicationContext(), client);


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .imageDownloader(new CustomImageDownloader(getApplicationContext()))
                .build();
        ImageLoader.getInstance().init(config);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Raleway-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());


        // The VM policy is built with no checks enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());

        // Initialize Firebase
        try {
            // getInstance throws IllegalStateException when the default app is not yet
            // initialized, and only then is it initialized from values in the app's resources.
            FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            FirebaseApp.initializeApp(this, FirebaseOptions.fromResource(this));
        }

    }


    /**
     * Returns null if called before onCreate has built the component.
     */
    public ApplicationComponent getComponent() {
        return mApplicationComponent;
    }

    /**
     * Replaces the component used afterwards by getComponent and the image downloader;
     * mDataManager, already injected, keeps its old value.
     */
    public void setComponent(ApplicationComponent applicationComponent) {
        mApplicationComponent = applicationComponent;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // onCreate uses them.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Non-static inner class so it can call the enclosing application's getComponent.
     */
    public class CustomImageDownloader extends BaseImageDownloader {

        public CustomImageDownloader(Context context) {
            super(context);
        }

        public CustomImageDownloader(Context context, int connectTimeout, int readTimeout) {
            super(context, connectTimeout, readTimeout);
        }

        @Override
        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
            // The base class opens the connection and the header is added before it is returned,
            // while request properties can still be set.
            HttpURLConnection conn = super.createConnection(url, extra);
            HashMap<String, String> headers = new HashMap<>();


            // The token is read on every image request, so a refreshed token is used without
            // rebuilding the loader.
            headers.put("Authorization", getComponent().getDataManager().getAccessToken());

            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            return conn;
        }
    }


}
