/*
 * Injects a NotificationService with the data manager that its ApplicationComponent exposes.
 * Construction goes through Builder, which must be handed the parent before build(). inject then
 * pulls getDataManager() from that parent, rejects a null result with NullPointerException and
 * passes the value to the service's members injector.
 */
package com.selnotor.lungpassport.di.component;

import com.selnotor.lungpassport.service.NotificationService;
import com.selnotor.lungpassport.service.NotificationService_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerServiceComponent implements ServiceComponent {
  /**
   * The parent is kept so that the data manager is fetched on each injection rather than at build
   * time.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerServiceComponent(ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(NotificationService notificationService) {
    injectNotificationService(notificationService);
  }

  private NotificationService injectNotificationService(NotificationService instance) {
    NotificationService_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public ServiceComponent build() {
      // Throws IllegalStateException if the parent was not supplied.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerServiceComponent(applicationComponent);
    }
  }
}
