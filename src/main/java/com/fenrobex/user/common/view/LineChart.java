/*
 * Plots one day of blood sugar records as a line over a 24-hour axis. setData filters the records,
 * raises the y-axis top mMax to fit them and sorts them by minute of the day. onDraw maps each
 * record to x through minuteOfDay and to y through yOf. It draws the grid, hour labels and dashed
 * band, and finally the curve with coloured dots.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * One day's blood sugar curve: the x axis runs over the 24 hours of the day, the y axis over the
 * values (mmol/L); the normal band 3.9–6.1 is marked with dashed lines.
 */
public class LineChart extends View {

    private static final float LOW_VALUE = 3.9f;
    private static final float HIGH_VALUE = 6.1f;
    private static final int Y_DIVIDE = 5;

    private final List<SugarValueBean> mData = new ArrayList<SugarValueBean>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Top of the y axis: at least 10, otherwise the largest value rounded up.
     */
    private float mMax = 10f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The records of one day; records without time or value are left out.
     */
    public void setData(List<SugarValueBean> list) {
        mData.clear();
        mMax = 10f;
        if (list != null) {
            for (SugarValueBean bean : list) {
                if (bean != null && bean.getValue() != null && minuteOfDay(bean) >= 0) {
                    mData.add(bean);
                    // Example: values 5.2 and 12.3 give max(10, 6, 13) = 13.
                    mMax = Math.max(mMax, (float) Math.ceil(bean.getValue()));
                }
            }
        }
        // Sorting by time of day makes the path run left to right; records of the same minute keep
        // their order, as Collections.sort is stable.
        Collections.sort(mData, new Comparator<SugarValueBean>() {
            @Override
            public int compare(SugarValueBean a, SugarValueBean b) {
                return minuteOfDay(a) - minuteOfDay(b);
            }
        });
        invalidate();
    }

    private static int minuteOfDay(SugarValueBean bean) {
        Date date = TimeUtil.getInstance().strToDate(bean.getTime(), null);
        if (date == null) {
            // -1 marks a time that TimeUtil could not parse; setData drops such records.
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Example: 08:30 gives 8 × 60 + 30 = 510.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    private float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Margins keep room for the value labels on the left and the hour labels at the bottom.
        float left = px(30);
        float right = getWidth() - px(10);
        float top = px(10);
        float bottom = getHeight() - px(20);
        if (right <= left || bottom <= top) {
            return;
        }
        mPaint.setTextSize(px(10));
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.parseColor("#999999"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        for (int i = 0; i <= Y_DIVIDE; i++) {
            float value = mMax * i / Y_DIVIDE;
            float y = yOf(value, top, bottom);
            canvas.drawLine(left, y, right, y, mPaint);
            // Six grid lines at mMax × i / 5; with mMax 13 the second is at 2.6 and is labelled
            // "3".
            canvas.drawText(String.valueOf(Math.round(value)), px(4), y + px(4), mPaint);
        }
        for (int hour = 0; hour <= 24; hour += 4) {
            float x = left + (right - left) * hour / 24f;
            canvas.drawText(hour + ":00", x - px(10), getHeight() - px(5), mPaint);
        }
        mPaint.setColor(Color.parseColor("#4AA4FC"));
        mPaint.setPathEffect(new DashPathEffect(new float[]{px(4), px(4)}, 0));
        canvas.drawLine(left, yOf(LOW_VALUE, top, bottom), right, yOf(LOW_VALUE, top, bottom), mPaint);
        canvas.drawLine(left, yOf(HIGH_VALUE, top, bottom), right, yOf(HIGH_VALUE, top, bottom), mPaint);
        // The dash effect is cleared so the curve and dots are drawn solid.
        mPaint.setPathEffect(null);

        if (mData.isEmpty()) {
            return;
        }
        Path path = new Path();
        mPaint.setStrokeWidth(px(1.5f));
        for (int i = 0; i < mData.size(); i++) {
            SugarValueBean bean = mData.get(i);
            // A record at 720 minutes lands halfway across the plot.
            float x = left + (right - left) * minuteOfDay(bean) / (24f * 60);
            float y = yOf(bean.getValue(), top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#4AA4FC"));
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        for (SugarValueBean bean : mData) {
            float value = bean.getValue();
            float x = left + (right - left) * minuteOfDay(bean) / (24f * 60);
            float y = yOf(value, top, bottom);
            // Below 3.9 the dot is orange, above 6.1 red, otherwise blue; its value text is drawn
            // in the same colour.
            mPaint.setColor(value < LOW_VALUE ? Color.parseColor("#F5A623")
                    : value > HIGH_VALUE ? Color.parseColor("#FF4A4A") : Color.parseColor("#4AA4FC"));
            canvas.drawCircle(x, y, px(3), mPaint);
            canvas.drawText(String.valueOf(value), x - px(8), y - px(6), mPaint);
        }
    }

    private float yOf(float value, float top, float bottom) {
        // Linear from bottom (0) to top (mMax); values above mMax are held at the top. Example:
        // top 10, bottom 210, mMax 10 and value 5 give 210 - 200 × 5 / 10 = 110.
        return bottom - (bottom - top) * Math.min(value, mMax) / mMax;
    }
}
