/*
 * Presenter contract for the main screen, adding a call that checks a profile's periodic
 * questionnaire.
 */
package com.selnotor.lungpassport.ui.stats.main;

import com.selnotor.lungpassport.data.db.model.Profile;
import com.selnotor.lungpassport.ui.base.MvpPresenter;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface MainMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

    void checkPeriodicQuestionnaire(Profile profile);

}
