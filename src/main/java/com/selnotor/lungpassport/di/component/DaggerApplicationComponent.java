/*
 * Wires the app's shared objects together with Dagger: the builder takes an ApplicationModule, and
 * the constructor builds a chain of providers from it, running from the context and name strings
 * through the database, preferences and API helpers up to the DataManager. Most links are wrapped
 * in DoubleCheck, so each creates its object once on first use and returns that same object
 * afterwards. The inject methods and getDataManager all hand out that one DataManager, so the
 * application and every injected service and job share it. Building the component creates no
 * objects; the first get() walks the chain.
 */
package com.selnotor.lungpassport.di.component;

import android.app.Application;
import android.content.Context;

import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.LPApplication_MembersInjector;
import com.selnotor.lungpassport.data.AppDataManager;
import com.selnotor.lungpassport.data.AppDataManager_Factory;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.data.db.AppDbHelper;
import com.selnotor.lungpassport.data.db.AppDbHelper_Factory;
import com.selnotor.lungpassport.data.db.DbHelper;
import com.selnotor.lungpassport.data.db.DbOpenHelper;
import com.selnotor.lungpassport.data.db.DbOpenHelper_Factory;
import com.selnotor.lungpassport.data.network.ApiHeader;
import com.selnotor.lungpassport.data.network.ApiHeader_Factory;
import com.selnotor.lungpassport.data.network.ApiHelper;
import com.selnotor.lungpassport.data.network.AppApiHelper;
import com.selnotor.lungpassport.data.network.AppApiHelper_Factory;
import com.selnotor.lungpassport.data.prefs.AppPreferencesHelper;
import com.selnotor.lungpassport.data.prefs.AppPreferencesHelper_Factory;
import com.selnotor.lungpassport.data.prefs.PreferencesHelper;
import com.selnotor.lungpassport.di.module.ApplicationModule;
import com.selnotor.lungpassport.di.module.ApplicationModule_ProvideApiHelperFactory;
import com.selnotor.lungpassport.di.module.ApplicationModule_ProvideApplicationFactory;
import com.selnotor.lungpassport.di.module.ApplicationModule_ProvideContextFactory;
import com.selnotor.lungpassport.di.module.ApplicationModule_ProvideDataManagerFactory;
import com.selnotor.lungpassport.di.module.ApplicationModule_ProvideDatabaseNameFactory;
import com.selnotor.lungpassport.di.module.ApplicationModule_ProvideDbHelperFactory;
import com.selnotor.lungpassport.di.module.ApplicationModule_ProvidePreferenceNameFactory;
import com.selnotor.lungpassport.di.module.ApplicationModule_ProvidePreferencesHelperFactory;
import com.selnotor.lungpassport.di.module.ApplicationModule_ProvideProtectedApiHeaderFactory;
import com.selnotor.lungpassport.service.NotificationPublisher;
import com.selnotor.lungpassport.service.NotificationPublisher_MembersInjector;
import com.selnotor.lungpassport.service.NotificationService;
import com.selnotor.lungpassport.service.NotificationService_MembersInjector;
import com.selnotor.lungpassport.service.RefreshTokenInterceptor;
import com.selnotor.lungpassport.service.RefreshTokenInterceptor_MembersInjector;
import com.selnotor.lungpassport.service.SyncService;
import com.selnotor.lungpassport.service.SyncService_MembersInjector;
import com.selnotor.lungpassport.service.reminders.ChronicAuscultationReminderJob;
import com.selnotor.lungpassport.service.reminders.ChronicAuscultationReminderJob_MembersInjector;
import com.selnotor.lungpassport.service.reminders.DangerousSymptomsReminderJob;
import com.selnotor.lungpassport.service.reminders.DangerousSymptomsReminderJob_MembersInjector;
import com.selnotor.lungpassport.service.reminders.DiagnosticQuestionnaireReminderJob;
import com.selnotor.lungpassport.service.reminders.DiagnosticQuestionnaireReminderJob_MembersInjector;
import com.selnotor.lungpassport.service.reminders.PeriodicQuestionnaireReminderJob;
import com.selnotor.lungpassport.service.reminders.PeriodicQuestionnaireReminderJob_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the module and the providers built in initialize; the provider fields are set once there
 * and never reassigned.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Kept for context() and application(), which call the module directly instead of going through
   * a provider.
   */
  private final ApplicationModule applicationModule;

  /**
   * Not wrapped in DoubleCheck, so every get() calls the module again; the same holds for the two
   * name providers.
   */
  private Provider<Context> provideContextProvider;

  private Provider<String> provideDatabaseNameProvider;

  private Provider<DbOpenHelper> dbOpenHelperProvider;

  private Provider<AppDbHelper> appDbHelperProvider;

  private Provider<DbHelper> provideDbHelperProvider;

  private Provider<String> providePreferenceNameProvider;

  private Provider<AppPreferencesHelper> appPreferencesHelperProvider;

  private Provider<PreferencesHelper> providePreferencesHelperProvider;

  private Provider<ApiHeader.ProtectedApiHeader> provideProtectedApiHeaderProvider;

  private Provider<ApiHeader> apiHeaderProvider;

  private Provider<AppApiHelper> appApiHelperProvider;

  private Provider<ApiHelper> provideApiHelperProvider;

  private Provider<AppDataManager> appDataManagerProvider;

  private Provider<DataManager> provideDataManagerProvider;

  /**
   * Private so that instances come only from Builder.build(), which has already checked that the
   * module is non-null.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {
    this.applicationModule = applicationModuleParam;
    initialize(applicationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the providers in dependency order: each factory's create() stores the providers it is
   * given, so a provider must be assigned before any line that passes it on, or the factory would
   * keep null and fail on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam) {
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
    this.provideDatabaseNameProvider =
        ApplicationModule_ProvideDatabaseNameFactory.create(applicationModuleParam);
    // DoubleCheck.provider memoizes: the first get() runs the factory under a lock, and later
    // calls return the same DbOpenHelper.
    this.dbOpenHelperProvider =
        DoubleCheck.provider(
            DbOpenHelper_Factory.create(provideContextProvider, provideDatabaseNameProvider));
    this.appDbHelperProvider = DoubleCheck.provider(AppDbHelper_Factory.create(dbOpenHelperProvider));
    // The DbHelper binding goes through ApplicationModule_ProvideDbHelperFactory with the memoized
    // AppDbHelper; the preferences and API helper bindings below follow the same pattern.
    this.provideDbHelperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDbHelperFactory.create(applicationModuleParam, appDbHelperProvider));
    this.providePreferenceNameProvider =
        ApplicationModule_ProvidePreferenceNameFactory.create(applicationModuleParam);
    // Uses the same unwrapped context provider as the database helper, plus the preference file
    // name.
    this.appPreferencesHelperProvider =
        DoubleCheck.provider(
            AppPreferencesHelper_Factory.create(provideContextProvider, providePreferenceNameProvider));
    this.providePreferencesHelperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePreferencesHelperFactory.create(
                applicationModuleParam, appPreferencesHelperProvider));
    // The protected API header depends on the preferences helper, which is why the preferences
    // providers are built first.
    this.provideProtectedApiHeaderProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideProtectedApiHeaderFactory.create(
                applicationModuleParam, providePreferencesHelperProvider));
    // From here the chain runs protected header to ApiHeader to AppApiHelper to ApiHelper, each
    // step memoized so all users share one instance.
    this.apiHeaderProvider =
        DoubleCheck.provider(ApiHeader_Factory.create(provideProtectedApiHeaderProvider));
    this.appApiHelperProvider = DoubleCheck.provider(AppApiHelper_Factory.create(apiHeaderProvider));
    this.provideApiHelperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApiHelperFactory.create(applicationModuleParam, appApiHelperProvider));
    // AppDataManager takes the context and all three helper bindings, so it must come after them;
    // it is the last object built on the first get().
    this.appDataManagerProvider =
        DoubleCheck.provider(
            AppDataManager_Factory.create(
                provideContextProvider,
                provideDbHelperProvider,
                providePreferencesHelperProvider,
                provideApiHelperProvider));
    // The DataManager binding that every inject method and getDataManager reads; the extra
    // DoubleCheck keeps one instance even if the module's provide method returns a new object each
    // call.
    this.provideDataManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDataManagerFactory.create(
                applicationModuleParam, appDataManagerProvider));
  }

  /**
   * Whichever inject or getDataManager call comes first builds the whole chain, and later calls
   * reuse the same DataManager; each inject sets only the DataManager on its target.
   */
  @Override
  public void inject(LPApplication lpApplication) {
    LPApplication_MembersInjector.injectMDataManager(lpApplication, provideDataManagerProvider.get());
  }

  @Override
  public void inject(SyncService service) {
    SyncService_MembersInjector.injectMDataManager(service, provideDataManagerProvider.get());
  }

  @Override
  public void inject(RefreshTokenInterceptor interceptor) {
    RefreshTokenInterceptor_MembersInjector.injectMDataManager(
        interceptor, provideDataManagerProvider.get());
  }

  @Override
  public void inject(NotificationPublisher notificationPublisher) {
    NotificationPublisher_MembersInjector.injectMDataManager(
        notificationPublisher, provideDataManagerProvider.get());
  }

  @Override
  public void inject(NotificationService notificationService) {
    NotificationService_MembersInjector.injectMDataManager(
        notificationService, provideDataManagerProvider.get());
  }

  /**
   * The four reminder jobs receive the shared DataManager the same way as the services above.
   */
  @Override
  public void inject(PeriodicQuestionnaireReminderJob periodicQuestionnaireReminderJob) {
    PeriodicQuestionnaireReminderJob_MembersInjector.injectMDataManager(
        periodicQuestionnaireReminderJob, provideDataManagerProvider.get());
  }

  @Override
  public void inject(DiagnosticQuestionnaireReminderJob diagnosticQuestionnaireReminderJob) {
    DiagnosticQuestionnaireReminderJob_MembersInjector.injectMDataManager(
        diagnosticQuestionnaireReminderJob, provideDataManagerProvider.get());
  }

  @Override
  public void inject(DangerousSymptomsReminderJob dangerousSymptomsReminderJob) {
    DangerousSymptomsReminderJob_MembersInjector.injectMDataManager(
        dangerousSymptomsReminderJob, provideDataManagerProvider.get());
  }

  @Override
  public void inject(ChronicAuscultationReminderJob chronicAuscultationReminderJob) {
    ChronicAuscultationReminderJob_MembersInjector.injectMDataManager(
        chronicAuscultationReminderJob, provideDataManagerProvider.get());
  }

  /**
   * Calls the module on each call rather than a stored provider, returning whatever
   * ApplicationModule gives for its context.
   */
  @Override
  public Context context() {
    return ApplicationModule_ProvideContextFactory.provideContext(applicationModule);
  }

  /**
   * The Application is reachable only through this method; no provider field holds it.
   */
  @Override
  public Application application() {
    return ApplicationModule_ProvideApplicationFactory.provideApplication(applicationModule);
  }

  /**
   * Returns the memoized DataManager, the same object the inject methods set.
   */
  @Override
  public DataManager getDataManager() {
    return provideDataManagerProvider.get();
  }

  /**
   * Requires an ApplicationModule before build(); each build() makes a separate component with its
   * own providers and so its own DataManager.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Rejects null at once with a NullPointerException; a second call replaces the earlier module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Throws IllegalStateException if applicationModule() was never called, so a component never
     * exists without its module.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
