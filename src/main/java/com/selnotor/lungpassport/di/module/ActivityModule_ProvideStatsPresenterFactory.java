/*
 * Supplies the stats presenter to the injection graph. get pulls a StatsPresenter from
 * presenterProvider and hands it to ActivityModule.provideStatsPresenter, which returns it typed
 * as the StatsMvpPresenter interface, so callers depend only on that interface.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.stats.StatsMvpPresenter;
import com.selnotor.lungpassport.ui.stats.StatsMvpView;
import com.selnotor.lungpassport.ui.stats.StatsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideStatsPresenterFactory
        implements Factory<StatsMvpPresenter<StatsMvpView>> {
    private final ActivityModule module;

    private final Provider<StatsPresenter<StatsMvpView>> presenterProvider;

    public ActivityModule_ProvideStatsPresenterFactory(
            ActivityModule module,
            Provider<StatsPresenter<StatsMvpView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public StatsMvpPresenter<StatsMvpView> get() {
        // Asks the provider for a presenter on every call; whether that is a fresh or shared
        // instance is decided by the provider's binding.
        return provideStatsPresenter(module, presenterProvider.get());
    }

    public static ActivityModule_ProvideStatsPresenterFactory create(
            ActivityModule module,
            Provider<StatsPresenter<StatsMvpView>> presenterProvider) {
        return new ActivityModule_ProvideStatsPresenterFactory(module, presenterProvider);
    }

    public static StatsMvpPresenter<StatsMvpView> provideStatsPresenter(
            ActivityModule instance, StatsPresenter<StatsMvpView> presenter) {
        // Throws NullPointerException with this message if the module method returns null, so a
        // null presenter never leaves the factory.
        return Preconditions.checkNotNull(
                instance.provideStatsPresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
