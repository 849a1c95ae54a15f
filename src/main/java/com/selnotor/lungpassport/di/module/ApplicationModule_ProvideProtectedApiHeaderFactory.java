/*
 * Builds the ProtectedApiHeader for the graph. get fetches the PreferencesHelper from its provider
 * and calls ApplicationModule.provideProtectedApiHeader, which wraps the stored access token. A
 * null header is rejected by Dagger's precondition check.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.data.network.ApiHeader;
import com.selnotor.lungpassport.data.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideProtectedApiHeaderFactory
        implements Factory<ApiHeader.ProtectedApiHeader> {
    private final ApplicationModule module;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    public ApplicationModule_ProvideProtectedApiHeaderFactory(
            ApplicationModule module, Provider<PreferencesHelper> preferencesHelperProvider) {
        this.module = module;
        this.preferencesHelperProvider = preferencesHelperProvider;
    }

    @Override
    public ApiHeader.ProtectedApiHeader get() {
        // The preferences helper is resolved before the module method runs, so the header is built
        // from its access token at that moment.
        return provideProtectedApiHeader(module, preferencesHelperProvider.get());
    }

    public static ApplicationModule_ProvideProtectedApiHeaderFactory create(
            ApplicationModule module, Provider<PreferencesHelper> preferencesHelperProvider) {
        return new ApplicationModule_ProvideProtectedApiHeaderFactory(
                module, preferencesHelperProvider);
    }

    public static ApiHeader.ProtectedApiHeader provideProtectedApiHeader(
            ApplicationModule instance, PreferencesHelper preferencesHelper) {
        // Raises NullPointerException with the quoted message if the module ever returns null.
        return Preconditions.checkNotNull(
                instance.provideProtectedApiHeader(preferencesHelper),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
