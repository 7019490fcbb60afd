/*
 * Draws a ruler with ticks 8 dp apart and keeps mCurrentScale under a green centre line.
 * onTouchEvent turns horizontal finger movement into whole ticks and passes the new scale to
 * setCurrentScale, which clamps it, notifies the callback and redraws. onDraw draws only the ticks
 * that fit around the current scale. The min and max setters neither clamp nor redraw;
 * refreshRuler applies them.
 */
package com.fenrobex.commonlib.view.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler of ticks from the min to the max scale (in tenths: one tick a tenth, a long
 * tick and its number every whole unit). The current scale sits under the centre line; a
 * horizontal drag moves it and each change is told to the callback.
 */
public class BooheeRuler extends View {

    public interface RulerCallback {
        void onScaleChanging(int value);
    }

    private final float mGap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMinScale = 0;
    private int mMaxScale = 1000;
    private int mCurrentScale = 0;
    private float mLastX;
    private float mDragRest;
    private RulerCallback mCallback;

    public BooheeRuler(Context context) {
        this(context, null);
    }

    public BooheeRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = 8 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCallback(RulerCallback callback) {
        mCallback = callback;
    }

    public void setMinScale(int minScale) {
        mMinScale = minScale;
    }

    public void setMaxScale(int maxScale) {
        mMaxScale = maxScale;
    }

    /** Moves the ruler to the scale (kept within min and max) and tells the callback. */
    public void setCurrentScale(int currentScale) {
        mCurrentScale = Math.max(mMinScale, Math.min(mMaxScale, currentScale));
        // Fires on every call, even when the clamped value is unchanged, including calls from
        // refreshRuler.
        if (mCallback != null) {
            mCallback.onScaleChanging(mCurrentScale);
        }
        invalidate();
    }

    /** Redraws with the current bounds, bringing the current scale back inside them. */
    public void refreshRuler() {
        setCurrentScale(mCurrentScale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        int height = getHeight();
        // Ticks from the centre to an edge, plus one. Example: width 720 px and a 16 px gap give
        // centre 360 and half 23, so scales from current-23 to current+23, clamped to min and max,
        // are drawn.
        int half = (int) (centre / mGap) + 1;
        for (int scale = Math.max(mMinScale, mCurrentScale - half); scale <= Math.min(mMaxScale, mCurrentScale + half); scale++) {
            float x = centre + (scale - mCurrentScale) * mGap;
            boolean whole = scale % 10 == 0;
            // Whole units get half the height, multiples of 5 get 0.35 of it and the rest a
            // quarter; whole units are labelled scale / 10, so 120 reads 12.
            canvas.drawLine(x, 0, x, height * (whole ? 0.5f : (scale % 5 == 0 ? 0.35f : 0.25f)), mPaint);
            if (whole) {
                canvas.drawText(String.valueOf(scale / 10), x, height * 0.85f, mPaint);
            }
        }
        mPaint.setColor(Color.GREEN);
        canvas.drawLine(centre, 0, centre, height * 0.6f, mPaint);
        // The paint is shared, so the tick colour is restored for the next draw.
        mPaint.setColor(Color.GRAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mDragRest = 0;
                // Stops a scrolling parent from taking over the drag; returning true keeps the
                // following moves coming here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging to the left brings higher scales under the centre line.
                mDragRest += mLastX - event.getX();
                mLastX = event.getX();
                // Only whole ticks move the scale, and the remainder carries over. With a 16 px
                // gap, 40 px gives 2 ticks and leaves 8 px; -20 px gives -1 tick and leaves -4 px,
                // because the cast truncates toward zero.
                int ticks = (int) (mDragRest / mGap);
                if (ticks != 0) {
                    mDragRest -= ticks * mGap;
                    setCurrentScale(mCurrentScale + ticks);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
