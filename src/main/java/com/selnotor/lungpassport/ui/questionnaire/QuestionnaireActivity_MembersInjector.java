/*
 * Dagger injector that fills QuestionnaireActivity.mPresenter from a provider. create wraps the
 * provider, and injectMembers takes one presenter from it on each call.
 */
package com.selnotor.lungpassport.ui.questionnaire;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionnaireActivity_MembersInjector
    implements MembersInjector<QuestionnaireActivity> {
  private final Provider<QuestionnaireMvpPresenter<QuestionnaireMvpView>> mPresenterProvider;

  public QuestionnaireActivity_MembersInjector(
      Provider<QuestionnaireMvpPresenter<QuestionnaireMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QuestionnaireActivity> create(
      Provider<QuestionnaireMvpPresenter<QuestionnaireMvpView>> mPresenterProvider) {
    return new QuestionnaireActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QuestionnaireActivity instance) {
    // Each call asks the provider again; whether the same presenter comes back depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(QuestionnaireActivity instance,
      QuestionnaireMvpPresenter<QuestionnaireMvpView> mPresenter) {
    // Writes the field directly, so mPresenter must stay non-private in the same package.
    instance.mPresenter = mPresenter;
  }
}
