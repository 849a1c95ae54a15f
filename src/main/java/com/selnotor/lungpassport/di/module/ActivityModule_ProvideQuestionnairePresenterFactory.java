/*
 * Supplies a QuestionnaireMvpPresenter by routing a QuestionnairePresenter from presenterProvider
 * through ActivityModule.provideQuestionnairePresenter. The factory stores only the module and the
 * provider. On each get() the provider is resolved before the module is called, so a failure in
 * the provider stops the module call. The static helper then checks the module's result for null.
 * Because no result is kept, whether the same presenter comes back across calls depends on the
 * provider and the module.
 */
package com.selnotor.lungpassport.di.module;

import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireMvpPresenter;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnaireMvpView;
import com.selnotor.lungpassport.ui.questionnaire.QuestionnairePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideQuestionnairePresenterFactory implements Factory<QuestionnaireMvpPresenter<QuestionnaireMvpView>> {
  private final ActivityModule module;

  /**
   * Queried anew every time get() runs.
   */
  private final Provider<QuestionnairePresenter<QuestionnaireMvpView>> presenterProvider;

  public ActivityModule_ProvideQuestionnairePresenterFactory(ActivityModule module,
      Provider<QuestionnairePresenter<QuestionnaireMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public QuestionnaireMvpPresenter<QuestionnaireMvpView> get() {
    return provideQuestionnairePresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideQuestionnairePresenterFactory create(ActivityModule module,
      Provider<QuestionnairePresenter<QuestionnaireMvpView>> presenterProvider) {
    return new ActivityModule_ProvideQuestionnairePresenterFactory(module, presenterProvider);
  }

  public static QuestionnaireMvpPresenter<QuestionnaireMvpView> provideQuestionnairePresenter(ActivityModule instance,
      QuestionnairePresenter<QuestionnaireMvpView> presenter) {
    // The module's return is passed through checkNotNull, which throws NullPointerException with
    // the message below on null.
    return Preconditions.checkNotNull(instance.provideQuestionnairePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
