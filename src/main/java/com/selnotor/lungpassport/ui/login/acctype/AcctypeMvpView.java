/*
 * View contract for the account-type screen; it declares no methods beyond MvpView.
 */
package com.selnotor.lungpassport.ui.login.acctype;

import com.selnotor.lungpassport.ui.base.MvpView;

public interface AcctypeMvpView extends MvpView {
	
}
