/*
 * Binds the test-record presenter interface to its concrete presenter. get takes a
 * TestRecordPresenter from presenterProvider and passes it through
 * ActivityModule.provideTestRecordPresenter. The static create and provideTestRecordPresenter
 * methods let callers build the factory or apply the module method without holding an instance.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.training.TestRecordMvpPresenter;
import com.selnotor.lungpassport.ui.training.TestRecordMvpView;
import com.selnotor.lungpassport.ui.training.TestRecordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideTestRecordPresenterFactory
        implements Factory<TestRecordMvpPresenter<TestRecordMvpView>> {
    private final ActivityModule module;

    private final Provider<TestRecordPresenter<TestRecordMvpView>> presenterProvider;

    public ActivityModule_ProvideTestRecordPresenterFactory(
            ActivityModule module,
            Provider<TestRecordPresenter<TestRecordMvpView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public TestRecordMvpPresenter<TestRecordMvpView> get() {
        // The module and presenter provider are fixed at construction; a new presenter is
        // requested from the provider each time get runs.
        return provideTestRecordPresenter(module, presenterProvider.get());
    }

    public static ActivityModule_ProvideTestRecordPresenterFactory create(
            ActivityModule module,
            Provider<TestRecordPresenter<TestRecordMvpView>> presenterProvider) {
        return new ActivityModule_ProvideTestRecordPresenterFactory(module, presenterProvider);
    }

    public static TestRecordMvpPresenter<TestRecordMvpView> provideTestRecordPresenter(
            ActivityModule instance, TestRecordPresenter<TestRecordMvpView> presenter) {
        // A null result from the module method ends here as a NullPointerException carrying the
        // quoted message.
        return Preconditions.checkNotNull(
                instance.provideTestRecordPresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
