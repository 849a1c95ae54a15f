/*
 * Draws a ring whose arc covers the progress as a share of a full turn, starting at twelve
 * o'clock, with the number optionally centred inside. The setters only store state and call
 * invalidate, and onDraw reads all of it on each pass, so they can be called in any order. After
 * setColors the gradient always takes precedence over setProgressColor, because nothing sets
 * mColors back to null.
 */
package com.selnotor.lungpassport.ui.stats.journal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a progress of 0..100 clockwise from the top, in one colour or, after setColors,
 * a gradient from the first colour to the second.
 */
public class CircularProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;
    private int mProgressColor;
    private int[] mColors;
    private boolean mShowText = true;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(8 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(20 * density);
    }

    public void useRoundedCorners(boolean rounded) {
        mPaint.setStrokeCap(rounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    public void showProgressText(boolean show) {
        mShowText = show;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setColors(int mainColor, int secondColor) {
        mColors = new int[]{mainColor, secondColor};
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half of a stroke falls outside its path, so insetting the oval by half the width keeps
        // the whole 8dp ring inside the view bounds.
        float inset = mPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (mColors != null) {
            SweepGradient gradient = new SweepGradient(mOval.centerX(), mOval.centerY(), mColors, null);
            Matrix matrix = new Matrix();
            // A SweepGradient starts at three o'clock, so rotating it by -90 degrees lines the
            // gradient start up with the arc start at twelve o'clock, putting the first colour at
            // 0 percent.
            matrix.setRotate(-90, mOval.centerX(), mOval.centerY());
            gradient.setLocalMatrix(matrix);
            mPaint.setShader(gradient);
            mPaint.setColor(Color.BLACK);
        } else {
            mPaint.setShader(null);
            mPaint.setColor(mProgressColor);
        }
        // The sweep is 3.6 degrees per percent; for example, 25 gives 90 degrees, ending at three
        // o'clock.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
        if (mShowText) {
            mTextPaint.setColor(mColors != null ? mColors[0] : mProgressColor);
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the digits sit vertically centred on the ring's centre.
            canvas.drawText(Integer.toString(mProgress), mOval.centerX(), mOval.centerY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
    }
}
