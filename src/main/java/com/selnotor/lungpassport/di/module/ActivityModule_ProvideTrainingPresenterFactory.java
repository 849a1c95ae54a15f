/*
 * Provides the training presenter by taking a TrainingPresenter from presenterProvider and routing
 * it through ActivityModule.provideTrainingPresenter. That returns it as TrainingMvpPresenter, and
 * the static helper rejects a null result before it is returned.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.training.TrainingMvpPresenter;
import com.selnotor.lungpassport.ui.training.TrainingMvpView;
import com.selnotor.lungpassport.ui.training.TrainingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideTrainingPresenterFactory
        implements Factory<TrainingMvpPresenter<TrainingMvpView>> {
    private final ActivityModule module;

    private final Provider<TrainingPresenter<TrainingMvpView>> presenterProvider;

    public ActivityModule_ProvideTrainingPresenterFactory(
            ActivityModule module,
            Provider<TrainingPresenter<TrainingMvpView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public TrainingMvpPresenter<TrainingMvpView> get() {
        // Resolves the concrete presenter first, then lets the module decide what is exposed under
        // the interface type.
        return provideTrainingPresenter(module, presenterProvider.get());
    }

    public static ActivityModule_ProvideTrainingPresenterFactory create(
            ActivityModule module,
            Provider<TrainingPresenter<TrainingMvpView>> presenterProvider) {
        return new ActivityModule_ProvideTrainingPresenterFactory(module, presenterProvider);
    }

    public static TrainingMvpPresenter<TrainingMvpView> provideTrainingPresenter(
            ActivityModule instance, TrainingPresenter<TrainingMvpView> presenter) {
        // Dagger's precondition throws NullPointerException with this message when the module
        // returns null.
        return Preconditions.checkNotNull(
                instance.provideTrainingPresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
