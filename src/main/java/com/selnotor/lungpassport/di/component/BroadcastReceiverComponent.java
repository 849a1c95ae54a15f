/*
 * Dagger component scoped @PerBroadcastReceiver that injects NotificationPublisher, combining
 * BroadcastReceiverModule with the bindings ApplicationComponent exposes.
 */
package com.selnotor.lungpassport.di.component;

import com.selnotor.lungpassport.di.PerBroadcastReceiver;
import com.selnotor.lungpassport.di.module.BroadcastReceiverModule;
import com.selnotor.lungpassport.service.NotificationPublisher;

import dagger.Component;

@PerBroadcastReceiver
@Component(dependencies = ApplicationComponent.class, modules = BroadcastReceiverModule.class)
public interface BroadcastReceiverComponent {

    void inject(NotificationPublisher notificationPublisher);

}
