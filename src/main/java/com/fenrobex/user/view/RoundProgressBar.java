/*
 * Custom view that draws a circular progress indicator: a thin base circle plus a coloured arc
 * whose sweep is progress out of max, drawn either as a ring with a moving marker (a bitmap or a
 * small dot) or as a filled pie. The constructor reads colours, sizes, limits, start angle, goal
 * and display mode from XML attributes, falling back to the mDefault fields. Callers feed it
 * either through setProgress, or through setCurrentStepNum, which turns steps into a 0 to 100
 * progress of goal and switches the centre text to step mode. Both post a redraw, so they can be
 * called off the UI thread, and onDraw rebuilds the whole picture from the fields each time.
 */
package com.fenrobex.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.fenrobex.user.R;

public class RoundProgressBar extends View {
	/**
	 * 画筆寬度
	 */
	private float circleWidth = 1.5f;
	/**
	 * 當前的步数
	 */
	private int currentStepNum;
	/**
	 * 總目標步数
	 */
	private int goal;
	/**
	 * Label drawn under the step count: a fixed word followed by goal. It is built in the
	 * constructor and rebuilt by setGoal, the two places goal is assigned.
	 */
	private StringBuffer goalStr;
	private int mDefaultTextSize = 16;
	private int mDefaultDistance = 0;
	private int mDefaultMax = 100;
	//默认目标数
	private int mDefaultGoal = 6000;
	private Paint paint;                        //画笔
	private Bitmap bitmap;                    //图片样式
	private int mDefaultStartAngle = 90;
	/**
	 * 圆环之间的距离
	 */
	private float distance;
	/**
	 * Degrees where the arc begins, in Canvas convention (0 at three o'clock, growing clockwise);
	 * the default 90 starts it at the bottom.
	 */
	private int startAngle;
	/**
	 * 画笔宽度
	 */
	private float roundWidth;
	
	private int mDefaultRoundWidth = 4;
	/**
	 * 圆环颜色
	 */
	private int roundColor;
	/**
	 * 圆环进度条颜色
	 */
	private int roundProgressColor;
	/**
	 * 默认灰色
	 */
	private int mDefaultRoundColor = Color.parseColor("#c2c2c2");
	/**
	 * 默认黄色
	 */
	private int mDefaultRoundProgressColor = Color.YELLOW;
	/**
	 * 中间进度百分比字符串的字体颜色
	 */
	private int textColor;
	private int mDefaultTextColor = Color.GREEN;
	/**
	 * 中间进度百分比字符串的字体大小
	 */
	private float textSize;
	/**
	 * 最大进度
	 */
	private int max;
	
	/**
	 * 当前进度
	 */
	private int progress;
	/**
	 * 中间显示百分比还是步数
	 */
	private int showTextOrProgress;

	/**
	 * 設置進度的風格,0为百分比显示，1为步数显示
	 */
	public static final int SHOWPROGRESS = 0;
	public static final int SHOWTEXT = 1;
	
