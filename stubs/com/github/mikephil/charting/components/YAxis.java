// Stand-in for MPAndroidChart's YAxis: a value axis with a zero line.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }

    private boolean mDrawZeroLine;
    private int mZeroLineColor = Color.GRAY;

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    /**
     * Fixed at 1f here; the library keeps a settable zero line width.
     */
    public float getZeroLineWidth() {
        return 1f;
    }

    public boolean isDrawBottomYLabelEntryEnabled() {
        return true;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return true;
    }
}
