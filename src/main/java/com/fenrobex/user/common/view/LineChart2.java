/*
 * Draws a custom View that plots daily blood sugar readings as up to nine coloured polylines over
 * a date axis, with dashed lines for the high and low bounds. setData must run first: it reverses
 * the list in place, maps each day's index to its date in the date SparseArray, sizes XCood and
 * derives the Y range from every sugar value. Each onDraw then paints the background, runs
 * drawFrame and then drawPoint. drawFrame recomputes the axis geometry and XCood, rebuilds the
 * nine SugarChartBean lists and draws axes, bound lines and labels. drawPoint draws only the
 * enabled, non-empty lists, and the public setters toggle those flags and request a redraw.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarBean;
import com.fenrobex.user.module.sugar.api.bean.SugarChartBean;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description:血糖表盘绘制
 * @Warning:根据血糖趋势的规律，做了一些固定的处理
 *                             1、显示血糖最大最小值是sugarValue group中最大值，不是SugarBean中value2 value1
 *                             2、X轴刻度值间隔是根据日期个数来计算
 *                             3、当出现上下线与最终值重合，则减少重叠区域
 */
public class LineChart2 extends View {

	public LineChart2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LineChart2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LineChart2(Context context) {
		super(context);
		init(context);
	}

	// ------------------------------------------------------
	// Definitions
	// ------------------------------------------------------
	private int COLOR_HIGH;
	private int COLOR_LOW;
	private int COLOR_FRAME;
	/**
	 * Defaults only; setData replaces both with values taken from SugarUtil.getSugarBound().
	 */
	private float highValue = 6.1f;
	private float lowValue = 3.9f;
	private int COLOR_LINE_LC = Color.parseColor("#FF0000");
	private int COLOR_LINE_KF = Color.parseColor("#FF8000");
	private int COLOR_LINE_ZH = Color.parseColor("#D9D900");
	private int COLOR_LINE_WUQ = Color.parseColor("#00FF00");
	private int COLOR_LINE_WUH = Color.parseColor("#00FFFF");
	private int COLOR_LINE_WANQ = Color.parseColor("#0000FF");
	private int COLOR_LINE_WANH = Color.parseColor("#BF00FF");
	private int COLOR_LINE_SQ = Color.parseColor("#000000");
	private int COLOR_LINE_SJ = Color.parseColor("#EFBFFF");
	private float CIRCLE_RADIUS = 4.5f;
	/**
	 * Base sizes for a 540x960 reference screen; init rescales them once per construction.
	 */
	private int TEXT_SIZE = 23;
	private int LINE_WIDTH = 3;
	private static final int YDIVIDE = 6;
	private float max = 10f;
	private float min = 0f;
	/**
	 * Seven slots for YDIVIDE 6, so the Y axis gets labels at both ends plus five between.
	 */
	private float[] yLoc = new float[YDIVIDE + 1];
	private float[] yValue = new float[YDIVIDE + 1];
	/**
	 * Keys run 0..n-1 in list order after the reverse in setData, so a key is also the index into
	 * XCood.
	 */
	private SparseArray<String> date = new SparseArray<String>();

	private List<SugarBean> list;
	private List<SugarChartBean> lcList = new ArrayList<SugarChartBean>();
	private List<SugarChartBean> kfList = new ArrayList<SugarChartBean>();
	private List<SugarChartBean> zhList = new ArrayList<SugarChartBean>();
	private List<SugarChartBean> wuqList = new ArrayList<SugarChartBean>();
	private List<SugarChartBean> wuhList = new ArrayList<SugarChartBean>();
	private List<SugarChartBean> wanqList = new ArrayList<SugarChartBean>();
	private List<SugarChartBean> wanhList = new ArrayList<SugarChartBean>();
	private List<SugarChartBean> sqList = new ArrayList<SugarChartBean>();
	private List<SugarChartBean> sjList = new ArrayList<SugarChartBean>();
	private int margin = 5;
	private int marginInPx;
	private boolean misDrawLCLine = true;
	private boolean misDrawKFLine = true;
	private boolean misDrawZHLine = true;
	private boolean misDrawWUQLine = true;
	private boolean misDrawWUHLine = true;
	private boolean misDrawWANQLine = true;
	private boolean misDrawWANHLine = true;
	private boolean misDrawSQLine = true;
	private boolean misDrawSJLine = true;

