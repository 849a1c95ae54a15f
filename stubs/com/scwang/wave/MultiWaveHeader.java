// Stand-in for MultiWaveHeader: a view filled from the bottom up to the progress level (0..1) with a wavy top edge.
package com.scwang.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MultiWaveHeader extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mProgress;

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(128, 0x33, 0x99, 0xff));
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float level = h * (1f - Math.min(Math.max(mProgress, 0f), 1f));
        float amplitude = h / 40f;
        mPath.reset();
        mPath.moveTo(0, h);
        // Draws one still wave, redrawn only on setProgress; the library animates several moving
        // waves on its own.
        for (int x = 0; x <= w; x += 8) {
            mPath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(w, 1) + mProgress * 20));
        }
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
