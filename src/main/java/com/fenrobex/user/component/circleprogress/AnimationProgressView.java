/*
 * Holds the value and its bounds, the ring geometry, the drawing direction and an animation state
 * shared by circular progress views. Every value change goes through applyValue, which clamps with
 * normalizeValue, redraws, and calls the change listener only when the stored value actually
 * changes. setValue applies a value at once, setValueAnimated feeds applyValue from a
 * ValueAnimator on every frame, and spin switches the state to SPINNING. Each of these first
 * cancels any running animation. On every size change, onSizeChanged records the size and runs the
 * abstract bounds and paint setup.
 */
package com.fenrobex.user.component.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Base of the circular progress views: keeps the value and its range, the geometry of the ring
 * and the animation state, and leaves the paints, bounds and drawing to the subclass.
 * The constructor calls no overridable method; a subclass parses its attributes with
 * {@link #parseAttributes(TypedArray)} and calls {@link #initPaints()} in its own constructor.
 * The value is drawn as a sweep of {@code 360 * value / maxValue} degrees from the start angle.
 */
public abstract class AnimationProgressView extends View {

    /**
     * 进度条的绘制方向
     */
    public enum Direction {
        /** clockwise */
        CW,
        /** counter-clockwise */
        CCW
    }

    /**
     * 动画状态
     */
    public enum AnimationState {
        IDLE,
        ANIMATING,
        SPINNING,
        END_SPINNING,
        END_SPINNING_START_ANIMATING
    }

    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }

    public static final long DEFAULT_ANIMATION_DURATION = 900;

    /**
     * Recorded in onSizeChanged just before setupBounds runs, so the bounds can be computed from
     * it.
     */
    protected int mLayoutWidth = 0;
    protected int mLayoutHeight = 0;

    /**
     * Stroke widths in pixels. The wider of the two sets the ring's inset in calculateCircleWidth.
     */
    protected int mBarWidth = 14;
    protected int mRimWidth = 14;
    protected Paint.Cap mBarStrokeCap = Paint.Cap.BUTT;

    /**
     * The value drawn as a full circle. getDegreeByValue returns 0 when this is zero or less.
     */
    protected float mMaxValue = 100;
    /** The lowest value {@link #setValue(float)} accepts. */
    protected float mMinValueAllowed = 0;
    /** The highest value {@link #setValue(float)} accepts; negative means the max value. */
    protected float mMaxValueAllowed = -1;
    protected boolean mRoundToWholeNumber = false;
    /**
     * Stored after normalizeValue, so it lies within the allowed range as it was when the value
     * was set.
     */
    protected float mCurrentValue = 0;

    /** 起始角度, 0 is 3 o'clock and 270 is 12 o'clock. */
    protected int mStartAngle = 270;
    protected Direction mDirection = Direction.CW;

    protected RectF mCircleBounds = new RectF();
    protected RectF mInnerCircleBound = new RectF();
    /**
     * Read by getPointFromRotationAngle and getRotationAngleFromPoint as setupBounds left it.
     */
    protected PointF mCenter = new PointF();
    /** 小圆点所在圆的半径 */
    protected float mTabCircleRadius;
    protected float mTabCurrentX;
    protected float mTabCurrentY;

    protected Paint mBarPaint = new Paint();
    protected Paint mBarPointPaint = new Paint();
    protected Paint mBarSpinnerPaint = new Paint();
    protected Paint mBackgroundCirclePaint = new Paint();

    /**
     * This class sets only IDLE, ANIMATING and SPINNING.
     */
    protected AnimationState mAnimationState = AnimationState.IDLE;
    protected boolean mDrawBarWhileSpinning = false;
    protected long mAnimationDuration = DEFAULT_ANIMATION_DURATION;
    /**
     * Kept so a later call can cancel it; cancelAnimation sets it back to null.
     */
    private ValueAnimator mAnimator;
    private OnValueChangedListener mOnValueChangedListener;

    public AnimationProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the styleable the subclass reads its attributes from
     */
    protected abstract int[] getStyleableRes();

    /**
     * Reads the attributes; called by the subclass constructor.
     */
    protected abstract void parseAttributes(TypedArray attributeList);

    protected abstract void initPaints();

    protected abstract void setupRimPaint();

    protected abstract void setupBarPaint();

    protected abstract void setupBarSpinnerPaint();

    protected abstract void setupBackgroundCirclePaint();

    /**
     * Computes mCircleBounds, mCenter and the dot radius from the size and the paddings.
     */
    protected abstract void setupBounds();

    protected abstract void drawBar(Canvas canvas, float degreeByValue);

    protected abstract void drawBarPoint(Canvas canvas, float degreeByValue);

    /**
     * @return the radius of the circle the end dot moves on
     */
    protected float calculateTabCircleRadius(int width, float paddingLeft, float paddingRight) {
        // Example: width 200 with 10 px padding on each side gives a radius of 90.
        return ((float) width - paddingLeft - paddingRight) / 2;
    }

    /**
     * @return how far the ring is inset from the edge: half the widest stroke
     */
    protected float calculateCircleWidth() {
        // Example: a bar of 14 and a rim of 20 give an inset of 10.
        return Math.max(mBarWidth, mRimWidth) / 2f;
    }

    /**
     * A square of the available width, unless the height is given exactly.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the width has no limit it copies the height, or takes the suggested minimum when
        // neither side has a limit.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = heightMode == MeasureSpec.UNSPECIFIED ? getSuggestedMinimumWidth() : height;
        }
        // Unless the height is exact it follows the width, capped by an at-most height: width 300
        // with at most 200 measures 300 × 200.
        if (heightMode != MeasureSpec.EXACTLY) {
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(width, height) : width;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mLayoutWidth = w;
        mLayoutHeight = h;
        // Bounds are computed before the paints and before the redraw, so the next draw uses the
        // new size.
        setupBounds();
        setupBarPaint();
        setupRimPaint();
        invalidate();
    }

    /**
     * @return the sweep for the current value, between 0 and 360
     */
    protected float getDegreeByValue() {
        if (mMaxValue <= 0) {
            return 0;
        }
        // Example: 25 of 100 gives 90 degrees. Values above the max draw as a full circle, and
        // negative values draw nothing.
        float degree = 360f * mCurrentValue / mMaxValue;
        return Math.max(0, Math.min(360, degree));
    }

    /**
     * @return where drawArc starts for a sweep of degreeByValue in the current direction
     */
    protected float getStartAngle(float degreeByValue) {
        // A counter-clockwise arc is drawn as a clockwise one that ends at the start angle: start
        // 270 with 90 degrees gives 180, sweeping up to 270.
        return mDirection == Direction.CW ? mStartAngle : mStartAngle - degreeByValue;
    }

    /**
     * The point on the dot circle for an angle measured from 12 o'clock in the drawing direction.
     * Example: with center (100, 100) and radius 50, 90 gives (150, 100) clockwise.
     */
    protected Point getPointFromRotationAngle(float rotationAngle) {
        // Subtracting 90 makes 0 mean 12 o'clock, because cos and sin measure from 3 o'clock with
        // y growing downward. For CCW the angle is mirrored first.
        float angle = (mDirection == Direction.CW ? rotationAngle : -rotationAngle) - 90;
        double radians = Math.toRadians(angle);
        int x = Math.round((float) (mCenter.x + mTabCircleRadius * Math.cos(radians)));
        int y = Math.round((float) (mCenter.y + mTabCircleRadius * Math.sin(radians)));
        return new Point(x, y);
    }

    /**
     * The angle, measured like {@link #getPointFromRotationAngle(float)}, of a point on the view.
     */
    protected float getRotationAngleFromPoint(float x, float y) {
        // atan2 gives -180 to 180 measured from 3 o'clock. Adding 90 moves zero to 12 o'clock, and
        // the modulo plus 360 bring the result into 0 to 360. Example: a point straight left of
        // the centre gives 180 + 90 = 270 clockwise, or 90 counter-clockwise.
        double canvasAngle = Math.toDegrees(Math.atan2(y - mCenter.y, x - mCenter.x));
        float rotation = (float) canvasAngle + 90;
        if (mDirection == Direction.CCW) {
            rotation = -rotation;
        }
        rotation = rotation % 360;
        return rotation < 0 ? rotation + 360 : rotation;
    }

    /**
     * Clamps the value to the allowed range and rounds it when whole numbers are asked for.
     */
    protected float normalizeValue(float value) {
        // A negative mMaxValueAllowed falls back to mMaxValue. The lower bound is applied last, so
        // if the bounds cross, the minimum wins. Math.round rounds halves up, so 2.5 becomes 3.
        float max = mMaxValueAllowed >= 0 ? mMaxValueAllowed : mMaxValue;
        float result = Math.max(mMinValueAllowed, Math.min(max, value));
        return mRoundToWholeNumber ? Math.round(result) : result;
    }

    /**
     * Sets the value at once, stopping any animation.
     */
    public void setValue(float value) {
        // Cancelling first stops a running animation from overwriting this value on its next
        // frame.
        cancelAnimation();
        applyValue(value);
    }

    /**
     * Same as {@link #setValue(float)}.
     */
    public void setCurrentValue(float value) {
        setValue(value);
    }

    /**
     * Animates from the current value to the given one.
     */
    public void setValueAnimated(float value) {
        setValueAnimated(value, mAnimationDuration);
    }

    public void setValueAnimated(float value, long duration) {
        cancelAnimation();
        float target = normalizeValue(value);
        // Starts from the value shown now, so a new target given mid-animation continues from
        // there without a jump.
        mAnimator = ValueAnimator.ofFloat(mCurrentValue, target);
        // A negative duration becomes 0.
        mAnimator.setDuration(Math.max(0, duration));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame goes through applyValue, so the listener sees the intermediate
                // values.
                applyValue((Float) animation.getAnimatedValue());
                // The state returns to IDLE on the frame that reaches the end.
                if (animation.getAnimatedFraction() >= 1f) {
                    mAnimationState = AnimationState.IDLE;
                }
            }
        });
        mAnimationState = AnimationState.ANIMATING;
        mAnimator.start();
    }

    private void applyValue(float value) {
        float newValue = normalizeValue(value);
        // Compared after normalizing, so a value that clamps to the current one does not call the
        // listener; invalidate runs either way.
        boolean changed = newValue != mCurrentValue;
        mCurrentValue = newValue;
        invalidate();
        if (changed && mOnValueChangedListener != null) {
            mOnValueChangedListener.onValueChanged(newValue);
        }
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            // Removing the update listener first means this animator applies no further values.
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        // Only ANIMATING is reset here; SPINNING is left for stopSpinning to clear.
        if (mAnimationState == AnimationState.ANIMATING) {
            mAnimationState = AnimationState.IDLE;
        }
    }

    /**
     * Shows the spinner instead of the bar until {@link #stopSpinning()}.
     */
    public void spin() {
        // Stops any running animation but keeps the current value.
        cancelAnimation();
        mAnimationState = AnimationState.SPINNING;
        invalidate();
    }

    public void stopSpinning() {
        // Does nothing unless the view is spinning, so other states are left as they are.
        if (mAnimationState == AnimationState.SPINNING) {
            mAnimationState = AnimationState.IDLE;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator when the view leaves the window, so no frames reach a detached view.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    public float getCurrentValue() {
        return mCurrentValue;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mOnValueChangedListener = listener;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(float maxValue) {
        // The current value is not normalized again; the next draw uses the new max for the sweep.
        mMaxValue = maxValue;
        invalidate();
    }

    public float getMinValueAllowed() {
        return mMinValueAllowed;
    }

    public void setMinValueAllowed(float minValueAllowed) {
        // Applies only to later values; the current value is not clamped again.
        mMinValueAllowed = minValueAllowed;
    }

    public float getMaxValueAllowed() {
        return mMaxValueAllowed;
    }

    public void setMaxValueAllowed(float maxValueAllowed) {
        mMaxValueAllowed = maxValueAllowed;
    }

    public boolean isRoundToWholeNumber() {
        return mRoundToWholeNumber;
    }

    public void setRoundToWholeNumber(boolean roundToWholeNumber) {
        mRoundToWholeNumber = roundToWholeNumber;
    }

    public int getStartAngle() {
        return mStartAngle;
    }

    public void setStartAngle(int startAngle) {
        mStartAngle = startAngle;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public void setDirection(Direction direction) {
        // A null direction falls back to clockwise.
        mDirection = direction == null ? Direction.CW : direction;
    }

    public int getBarWidth() {
        return mBarWidth;
    }

    /**
     * Only stores the value; paints and bounds take it up when they are set up again.
     */
    public void setBarWidth(int barWidth) {
        mBarWidth = barWidth;
    }

    public int getRimWidth() {
        return mRimWidth;
    }

    public void setRimWidth(int rimWidth) {
        mRimWidth = rimWidth;
    }

    public Paint.Cap getBarStrokeCap() {
        return mBarStrokeCap;
    }

    public void setBarStrokeCap(Paint.Cap barStrokeCap) {
        mBarStrokeCap = barStrokeCap;
        // Unlike the widths, the cap goes to the bar paint at once.
        mBarPaint.setStrokeCap(barStrokeCap);
    }

    public boolean isDrawBarWhileSpinning() {
        return mDrawBarWhileSpinning;
    }

    public void setDrawBarWhileSpinning(boolean drawBarWhileSpinning) {
        mDrawBarWhileSpinning = drawBarWhileSpinning;
    }

    public void setAnimationDuration(long animationDuration) {
        mAnimationDuration = animationDuration;
    }

    public AnimationState getAnimationState() {
        return mAnimationState;
    }
}
