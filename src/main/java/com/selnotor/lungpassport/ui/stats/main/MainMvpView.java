/*
 * View contract for the main screen; it adds nothing to MvpView.
 */
package com.selnotor.lungpassport.ui.stats.main;

import com.selnotor.lungpassport.ui.base.MvpView;

public interface MainMvpView extends MvpView {

}
