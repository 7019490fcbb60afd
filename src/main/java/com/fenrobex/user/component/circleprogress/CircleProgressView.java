/*
 * Draws a ring dial that the user can drag, for a value between 0 and a maximum, on top of
 * AnimationProgressView, whose fields and angle helpers it fills in and reads. The constructor
 * sets sizes and ranges first and then the paints. setupBounds fits a square ring into the view
 * and stores the centre and radius that onDraw, drawLimit and the touch code share. onDraw paints
 * the rim, the bar with its knob, the limit marks and the value text in that order, so each later
 * item lies on top. A touch goes from onTouchEvent to updateFromTouch, which turns the finger's
 * angle into a value, sets it and tells the listener.
 */
package com.fenrobex.user.component.circleprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Locale;

/**
 * 血糖值表盘: a ring from 0 to {@link #MAX_SUGAR_VALUE} mmol/L that the user can drag. The bar is
 * coloured by where the value lies against the lower and upper limits, which are marked on the
 * ring. Only a drag reports {@link OnProgressChangedListener#onProgressChanged(float)}; values
 * set from code do not, so a listener may set the value back without a loop.
 */
public class CircleProgressView extends AnimationProgressView {

    public interface OnProgressChangedListener {
        void onProgressChanged(float value);
    }

    public static final float MAX_SUGAR_VALUE = 33f;
    public static final int RIM_COLOR = 0xFFE8E8E8;
    /** 低于下限 */
    public static final int LOW_COLOR = 0xFFF5A623;
    /** 正常范围 */
    public static final int NORMAL_COLOR = 0xFF4CD964;
    /** 高于上限 */
    public static final int HIGH_COLOR = 0xFFFF5A4F;
    public static final int TEXT_COLOR = 0xFF333333;
    public static final int UNIT_COLOR = 0xFF999999;
    public static final String UNIT = "mmol/L";

    private final float mDensity;
    private final Paint mRimPaint = new Paint();
    private final Paint mLimitPaint = new Paint();
    private final Paint mTextPaint = new Paint();
    private final Paint mUnitPaint = new Paint();

