/*
 * Sets RefreshTokenInterceptor's mDataManager, the only member it fills: injectMembers takes a
 * DataManager from the provider and writes it through the static injectMDataManager. The
 * interceptor's constructor calls the application component's inject, which is what sets the field
 * before intercept can run.
 */
package com.selnotor.lungpassport.service;

import com.selnotor.lungpassport.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshTokenInterceptor_MembersInjector implements MembersInjector<RefreshTokenInterceptor> {
    private final Provider<DataManager> mDataManagerProvider;

    public RefreshTokenInterceptor_MembersInjector(Provider<DataManager> mDataManagerProvider) {
        this.mDataManagerProvider = mDataManagerProvider;
    }

    public static MembersInjector<RefreshTokenInterceptor> create(Provider<DataManager> mDataManagerProvider) {
        return new RefreshTokenInterceptor_MembersInjector(mDataManagerProvider);
    }

    @Override
    public void injectMembers(RefreshTokenInterceptor instance) {
        injectMDataManager(instance, mDataManagerProvider.get());
    }

    public static void injectMDataManager(RefreshTokenInterceptor instance, DataManager mDataManager) {
        // A direct field write from another class, which is why the target field cannot be
        // private.
        instance.mDataManager = mDataManager;
    }
}