	/**
	 * 圓形样式,0为空心圆，1为实心圆
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	/**
	 * STROKE draws a ring arc with an end marker plus the centre text. FILL draws a pie sector and
	 * no centre text. Any other value draws only the base circle.
	 */
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint = new Paint();
		// Each read falls back to its matching mDefault field, and the marker bitmap falls back to
		// the report_circle drawable.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		//获取自定义属性和默认值
		int mResourseId = mTypedArray.getResourceId(R.styleable.RoundProgressBar_imgForProgress, R.drawable.report_circle);
		bitmap = BitmapFactory.decodeResource(getResources(), mResourseId);
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, mDefaultRoundColor);
		roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, mDefaultRoundProgressColor);
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, mDefaultTextColor);
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, mDefaultTextSize);
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, mDefaultRoundWidth);
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, mDefaultMax);

		showTextOrProgress = mTypedArray.getInt(R.styleable.RoundProgressBar_showTextOrProgress, SHOWPROGRESS);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
		distance = mTypedArray.getDimension(R.styleable.RoundProgressBar_distance, mDefaultDistance);
		startAngle = mTypedArray.getInteger(R.styleable.RoundProgressBar_startAngle, mDefaultStartAngle);
		goal = mTypedArray.getInteger(R.styleable.RoundProgressBar_goal, mDefaultGoal);
		goalStr = new StringBuffer();
		goalStr.append("目标 ");
		goalStr.append(goal);
		// The TypedArray must be recycled after the last read; every attribute has already been
		// copied into fields by this point.
		mTypedArray.recycle();

	}

	private void drawText(Canvas canvas, String content, int centerX, float baseY, Paint paint) {
		// Shifts left by half the measured width so content is centred on centerX at the paint's
		// current text size; baseY is the baseline.
		float startX = centerX - paint.measureText(content) / 2;
		canvas.drawText(content, startX, baseY, paint);
	}

	public int getCricleColor() {
		return roundColor;
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	/**
	 * 获取当前的步数
	 *
	 * @return
	 */
	public synchronized int getCurrentStepNum() {
		return currentStepNum;
	}

	public float getDistance() {
		return distance;
	}

	public synchronized int getGoal() {
		return goal;
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	public int getRoundColor() {
		return roundColor;
	}

	public int getRoundProgressColor() {
		return roundProgressColor;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public int getShowTextOrProgress() {
		return showTextOrProgress;
	}
	/**
	 * 获取进度条的起始位置
	 * 
	 * @return
	 */
	public int getStartAngle() {
		return startAngle;
	}

	public int getStyle() {
		return style;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the width is read, and this value serves as both x and y of the centre, so the
		// drawing fits a view at least as tall as it is wide.
		int centre = getWidth() / 2; //获取圆心的x坐标
		int radius = 0;//圆半径
		if (bitmap != null) {
			// Radius of the thin base circle. The arc runs at radius + distance, so subtracting
			// half the marker width keeps the marker inside the view: width 200, distance 10 and a
			// bitmap 20 wide give centre 100, radius 80, arc at 90, and the marker reaching 100.
			radius = (int) (centre - distance - bitmap.getWidth() / 2);
		} else {
			radius = (int) (centre - distance - roundWidth / 2); //圆环的半径
		}
		paint.setColor(roundColor); //设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); //设置空心
		paint.setStrokeWidth(circleWidth); //设置圆环的宽度
		paint.setAntiAlias(true);  //消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); //画出圆环
		paint.setColor(textColor);
		// The paint is shared across draws and the step branch leaves it at half text size, so
		// size, colour and style are set again on every pass.
		paint.setTextSize(textSize);

		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(Typeface.DEFAULT_BOLD);

		// 画进度百分比
		if (style == STROKE) {
			if (showTextOrProgress == SHOWPROGRESS) {
				int percent = 0;
				// Float division keeps small ratios from truncating to 0: progress 37 of max 100
				// gives 37%.
				percent = (int) (((float) progress / (float) max) * 100);
				String percentStr = percent + "%";
				canvas.drawText(percentStr, centre - paint.measureText(percentStr) / 2, centre + textSize / 2, paint);
			}
			if (showTextOrProgress == SHOWTEXT) {
				if (currentStepNum >= 0) {
					String stepCountStr = String.valueOf(currentStepNum);
					paint.measureText(stepCountStr);

					// A baseline at centre + textSize/2 roughly centres the digits vertically on
					// the circle.
					drawText(canvas, stepCountStr, centre, centre + textSize / 2, paint);
					// The goal line and the caption use half size. The caption's baseline sits 3/4
					// textSize above centre and the goal's baseline 5/4 below.
					paint.setTextSize(textSize / 2);
					drawText(canvas, goalStr.toString(), centre, centre + textSize * 5 / 4, paint);
					drawText(canvas, "已运动", centre, centre - textSize * 3 / 4, paint);
				}
			}
		}
		// Requiring max > 0 keeps the sweep divisions below from dividing by zero; zero progress
		// draws no arc and no marker.
		if (progress > 0 && max > 0) {
			paint.setStrokeWidth(roundWidth); //设置进度条宽度
			paint.setColor(roundProgressColor);  //设置进度条颜色
			// 画圆所在的矩形区域
			RectF oval = new RectF(centre - radius - distance, centre - radius - distance, centre + radius + distance, centre + radius + distance);  // 用于定义的圆弧的形状和大小的界限
			switch (style) {
				case STROKE: {
					paint.setStyle(Paint.Style.STROKE);
					// Integer sweep: progress 25 of max 100 gives 25*360/100 = 90 degrees.
					canvas.drawArc(oval, startAngle, progress * 360 / max, false, paint);  //根据进度画圆弧
					// End angle of the arc, turned into radians for the marker position. With
					// start 90 and sweep 90 the end is 180, so the marker sits at (centre -
					// (radius + distance), centre), on the left edge.
					double angle = startAngle + progress * 360 / max;
					float x = (float) ((centre) + (radius + distance) * Math.cos(angle * Math.PI / 180));
					float y = (float) ((centre) + (radius + distance) * Math.sin(angle * Math.PI / 180));
					if (bitmap != null) {
						// Offsetting by half the bitmap size puts the bitmap's centre on the arc
						// end.
						canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, paint);  //根据进度画圆点
					} else {
						paint.setStyle(Paint.Style.FILL);
						canvas.drawCircle(x, y, 5.0f, paint);
					}
					break;
				}
				case FILL: {
					paint.setStyle(Paint.Style.FILL_AND_STROKE);
					// With useCenter set to true, the arc closes through the centre into a pie
					// slice.
					if (progress != 0) canvas.drawArc(oval, startAngle, progress * 360 / max, true, paint);
					break;
				}
				default:
					break;
			}
		}
	}
	/**
	 * 设置圆环颜色
	 */
	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
	}

	/**
	 * 設置當前的步数
	 *
	 * @param m
	 */
	public void setCurrentStepNum(int m) {
		// Negative counts are rejected and counts above goal are clamped, so progress stays within
		// 0..100. For example, 3000 of goal 6000 gives 50, which with the default max 100 sweeps
		// 180 degrees.
		if (m < 0) {
			throw new IllegalArgumentException("currentStepNum can not less than 0");
		}
		if (m > goal) {
			m = goal; // 防止超出界限
		}
		if (m <= goal) {
			this.currentStepNum = m;
			progress = (int) (((float) m / (float) goal) * 100);
			// Any step update switches the centre text to step mode (SHOWTEXT).
			if (showTextOrProgress != 1) {
				showTextOrProgress = 1;
			}
			postInvalidate();
		}
	}

	/**
	 * 进度条中间部分与外部圆环的空间了，即进度条的宽度= roundWidth + distance * 2
	 *
	 * @param distance
	 */
	public void setDistance(float distance) {
		this.distance = distance;
	}

	/**
	 * 設置目标步数
	 *
	 * @param goal
	 */
	public synchronized void setGoal(int goal) {
		// Zero is rejected as well, since goal is the divisor in setCurrentStepNum. Existing
		// progress and step count are not recomputed here, and no redraw is posted.
		if (goal <= 0) {
			throw new IllegalArgumentException("goal can not less than 0");
		}
		this.goal = goal;
		goalStr = new StringBuffer();
		goalStr.append("目标");
		goalStr.append(goal);
	}

	/**
	 * 設置最大的进度
	 *
	 * @param max
	 */
	public synchronized void setMax(int max) {
		// Zero is accepted; onDraw then skips the arc.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 设置进度
	 *
	 * @param progress
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped to max rather than rejected.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}

	}

	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
	}

	/**
	 * 设置圆环的进度颜色
	 */
	public void setRoundProgressColor(int roundProgressColor) {
		this.roundProgressColor = roundProgressColor;
	}

	/**
	 * 设置进度条的宽度（距离内部进度条距离的两倍）
	 *
	 * @param roundWidth
	 */
	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public void setShowTextOrProgress(int showTextOrProgress) {
		this.showTextOrProgress = showTextOrProgress;
	}
	/**
	 * 设置进度条的起始位置
	 * 
	 * @param startAngle
	 */
	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	/**
	 * 設置显示字體颜色
	 *
	 * @param textColor
	 */

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * 設置字體大小
	 *
	 * @param textSize
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
}
