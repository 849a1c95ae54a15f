/*
 * Presenter contract for the questionnaire screen: loading the main and the additional questions,
 * sending answers for a profile, and fetching the active profile.
 */
package com.selnotor.lungpassport.ui.questionnaire;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.QuestionnaireRequest;
import com.selnotor.lungpassport.ui.base.MvpPresenter;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface QuestionnaireMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

    /**
     * The two flags and the profile id are passed through as given; their effect lies with the
     * implementation.
     */
    void loadQuestions(boolean completeQuestionnaire, boolean fullRefresh, long activeProfileId);

    void loadQuestionsAdditional(QuestionnaireRequest request);

    void sendAnswers(final QuestionnaireRequest request, Profile activeProfile);

    void getActiveProfile();
}
