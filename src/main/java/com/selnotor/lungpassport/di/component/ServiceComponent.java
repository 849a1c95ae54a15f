/*
 * Declares the single injection entry point for NotificationService, in a PerService-scoped
 * component that depends on ApplicationComponent and uses ServiceModule.
 */
package com.selnotor.lungpassport.di.component;

import com.selnotor.lungpassport.di.PerService;
import com.selnotor.lungpassport.di.module.ServiceModule;
import com.selnotor.lungpassport.service.NotificationService;

import dagger.Component;

@PerService
@Component(dependencies = ApplicationComponent.class, modules = ServiceModule.class)
public interface ServiceComponent {

    void inject(NotificationService service);

}
