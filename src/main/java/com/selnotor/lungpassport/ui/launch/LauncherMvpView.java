/*
 * Launch-screen view contract; it adds nothing to MvpView.
 */
package com.selnotor.lungpassport.ui.launch;

import com.selnotor.lungpassport.ui.base.MvpView;

public interface LauncherMvpView extends MvpView {

}
