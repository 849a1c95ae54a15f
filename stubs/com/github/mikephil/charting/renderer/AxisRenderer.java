// Stand-in for MPAndroidChart's AxisRenderer: the paints and transformer an axis renderer draws with.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGridPaint = new Paint();

    protected AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
    }

    protected void setupLabelPaint(AxisBase axis) {
        // Converts dp to pixels at draw time; the library's ComponentBase already stores text size
        // in pixels.
        mAxisLabelPaint.setTextSize(axis.getTextSize() * Resources.getSystem().getDisplayMetrics().density);
        mAxisLabelPaint.setColor(axis.getTextColor());
    }
}
