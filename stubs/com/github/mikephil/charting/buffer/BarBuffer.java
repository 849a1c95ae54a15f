// Stand-in for MPAndroidChart's BarBuffer: left, top, right, bottom of each bar, in values then pixels.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {
    public float[] buffer = new float[0];
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mDataSetIndex;
    protected boolean mInverted;
    protected float mBarWidth = 1f;

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        buffer = new float[count * 4];
        for (int i = 0; i < count; i++) {
            // Each entry yields exactly one rectangle from getY, where the library emits one
            // rectangle per stack value for stacked entries.
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY() * phaseY;
            float top = Math.max(y, 0f);
            float bottom = Math.min(y, 0f);
            buffer[i * 4] = e.getX() - mBarWidth / 2f;
            buffer[i * 4 + 1] = mInverted ? bottom : top;
            buffer[i * 4 + 2] = e.getX() + mBarWidth / 2f;
            buffer[i * 4 + 3] = mInverted ? top : bottom;
        }
    }

    public int size() {
        return buffer.length;
    }
}
