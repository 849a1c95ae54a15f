/*
 * View contract for the login activity; it adds nothing to MvpView.
 */
package com.selnotor.lungpassport.ui.login;

import com.selnotor.lungpassport.ui.base.MvpView;

public interface LoginMvpView extends MvpView {

}
