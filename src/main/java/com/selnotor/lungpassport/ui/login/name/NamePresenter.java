/*
 * Turns a bitmap picked on the name step into an encoded string off the UI thread and hands it
 * back to the attached view. processPhoto shows the loading indicator, then crops the bitmap to
 * its centered square on the io scheduler. It encodes the square with ImageUtils.bitmapToBase64
 * and delivers the result on the ui scheduler. The subscription is kept in the CompositeDisposable
 * passed to the base class.
 */
package com.selnotor.lungpassport.ui.login.name;

import android.graphics.Bitmap;

import com.selnotor.lungpassport.data.DataManager;
import com.selnotor.lungpassport.ui.base.BasePresenter;
import com.selnotor.lungpassport.utils.ImageUtils;
import com.selnotor.lungpassport.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;

import javax.inject.Inject;

public class NamePresenter<V extends NameMvpView> extends BasePresenter<V> implements NameMvpPresenter<V> {
    @Inject
    public NamePresenter(DataManager dataManager, SchedulerProvider provider, CompositeDisposable compositeDisposable) {
        super(dataManager, provider, compositeDisposable);
    }

    @Override
    public void processPhoto(Bitmap unscaled) {
        getMvpView().showLoading();

        Observable<String> observable = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Bitmap cropped;

                // Keeps the shorter side. A 400x300 bitmap gives x = 200 - 150 = 50 and a 300x300
                // square; a 300x400 bitmap gives y = 50 instead. A square input starts at 0.
                if(unscaled.getWidth() >= unscaled.getHeight())
                    cropped = Bitmap.createBitmap(unscaled, unscaled.getWidth()/2 - unscaled.getHeight()/2,0,unscaled.getHeight(), unscaled.getHeight());
                else cropped = Bitmap.createBitmap(unscaled, 0,unscaled.getHeight()/2 - unscaled.getWidth()/2, unscaled.getWidth(), unscaled.getWidth());

                return ImageUtils.bitmapToBase64(cropped);
            }
        });

        getCompositeDisposable().add(observable
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String base64Photo) throws Exception {
                                   // If the view went away in the meantime, the result is dropped
                                   // and hideLoading is not called.
                                   if(!isViewAttached())
                                       return;

                                   getMvpView().hideLoading();
                                   getMvpView().onPhotoConverted(base64Photo);
                               }
                           }
                )
        );
    }
}