	/**
	 * Set in setData and possibly raised by one in drawFrame; drawFrame uses it as the loop step
	 * over dates.
	 */
	private int _xValueDivide; // 多少组数据取值一个 X轴的坐标值

	// ------------------------------------------------------
	// Variables
	// 由三部分组成
	// Y-axis Y轴坐标线 Y轴坐标 {标准线}
	// X-axis X轴坐标线 X轴坐标
	// Lines 血糖数值 {标准文字说明}
	// 血糖线分为9根线，每根又由一个个的血糖点连起来
	// ------------------------------------------------------
	private Paint linePaint;
	private Paint framePaint;
	/**
	 * Geometry is recomputed at the start of every drawFrame from the current view size and the
	 * text width.
	 */
	int viewWidth, viewHeight;
	int YStart, YLength, YEnd;
	float XStart, XLength;
	int XEnd;
	float[] XCood;
	float YOffset, Xoffset, xScaleHeight;

	/**
	 * Colours come from resources and the margin is converted from dp to pixels before any
	 * drawing.
	 */
	private void init(Context context) {
		COLOR_HIGH = context.getResources().getColor(
				R.color.color_sugar_standard_high);
		COLOR_LOW = context.getResources().getColor(
				R.color.color_sugar_standard_low);
		COLOR_FRAME = context.getResources().getColor(R.color.black_60);
		marginInPx = ViewUtil.dip2px(getContext(), margin);

		// 根据分辨率 动态改变 相关数值
		float ratio = AppUtil.getRatio(context, 540, 960);
		TEXT_SIZE = Math.round(TEXT_SIZE * ratio);
		// Math.round turns the scaled radius into a whole number, e.g. 4.5 at ratio 1 becomes 5.
		CIRCLE_RADIUS = Math.round(CIRCLE_RADIUS * ratio);
		LINE_WIDTH = Math.round(LINE_WIDTH * ratio);

		formatShowStaus();
	}

