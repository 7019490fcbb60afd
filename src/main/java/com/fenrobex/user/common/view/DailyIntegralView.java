/*
 * Draws seven slots along a horizontal line, each with a dot, its points as "+n" above and a date
 * below. The points come from a SparseArray keyed by slot index; setValue swaps it and asks for a
 * redraw. The dates are computed on each draw from the current day.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The sign-in points of seven days in a row: slot 3 is today, slots 0–2 the days before and 4–6
 * the days after. Each day shows its date and the points as a dot on a line.
 */
public class DailyIntegralView extends View {

    private static final int DAYS = 7;
    private static final int TODAY = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keys are slot indexes 0 to 6; other keys are never read.
     */
    private SparseArray<Integer> mValues = new SparseArray<Integer>();

    public DailyIntegralView(Context context) {
        super(context);
    }

    public DailyIntegralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyIntegralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Points per slot (0 to 6); missing slots show no points.
     */
    public void setValue(SparseArray<Integer> values) {
        mValues = values == null ? new SparseArray<Integer>() : values;
        invalidate();
    }

    private float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Each slot is a seventh of the width with its centre in the middle: at 700 px wide, step
        // is 100 and slot 3 sits at x = 350. The grey line runs from the first centre to the last.
        float step = width / (float) DAYS;
        float lineY = height / 2f;
        mPaint.setStrokeWidth(px(2));
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(step / 2, lineY, width - step / 2, lineY, mPaint);

        SimpleDateFormat format = new SimpleDateFormat("MM.dd", Locale.CHINA);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(px(12));
        for (int i = 0; i < DAYS; i++) {
            float x = step * i + step / 2;
            // Slot 3 is caught by the first test, so the past colour goes only to slots 0 to 2;
            // slots 4 to 6 get grey.
            boolean past = i <= TODAY;
            int color = i == TODAY ? Color.parseColor("#FF8A00")
                    : past ? Color.parseColor("#4AA4FC") : Color.parseColor("#BBBBBB");
            mPaint.setColor(color);
            canvas.drawCircle(x, lineY, i == TODAY ? px(6) : px(4), mPaint);

            Integer value = mValues.get(i);
            if (value != null) {
                canvas.drawText("+" + value, x, lineY - px(12), mPaint);
            }
            Calendar calendar = Calendar.getInstance();
            // Slot i is i - 3 days from now, so slot 0 shows the date three days ago and slot 6
            // three days ahead; slot 3 shows "今天" instead.
            calendar.add(Calendar.DAY_OF_MONTH, i - TODAY);
            String label = i == TODAY ? "今天" : format.format(calendar.getTime());
            mPaint.setColor(Color.parseColor("#999999"));
            canvas.drawText(label, x, lineY + px(22), mPaint);
        }
    }
}