    private float mLimitUp;
    private float mLimitDown;
    private OnProgressChangedListener mOnProgressChangedListener;
    private boolean mDragging;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density is read before any dp call below; e.g. 12 dp at density 3.0 gives 36 px.
        mDensity = context.getResources().getDisplayMetrics().density;
        mBarWidth = dp(12);
        mRimWidth = dp(12);
        mMaxValue = MAX_SUGAR_VALUE;
        mMinValueAllowed = 0;
        mMaxValueAllowed = MAX_SUGAR_VALUE;
        mStartAngle = 270;
        mBarStrokeCap = Paint.Cap.ROUND;
        // getStyleableRes returns an empty array here, so attributes are parsed only for a
        // subclass that supplies its own; parsing still comes before initPaints so parsed values
        // reach the paints.
        if (getStyleableRes().length > 0) {
            TypedArray attributeList = context.obtainStyledAttributes(attrs, getStyleableRes());
            parseAttributes(attributeList);
            attributeList.recycle();
        }
        // Paints come last because they read the widths, the cap and the current value set above.
        initPaints();
    }

    private int dp(float value) {
        // Rounds to whole pixels, e.g. 2 dp at density 1.5 gives 3 px.
        return Math.round(value * mDensity);
    }

    @Override
    protected int[] getStyleableRes() {
        return new int[0];
    }

    @Override
    protected void parseAttributes(TypedArray attributeList) {
        // no attributes of its own
    }

    @Override
    protected void initPaints() {
        setupBarPaint();
        setupRimPaint();
        setupBarSpinnerPaint();
        setupBackgroundCirclePaint();

        mLimitPaint.setColor(0xFFFFFFFF);
        mLimitPaint.setStrokeWidth(dp(2));
        mLimitPaint.setAntiAlias(true);
        mLimitPaint.setStyle(Paint.Style.STROKE);

        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(36));

        mUnitPaint.setColor(UNIT_COLOR);
        mUnitPaint.setAntiAlias(true);
        mUnitPaint.setTextAlign(Paint.Align.CENTER);
        mUnitPaint.setTextSize(dp(14));
    }

    @Override
    protected void setupRimPaint() {
        mRimPaint.setColor(RIM_COLOR);
        mRimPaint.setStrokeWidth(mRimWidth);
        mRimPaint.setAntiAlias(true);
        mRimPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void setupBarPaint() {
        // drawBar picks the colour again on every draw, so this first colour only holds until the
        // first frame.
        mBarPaint.setColor(getValueColor(mCurrentValue));
        mBarPaint.setStrokeWidth(mBarWidth);
        mBarPaint.setStrokeCap(mBarStrokeCap);
        mBarPaint.setAntiAlias(true);
        mBarPaint.setStyle(Paint.Style.STROKE);

        mBarPointPaint.setColor(0xFFFFFFFF);
        mBarPointPaint.setAntiAlias(true);
        mBarPointPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void setupBarSpinnerPaint() {
        mBarSpinnerPaint.setColor(RIM_COLOR);
        mBarSpinnerPaint.setAntiAlias(true);
        mBarSpinnerPaint.setStyle(Paint.Style.STROKE);
        mBarSpinnerPaint.setStrokeWidth(mBarWidth);
    }

    @Override
    protected void setupBackgroundCirclePaint() {
        mBackgroundCirclePaint.setColor(0x00000000);
        mBackgroundCirclePaint.setAntiAlias(true);
        mBackgroundCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void setupBounds() {
        // Fits a centred square with the shorter side; e.g. a 400×300 view gives a 300 px square
        // starting 50 px in from the left, with the padding also taken off.
        int size = Math.min(mLayoutWidth, mLayoutHeight);
        float left = getPaddingLeft() + (mLayoutWidth - size) / 2f;
        float top = getPaddingTop() + (mLayoutHeight - size) / 2f;
        float right = mLayoutWidth - getPaddingRight() - (mLayoutWidth - size) / 2f;
        float bottom = mLayoutHeight - getPaddingBottom() - (mLayoutHeight - size) / 2f;
        float inset = calculateCircleWidth();
        mCircleBounds = new RectF(left + inset, top + inset, right - inset, bottom - inset);
        mInnerCircleBound = new RectF(mCircleBounds);
        mCenter = new PointF(mCircleBounds.centerX(), mCircleBounds.centerY());
        // This is the radius of the stroke's centre line; drawLimit and isInsideDial measure from
        // it.
        mTabCircleRadius = mCircleBounds.width() / 2;
    }

    /**
     * The bar colour for a value: below the lower limit, within the limits or above the upper
     * limit. A limit of 0 or less is not set and is not checked.
     */
    public int getValueColor(float value) {
        // With limits 3.9 and 7.8, a value of 3.8 gives LOW, 7.8 gives NORMAL because the limits
        // themselves count as normal, and 7.9 gives HIGH.
        if (mLimitDown > 0 && value < mLimitDown) {
            return LOW_COLOR;
        }
        if (mLimitUp > 0 && value > mLimitUp) {
            return HIGH_COLOR;
        }
        return NORMAL_COLOR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full rim is drawn first so that the bar and the marks are painted over it.
        canvas.drawArc(mCircleBounds, 0, 360, false, mRimPaint);
        // While spinning, a 90° arc in the rim colour stands in for the bar; otherwise a value of
        // 0 draws no bar and no knob.
        if (mAnimationState == AnimationState.SPINNING) {
            canvas.drawArc(mCircleBounds, mStartAngle, 90, false, mBarSpinnerPaint);
        } else if (mCurrentValue > 0) {
            drawBar(canvas, getDegreeByValue());
        }
        // The marks come after the bar so they stay visible over it; each call skips a limit that
        // is not set.
        drawLimit(canvas, mLimitDown);
        drawLimit(canvas, mLimitUp);
        drawText(canvas);
    }

    @Override
    protected void drawBar(Canvas canvas, float degreeByValue) {
        // The colour is chosen on every draw from the current value, so crossing a limit, by a
        // drag or by code, changes the colour on the next frame.
        mBarPaint.setColor(getValueColor(mCurrentValue));
        canvas.drawArc(mCircleBounds, getStartAngle(degreeByValue), degreeByValue, false, mBarPaint);
        drawBarPoint(canvas, degreeByValue);
    }

    @Override
    protected void drawBarPoint(Canvas canvas, float degreeByValue) {
        // The knob position is also kept in the shared mTabCurrentX and mTabCurrentY fields; its
        // radius is a third of the bar width, e.g. 12 px for a 36 px bar.
        Point p = getPointFromRotationAngle(degreeByValue);
        mTabCurrentX = p.x;
        mTabCurrentY = p.y;
        canvas.drawCircle(mTabCurrentX, mTabCurrentY, mBarWidth / 3f, mBarPointPaint);
    }

    /**
     * A short mark across the ring at the limit's place; a limit of 0 or less is not drawn.
     */
    private void drawLimit(Canvas canvas, float limit) {
        // A limit at or above the maximum is skipped as well.
        if (limit <= 0 || limit >= mMaxValue) {
            return;
        }
        // For example, a limit of 11 with a maximum of 33 gives 120°; taking away 90 turns the
        // canvas zero at 3 o'clock to the top, so clockwise the mark sits at 4 o'clock.
        float rotation = 360f * limit / mMaxValue;
        float angle = (float) Math.toRadians((mDirection == Direction.CW ? rotation : -rotation) - 90);
        // The mark spans exactly the rim stroke, which is centred on mTabCircleRadius.
        float inner = mTabCircleRadius - mRimWidth / 2f;
        float outer = mTabCircleRadius + mRimWidth / 2f;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        canvas.drawLine(mCenter.x + inner * cos, mCenter.y + inner * sin, mCenter.x + outer * cos,
                mCenter.y + outer * sin, mLimitPaint);
    }

    private void drawText(Canvas canvas) {
        String text = formatValue(mCurrentValue);
        // This baseline centres the digits on mCenter: ascent is negative, so subtracting half of
        // descent plus ascent moves the baseline down by half the text height.
        float textY = mCenter.y - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, mCenter.x, textY, mTextPaint);
        // The unit goes one line lower, at the value's baseline plus its descent plus the unit
        // text size.
        canvas.drawText(UNIT, mCenter.x, textY + mTextPaint.descent() + mUnitPaint.getTextSize(), mUnitPaint);
    }

    /**
     * One decimal, e.g. 5.65 gives "5.7"; 0 gives "0.0".
     */
    public static String formatValue(float value) {
        // Locale.US keeps a dot as the decimal mark whatever the device language is.
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * A drag on the dial sets the value at the finger's angle, in steps of 0.1. Crossing the top
     * of the ring does not jump from the end to the start: the value stays at 0 or the maximum.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled dial returns false, so the touch passes on to other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the ring is declined, so the parent keeps the gesture.
                if (!isInsideDial(event.getX(), event.getY())) {
                    return false;
                }
                mDragging = true;
                if (getParent() != null) {
                    // This stops a scrolling parent from taking over the drag; it is released
                    // again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A press jumps straight to the touched value, without the wrap guard.
                updateFromTouch(event.getX(), event.getY(), false);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    updateFromTouch(event.getX(), event.getY(), true);
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                boolean wasDragging = mDragging;
                mDragging = false;
                return wasDragging;
            default:
                // Other actions, such as a second finger, are consumed while a drag is on.
                return mDragging;
        }
    }

    private boolean isInsideDial(float x, float y) {
        float dx = x - mCenter.x;
        float dy = y - mCenter.y;
        // A full rim width is added beyond the centre line, so touches just outside the stroke
        // count, and so does anywhere inside the ring.
        float radius = mTabCircleRadius + mRimWidth;
        return dx * dx + dy * dy <= radius * radius;
    }

    private void updateFromTouch(float x, float y, boolean moving) {
        float rotation = getRotationAngleFromPoint(x, y);
        // Rounds to one decimal: e.g. 100° with a maximum of 33 gives 9.17, times 10 is 91.7,
        // rounded to 92, so 9.2.
        float value = Math.round(rotation / 360f * mMaxValue * 10f) / 10f;
        if (moving) {
            // A quarter of the range is 8.25 for 33. Dragging from above 24.75 to a reading below
            // 8.25 means the finger crossed the top, so the value holds at the maximum, and the
            // other way round it holds at 0; e.g. a current value of 32.0 with a reading of 0.5
            // gives 33.
            float quarter = mMaxValue / 4;
            if (mCurrentValue > mMaxValue - quarter && value < quarter) {
                value = mMaxValue;
            } else if (mCurrentValue < quarter && value > mMaxValue - quarter) {
                value = 0;
            }
        }
        float before = mCurrentValue;
        setValue(value);
        // The check uses the value read back after setValue, so a move that leaves the value
        // unchanged fires nothing.
        if (mCurrentValue != before && mOnProgressChangedListener != null) {
            mOnProgressChangedListener.onProgressChanged(mCurrentValue);
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mOnProgressChangedListener = listener;
    }

    public float getLimitUp() {
        return mLimitUp;
    }

    /**
     * Only stores the limit; call invalidate or postInvalidate to redraw.
     */
    public void setLimitUp(float limitUp) {
        mLimitUp = limitUp;
    }

    public float getLimitDown() {
        return mLimitDown;
    }

    public void setLimitDown(float limitDown) {
        // Like setLimitUp, this only stores the limit; 0 or less turns off the lower colour check
        // and its mark.
        mLimitDown = limitDown;
    }
}
