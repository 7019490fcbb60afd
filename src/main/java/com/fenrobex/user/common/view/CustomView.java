/*
 * Draws a circular progress ring with a knob at the arc's end and centred text. onMeasure stores
 * mWidth and mHeight. onDraw then rebuilds the paints through init, builds the arc rectangle once
 * through initRect, and turns mProgress/mMax into a sweep angle that drives both the arc and the
 * knob. setmMax must be given a positive value before drawing, because mMax starts at 0 and is the
 * divisor of the sweep.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class CustomView extends View {
    private int mWidth, mHeight;
    private Paint mPaintBackCircle, mPaintFrontCircle, mPaintWhiteCircle, mPaintCircle, mPaintText, mText;

    //背后圆宽度
    private float mBackStrokeCircleWidth = 10f;
    //背后圆颜色
    private int mBackCircleColor = 0xfff5f5f5;
    //前面圆宽度
    private float mFrontStrokeCircleWidth = 20f;
    //前面圆颜色
    private int mFrontCircleColor = 0xfff0b95b;
    //白色圆半径
    private float mWhiteCircleRadius = 10f;
    //小圆半径
    private float mCircleRadius = 7f;
    //白色圆色值
    private int mWhiteCircleColor = Color.WHITE;

    //文字颜色
    private int mTextColor = 0xfff0b95b;
    //文字大小
    private int mTextSize = 100;
    //文字2大小
    private int mTextSize2 = ScreenUtil.px2dip(100f);
    //大圆半径
    private float mRadius = 200f;
    //进度
    private int mProgress=0;
    private int mTargetProgress = 70;
    /**
     * Starts at 0 and is only set by setmMax; it divides mProgress in onDraw.
     */
    private int mMax;
    private RectF mRectF;

    public CustomView(Context context) {
        super(context);
        init();
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor and again on every onDraw, so the colour, width and size setters
     * take effect at the next draw even though they do not call invalidate themselves.
     */
    private void init() {
        //后面圆圈
        mPaintBackCircle = new Paint();
        mPaintBackCircle.setColor(mBackCircleColor);
        mPaintBackCircle.setAntiAlias(true);
        mPaintBackCircle.setStyle(Paint.Style.STROKE);//描边
        mPaintBackCircle.setStrokeWidth(mBackStrokeCircleWidth);

        //前面圆圈
        mPaintFrontCircle = new Paint();
        mPaintFrontCircle.setColor(mFrontCircleColor);
        mPaintFrontCircle.setAntiAlias(true);
        mPaintFrontCircle.setStyle(Paint.Style.STROKE);//描边
        mPaintFrontCircle.setStrokeWidth(mFrontStrokeCircleWidth);

        //白色圆
        mPaintWhiteCircle = new Paint();
        mPaintWhiteCircle.setColor(mFrontCircleColor);
        mPaintWhiteCircle.setAntiAlias(true);
        mPaintWhiteCircle.setStyle(Paint.Style.FILL);

        //小圆
        mPaintCircle = new Paint();
        mPaintCircle.setColor(mWhiteCircleColor);
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStyle(Paint.Style.FILL);

        //文字
        mPaintText = new Paint();
        mPaintText.setColor(mTextColor);
        mPaintText.setAntiAlias(true);
        mPaintText.setTextSize(mTextSize);
        mPaintText.setTextAlign(Paint.Align.CENTER);

        //文字
        mText = new Paint();
        mText.setColor(mTextColor);
        mText.setAntiAlias(true);
        mText.setTextSize(mTextSize2);
        mText.setTextAlign(Paint.Align.CENTER);

    }

    /**
     * Built only on the first call, from the size last measured. For example, with mRadius 200 and
     * mWidth 500, dif is 400 and left is 50, so the rectangle spans 50 to 450 horizontally.
     */
    private void initRect() {
        if (mRectF == null) {
            mRectF = new RectF();
            int dif = (int) (mRadius * 2);
            int left = (mWidth - dif) / 2;
            int top = (mHeight - dif) / 2;
            mRectF = new RectF(left, top, left + dif, top + dif);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        initRect();
        // The float cast avoids integer division. For example, progress 35 with max 70 gives 0.5 ×
        // 360 = 180 degrees.
        float sweepAngle = (float) mProgress / mMax * 360f;
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius, mPaintBackCircle);
        // Angle 90 is the bottom of the circle, and the sweep runs clockwise from there.
        canvas.drawArc(mRectF, 90, sweepAngle, false, mPaintFrontCircle);
        // Places the knob at the arc's end. At sweep 0, cos(-90°)=0 and sin(-90°)=-1, so the knob
        // sits at (cx, cy+r), the bottom where the arc starts. At sweep 90 it sits at (cx-r, cy),
        // the left.
        canvas.drawCircle(mWidth / 2 - (float) (mRadius * Math.cos(Math.toRadians(sweepAngle - 90))), mHeight / 2 - (float) (mRadius * Math.sin(Math.toRadians(sweepAngle - 90))), mWhiteCircleRadius, mPaintWhiteCircle);
        // Both conditions test mProgress == 0. Zero shows the placeholder text in the smaller
        // mText paint; any other value shows the number in the large paint, with its baseline
        // mTextSize/2 (50px by default) below centre.
        canvas.drawText("0".equals(""+mProgress) ? "暂无运动数据" : ""+mProgress, mWidth / 2, mHeight / 2 + mTextSize / 2, "0".equals(""+mProgress) ? mText : mPaintText);
        canvas.drawText("步数", mWidth / 2, mHeight / 2 - 100 + mTextSize2 / 2, mText);
        // The dot sits a fixed 300px below the centre, regardless of mRadius.
        canvas.drawCircle(mWidth / 2, mHeight / 2 + 300, mCircleRadius, mPaintCircle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getRealSize(widthMeasureSpec);
        mHeight = getRealSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * EXACTLY keeps the parent's size. AT_MOST and UNSPECIFIED ignore it and use the ring's own
     * extent; with the defaults that is 200×2 + 20 + 10 = 430px.
     */
    public int getRealSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            size = (int) (mRadius * 2 + mFrontStrokeCircleWidth + mWhiteCircleRadius);
        }
        return size;
    }

    public void setBackStrokeCircleWidth(float backStrokeCircleWidth) {
        mBackStrokeCircleWidth = backStrokeCircleWidth;
    }

    public void setBackCircleColor(int backCircleColor) {
        mBackCircleColor = backCircleColor;
    }

    public void setFrontStrokeCircleWidth(float frontStrokeCircleWidth) {
        mFrontStrokeCircleWidth = frontStrokeCircleWidth;
    }

    public void setFrontCircleColor(int frontCircleColor) {
        mFrontCircleColor = frontCircleColor;
    }

    public void setWhiteCircleRadius(float whiteCircleRadius) {
        mWhiteCircleRadius = whiteCircleRadius;
    }

    public void setWhiteCircleColor(int whiteCircleColor) {
        mWhiteCircleColor = whiteCircleColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    /**
     * The only setter that requests a redraw.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setmMax(int max) {
        mMax = max;
    }

}
