/* Stand-in for the ECG SDK's browser painter (com.calnenex, not served): the seconds marks under a browsed record. */
package com.calnenex.osdk.ecgbrowser;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class EcgPainter {
    public float textSize, pixelsPerSecond, lineWidth, markHeight, margin;
    public int standLineColor, leadTagColor;
    private final Paint paint = new Paint();

    /** A mark and its second at each second of the record shown in rect, the record's start offsetX pixels from the left. */
    public void drawTimeString(Canvas canvas, Rect rect, float offsetX) {
        if (pixelsPerSecond <= 0) {
            return;
        }
        paint.setColor(leadTagColor);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(lineWidth);
        int first = (int) Math.max(0, Math.ceil(-offsetX / pixelsPerSecond));
        for (int s = first; rect.left + offsetX + s * pixelsPerSecond <= rect.right; s++) {
            float x = rect.left + offsetX + s * pixelsPerSecond;
            canvas.drawLine(x, rect.bottom - markHeight, x, rect.bottom, paint);
            canvas.drawText(s + "s", x + margin, rect.bottom - markHeight - margin, paint);
        }
    }
}
