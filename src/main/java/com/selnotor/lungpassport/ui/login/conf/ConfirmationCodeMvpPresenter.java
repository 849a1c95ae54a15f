/*
 * Declares the confirmation screen's two user actions: checking an entered code and asking for a
 * new one.
 */
package com.selnotor.lungpassport.ui.login.conf;

import com.selnotor.lungpassport.ui.base.MvpPresenter;

public interface ConfirmationCodeMvpPresenter<V extends ConfirmationCodeMvpView> extends MvpPresenter<V> {
    void onConfirmClick(String phone, String code);

    void onResendClick(String phone);
}
