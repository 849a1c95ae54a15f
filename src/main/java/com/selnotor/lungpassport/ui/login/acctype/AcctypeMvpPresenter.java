/*
 * Presenter contract for the account-type screen; it adds nothing to MvpPresenter.
 */
package com.selnotor.lungpassport.ui.login.acctype;

import com.selnotor.lungpassport.ui.base.MvpPresenter;

public interface AcctypeMvpPresenter<V extends AcctypeMvpView> extends MvpPresenter<V> {
	
}
