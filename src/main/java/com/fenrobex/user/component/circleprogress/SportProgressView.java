/*
 * Draws a circular progress indicator with two concentric rings, each with a grey-style track and
 * a progress arc of the same sweep, plus a filled dot at the progress end. The constructor reads
 * styled attributes into fields through parseAttributes, then initPaints copies those colours and
 * widths into the paints. setupBounds derives a centred outer rectangle and a smaller inner
 * rectangle from padding and the stroke widths. onDraw always draws both tracks, and then draws
 * the arcs and dot unless the inherited animation state is spinning.
 */
package com.fenrobex.user.component.circleprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenrobex.user.R;

public class SportProgressView extends AnimationProgressView {

    public static final boolean Debug = true;


    /**
     * Default track colour for both rings; it seeds mProgressNormalColor and
     * mInnerProgressNormalColor until attributes or setters replace them.
     */
    public static final int PROGRESS_NORMAL_COLOR = 0xFFB2D9FF;
    /**
     * 进度条的颜色
     */
    public static final int PROGRESS_BAR_COLOR = 0xFF4AA4FC;
    private static final String TAG="SportProgressView";

    private float mInnerRimRadius;

    /**
     * The three paints are created by field initialisers. These run after the super constructor
     * and before parseAttributes in this class's constructor, so the colour setters called from
     * parseAttributes can already write to them.
     */
    Paint mRimPaint = new Paint();
    Paint mInnerRimPaint = new Paint();
    Paint mInnerBarPaint = new Paint();


    //内圈的宽度
    private int mInnerRimWidth = 14;

    //内环进度条的宽度
    private int mInnerBarWidth = 14;
    //内环和外环之间的宽度
    private int mWidthBetweenRims = 6;



    /**
     * Diameter in pixels of the end dot. It also feeds calculateCircleWidth and
     * calculateTabCircleRadius, so changing it shifts the bounds as well as the dot size.
     */
    private int mBarPointWidth = 8;

    private int mProgressNormalColor = PROGRESS_NORMAL_COLOR;
    private int mProgressBarColor = PROGRESS_BAR_COLOR;

    private int mInnerProgressNormalColor = PROGRESS_NORMAL_COLOR;
    private int mInnerProgressBarColor = PROGRESS_BAR_COLOR;


    /**
     * Order matters here. Widths set by parseAttributes are only stored in fields, so initPaints
     * must run afterwards to copy them into the paint stroke widths.
     */
    public SportProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributeList = context.obtainStyledAttributes(attrs, getStyleableRes());
        parseAttributes(attributeList);

        // Edit mode (layout preview) and API levels below 11 skip the hardware layer and draw with
        // the default layer type.
        if (!this.isInEditMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        initPaints();
    }


    @Override
    protected int[] getStyleableRes() {
        return R.styleable.SportProgressView;
    }

