/*
 * Injects a NotificationPublisher with the data manager exposed by an ApplicationComponent.
 * Callers must go through Builder: applicationComponent() stores the parent and build() refuses to
 * continue without it, so every instance holds a non-null parent. Each inject call reads
 * getDataManager() from that parent again and hands the result to the members injector.
 */
package com.selnotor.lungpassport.di.component;

import com.selnotor.lungpassport.service.NotificationPublisher;
import com.selnotor.lungpassport.service.NotificationPublisher_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBroadcastReceiverComponent implements BroadcastReceiverComponent {
  /**
   * The parent component, and the only source of dependencies here; it is set once in the
   * constructor.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerBroadcastReceiverComponent(ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(NotificationPublisher notificationPublisher) {
    injectNotificationPublisher(notificationPublisher);
  }

  /**
   * If the parent returns null, checkNotNull throws NullPointerException with the message below
   * before anything is set on the instance.
   */
  private NotificationPublisher injectNotificationPublisher(NotificationPublisher instance) {
    NotificationPublisher_MembersInjector.injectMDataManager(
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

    public BroadcastReceiverComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerBroadcastReceiverComponent(applicationComponent);
    }
  }
}
