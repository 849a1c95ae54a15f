// Stand-in for MPAndroidChart's Utils: draws an axis label at its anchor.
package com.github.mikephil.charting.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Utils {
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        c.save();
        c.rotate(angleDegrees, x, y);
        // Uses the text bounds' height where the library uses font metrics.
        c.drawText(text, x - bounds.width() * anchor.x, y + bounds.height() * (1f - anchor.y), paint);
        c.restore();
    }
}
