/* Stand-in for the ECG SDK's browser layout state (com.calnenex, not served): the scroll bar of a browsed record. */
package com.calnenex.osdk.ecgbrowser;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public class EcgLayoutState {
    public int startPackage, endPackage, packageCount, inset;
    public final Rect barRect = new Rect();
    public final Paint trackPaint = new Paint(), thumbPaint = new Paint();

    /** Millimetres on the screen in pixels. */
    public static float toPixels(float mm) {
        return mm * Resources.getSystem().getDisplayMetrics().xdpi / 25.4f;
    }

    public void setColors(int trackColor, int thumbColor) {
        trackPaint.setColor(trackColor);
        thumbPaint.setColor(thumbColor);
    }
}
