/*
 * Draws three concentric arcs, outer to inner, from the top clockwise, each filled in proportion
 * to its value against a fixed goal (200, 100, 100). setRpbGoalOrProgress stores the three values
 * and redraws.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three rings of an ECG record in a list row: the average heart rate (of 200 bpm), the normal range and the rhythm (percentages).
 */
public class EcgTripleRPB extends View {

    private final int[] progress = new int[3];
    private static final int[] GOALS = {200, 100, 100};
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EcgTripleRPB(Context context) {
        this(context, null);
    }

    public EcgTripleRPB(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRpbGoalOrProgress(int avgHeartRate, int normalRange, int suspectedRisk) {
        progress[0] = avgHeartRate;
        progress[1] = normalRange;
        progress[2] = suspectedRisk;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the smaller side and ring i is inset stroke × (1 + 2i). For a
        // 120 px view the stroke is 10 and the insets are 10, 30 and 50, leaving a stroke-wide gap
        // between rings. Values above the goal draw a full circle; an average heart rate of 100
        // sweeps 180 degrees.
        float size = Math.min(getWidth(), getHeight()), stroke = size / 12;
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < 3; i++) {
            float inset = stroke * (1 + 2 * i);
            paint.setColor(COLORS[i]);
            canvas.drawArc(new RectF(inset, inset, size - inset, size - inset), -90,
                    360f * Math.min(progress[i], GOALS[i]) / GOALS[i], false, paint);
        }
    }
}
