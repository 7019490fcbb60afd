/*
 * Horizontal ruler scale that the user drags or flings to pick a value, which is reported to an
 * OnValueChangeListener. mValue counts ticks: in MOD_TYPE_HALF each tick is half a unit, so values
 * are stored doubled and halved when reported, while in MOD_TYPE_ONE each tick is one unit. Touch
 * moves add a pixel offset to mMove, and changeMoveAndValue turns whole tick widths of it into
 * value steps. On release, countMoveEnd snaps to the nearest tick before a Scroller fling starts,
 * and computeScroll feeds the fling's positions back through the same path. onDraw only draws tick
 * lines and labels around the current value, shifted by the leftover mMove.
 */
package com.fenrobex.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.fenrobex.user.R;

public class RulerWheel extends View {
	/** 刻度中心长线的長 */
	private static final int ITEM_MAX_HEIGHT = 50;
	/** 刻度短线的長 */
	private static final int ITEM_MIN_HEIGHT = 30;
	/** 1单位模式下刻度线的间隔 */
	private static final int ITEM_ONE_DIVIDER = 10;
	/** 0.5单位模式下刻度线的间隔 */
	private static final int ITEM_HALF_DIVIDER = 40;
	/** 刻度下面提示文本大小 */
	private static final int TEXT_SIZE = 18;
	/** 1单位刻度模式 */
	public static final int MOD_TYPE_ONE = 10;
	/** 0.5单位刻度模式 */
	public static final int MOD_TYPE_HALF = 2;
	/** 当前刻度值 */
	private int mValue = 50;
	/** 最大刻度值 */
	private int mMaxValue = 100;

	/**
	 * Lowest value in tick units; only the six-argument setChange changes it.
	 */
	private int mMinValue = 0;
	/** 刻度模式 */
	private int mModType = MOD_TYPE_HALF;
	/** 绘制长短线的间隔 */
	private int mLineDivider = ITEM_HALF_DIVIDER;

	private int mWidth;
	private int mHeight;
	/** 公共参与方法的临时移动距离 */
	private int mMove;
	/**
	 * Previous touch or scroller x, so each event adds only its delta to mMove; it is reset to 0
	 * when a gesture or fling ends.
	 */
	private int mLastX;
	/** 屏幕密度，用来规范屏幕密度带来的差异 */
	private float mDensity;
	/** 刻度值变化监听对象 */
	private OnValueChangeListener mListener;

	/**
	 * Colour of lines and labels, assigned only by setChange.
	 */
	private int mColor;

	// 判断滑动
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * System minimum fling speed in px/s; slower releases only snap, with no fling.
	 */
	private int mMinVelocity;

