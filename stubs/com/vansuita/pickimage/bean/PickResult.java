// Stand-in for PickImage's PickResult: the picked image as bitmap and uri, or the error that stopped the pick.
package com.vansuita.pickimage.bean;

import android.graphics.Bitmap;
import android.net.Uri;

public class PickResult {
    private final Bitmap mBitmap;
    private final Uri mUri;
    private final Exception mError;

    public PickResult(Bitmap bitmap, Uri uri, Exception error) {
        mBitmap = bitmap;
        mUri = uri;
        mError = error;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Uri getUri() {
        return mUri;
    }

    public Exception getError() {
        return mError;
    }
}
