/*
 * Draws bars with rounded tops in place of the chart library's default bars, dimming every bar but
 * the selected one. The buffer is filled from the entries and converted to pixels. The selection
 * is only read during drawing, so the chart has to be redrawn after it changes.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws bars with rounded top corners. While a bar is selected, the other bars are dimmed.
 */
public class RoundedCornersBarChartRenderer extends BarChartRenderer {
    private final float mRadius;
    private int mSelectedIndex = -1;

    public RoundedCornersBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, Context context) {
        super(chart, animator, viewPortHandler);
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    public void clearSelectedIndex() {
        mSelectedIndex = -1;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        // The buffer holds four floats per bar (left, top, right, bottom), so j / 4 is the entry
        // index; for example, j = 8 is the third bar.
        for (int j = 0; j < buffer.size(); j += 4) {
            mBarRect.set(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3]);
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            // setColor resets alpha to the colour's own, so the dimming has to be applied after it
            // for each bar.
            if (mSelectedIndex >= 0 && mSelectedIndex != j / 4) mRenderPaint.setAlpha(80);
            c.drawRoundRect(mBarRect, mRadius, mRadius, mRenderPaint);
            // Repaints the bar from one radius below its top down to the bottom with square
            // corners, leaving only the top corners rounded; min stops this rectangle from
            // starting below the bottom of a short bar.
            c.drawRect(mBarRect.left, Math.min(mBarRect.top + mRadius, mBarRect.bottom), mBarRect.right, mBarRect.bottom, mRenderPaint);
        }
    }
}
