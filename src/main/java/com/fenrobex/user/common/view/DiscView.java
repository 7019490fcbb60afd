/*
 * Draws a rotating scale with a fixed pointer and turns drags into a degree. All state is mDegree:
 * onTouchEvent and setDegree change it, always through clampDegree, and onDraw reads it to rotate
 * the scale. The listener receives it after each change. Callers convert between degree and mmol/L
 * with the static degree2value and value2degree, so the listener and setDegree work in degrees
 * only.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * 血糖转盘：转动圆盘选择血糖值（mmol/L）。
 * The disc carries a scale of blood sugar values; the value under the fixed pointer at the top is
 * the chosen one. The disc's rotation is kept as a degree: every DEGREE_PER_UNIT degrees is
 * 1 mmol/L, so 0.1 mmol/L is one degree and the scale from MIN_VALUE to MAX_VALUE fits in one turn.
 * Dragging around the centre turns the disc; every change is reported to the listener as the new
 * degree, which degree2value turns back into mmol/L.
 */
public class DiscView extends View {

    /** Lowest value on the scale, mmol/L. */
    public static final float MIN_VALUE = 1.0f;
    /** Highest value on the scale, mmol/L. */
    public static final float MAX_VALUE = 33.3f;
    /** Degrees of rotation for 1 mmol/L. */
    public static final float DEGREE_PER_UNIT = 10f;

    private static final int DEFAULT_SIZE_DP = 260;

    private final Paint mDiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPointerPath = new Path();

    /**
     * Starts at the bottom end of the scale, 1.0 × 10 = 10 degrees.
     */
    private float mDegree = value2degree(MIN_VALUE);
    /**
     * Angle of the finger around the centre at the last event, from touchAngle; the next move is
     * measured against it.
     */
    private float mLastTouchAngle;
    private boolean mDragging;
    private DiscViewOnChangedListener mListener;

    /**
     * Told of every change of the disc's degree, by a drag or by setDegree with notify.
     */
    public interface DiscViewOnChangedListener {
        void onDegreeChanged(float degree);
    }

    public DiscView(Context context) {
        this(context, null);
    }

    public DiscView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDiscPaint.setStyle(Paint.Style.FILL);
        mDiscPaint.setColor(Color.parseColor("#F5F5F5"));
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setColor(Color.parseColor("#999999"));
        mTickPaint.setStrokeWidth(dp(1));
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPointerPaint.setStyle(Paint.Style.FILL);
        mPointerPaint.setColor(Color.parseColor("#FF6B5B"));
    }

    /**
     * The value in mmol/L shown under the pointer at degree, kept within the scale.
     */
    public static float degree2value(float degree) {
        // Example: 56 degrees gives 5.6; 5 degrees would give 0.5 and is raised to 1.0.
        float value = degree / DEGREE_PER_UNIT;
        return Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
    }

    /**
     * The degree that puts value (mmol/L) under the pointer; values outside the scale go to its
     * nearest end.
     */
    public static float value2degree(float value) {
        float clamped = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
        // Example: 40 mmol/L is lowered to 33.3 and gives 333 degrees.
        return clamped * DEGREE_PER_UNIT;
    }

    public void setDiscViewOnChangedListener(DiscViewOnChangedListener listener) {
        this.mListener = listener;
    }

    public float getDegree() {
        return mDegree;
    }

    /**
     * Turns the disc to degree (kept within the scale) and redraws it. With notify the listener
     * is told the new degree.
     */
    public void setDegree(float degree, boolean notify) {
        // The view is invalidated before the listener runs, and the listener is told even when the
        // clamped degree equals the old one.
        mDegree = clampDegree(degree);
        invalidate();
        if (notify && mListener != null) {
            mListener.onDegreeChanged(mDegree);
        }
    }

    private static float clampDegree(float degree) {
        // The allowed range is 10 to 333 degrees, the two ends of the scale.
        return Math.max(value2degree(MIN_VALUE), Math.min(value2degree(MAX_VALUE), degree));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) dp(DEFAULT_SIZE_DP);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int size = Math.min(width, height);
        // Width follows the measure spec with a 260 dp default; height is lowered to the smaller
        // side unless it was given exactly. Example: width exactly 300 px and a wrap_content
        // height (default 780 px at density 3, limit 1000) resolve to 300 × 300.
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 4 dp margin keeps the pointer, which starts 2 dp above the rim, inside the view.
        float radius = Math.min(cx, cy) - dp(4);
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, mDiscPaint);

        // The disc turns against the degree, so the value of the current degree sits at the top.
        canvas.save();
        canvas.rotate(-mDegree, cx, cy);
        int first = Math.round(MIN_VALUE * 10);
        int last = Math.round(MAX_VALUE * 10);
        for (int tenth = first; tenth <= last; tenth++) {
            // One degree per tenth of mmol/L, so tick 56 (5.6) sits at 56 degrees. After the
            // rotation by -mDegree it ends up at 56 - mDegree, which is straight up when mDegree
            // is 56.
            float angle = tenth / 10f * DEGREE_PER_UNIT;
            canvas.save();
            canvas.rotate(angle, cx, cy);
            // Whole values get the longest tick and a number, halves a medium one, other tenths
            // the shortest.
            float length = tenth % 10 == 0 ? dp(14) : tenth % 5 == 0 ? dp(10) : dp(6);
            canvas.drawLine(cx, cy - radius, cx, cy - radius + length, mTickPaint);
            if (tenth % 10 == 0) {
                canvas.drawText(String.format(Locale.CHINESE, "%d", tenth / 10), cx,
                        cy - radius + dp(16) + mTextPaint.getTextSize(), mTextPaint);
            }
            canvas.restore();
        }
        canvas.restore();

        // Fixed pointer at the top.
        mPointerPath.reset();
        mPointerPath.moveTo(cx - dp(8), cy - radius - dp(2));
        mPointerPath.lineTo(cx + dp(8), cy - radius - dp(2));
        mPointerPath.lineTo(cx, cy - radius + dp(12));
        mPointerPath.close();
        canvas.drawPath(mPointerPath, mPointerPaint);
    }

    private float touchAngle(float x, float y) {
        // Screen y grows downward, so this angle, from -180 to 180, grows clockwise around the
        // centre.
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
    }

    /**
     * A drag turns the disc with the finger: moving clockwise around the centre lowers the value
     * under the pointer, as the scale itself moves clockwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchAngle = touchAngle(event.getX(), event.getY());
                mDragging = true;
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the gesture while the disc is
                    // dragged; released on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    float angle = touchAngle(event.getX(), event.getY());
                    // Example: last 170 and now -170 gives -340, which the wrap below turns into
                    // +20, a 20 degree clockwise move.
                    float delta = angle - mLastTouchAngle;
                    // Crossing the ±180° line of atan2 is a small move, not a whole turn.
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    mLastTouchAngle = angle;
                    // Subtracting makes a clockwise move lower the degree. The listener is called
                    // only when the clamped result changes, so dragging past an end of the scale
                    // is silent.
                    float degree = clampDegree(mDegree - delta);
                    if (degree != mDegree) {
                        setDegree(degree, true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
