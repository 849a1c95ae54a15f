/*
 * Callbacks the questionnaire view must handle: loaded questions, additional questions, an error
 * for each load, a numeric result and the active profile.
 */
package com.selnotor.lungpassport.ui.questionnaire;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.data.network.model.QuestionnaireResponse;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface QuestionnaireMvpView extends MvpView {

    void onQuestionsLoaded(QuestionnaireResponse response);

    void onAdditionalQuestionsLoaded(QuestionnaireResponse response);

    void onAdditionalQuestionsLoadingError();

    void onQuestionsLoadingError();

    /**
     * Takes a boxed Long, so implementations should allow for null.
     */
    void onResult(Long result);

    void onProfileLoaded(Profile profile);
}
