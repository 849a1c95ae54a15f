// Stand-in for MPAndroidChart's MPPointF: a point in floats (also a label anchor, 0..1 of the text size).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