    @Override
    protected void parseAttributes(TypedArray attributeList) {
        // The outer bar width is seeded with the inner bar's default of 14 before attributes are
        // read. Because spv_innerBarWidth is applied later, a missing spv_barWidth gives 14, not
        // the XML inner width.
        mBarWidth = mInnerBarWidth;

        setRimWidth((int) attributeList.getDimension(R.styleable.SportProgressView_spv_rimWidth, mRimWidth));
        setInnerRimWidth((int) attributeList.getDimension(R.styleable.SportProgressView_spv_innerRimWidth, mInnerRimWidth));

        setProgressNormalColor(attributeList.getColor(R.styleable.SportProgressView_spv_rimColor, mProgressNormalColor));
        setInnerProgressNormalColor(attributeList.getColor(R.styleable.SportProgressView_spv_innerRimColor, mInnerProgressNormalColor));

        setWidthBetweenRims((int) attributeList.getDimension(R.styleable.SportProgressView_spv_widthBetweenRims, mWidthBetweenRims));

        setBarWidth((int) attributeList.getDimension(R.styleable.SportProgressView_spv_barWidth, mBarWidth));
        setInnerBarWidth((int) attributeList.getDimension(R.styleable.SportProgressView_spv_innerBarWidth, mInnerBarWidth));

        setBarPointWidth((int) attributeList.getDimension(R.styleable.SportProgressView_spv_barPointWidth, mBarPointWidth));
        setProgressBarColor(attributeList.getColor(R.styleable.SportProgressView_spv_barColor, mProgressBarColor));
        setInnerProgressBarColor(attributeList.getColor(R.styleable.SportProgressView_spv_innerBarColor, mInnerProgressBarColor));

        setMaxValue(attributeList.getFloat(R.styleable.SportProgressView_spv_maxValue, mMaxValue));
        setMinValueAllowed(attributeList.getFloat(R.styleable.SportProgressView_spv_minValueAllowed, mMinValueAllowed));
        setMaxValueAllowed(attributeList.getFloat(R.styleable.SportProgressView_spv_maxValueAllowed, mMaxValueAllowed));
        setRoundToWholeNumber(attributeList.getBoolean(R.styleable.SportProgressView_spv_roundToWholeNumber, mRoundToWholeNumber));

        setStartAngle(attributeList.getInt(R.styleable.SportProgressView_spv_startAngle, mStartAngle));
        // The attribute integer is used as an ordinal of Direction. 0 is the default, and a value
        // beyond the enum's range throws.
        setDirection(Direction.values()[attributeList.getInt(R.styleable.SportProgressView_spv_direction, 0)]);

        float currentValue = attributeList.getFloat(R.styleable.SportProgressView_spv_currentValue, mCurrentValue);
        setValue(currentValue);
        // Assigning the field directly after setValue makes the stored current value equal the
        // attribute value, however setValue handles it.
        mCurrentValue = currentValue;

    }


    @Override
    protected void initPaints() {
        setupBarPaint();
        setupBarSpinnerPaint();
        setupBackgroundCirclePaint();
        setupRimPaint();
    }

    @Override
    protected void setupRimPaint() {
        mRimPaint.setColor(mProgressNormalColor);
        mRimPaint.setStrokeWidth(mRimWidth);
        mRimPaint.setAntiAlias(true);
        mRimPaint.setStyle(Paint.Style.STROKE);

        mInnerRimPaint.setColor(mInnerProgressNormalColor);
        mInnerRimPaint.setStrokeWidth(mInnerRimWidth);
        mInnerRimPaint.setStyle(Paint.Style.STROKE);
        mInnerRimPaint.setAntiAlias(true);
    }

    @Override
    protected void setupBarPaint() {
        mBarPaint.setColor(mProgressBarColor);
        mBarPaint.setStrokeWidth(mBarWidth);
        mBarPaint.setAntiAlias(true);
        mBarPaint.setStyle(Paint.Style.STROKE);

        // The end dot uses the bar colour and FILL style, so drawCircle paints a solid disc, and
        // the stroke width set here does not change its size.
        mBarPointPaint.setColor(mProgressBarColor);
        mBarPointPaint.setStrokeWidth(mBarPointWidth);
        mBarPointPaint.setAntiAlias(true);
        mBarPointPaint.setStyle(Paint.Style.FILL);

        mInnerBarPaint.setColor(mInnerProgressBarColor);
        mInnerBarPaint.setStrokeWidth(mInnerBarWidth);
        mInnerBarPaint.setStyle(Paint.Style.STROKE);
        mInnerBarPaint.setAntiAlias(true);
    }

    @Override
    protected void setupBarSpinnerPaint() {
        //not need in this class
    }

    @Override
    protected void setupBackgroundCirclePaint() {
        //not need in this class
    }


