// Stand-in for PickImage's PickSetup: the texts of the pick dialog.
package com.vansuita.pickimage.bundle;

import java.io.Serializable;

/**
 * Chained setters store the dialog's title, button, progress and cancel texts for PickImageDialog
 * to read back.
 */
public class PickSetup implements Serializable {
    private String mTitle;
    private String mCameraButtonText;
    private String mGalleryButtonText;
    private String mProgressText;
    private String mCancelText;

    public PickSetup setTitle(String title) {
        mTitle = title;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public PickSetup setCameraButtonText(String text) {
        mCameraButtonText = text;
        return this;
    }

    public String getCameraButtonText() {
        return mCameraButtonText;
    }

    public PickSetup setGalleryButtonText(String text) {
        mGalleryButtonText = text;
        return this;
    }

    public String getGalleryButtonText() {
        return mGalleryButtonText;
    }

    public PickSetup setProgressText(String text) {
        mProgressText = text;
        return this;
    }

    public String getProgressText() {
        return mProgressText;
    }

    public PickSetup setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public String getCancelText() {
        return mCancelText;
    }
}
