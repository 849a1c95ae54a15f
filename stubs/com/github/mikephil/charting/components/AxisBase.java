// Stand-in for MPAndroidChart's AxisBase: range, label entries, formatter and line settings of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class AxisBase extends ComponentBase {
    public float[] mEntries = new float[0];
    public int mEntryCount;
    public float mAxisMinimum;
    public float mAxisMaximum;
    boolean mCustomMin;
    boolean mCustomMax;
    int mLabelCount = 6;
    float mGranularity = 1f;
    boolean mGranularityEnabled;
    boolean mDrawGridLines = true;
    boolean mDrawLabels = true;
    boolean mDrawAxisLine = true;
    int mGridColor = Color.GRAY;
    int mAxisLineColor = Color.GRAY;
    float mGridLineWidth = 1f;
    IndexAxisValueFormatter mFormatter;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    /**
     * An index outside mEntries throws here, whereas the library's getFormattedLabel returns an
     * empty string.
     */
    public String getFormattedLabel(int index) {
        float value = mEntries[index];
        return mFormatter != null ? mFormatter.getFormattedValue(value)
                : value == (int) value ? Integer.toString((int) value) : Float.toString(value);
    }

    /** Sets the range (unless fixed) and spreads the label entries over it. */
    public void calculate(float dataMin, float dataMax) {
        // In the library calculate only sets the range, adding axis spacing and widening an empty
        // range by 1 each way, and the axis renderer computes the entries; here the range is not
        // widened and the entries are spread in this same call.
        if (!mCustomMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomMax) {
            mAxisMaximum = dataMax;
        }
        int count = mAxisMaximum > mAxisMinimum ? Math.max(mLabelCount, 2) : 1;
        float step = count > 1 ? (mAxisMaximum - mAxisMinimum) / (count - 1) : 0f;
        if (mGranularityEnabled && count > 1 && step < mGranularity) {
            step = mGranularity;
            count = (int) ((mAxisMaximum - mAxisMinimum) / step) + 1;
        }
        mEntries = new float[count];
        for (int i = 0; i < count; i++) {
            mEntries[i] = mAxisMinimum + i * step;
        }
        mEntryCount = count;
    }
}
