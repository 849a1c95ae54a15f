/*
 * Presenter contract for the scheme screen, adding one request that loads the active profile for
 * the view.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import com.selnotor.lungpassport.ui.base.MvpPresenter;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface AuscultationSchemeChoseMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    void getActiveProfile();
}
