/*
 * Root singleton Dagger component built from ApplicationModule. It injects the application class,
 * the sync, notification and token-refresh services, and the four reminder jobs. Singleton-scoped
 * bindings, such as AppPreferencesHelper, get one instance per component instance.
 */
package com.selnotor.lungpassport.di.component;

import android.app.Application;
import android.content.Context;

import com.selnotor.lungpassport.LPApplication;
import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.di.ApplicationContext;
import com.selnotor.lungpassport.di.module.ApplicationModule;
import com.selnotor.lungpassport.service.NotificationPublisher;
import com.selnotor.lungpassport.service.NotificationService;
import com.selnotor.lungpassport.service.RefreshTokenInterceptor;
import com.selnotor.lungpassport.service.SyncService;
import com.selnotor.lungpassport.service.reminders.ChronicAuscultationReminderJob;
import com.selnotor.lungpassport.service.reminders.DangerousSymptomsReminderJob;
import com.selnotor.lungpassport.service.reminders.DiagnosticQuestionnaireReminderJob;
import com.selnotor.lungpassport.service.reminders.PeriodicQuestionnaireReminderJob;

import dagger.Component;

import javax.inject.Singleton;

/**
 * This is the application-wide Dagger component.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(LPApplication lpApplication);

    void inject(SyncService service);

    void inject(RefreshTokenInterceptor interceptor);

    /**
     * NotificationPublisher can also be injected by BroadcastReceiverComponent, which adds the
     * BroadcastReceiverModule bindings on top of these.
     */
    void inject(NotificationPublisher notificationPublisher);

    void inject(NotificationService notificationService);

    void inject(PeriodicQuestionnaireReminderJob periodicQuestionnaireReminderJob);

    void inject(DiagnosticQuestionnaireReminderJob diagnosticQuestionnaireReminderJob);

    void inject(DangerousSymptomsReminderJob dangerousSymptomsReminderJob);

    void inject(ChronicAuscultationReminderJob chronicAuscultationReminderJob);

    /**
     * The provision methods below are the only bindings that dependent components such as
     * ActivityComponent and BroadcastReceiverComponent can see. Removing one breaks any of their
     * injections that need it.
     */
    @ApplicationContext
    Context context();

    Application application();

    DataManager getDataManager();

}