	public RulerWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(getContext());
		mDensity = getContext().getResources().getDisplayMetrics().density;
		mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
	}

	/** 改變被移动距离和值 */
	private void changeMoveAndValue() {
		// Whole ticks in the accumulated offset, truncated toward zero. Spacing 40 at density 2 is
		// 80 px per tick, so mMove 170 gives 2 steps and leaves 10 px.
		int tValue = (int) (mMove / (mLineDivider * mDensity));
		if (Math.abs(tValue) > 0) {
			mValue += tValue;
			mMove -= tValue * mLineDivider * mDensity;
			// Reaching the minimum or passing the maximum clamps the value, drops the leftover
			// offset and stops any fling, so the scale cannot run past its ends.
			if (mValue <= mMinValue || mValue > mMaxValue) {
				mValue = mValue <= mMinValue ? mMinValue : mMaxValue;
				mMove = 0;
				mScroller.forceFinished(true);
			}
			notifyValueChange();
		}
		// Redrawing even without a whole step lets the scale follow the finger pixel by pixel, and
		// each redraw keeps computeScroll being called during a fling.
		postInvalidate();
	}

	/** 计算数字文本左起始位置 */
	private float countLeftStart(int tmpValue, float startX, float mTxtWidth) {
		// Labels below 20 are single digits in half mode (shown value under 10), so they shift
		// left by half a digit width. Larger ones shift by a full digit, which centres two digits:
		// 24 shows as 12.
		return tmpValue < 20 ? startX - 1 * mTxtWidth / 2 : startX - 2 * mTxtWidth / 2;
	}

	private void countMoveEnd() {
		// Rounds the leftover offset to the nearest tick: 50 px at 80 px per tick rounds 0.625 up
		// to one step.
		mValue = mValue + Math.round(mMove / (mLineDivider * mDensity));
		mValue = mValue <= mMinValue ? mMinValue : mValue;
		mValue = mValue > mMaxValue ? mMaxValue : mValue;
		// Zeroing mLastX also lines up with the fling that onTouchEvent starts right after this,
		// which begins at x 0.
		mLastX = mMove = 0;
		notifyValueChange();
		postInvalidate();
	}

	/** 速度足够时开始惯性滑动 */
	private void countVelocityTracker(MotionEvent event) {
		mVelocityTracker.computeCurrentVelocity(1000); // 计算每秒的速率
		float xVelocity = mVelocityTracker.getXVelocity(); // 单元时间内屏幕上的像素点
		if (Math.abs(xVelocity) > mMinVelocity) {
			// Fling from x 0 with unbounded limits. Only the scroller's x deltas are used, and
			// changeMoveAndValue applies the value limits.
			mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
		}
	}

	/** 绘制刻度 */
	private void drawScaleLine(Canvas canvas) {
		canvas.save();
		Paint paint = new Paint();
		paint.setStrokeWidth(2f);
		paint.setColor(mColor);

		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(TEXT_SIZE * mDensity);
		textPaint.setColor(mColor);
		// 当前控件宽度
		int tmpWidth = mWidth;
		// 数字文本宽度
		float mTxtWidth = Layout.getDesiredWidth("0", textPaint);
		// i 为刻度序号，drawn 为已绘制的宽度
		int i = 0;
		// Each pass draws the tick i steps right of centre (j) and i steps left (k). The loop ends
		// once drawn, which grows by two spacings per pass, exceeds four view widths.
		for (int drawn = 0, len = 4 * tmpWidth; drawn <= len;) {
			// 刻度数字位数
			int tmpLen = String.valueOf(mValue + i).length();
			// 数字文本起始位置
			float startX;
			// Tick x is the centre, minus the leftover drag, plus i spacings converted to pixels
			// by density.
			float j = mWidth / 2 - mMove + mLineDivider * i * mDensity;
			// 左右边距限定，超出范围不进行绘制
			if (j + getPaddingRight() < mWidth) {
				// Every mModType-th value gets a long line with a label: every 2 ticks (one whole
				// unit) in half mode, every 10 in one mode.
				if ((mValue + i) % mModType == 0) {
					// 中心长线
					canvas.drawLine(j, getPaddingTop(), j, ITEM_MAX_HEIGHT * mDensity, paint);

					if (mValue + i <= mMaxValue) {
						// 计算绘制文本位置
						startX = j - tmpLen * mTxtWidth / 2;
						switch (mModType) {
						case MOD_TYPE_HALF:
							startX = countLeftStart(mValue + i, j, mTxtWidth);
							// The baseline sits one digit width above the bottom edge, and
							// half-mode labels show whole units.
							canvas.drawText(String.valueOf((mValue + i) / 2), startX, getHeight() - mTxtWidth, textPaint);
							break;
						case MOD_TYPE_ONE:
							canvas.drawText(String.valueOf(mValue + i), startX, getHeight() - mTxtWidth, textPaint);
						default:
							break;
						}
					}
				} else {
					// 短线
					canvas.drawLine(j, getPaddingTop(), j, ITEM_MIN_HEIGHT * mDensity, paint);
				}
			}
			// 同上反向绘制
			float k = mWidth / 2 - mMove - mLineDivider * i * mDensity;
			if (k > getPaddingLeft()) {
				if ((mValue - i) % mModType == 0) {
					canvas.drawLine(k, getPaddingTop(), k, ITEM_MAX_HEIGHT * mDensity, paint);
					// Labels to the left are drawn only for non-negative values.
					if (mValue - i >= 0) {
						startX = k - tmpLen * mTxtWidth / 2;
						switch (mModType) {
						case MOD_TYPE_HALF:
							startX = countLeftStart(mValue - i, k, mTxtWidth);
							canvas.drawText(String.valueOf((mValue - i) / 2), startX, getHeight() - mTxtWidth, textPaint);
							break;
						case MOD_TYPE_ONE:
							canvas.drawText(String.valueOf(mValue - i), startX, getHeight() - mTxtWidth, textPaint);
						default:
							break;
						}
					}
				} else {
					canvas.drawLine(k, getPaddingTop(), k, ITEM_MIN_HEIGHT * mDensity, paint);
				}
			}
			drawn += mLineDivider * 2 * mDensity;
			i++;
		}
		canvas.restore();
	}

	/**
	 * 画轮子背景
	 * 
	 * @param canvas
	 */
	private void drawWheel(Canvas canvas) {
		// Draws the bg_wheel drawable stretched over the whole view.
		Drawable drawable = getResources().getDrawable(R.drawable.bg_wheel);
		drawable.setBounds(0, 0, getWidth(), getHeight());
		drawable.draw(canvas);
		return;
	}

	private void notifyValueChange() {
		if (null != mListener) {
			// Listeners receive units, not ticks: tick value 25 in half mode is reported as 12.5.
			if (mModType == MOD_TYPE_ONE) {
				mListener.onValueChange(mValue);
			}
			if (mModType == MOD_TYPE_HALF) {
				mListener.onValueChange(mValue / 2f);
			}
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (mScroller.computeScrollOffset()) {
			// Once the fling reaches its final x, the scale snaps to the nearest tick instead of
			// applying a last delta.
			if (mScroller.getCurrX() == mScroller.getFinalX()) {
				countMoveEnd();
			} else {
				int x = mScroller.getCurrX();
				// Scroller x grows during a rightward fling, so subtracting lowers the value, with
				// the same sign as a finger drag.
				mMove += (mLastX - x);
				changeMoveAndValue();
				mLastX = x;
			}
		}
	}

	/** 獲取当前刻度值 */
	public float getValue() {
		return mModType == MOD_TYPE_HALF ? mValue / 2f : mValue;
	}

	/**
	 * 
	 * @param value 初次刻度值
	 * @param maxValue 最大刻度值
	 * @param modType 刻度模式
	 */
	public void initViewParam(int value, int maxValue, int modType) {

		// Half mode doubles value and max so each tick is 0.5 unit, and uses the wider spacing.
		// Unknown modes keep the current settings, and mMinValue is not scaled here.
		switch (modType) {
		case MOD_TYPE_HALF:
			mModType = MOD_TYPE_HALF;
			mLineDivider = ITEM_HALF_DIVIDER;
			mValue = value * 2;
			mMaxValue = maxValue * 2;
			break;
		case MOD_TYPE_ONE:
			mModType = MOD_TYPE_ONE;
			mLineDivider = ITEM_ONE_DIVIDER;
			mValue = value;
			mMaxValue = maxValue;
			break;
		default:
			break;
		}

		// Unlike postInvalidate, invalidate has to run on the UI thread.
		invalidate();
		mLastX = mMove = 0;
		notifyValueChange();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawScaleLine(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Cached size read by drawScaleLine; it stays 0 until the first layout.
		mWidth = getWidth();
		mHeight = getHeight();
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		// The tracker is obtained on the first touch and reused for later gestures.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running fling and starts a fresh drag from this x.
			mScroller.forceFinished(true);
			mLastX = x;
			mMove = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			mMove += (mLastX - x);
			changeMoveAndValue();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps to a tick first, then starts a fling if the release was fast enough.
			countMoveEnd();
			countVelocityTracker(event);
			return false;
		default:
			break;
		}
		mLastX = x;
		return true;
	}
	/**
	 * 
	 * @param value 初次刻度值
	 * @param maxValue 最大刻度值
	 * @param modType 刻度模式 ，1单位或0.5单位
	 * @param lineDivider 绘制长短线的间隔
	 * @param color
	 */
	public void setChange(int value, int maxValue, int modType, int lineDivider, int color) {
		// Values are stored as given, in tick units with no doubling as in initViewParam;
		// lineDivider is the tick spacing in dp.
		mValue = value;
		mMaxValue = maxValue;
		mModType = modType;
		mLineDivider = lineDivider;
		mColor = color;
		postInvalidate();
	}

	/**
	 * Like the five-argument setChange, with the lowest value the wheel can be moved to.
	 */
	public void setChange(int value, int maxValue, int minValue, int modType, int lineDivider, int color) {
		// The minimum is set first so the redraw posted by the five-argument form already uses it.
		mMinValue = minValue;
		setChange(value, maxValue, modType, lineDivider, color);
	}

	public void setValueChangeListener(OnValueChangeListener changeListener) {
		this.mListener = changeListener;
	}

	public interface OnValueChangeListener {
		/**
		 * @param value 当前刻度值，0.5单位模式下已除以2
		 */
		void onValueChange(float value);
	}
}
