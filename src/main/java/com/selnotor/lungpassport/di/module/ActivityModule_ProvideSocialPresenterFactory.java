/*
 * Supplies the social-login presenter to Dagger under its SocialMvpPresenter<SocialMvpView>
 * interface. Each get() pulls a SocialPresenter from presenterProvider and passes it to
 * ActivityModule.provideSocialPresenter. The static create builds the factory, and the static
 * provideSocialPresenter lets a component call the module without one.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.login.social.SocialMvpPresenter;
import com.selnotor.lungpassport.ui.login.social.SocialMvpView;
import com.selnotor.lungpassport.ui.login.social.SocialPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideSocialPresenterFactory implements Factory<SocialMvpPresenter<SocialMvpView>> {
  private final ActivityModule module;

  private final Provider<SocialPresenter<SocialMvpView>> presenterProvider;

  public ActivityModule_ProvideSocialPresenterFactory(ActivityModule module,
      Provider<SocialPresenter<SocialMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SocialMvpPresenter<SocialMvpView> get() {
    // The provider is asked on every get(), so whether callers share one presenter is decided by
    // that binding's scope, not here.
    return provideSocialPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideSocialPresenterFactory create(ActivityModule module,
      Provider<SocialPresenter<SocialMvpView>> presenterProvider) {
    return new ActivityModule_ProvideSocialPresenterFactory(module, presenterProvider);
  }

  public static SocialMvpPresenter<SocialMvpView> provideSocialPresenter(ActivityModule instance,
      SocialPresenter<SocialMvpView> presenter) {
    return Preconditions.checkNotNull(instance.provideSocialPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
