/*
 * Sets the DataManager field of a NotificationPublisher. injectMembers takes an instance from the
 * provider and assigns it through the static injectMDataManager. That method writes the
 * package-private field directly, which works because both classes share a package.
 */
package com.selnotor.lungpassport.service;

import com.selnotor.lungpassport.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPublisher_MembersInjector implements MembersInjector<NotificationPublisher> {
    private final Provider<DataManager> mDataManagerProvider;

    public NotificationPublisher_MembersInjector(Provider<DataManager> mDataManagerProvider) {
        this.mDataManagerProvider = mDataManagerProvider;
    }

    public static MembersInjector<NotificationPublisher> create(Provider<DataManager> mDataManagerProvider) {
        return new NotificationPublisher_MembersInjector(mDataManagerProvider);
    }

    @Override
    public void injectMembers(NotificationPublisher instance) {
        // A DataManager is requested from the provider on each injection.
        injectMDataManager(instance, mDataManagerProvider.get());
    }

    public static void injectMDataManager(NotificationPublisher instance, DataManager mDataManager) {
        instance.mDataManager = mDataManager;
    }
}
