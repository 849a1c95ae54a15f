// Stand-in for TextDrawable: letters drawn centred on a filled shape of the given colour.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public class TextDrawable extends ShapeDrawable {
    private final Builder mBuilder;
    private final String mText;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Builder builder, String text, int color) {
        super(builder.round ? new OvalShape() : new RectShape());
        mBuilder = builder;
        mText = builder.toUpperCase ? text.toUpperCase() : text;
        getPaint().setColor(color);
        mTextPaint.setColor(builder.textColor);
        mTextPaint.setFakeBoldText(builder.bold);
        mTextPaint.setTypeface(builder.font);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(builder.border);
        mBorderPaint.setColor(Color.rgb((int) (Color.red(color) * 0.9f), (int) (Color.green(color) * 0.9f), (int) (Color.blue(color) * 0.9f)));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (mBuilder.border > 0) {
            float inset = mBuilder.border / 2f;
            if (mBuilder.round) {
                canvas.drawOval(r.left + inset, r.top + inset, r.right - inset, r.bottom - inset, mBorderPaint);
            } else {
                canvas.drawRect(r.left + inset, r.top + inset, r.right - inset, r.bottom - inset, mBorderPaint);
            }
        }
        // Text size and centring here always follow the bounds, even when width or height is set;
        // the library sizes and centres the text by the configured width and height when they are
        // not negative.
        mTextPaint.setTextSize(mBuilder.fontSize > 0 ? mBuilder.fontSize : Math.min(r.width(), r.height()) / 2f);
        canvas.drawText(mText, r.centerX(), r.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBuilder.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBuilder.height;
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    public static class Builder implements IBuilder {
        int width = -1;
        int height = -1;
        int border;
        int textColor = Color.WHITE;
        Typeface font = Typeface.DEFAULT;
        int fontSize = -1;
        boolean bold;
        /**
         * The default typeface here is Typeface.DEFAULT, while the library defaults to
         * sans-serif-light.
         */
        boolean toUpperCase;
        boolean round;

        public Builder beginConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder withBorder(int thickness) {
            border = thickness;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        public Builder fontSize(int size) {
            fontSize = size;
            return this;
        }

        public Builder bold() {
            bold = true;
            return this;
        }

        public Builder toUpperCase() {
            toUpperCase = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public IBuilder round() {
            round = true;
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
