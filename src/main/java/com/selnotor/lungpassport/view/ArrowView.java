/*
 * Draws a small filled triangle that points down, with a fixed size of 12dp by 7dp. The
 * constructor builds the path once: along the top edge, then down to a tip at the bottom centre.
 * The view always reports that size when measured, whatever its parent allows. setColor changes
 * the paint and triggers a redraw.
 */
package com.selnotor.lungpassport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Custom View to display an arrow.
 */
public class ArrowView extends View {
    private final int mWidth;
    private final int mHeight;

    private final Path mPath;
    private final Paint mPaint;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // fixed arrow size
        mWidth = SizeUtils.dp2px(context, 12);
        mHeight = SizeUtils.dp2px(context, 7);

        mPath = new Path();
        mPath.moveTo(0, 0);
        mPath.lineTo(mWidth, 0);
        // The tip sits at half the width, so a 12dp arrow has its tip 6dp from the left edge at
        // the full 7dp height.
        mPath.lineTo(mWidth / 2F, mHeight);
        mPath.close();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1F);
    }

    void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so layout constraints never stretch or shrink the arrow.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }
}