	/**
	 * @Description:设置数据处理
	 * @return void
	 */
	public void setData(ArrayList<SugarBean> _list) {
		// On a second call the old step, dates, coordinates and range are cleared. If the new data
		// then holds no sugar values, max and min start from 0 and end up as 0.2 and 0.
		if (list != null && list.size() > 0) {
			// 当重新显示数据的时候
			// 把X轴取值间隔 日期日期集合 X轴坐标集合初始化
			// 这样，就能保证该属性值一直是原来的
			_xValueDivide = 0;
			date.clear();
			XCood = null;
			max = 0;
			min = 0;
		}

		list = _list;
		// Collections.reverse works in place, so the caller's list is reordered as well.
		Collections.reverse(list);
		MyUtil.showLog("LineChart2 list " + list.toString()); // 日期也反转了
		// Integer division gives one date label per this many days: 25 days gives 2. Any size of
		// 12 or less forces 1, and 13 to 19 days give 1 anyway.
		_xValueDivide = list.size() / 10; // 默认多少组 取一个X轴坐标值
		if (list.size() <= 12) {
			_xValueDivide = 1;
		}
		MyUtil.showLog("X轴取值间隔  " + _xValueDivide);
		// 循环存入日期
		List<Float> temp = null;
		List<Float> value = new ArrayList<Float>();
		for (int i = 0; i < list.size(); i++) {
			MyUtil.showLog("日期", list.get(i).getDate());
			date.put(i, list.get(i).getDate());
			// 获取当天所有的血糖
			temp = list.get(i).getSugarValuesList();
			if (temp != null && temp.size() > 0) {
				value.addAll(temp);
			}
		}

		// 对所有的血糖进行排序来计算最大值和最小值
		MyUtil.showLog("  初步计算最大最小值  排序前 " + value.toString());
		// Sorts only the merged copy of values, so the first and last entries are the minimum and
		// maximum.
		Collections.sort(value);
		MyUtil.showLog("  初步计算最大最小值  排序后 " + value.toString());
		// With no sugar value across all days, max and min keep their current values.
		if (value.size() > 0) {
			max = value.get((value.size() - 1)); // 最大值
			min = value.get(0); // 最小值
		}
		// Pads the range by 0.2 on each side and clamps it to 0..25, e.g. values 4.0..8.0 give min
		// 3.8 and max 8.2.
		max = max + 0.2f;
		if (max > 25f) {
			// 设置最大值为25 保证显示不会太过于大
			max = 25;
		}
		min = min - 0.2f;
		if (min < 0) {
			min = 0f;
		}

		// Must be allocated here because calculateWidth and drawFrame index it by date position.
		XCood = new float[date.size()];
		final float[] bValue = SugarUtil.getSugarBound();
		// Each bound is the larger of two entries of the array returned by
		// SugarUtil.getSugarBound().
		highValue = Math.max(bValue[0], bValue[2]);
		lowValue = Math.max(bValue[1], bValue[3]);
		MyUtil.showLog(" 血糖上下限  high " + highValue + " low " + lowValue);
		// 尝试更正避免下限值与底线重合
		if (lowValue - min < 0.2f && lowValue > min) {
			min = min - 0.1f;
			if (min < 0) {
				min = 0f;
			}
			MyUtil.showLog("下限值与底线间隔过近  拉大间隔 ");
		}
		// Fires only when highValue lies above max by less than 0.1, e.g. max 6.05 and high 6.1
		// give max 6.15, capped at 25.
		if (highValue - max < 0.1f && highValue > max) {
			max = max + 0.1f;
			if (max > 25f) {
				max = 25f;
			}
			MyUtil.showLog("上限值与上线间隔过近  拉大间隔 ");
		}
		MyUtil.showLog(" 最终max == " + max + " min == " + min);
	}

	// 根据当前时间 确定显示哪一组
	private void formatShowStaus() {
		int hour = TimeUtil.getInstance().getCurrentHour();
		MyUtil.showLog("LineChart2 formatShowStatus hour " + hour);
		if (hour >= 5 && hour <= 8) {
			misDrawKFLine = true;
		} else if (hour > 8 && hour < 10) {
			misDrawZHLine = true;
		} else if (hour >= 10 && hour < 12) {
			misDrawWUQLine = true;
		} else if (hour >= 12 && hour < 15) {
			misDrawWUHLine = true;
		} else if (hour >= 15 && hour <= 18) {
			misDrawWANQLine = true;
		} else if (hour > 18 && hour <= 21) {
			misDrawWANHLine = true;
		} else if (hour > 21 && hour < 24) {
			misDrawSQLine = true;
		} else { // 0-5时
			misDrawLCLine = true;
		}
	}

