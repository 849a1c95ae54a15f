// Stand-in for MPAndroidChart's Transformer: maps chart values to pixels of the content area and back.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private final Matrix mMatrix = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Maps straight onto the content area; the library also applies the view port's zoom and pan
     * matrix.
     */
    public void prepareMatrix(float xMin, float xMax, float yMin, float yMax) {
        RectF c = mViewPortHandler.getContentRect();
        float sx = c.width() / Math.max(xMax - xMin, 1e-6f);
        float sy = c.height() / Math.max(yMax - yMin, 1e-6f);
        mMatrix.setTranslate(-xMin, -yMin);
        mMatrix.postScale(sx, -sy);
        mMatrix.postTranslate(c.left, c.bottom);
    }

    public void pointValuesToPixel(float[] pts) {
        mMatrix.mapPoints(pts);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] p = {x, y};
        pointValuesToPixel(p);
        return new MPPointD(p[0], p[1]);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return new MPPointD(p[0], p[1]);
    }
}
