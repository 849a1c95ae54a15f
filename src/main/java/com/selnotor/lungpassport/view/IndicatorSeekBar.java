/*
 * Extends the platform SeekBar in two ways: it paints a fixed label centred above the thumb, and
 * it adapts the platform change callbacks to OnSeekChangeListener. The constructor reserves 20 dp
 * of top padding for the label. setIndicatorTextFormat stores the label and requests a redraw, and
 * onDraw paints the label after the bar itself.
 */
package com.selnotor.lungpassport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that draws an indicator text above its thumb. In the text format, "${TICK_TEXT}"
 * stands for the tick text, and this bar has no ticks.
 */
public class IndicatorSeekBar extends SeekBar {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mIndicatorText;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(SizeUtils.dp2px(context, 14));
        setPadding(getPaddingLeft(), getPaddingTop() + SizeUtils.dp2px(context, 20), getPaddingRight(), getPaddingBottom());
    }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A new SeekParams is built for each change and carries only the progress; the
                // fromUser flag is dropped.
                SeekParams params = new SeekParams();
                params.progress = progress;
                listener.onSeeking(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setIndicatorTextFormat(String format) {
        // The placeholder is removed, not filled in, so "${TICK_TEXT} %" becomes " %". A null
        // format throws here.
        mIndicatorText = format.replace("${TICK_TEXT}", "");
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicatorText != null && getThumb() != null) {
            // Thumb bounds are measured inside the padded track, so the left padding is added and
            // the thumb offset subtracted to reach canvas x. A baseline at -ascent puts the top of
            // the text at the view's top edge, inside the reserved padding.
            float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
            canvas.drawText(mIndicatorText, x, -mTextPaint.ascent(), mTextPaint);
        }
    }
}