	// ------------------------------------------------------
	// Rendering
	// ------------------------------------------------------
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Returns before drawFrame so that XCood, which setData creates, is never read while list
		// is empty or unset.
		if (list == null || list.size() == 0) {
			return;
		}
		// The size is read on every draw, so the layout follows any change in the view's
		// dimensions.
		this.viewHeight = this.getHeight();
		this.viewWidth = this.getWidth();
		drawBG(canvas);
		drawFrame(canvas);
		drawPoint(canvas);
	}

	/**
	 * @Description:画白色背景
	 * @param @param canvas
	 * @return void
	 */
	private void drawBG(final Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		canvas.drawPaint(paint);
	}

	/**
	 * @Description:画框架（X轴，Y轴，两个标准线） Line Charting X、Y轴
	 * @param @param canvas
	 * @return void
	 */
	private void drawFrame(final Canvas canvas) {
		framePaint = new Paint();
		framePaint.setAntiAlias(true);
		// Integer arithmetic: a LINE_WIDTH of 3 gives 9/4 = 2 pixels.
		framePaint.setStrokeWidth(LINE_WIDTH * 3 / 4);
		framePaint.setColor(COLOR_FRAME);
		framePaint.setStyle(Paint.Style.FILL);
		framePaint.setTextSize(TEXT_SIZE);
		// X轴刻度间距宽度值 根据屏幕的大小计算得来
		float width = framePaint.measureText("00.0");
		// 获取血糖X轴的起点坐标
		XStart = marginInPx * 2 + width;
		XEnd = (int) (viewWidth - 4 * marginInPx - width); // X轴的终点坐标
		XLength = XEnd - XStart; // X轴的长度
		Xoffset = width * 5 / 7; // 每一个X点偏移值
		xScaleHeight = width / 4;
		// 画Y轴
		YStart = (int) (viewHeight - marginInPx * 2 - width / 2);
		YEnd = (int) (width / 2);
		YLength = YStart - YEnd;
		YOffset = width;
		// A single date is placed at half the axis length. Otherwise dates are spaced evenly:
		// three dates with XStart 50 and XLength 400 land at 50, 250 and 450.
		if (date.size() == 1) {
			XCood[0] = XLength / 2;
		} else {
			for (int i = 0; i < date.size(); i++) {
				XCood[i] = XStart + ((float) i * XLength) / (date.size() - 1);
			}
		}

		// 初步组装数据 转换为SugarChartBean
		lcList.clear();
		kfList.clear();
		zhList.clear();
		wuqList.clear();
		wuhList.clear();
		wanqList.clear();
		wanhList.clear();
		sqList.clear();
		sjList.clear();
		SugarBean tempBean = null;
		// Each day can add one bean to each of the nine lists. Every bean gets its x from its date
		// and its y from its value, so the lists stay in day order for drawView to connect.
		for (int i = 0; i < list.size(); i++) {
			tempBean = list.get(i);
			if (tempBean.getSuijiRecord() != null) { // 添加随机数据
				sjList.add(new SugarChartBean(calculateWidth(tempBean
						.getSuijiRecord()), calculateHeight(tempBean
						.getSuijiRecord().getValue()), tempBean
						.getSuijiRecord().getValue(),
						tempBean.getSuijiRecord().getType(), tempBean
								.getSuijiRecord().getTime(), tempBean
								.getSuijiRecord().getDate()));
			}
			if (tempBean.getMidNight() != null) { // 添加凌晨
				lcList.add(new SugarChartBean(calculateWidth(tempBean
						.getMidNight()),
						calculateHeight(tempBean.getMidNight().getValue()),
						tempBean.getMidNight().getValue(), tempBean
								.getMidNight().getType(), tempBean
								.getMidNight().getTime(), tempBean
								.getMidNight().getDate()));
			}
			if (tempBean.getSleepRecord() != null) { // 添加睡前
				sqList.add(new SugarChartBean(calculateWidth(tempBean
						.getSleepRecord()), calculateHeight(tempBean
						.getSleepRecord().getValue()), tempBean
						.getSleepRecord().getValue(), tempBean
						.getSleepRecord().getType(), tempBean.getSleepRecord()
						.getTime(), tempBean.getSleepRecord().getDate()));
			}
			if (tempBean.getAfterDinner() != null) {// 添加晚后
				wanhList.add(new SugarChartBean(calculateWidth(tempBean
						.getAfterDinner()), calculateHeight(tempBean
						.getAfterDinner().getValue()), tempBean
						.getAfterDinner().getValue(), tempBean.getAfterDinner()
						.getType(), tempBean.getAfterDinner().getTime(),
						tempBean.getAfterDinner().getDate()));
			}
			if (tempBean.getBeforeDinner() != null) {// 添加晚前
				wanqList.add(new SugarChartBean(calculateWidth(tempBean
						.getBeforeDinner()), calculateHeight(tempBean
						.getBeforeDinner().getValue()), tempBean
						.getBeforeDinner().getValue(),
						tempBean.getBeforeDinner().getType(), tempBean
								.getBeforeDinner().getTime(), tempBean
								.getBeforeDinner().getDate()));
			}
			if (tempBean.getAfterLunch() != null) {// 添加午后
				wuhList.add(new SugarChartBean(calculateWidth(tempBean
						.getAfterLunch()), calculateHeight(tempBean
						.getAfterLunch().getValue()), tempBean.getAfterLunch()
						.getValue(), tempBean.getAfterLunch().getType(),
						tempBean.getAfterLunch().getTime(), tempBean
								.getAfterLunch().getDate()));
			}
			if (tempBean.getBeforeLunch() != null) { // 添加午前
				wuqList.add(new SugarChartBean(calculateWidth(tempBean
						.getBeforeLunch()), calculateHeight(tempBean
						.getBeforeLunch().getValue()), tempBean
						.getBeforeLunch().getValue(),
						tempBean.getBeforeLunch().getType(), tempBean
								.getBeforeLunch().getTime(), tempBean
								.getBeforeLunch().getDate()));
			}
			if (tempBean.getAfterBreakfast() != null) {// 添加早后
				zhList.add(new SugarChartBean(calculateWidth(tempBean
						.getAfterBreakfast()), calculateHeight(tempBean
						.getAfterBreakfast().getValue()), tempBean
						.getAfterBreakfast().getValue(), tempBean
						.getAfterBreakfast().getType(), tempBean
						.getAfterBreakfast().getTime(), tempBean
						.getAfterBreakfast().getDate()));
			}
			if (tempBean.getBeforeBreakfast() != null) { // 添加早前
				kfList.add(new SugarChartBean(calculateWidth(tempBean
						.getBeforeBreakfast()), calculateHeight(tempBean
						.getBeforeBreakfast().getValue()), tempBean
						.getBeforeBreakfast().getValue(), tempBean
						.getBeforeBreakfast().getType(), tempBean
						.getBeforeBreakfast().getTime(), tempBean
						.getBeforeBreakfast().getDate()));
			}
		}

		MyUtil.showLog(" 空腹 大小 " + kfList.size() + " " + kfList.toString());
		MyUtil.showLog(" 早后 大小 " + zhList.size() + " " + zhList.toString());
		MyUtil.showLog(" 午前 大小 " + wuqList.size() + " " + wuqList.toString());
		MyUtil.showLog(" 午后 大小  " + wuhList.size() + " " + wuhList.toString());
		MyUtil.showLog(" 晚前  大小 " + wanqList.size() + " " + wanqList.toString());
		MyUtil.showLog(" 晚后  大小 " + wanhList.size() + " " + wanhList.toString());
		MyUtil.showLog(" 睡前  大小 " + sqList.size() + " " + sqList.toString());
		MyUtil.showLog(" 凌晨  大小 " + lcList.size() + " " + lcList.toString());
		MyUtil.showLog(" 随机  大小 " + sjList.size() + " " + sjList.toString());

		// 画血糖Y轴 坐标 和标准说明线
		float gap = (max - min) / YDIVIDE;
		for (int i = 0; i < yLoc.length; i++) {
			// Each label value passes through StringUtil.formatnum and back to float, so what is
			// plotted is the formatted number. yLoc then moves it half a margin down.
			yValue[i] = Float.valueOf((StringUtil.formatnum(min + i * gap,
					".0f")));
			yLoc[i] = calculateHeight(yValue[i]) + marginInPx / 2;
		}
		canvas.drawLine(XStart, YStart, XStart, YEnd, framePaint);
		canvas.drawLine(XStart, YStart, XEnd, YStart, framePaint);

		// A bound outside min..max maps above or below the axis, and isYLocValid skips its dashed
		// line and label.
		float hLow = calculateHeight(lowValue);
		float hHigh = calculateHeight(highValue);
		if (isYLocValid(hLow)) {
			// Each label sits just right of the axis end, 10 pixels below its dashed line.
			drawText(canvas, String.valueOf(lowValue), XEnd + 3, hLow + 10,
					framePaint, false);
			drawDashLine(XStart, hLow, XEnd, hLow, framePaint, COLOR_LOW,
					canvas);
		}
		if (isYLocValid(hHigh)) {
			drawText(canvas, String.valueOf(highValue), XEnd + 3, hHigh + 10,
					framePaint, false);
			drawDashLine(XStart, hHigh, XEnd, hHigh, framePaint, COLOR_HIGH,
					canvas);
		}

		// 画X轴 刻度线 刻度值
		// 当刻度值 间隔 过小时 增加间隔
		MyUtil.showLog(" width == " + width + " " + (date.size() / _xValueDivide) + " "
				+ (date.size() / _xValueDivide) * width + "  XLEngth-2*XOffset "
				+ (XLength - 2 * Xoffset));
		// When the dates at the current step would nearly fill the usable width, with the gap less
		// than or equal to Xoffset, the step grows by one. The grown step stays in the field.
		if (Xoffset >= Math.abs(XLength - 2 * Xoffset
				- ((date.size() / _xValueDivide) * width))) {
			MyUtil.showLog(" 小于所拥有的  宽度");
			_xValueDivide += 1;
		}
		// drawText applies an italic typeface to framePaint when this is true. The typeface stays
		// on framePaint, so the Y labels drawn afterwards use it too.
		boolean needBold = _xValueDivide > 1 ? true : false;
		MyUtil.showLog(" 重新计算得到新的X轴取值间隔  " + _xValueDivide);

		// Dates are labelled only at multiples of the step, and each label is shifted left by
		// Xoffset to sit under its tick.
		for (int i = 0; i < date.size(); i += _xValueDivide) {
			drawText(canvas, date.get(i), XCood[i] - Xoffset, viewHeight
					- xScaleHeight, framePaint, needBold); // 底部日期刻度
			MyUtil.showLog(" 绘制X坐标   i == " + (i) + " 间隔 " + _xValueDivide + " 日期  "
					+ date.get(i));

			// No tick at index 0, because with two or more dates that position is the Y axis
			// itself.
			if (i > 0) {
				canvas.drawLine(XCood[i], YStart, XCood[i], YStart
						- xScaleHeight, framePaint);
			}
		}

		// Each Y label is right-aligned: its own width plus one margin to the left of the axis.
		for (int i = 0; i < yLoc.length; i++) {
			drawText(canvas, String.valueOf(yValue[i]), XStart
					- (framePaint.measureText(String.valueOf(yValue[i])))
					- marginInPx, yLoc[i], framePaint,false);
		}
	}

	/**
	 * @Description:根据显示状态绘制各组血糖线 (数据本来就是按X坐标排序过的)
	 * @param @param canvas
	 * @return void
	 */
	private void drawPoint(final Canvas canvas) {

		// Series are drawn in this fixed order, so later lists such as sjList paint over earlier
		// ones where they overlap.
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setStrokeWidth(LINE_WIDTH);
		linePaint.setAntiAlias(true);
		// 绘制血糖凌晨点
		if (misDrawLCLine && lcList.size() > 0) {
			linePaint.setColor(COLOR_LINE_LC);
			drawView(lcList, linePaint, canvas);
		}
		// 绘制血糖空腹点
		if (misDrawKFLine && kfList.size() > 0) {
			linePaint.setColor(COLOR_LINE_KF);
			drawView(kfList, linePaint, canvas);
		}
		// 绘制血糖早后点
		if (misDrawZHLine && zhList.size() > 0) {
			linePaint.setColor(COLOR_LINE_ZH);
			drawView(zhList, linePaint, canvas);
		}
		// 绘制血糖午前点
		if (misDrawWUQLine && wuqList.size() > 0) {
			linePaint.setColor(COLOR_LINE_WUQ);
			drawView(wuqList, linePaint, canvas);
		}
		// 绘制血糖午后点
		if (misDrawWUHLine && wuhList.size() > 0) {
			linePaint.setColor(COLOR_LINE_WUH);
			drawView(wuhList, linePaint, canvas);
		}
		// 绘制血糖晚前点
		if (misDrawWANQLine && wanqList.size() > 0) {
			linePaint.setColor(COLOR_LINE_WANQ);
			drawView(wanqList, linePaint, canvas);
		}
		// 绘制血糖晚后点
		if (misDrawWANHLine && wanhList.size() > 0) {
			linePaint.setColor(COLOR_LINE_WANH);
			drawView(wanhList, linePaint, canvas);
		}
		// 绘制血糖睡前点
		if (misDrawSQLine && sqList.size() > 0) {
			linePaint.setColor(COLOR_LINE_SQ);
			drawView(sqList, linePaint, canvas);
		}
		// 绘制血糖随机点
		if (misDrawSJLine && sjList.size() > 0) {
			linePaint.setColor(COLOR_LINE_SJ);
			drawView(sjList, linePaint, canvas);
		}
	}

	/**
	 * @Description:把一组血糖绘制出来 绘制血糖 空腹 、早后、午前、午后、晚前、晚后、睡前 。。。
	 * @param @param dataList
	 * @param @param canvas
	 * @return void
	 */
	private void drawView(final List<SugarChartBean> dataList,
			final Paint paint, final Canvas canvas) {
		// 画点
		if (dataList.size() == 1) {
			canvas.drawCircle(dataList.get(0).getxAxis(), dataList.get(0)
					.getyAxis(), CIRCLE_RADIUS, paint);
		} else {
			int len = dataList.size() - 1;
			for (int i = 0; i < dataList.size() - 1; i++) {
				if (dataList.get(i).getSugarValue() > 0) {
					canvas.drawLine(dataList.get(i).getxAxis(), dataList.get(i)
							.getyAxis(), dataList.get(i + 1).getxAxis(),
							dataList.get(i + 1).getyAxis(), paint);
					canvas.drawCircle(dataList.get(i).getxAxis(), dataList
							.get(i).getyAxis(), CIRCLE_RADIUS, paint);
					if (i == len - 1) {
						canvas.drawCircle(dataList.get(i + 1).getxAxis(),
								dataList.get(i + 1).getyAxis(), CIRCLE_RADIUS,
								paint);
					}
				}
			}
		}

	}

	/**
	 * @Description:指定两点画虚线
	 * @param @param startX
	 * @param @param startY
	 * @param @param endX
	 * @param @param endY
	 * @param @param _paint
	 * @param @param color
	 * @param @param canvas
	 * @return void
	 */
	private void drawDashLine(final float startX, final float startY,
			final float endX, final float endY, final Paint _paint,
			final int color, final Canvas canvas) {
		Path path = new Path();
		path.moveTo(startX, startY);
		path.lineTo(endX, endY);
		// 用DashPathEffect将线条分断成虚线
		PathEffect mEffects = new DashPathEffect(
				new float[] { 5, 5, 5, 5 }, 2);
		// 声明一个Paint，并设置其画未闭合线条的功能，然后调用setPathEffect
		Paint mDashLine = new Paint(_paint);
		mDashLine.setPathEffect(mEffects);
		mDashLine.setColor(color);
		mDashLine.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, mDashLine);
	}

	/**
	 * @Description: 画坐标文字
	 * @param @param canvas
	 * @param @param text
	 * @param @param x
	 * @param @param y
	 * @param @param _paint
	 * @return void
	 */
	private void drawText(final Canvas canvas, final String text,
			final float x, final float y, final Paint _paint,boolean isBold) {
		// Forces fill style and the frame colour on the paint it is given, whatever that paint
		// held before.
		_paint.setStyle(Paint.Style.FILL);
		_paint.setColor(COLOR_FRAME);
		if (isBold) {
			_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
		}		
		canvas.drawText(text, x, y, _paint);
	}

	/**
	 * @Description:计算日期所在的坐标
	 * @param @param bean
	 * @return float
	 */
	private float calculateWidth(final SugarValueBean bean) {
		// A record with no date is placed at x = 0, the left edge of the view.
		if(TextUtils.isEmpty(bean.getDate())){
			return 0;
		}
		int index = 0;
		// The first day with an equal date string wins. If no day matches, index stays 0 and the
		// point lands on the first date's x.
		for (int i = 0; i < date.size(); i++) {
			if (bean.getDate().equals(date.get(i))) {
				index = i;
				break;
			}
		}
		return XCood[index];
	}

	private float calculateHeight(final float value) {
		// Linear map from value to pixel, e.g. min 2, max 10, YStart 500 and YLength 400 put 6 at
		// 300. Values outside min..max fall off the axis.
		return YStart - ((value - min) / (max - min)) * YLength;
	}

	/**
	 * @Description:判断当前的y坐标值是否可用 如 -1 、-2 等是不可用的
	 * @param @param y
	 * @param @return
	 * @return boolean
	 */
	private boolean isYLocValid(final float y) {
		// Inclusive bounds between the top (YEnd) and bottom (YStart) of the Y axis.
		return (y <= YStart) && (y >= YEnd);
	}

	// ------------------------------------------------------
	// Properties
	// 显示还是隐藏 对应血糖线
	// ------------------------------------------------------
	/** 凌晨 红 */
	public void setDrawLCLine(final boolean isDrawLCLine) {
		misDrawLCLine = isDrawLCLine;
		// invalidate only schedules onDraw, which rebuilds every list and redraws the whole chart.
		// Each setter below follows the same pattern.
		invalidate();
	}

	/** 空腹 橙 */
	public void setDrawKFLine(final boolean isDrawKFLine) {
		misDrawKFLine = isDrawKFLine;
		invalidate();
	}

	/** 早后 金黄 */
	public void setDrawZHLine(final boolean isDrawZHLine) {
		misDrawZHLine = isDrawZHLine;
		invalidate();
	}

	/** 午前 绿 */
	public void setDrawWUQLine(final boolean isDrawWUQLine) {
		misDrawWUQLine = isDrawWUQLine;
		invalidate();
	}

	/** 午后 青 */
	public void setDrawWUHLine(final boolean isDrawWUHLine) {
		misDrawWUHLine = isDrawWUHLine;
		invalidate();
	}

	/** 晚前 蓝 */
	public void setDrawWANQLine(final boolean isDrawWANQLine) {
		misDrawWANQLine = isDrawWANQLine;
		invalidate();
	}

	/** 晚后 紫 */
	public void setDrawWANHLine(final boolean isDrawWANHLine) {
		misDrawWANHLine = isDrawWANHLine;
		invalidate();
	}

	/** 睡前 黑 */
	public void setDrawSQLine(final boolean isDrawSQLine) {
		misDrawSQLine = isDrawSQLine;
		invalidate();
	}

	/** 随机 淡紫色 #EFBFFF */
	public void setDrawSJLine(final boolean isDrawSJLine) {
		// The flag is read in drawPoint only, so it hides or shows these points without changing
		// the Y range, which setData fixed from all values.
		misDrawSJLine = isDrawSJLine;
		invalidate();
	}

}
