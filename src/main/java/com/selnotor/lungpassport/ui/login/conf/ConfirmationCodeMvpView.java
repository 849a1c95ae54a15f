/*
 * Adds to the base view the one step that follows a confirmed code.
 */
package com.selnotor.lungpassport.ui.login.conf;

import com.selnotor.lungpassport.ui.base.MvpView;

public interface ConfirmationCodeMvpView extends MvpView {
    void openEmailScreen(String code);
}
