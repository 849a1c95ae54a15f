/*
 * Declares the one operation a name-step presenter offers: turning a picked bitmap into a photo
 * for its view.
 */
package com.selnotor.lungpassport.ui.login.name;

import android.graphics.Bitmap;

import com.selnotor.lungpassport.ui.base.MvpPresenter;

public interface NameMvpPresenter<V extends NameMvpView> extends MvpPresenter<V> {
    void processPhoto(Bitmap photo);
}
