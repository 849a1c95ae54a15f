/*
 * Fills NotificationService's DataManager field. injectMembers pulls a DataManager from the
 * provider and hands it to the static injectMDataManager, which assigns the package-private field
 * directly, something possible only because both classes share a package.
 */
package com.selnotor.lungpassport.service;

import com.selnotor.lungpassport.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
    private final Provider<DataManager> mDataManagerProvider;

    public NotificationService_MembersInjector(Provider<DataManager> mDataManagerProvider) {
        this.mDataManagerProvider = mDataManagerProvider;
    }

    public static MembersInjector<NotificationService> create(Provider<DataManager> mDataManagerProvider) {
        return new NotificationService_MembersInjector(mDataManagerProvider);
    }

    @Override
    public void injectMembers(NotificationService instance) {
        // Each injection asks the provider for a DataManager; sharing depends on how that binding
        // is scoped.
        injectMDataManager(instance, mDataManagerProvider.get());
    }

    public static void injectMDataManager(NotificationService instance, DataManager mDataManager) {
        instance.mDataManager = mDataManager;
    }
}
