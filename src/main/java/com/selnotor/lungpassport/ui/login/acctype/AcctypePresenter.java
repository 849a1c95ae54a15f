/*
 * Presenter for the account-type screen with no behaviour of its own. It only passes the injected
 * data manager, scheduler provider and disposable container on to BasePresenter.
 */
package com.selnotor.lungpassport.ui.login.acctype;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class AcctypePresenter<V extends AcctypeMvpView> extends BasePresenter<V>
		implements AcctypeMvpPresenter<V> {
	
	@Inject
	public AcctypePresenter(DataManager dataManager,
							SchedulerProvider schedulerProvider,
							CompositeDisposable compositeDisposable) {
		super(dataManager, schedulerProvider, compositeDisposable);
	}
	
}
