// Stand-in for MPAndroidChart's ViewPortHandler: the content area of the chart in pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Holds the content rectangle in pixels, set directly and read back by edge.
 */
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }
}
