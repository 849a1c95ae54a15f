// Stand-in for PickImage's PickResult: the picked image as a bitmap, or the error that stopped the pick.
package com.vansuita.pickimage.bean;

import android.graphics.Bitmap;

public class PickResult {
    private final Bitmap mBitmap;
    private final Exception mError;

    public PickResult(Bitmap bitmap, Exception error) {
        mBitmap = bitmap;
        mError = error;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Exception getError() {
        return mError;
    }
}
