// Stand-in for budiyev CircularProgressBar: a ring in the background colour with an arc in the foreground colour
// for the progress (0..100).
package com.budiyev.android.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
    private final Paint mBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mForeground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mProgress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // Custom XML attributes in attrs are ignored here, so colours or widths set in a layout
        // have no effect; the library reads them.
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{mBackground, mForeground}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        mBackground.setColor(Color.LTGRAY);
        mForeground.setColor(Color.DKGRAY);
    }

    public Configurator configure() {
        return new Configurator();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mForeground.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        mOval.set(inset, inset, size - inset, size - inset);
        mOval.offset((getWidth() - size) / 2f, (getHeight() - size) / 2f);
        canvas.drawOval(mOval, mBackground);
        canvas.drawArc(mOval, -90f, 360f * mProgress / 100f, false, mForeground);
    }

    public class Configurator {
        private int mBackgroundColor = mBackground.getColor();
        private int mForegroundColor = mForeground.getColor();

        public Configurator backgroundStrokeColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public Configurator foregroundStrokeColor(int color) {
            mForegroundColor = color;
            return this;
        }

        public void apply() {
            mBackground.setColor(mBackgroundColor);
            mForeground.setColor(mForegroundColor);
            invalidate();
        }
    }
}