    @Override
    protected void setupBounds() {
        // This centres a square drawing area. The longer side's surplus is split into extra
        // padding, using integer halving. Example: a 300x200 layout gives minAll 200 and xDiff
        // 100, so 50 is added to the left and right padding.
        int minAll = Math.min(mLayoutWidth, mLayoutHeight);

        int xDiff = mLayoutWidth - minAll;
        int yDiff = mLayoutHeight - minAll;

        float paddingTop = this.getPaddingTop() + (yDiff / 2);
        float paddingBottom = this.getPaddingBottom() + (yDiff / 2);
        float paddingLeft = this.getPaddingLeft() + (xDiff / 2);
        float paddingRight = this.getPaddingRight() + (xDiff / 2);

        int width = getWidth();
        int height = getHeight();

        float circleWidth = calculateCircleWidth();

        // The outer arc is inset by half the widest stroke, so the stroke, which is centred on the
        // rectangle edge, stays inside the view.
        mCircleBounds = new RectF(
                paddingLeft + circleWidth,
                paddingTop + circleWidth,
                width - paddingRight - circleWidth,
                height - paddingBottom - circleWidth
        );

        // The inner ring is inset by the full bar width, the gap and the inner rim width. Example
        // with zero padding, bar 14, gap 6, inner rim 14 and dot 8: the outer stroke is centred 7
        // px in, covering 0 to 14. The inner stroke is centred 34 px in, covering 27 to 41, so the
        // visible gap is 13 px.
        mInnerCircleBound = new RectF(
                paddingLeft + mBarWidth + mWidthBetweenRims + mInnerRimWidth,
                paddingTop + mBarWidth + mWidthBetweenRims + mInnerRimWidth,
                width - paddingRight - mBarWidth - mWidthBetweenRims - mInnerRimWidth,
                height - paddingBottom - mBarWidth - mWidthBetweenRims - mInnerRimWidth
        );



        mCenter = new PointF(mCircleBounds.centerX(), mCircleBounds.centerY());

        // Example: width 200, no padding and a dot of 8 give a radius of (200 - 8) / 2 = 96.
        mTabCircleRadius = calculateTabCircleRadius(width, paddingLeft, paddingRight);

        //小圆点当前角度位置是起始角度+90
        Point point = getPointFromRotationAngle(mStartAngle + 90);
        mTabCurrentX = point.x;
        mTabCurrentY = point.y;
    }

    @Override
    protected float calculateTabCircleRadius(int width, float paddingLeft, float paddingRight) {
        //是指小圆点要沿着这个半径
        return ((float)width - paddingLeft - paddingRight - mBarPointWidth) / 2;
    }

    @Override
    protected float calculateCircleWidth(){
        //取最大绘制宽度高度的一半
        return Math.max(mBarPointWidth, Math.max(mBarWidth, mRimWidth)) >> 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float degreeByValue = getDegreeByValue();
        drawRim(canvas);

        // The tracks are drawn in every state. In SPINNING and END_SPINNING no progress is shown.
        // END_SPINNING_START_ANIMATING shows it only when mDrawBarWhileSpinning is set, and every
        // other state shows it.
        if (mAnimationState == AnimationState.SPINNING || mAnimationState == AnimationState.END_SPINNING) {
            // 旋转状态下不绘制进度条
        } else if (mAnimationState == AnimationState.END_SPINNING_START_ANIMATING) {
            // if drawBarWhileSpinning == true -> draw bar while spinning
            if (mDrawBarWhileSpinning) {
                drawBar(canvas, degreeByValue);
            }
        } else {
            drawBar(canvas, degreeByValue);
        }

    }


    @Override
    protected void drawBar(Canvas canvas, float degreeByValue) {
        float startAngle = getStartAngle(degreeByValue);

        // With a non-butt cap and a sweep above 180, each ring's arc is drawn as two equal halves.
        // For example, a sweep of 270 becomes arcs of 135 at startAngle and at startAngle + 135. A
        // zero sweep, or a butt cap, takes the single-arc branch.
        if (mBarStrokeCap != Paint.Cap.BUTT && degreeByValue > 0) {
            if (degreeByValue>180){
                //超过180度的，分别绘制2部分
                float halfDegreeByValue = degreeByValue/2;
                canvas.drawArc(mCircleBounds, startAngle, halfDegreeByValue, false, mBarPaint);
                canvas.drawArc(mCircleBounds, startAngle+halfDegreeByValue, halfDegreeByValue, false, mBarPaint);

                //绘制内圈的2部分
                canvas.drawArc(mInnerCircleBound, startAngle, halfDegreeByValue, false, mInnerBarPaint);
                canvas.drawArc(mInnerCircleBound, startAngle+halfDegreeByValue, halfDegreeByValue, false, mInnerBarPaint);

            }else{
                //不超过180度的，整段绘制
                canvas.drawArc(mCircleBounds, startAngle, degreeByValue, false, mBarPaint);
                canvas.drawArc(mInnerCircleBound, startAngle, degreeByValue, false, mInnerBarPaint);
            }
        } else {
            //总是整段绘制
            canvas.drawArc(mCircleBounds, startAngle, degreeByValue, false, mBarPaint);
            canvas.drawArc(mInnerCircleBound, startAngle, degreeByValue, false, mInnerBarPaint);
        }

        //绘制进度端点
        drawBarPoint(canvas, degreeByValue);
    }

