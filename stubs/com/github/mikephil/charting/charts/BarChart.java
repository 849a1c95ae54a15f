// Stand-in for MPAndroidChart's BarChart: a view that holds data, axes and renderers, draws plain bars with axis
// labels, and reports the bar picked by touch or highlightValue to its OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View implements BarDataProvider {
    private final ChartAnimator mAnimator = new ChartAnimator();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mTransformer = new Transformer(mViewPortHandler);
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ComponentBase mDescription = new ComponentBase();
    private final ComponentBase mLegend = new ComponentBase();
    private BarChartRenderer mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    private YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mTransformer);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTransformer);
    private BarData mData;
    private Highlight mHighlight;
    private OnChartValueSelectedListener mListener;
    private float mExtraLeft, mExtraRight, mExtraBottom;
    private boolean mDrawBarShadow, mDrawValueAboveBar = true, mDragEnabled = true, mPinchZoom, mDrawGridBackground, mScaleEnabled = true;
    private int mMaxVisibleCount = 100;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;

    public BarChart(Context context) {
        super(context);
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        // Both axes share this one transformer, whose matrix onDraw prepares from the left axis
        // range; the library keeps a separate transformer for each axis dependency.
        return mTransformer;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ComponentBase getDescription() {
        return mDescription;
    }

    public ComponentBase getLegend() {
        return mLegend;
    }

    public void setRenderer(BarChartRenderer renderer) {
        mRenderer = renderer;
        notifyDataSetChanged();
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setData(BarData data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mRenderer.initBuffers();
        }
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    /** Highlights the bar of h (null clears); a change is reported to the listener. */
    public void highlightValue(Highlight h) {
        Entry e = h == null || mData == null ? null : entryAt(mData.getDataSetByIndex(h.getDataSetIndex()), h.getX());
        Highlight next = e == null ? null : new Highlight(e.getX(), e.getY(), h.getDataSetIndex());
        if (next == null ? mHighlight == null : next.equalTo(mHighlight)) {
            return;
        }
        mHighlight = next;
        invalidate();
        // The listener hears of every change here, unlike the library, whose
        // highlightValue(Highlight) passes callListener as false and leaves the listener silent.
        if (mListener != null) {
            if (next == null) {
                mListener.onNothingSelected();
            } else {
                mListener.onValueSelected(e, next);
            }
        }
    }

    private BarEntry entryAt(IBarDataSet set, float x) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (Math.abs(e.getX() - x) <= mData.getBarWidth() / 2f) {
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !mData.isHighlightEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MPPointD v = mTransformer.getValuesByTouchPoint(event.getX(), event.getY());
            Highlight h = null;
            for (int i = 0; i < mData.getDataSetCount() && h == null; i++) {
                BarEntry e = entryAt(mData.getDataSetByIndex(i), (float) v.x);
                h = e == null ? null : new Highlight(e.getX(), e.getY(), i);
            }
            highlightValue(h != null && h.equalTo(mHighlight) ? null : h);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float[] range = mData.getRange();
        mXAxis.calculate(range[0], range[1]);
        mAxisLeft.calculate(range[2], range[3]);
        Paint text = new Paint();
        text.setTextSize(mAxisLeft.getTextSize() * density);
        float labels = 0f;
        for (int i = 0; i < mAxisLeft.mEntryCount; i++) {
            labels = Math.max(labels, text.measureText(mAxisLeft.getFormattedLabel(i)));
        }
        float textHeight = mXAxis.getTextSize() * density;
        mViewPortHandler.setContentRect(labels + text.getTextSize() + mExtraLeft * density, textHeight,
                getWidth() - mExtraRight * density, getHeight() - 2 * textHeight - mExtraBottom * density);
        float half = Math.max(mData.getBarWidth(), 1f) / 2f;
        mTransformer.prepareMatrix(range[0] - half, range[1] + half, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        // Only grid lines, bars, the highlight and the x and left-axis labels are drawn; the right
        // axis, description and legend are never drawn here, whatever their settings, though the
        // library draws them when enabled.
        mAxisRendererLeft.renderGridLines(canvas);
        mRenderer.drawData(canvas);
        if (mHighlight != null) {
            mRenderer.drawHighlighted(canvas, new Highlight[]{mHighlight});
        }
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
    }

    public void setDrawBarShadow(boolean enabled) {
        // Nothing in this class reads these flags, so shadows, dragging, pinch and scale zoom,
        // grid background, visible value count and visible x range have no effect here, unlike the
        // library.
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMaximum = range;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeft = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = offset;
    }
}
