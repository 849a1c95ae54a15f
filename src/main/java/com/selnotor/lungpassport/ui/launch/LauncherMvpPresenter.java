/*
 * Declares the launch presenter's operations: reading and setting the first-run flag and checking
 * for a stored user session.
 */
package com.selnotor.lungpassport.ui.launch;

import com.selnotor.lungpassport.ui.base.MvpPresenter;
import com.selnotor.lungpassport.ui.base.MvpView;

public interface LauncherMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

    boolean isFirstRun();

    void setFirstRun();

    boolean isUserSessionActive();

}