    /**
     * 绘制外圈和内圈
     * @param canvas
     */
    private void drawRim(Canvas canvas) {
        if (mRimWidth > 0) {
            //绘制外圈
            canvas.drawArc(mCircleBounds, 360, 360, false, mRimPaint);
        }

        //绘制内圈
        if (mInnerRimWidth > 0) {
            canvas.drawArc(mInnerCircleBound, 360, 360, false, mInnerRimPaint);
        }
    }


    @Override
    protected void drawBarPoint(Canvas canvas, float degreeByValue) {
        // The dot's position is computed from the current sweep and stored in mTabCurrentX and
        // mTabCurrentY, replacing the start position set in setupBounds.
        Point p = getPointFromRotationAngle(degreeByValue);
        mTabCurrentX = p.x;
        mTabCurrentY = p.y;

        // The radius uses integer division, so a dot width of 9 draws a radius of 4.
        canvas.drawCircle(mTabCurrentX , mTabCurrentY, mBarPointWidth/2, mBarPointPaint);

    }




    public int getInnerRimWidth() {
        return mInnerRimWidth;
    }

    /**
     * Only the field changes here. The inner rim paint and the inner bounds pick up the new width
     * only after setupRimPaint and setupBounds run again.
     */
    public void setInnerRimWidth(int innerRimWidth) {
        this.mInnerRimWidth = innerRimWidth;
    }


    public float getInnerRimRadius() {
        return mInnerRimRadius;
    }

    public void setInnerRimRadius(float innerRimRadius) {
        this.mInnerRimRadius = innerRimRadius;
    }

    public int getWidthBetweenRims() {
        return mWidthBetweenRims;
    }

    /**
     * The gap affects only mInnerCircleBound, and only when setupBounds runs next.
     */
    public void setWidthBetweenRims(int widthBetweenRims) {
        this.mWidthBetweenRims = widthBetweenRims;
    }


    public int getBarPointWidth() {
        return mBarPointWidth;
    }

    /**
     * The stored width reaches mBarPointPaint, the bounds and the dot radius only through
     * setupBarPaint, setupBounds and drawBarPoint.
     */
    public void setBarPointWidth(int barPointWidth) {
        this.mBarPointWidth = barPointWidth;
    }


    public int getInnerBarWidth() {
        return mInnerBarWidth;
    }

    public void setInnerBarWidth(int barWidth) {
        this.mInnerBarWidth = barWidth;
    }



    public int getProgressNormalColor() {
        return mProgressNormalColor;
    }

    /**
     * This is the only colour setter that checks its paint for null; the others dereference their
     * paint directly.
     */
    public void setProgressNormalColor(int rimColor) {
        mProgressNormalColor = rimColor;
        if (mRimPaint != null) {
            mRimPaint.setColor(rimColor);
        }
    }


    public int getProgressBarColor() {
        return mProgressBarColor;
    }

    /**
     * Only mBarPaint is recoloured here. The end dot's mBarPointPaint takes the new colour only
     * when setupBarPaint runs again.
     */
    public void setProgressBarColor(int barColor) {
        mProgressBarColor = barColor;
        mBarPaint.setColor(barColor);
    }


    public int getInnerProgressNormalColor() {
        return mInnerProgressNormalColor;
    }

    public void setInnerProgressNormalColor(int innerRimColor) {
        mInnerProgressNormalColor = innerRimColor;
        mInnerRimPaint.setColor(innerRimColor);
    }

    public int getInnerProgressBarColor() {
        return mInnerProgressBarColor;
    }

    public void setInnerProgressBarColor(int barColor) {
        mInnerProgressBarColor = barColor;
        mInnerBarPaint.setColor(barColor);
    }

	
	
}
