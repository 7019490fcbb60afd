/*
 * Draws a centred ring sized to the shorter side. It first draws a full grey track, then an arc of
 * angle degrees clockwise from 12 o'clock, and the arc changes colour once it is full. setAngle
 * clamps the value and asks for a redraw.
 */
package com.fenrobex.user.common.view.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring: a grey circle with a coloured arc of the given angle (0–360), drawn clockwise
 * from the top.
 */
public class RoundView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;

    public RoundView(Context context) {
        super(context);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sweep of the arc in degrees; clamped to 0–360.
     */
    public void setAngle(float angle) {
        this.angle = Math.max(0f, Math.min(360f, angle));
        invalidate();
    }

    public float getAngle() {
        return angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 8 dp, and the oval is inset by half of it so the stroke stays inside the
        // square. For a 100 px square at density 2, the oval spans 8 to 92.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        // A view no larger than the stroke draws nothing, since the oval would be empty or
        // inverted.
        if (size <= stroke) {
            return;
        }
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#E8E8E8"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(angle >= 360f ? Color.parseColor("#FF4A4A") : Color.parseColor("#4AA4FC"));
        // The arc starts at -90 because drawArc measures angles clockwise from 3 o'clock, so -90
        // is 12 o'clock.
        canvas.drawArc(oval, -90, angle, false, paint);
    }
}
