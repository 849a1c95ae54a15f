/*
 * BaseActivity implements these calls directly, while BaseFragment forwards each one to its
 * hosting activity.
 */
package com.selnotor.lungpassport.ui.base;

import androidx.annotation.StringRes;

/**
 * What every screen offers its presenter.
 */
public interface MvpView {

    void showLoading();

    void hideLoading();

    void onError(@StringRes int resId);

    void onError(String message);

    void showMessage(String message);

    void showMessage(@StringRes int resId);

    boolean isNetworkConnected();

    void hideKeyboard();
}
