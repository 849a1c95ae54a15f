/*
 * Callback through which the name-step view receives a picked photo, converted to a string by the
 * presenter.
 */
package com.selnotor.lungpassport.ui.login.name;

import com.selnotor.lungpassport.ui.base.MvpView;

public interface NameMvpView extends MvpView {
    void onPhotoConverted(String base64Photo);
}
