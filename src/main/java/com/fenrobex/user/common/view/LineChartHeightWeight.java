/*
 * Draws a line chart of dated readings from HeightNormalBean lists, one point per calendar day, on
 * a white background with labelled X and Y axes. setData filters the readings into the date list,
 * works out a padded min/max range and invalidates the view. onDraw then runs drawBG, drawFrame
 * and drawPoint in that order. drawFrame computes the axis geometry, fills XCood and builds zhList
 * with pixel positions, so drawPoint depends on it having run first in the same pass. max, min,
 * date, XCood and _xValueDivide are shared between setData and the drawing methods.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.module.sugarmore.api.bean.HeightNormalBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineChartHeightWeight extends View {

    /**
     * Series colours; colorIndex, set from the position passed to setData, picks one of these
     * three.
     */
    private int[] COLORS = {Color.parseColor("#D90000"),
            Color.parseColor("#2D51EE"), Color.parseColor("#FFC825")};
    private int colorIndex = 0;
    private int COLOR_FRAME;

    private float CIRCLE_RADIUS = 4.5f;
    private int TEXT_SIZE = 23;
    private int LINE_WIDTH = 3;
    private int marginInPx;

    private Paint framePaint;
    private Paint linePaint;

    /**
     * Padded value range that calculateHeight uses to map values onto the Y axis.
     */
    private float max, min;
    /**
     * Pixel positions and label values of the seven Y ticks, which is YDIVIDE intervals plus one.
     */
    private float[] yLoc = new float[7];
    private float[] yValue = new float[7];
    float xScaleHeight;
    private final static int YDIVIDE = 6;

    private List<HeightNormalBean> list;
    /**
     * Step between drawn X labels; drawFrame may raise it by one when the labels would overlap.
     */
    private int _xValueDivide;
    private List<String> date = new ArrayList<String>();

    /**
     * One bean per kept day, carrying its pixel x and y; it is rebuilt on every drawFrame.
     */
    private List<HeightNormalBean> zhList = new ArrayList<HeightNormalBean>();
    float[] XCood;
    int viewWidth;
    int viewHeight;

    int YStart;
    int YEnd;
    int YLength;
    float YOffset;// Y轴最高点刻度和画布顶端的距离
    float XStart;
    int XEnd;
    float XLength;
    float Xoffset;

    private int margin = 5;

    public LineChartHeightWeight(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public LineChartHeightWeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public LineChartHeightWeight(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        COLOR_FRAME = context.getResources().getColor(R.color.black_60);
        marginInPx = ViewUtil.dip2px(getContext(), margin);
        // Text size, point radius and line width are scaled by the ratio AppUtil.getRatio gives
        // against a 540 by 960 reference and then rounded, so the 4.5 radius becomes a whole
        // number.
        float ratioX = AppUtil.getRatio(context, 540, 960);
        TEXT_SIZE = Math.round(ratioX * TEXT_SIZE);
        CIRCLE_RADIUS = Math.round(ratioX * CIRCLE_RADIUS);
        LINE_WIDTH = Math.round(ratioX * LINE_WIDTH);
    }

    public void setData(ArrayList<HeightNormalBean> data, int position) {
        // Resets only when an earlier non-empty list was set; in that case max and min drop to 0
        // before the new range is computed.
        if (list != null && list.size() > 0) {
            /**每次设置数据重置  日期数组  X轴坐标*/
            _xValueDivide = 0;
            date.clear();
            XCood = null;
            max = 0;
            min = 0;
        }

        this.list = data;
        this.colorIndex = position;
        // One label for every eighth of the points, and at least one label per point: 20 points
        // give 2, and 8 or fewer give 1. By integer division, 9 to 15 points also give 1.
        _xValueDivide = list.size() / 8;
        if (list.size() <= 8) {
            _xValueDivide = 1;
        }
        MyUtil.showLog("X轴取值间隔  " + _xValueDivide);
        /**作用:去掉 同一天的坐标.保留X轴刻度值不能重叠*/
        List<Float> myList = new ArrayList<Float>();
        // A reading is kept when its value is positive and its first ten date characters differ
        // from those of the previous raw item, not the previous kept one. For later items, a date
        // of ten characters or fewer gives an empty prefix and is dropped; the first item only
        // needs a non-empty date.
        for (int i = 0; i < list.size(); i++) {
            String dayBefore = "";
            String dayUp = "";
            float value = StringUtil.StrTrimFloat(list.get(i).getValue());
            if (i > 0) {
                dayUp = StringUtil.StrTrim(list.get(i - 1).getDate());
                dayBefore = StringUtil.StrTrim(list.get(i).getDate());
                dayUp = dayUp.length() > 10 ? dayUp.substring(0, 10) : "";
                dayBefore = dayBefore.length() > 10 ? dayBefore.substring(0, 10) : "";
                if (!dayBefore.equals("") && !dayBefore.equals(dayUp) && value > 0) {
                    date.add(list.get(i).getDate());
                    myList.add(value);
                }
            } else {
                dayBefore = StringUtil.StrTrim(list.get(i).getDate());
                if (!dayBefore.equals("") && value > 0) {
                    date.add(list.get(i).getDate());
                    myList.add(value);
                }
            }
        }

        MyUtil.showLog("  初步计算最大最小值  排序前 " + myList.toString());

        Collections.sort(myList);
        MyUtil.showLog("  初步计算最大最小值  排序后 " + myList.toString());
        // Pads the range by 5 on each side and clamps the floor at 0, e.g. values 20.0 to 35.5
        // give min 15.0 and max 40.5. With no kept readings, max and min are left as they are.
        if (myList.size() > 0) {
            max = myList.get(myList.size() - 1);
            min = myList.get(0);
            max = max + 5;
            min = min - 5;
            if (min < 0) {
                min = 0;
            }
        }

        // Sized to the number of kept days and filled later in drawFrame, once the view width is
        // known.
        XCood = new float[date.size()];// X轴 的坐标
        MyUtil.showLog(" 最终max == " + max + " min == " + min);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a non-empty list is set; the width and height are read here
        // because drawFrame lays everything out from them.
        if (list != null && list.size() != 0) {
            viewHeight = this.getHeight();
            viewWidth = this.getWidth();
            drawBG(canvas);
            drawFrame(canvas);
            drawPoint(canvas);
        }
    }

    // 白色背景
    private void drawBG(Canvas canvas) {
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);
        canvas.drawPaint(bgPaint);
    }

    // Y轴, X轴, 刻度
    private void drawFrame(Canvas canvas) {
        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setStrokeWidth(LINE_WIDTH * 3 / 4);
        framePaint.setColor(COLOR_FRAME);
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setTextSize(TEXT_SIZE);
        // The width of "00.0" serves as the layout unit: it reserves room for the Y labels on the
        // left and sets the label offset, tick height and top gap.
        float textLength = framePaint.measureText("00.0");

        XStart = marginInPx * 2 + textLength;
        XEnd = (int) (viewWidth - 4 * marginInPx - textLength);
        XLength = XEnd - XStart;

        Xoffset = 5 * textLength / 7f;
        xScaleHeight = textLength / 4f; // X轴刻度线高度

        YStart = (int) (viewHeight - 2 * marginInPx - textLength / 2);
        YEnd = (int) (textLength / 2);
        YLength = YStart - YEnd;
        YOffset = textLength;// Y轴最高点刻度和画布顶端的距离
        // A single day is placed at half the axis length; otherwise the days are spread evenly
        // from XStart to XEnd.
        if (date.size() == 1) {
            XCood[0] = XLength / 2;
        } else {
            for (int i = 0; i < date.size(); i++) {
                XCood[i] = XStart + i * XLength / (date.size() - 1);
            }
        }

        // 每天只保留一个点
        String temp = "";
        // Repeats the per-day filter from setData so that zhList lines up with the date list. Each
        // pixel x comes from XCood, which must already be filled above.
        zhList.clear();
        for (int i = 0; i < list.size(); i++) {
            HeightNormalBean bean = list.get(i);
            String datetime = StringUtil.StrTrim(bean.getDate());
            float value = StringUtil.StrTrimFloat(bean.getValue());
            if (i > 0) {

                String dayUp = StringUtil.StrTrim(list.get(i - 1).getDate());
                dayUp = dayUp.length() > 10 ? dayUp.substring(0, 10) : "";
                temp = datetime.length() > 10 ? datetime.substring(0, 10) : "";
                if (!temp.equals(dayUp) && !temp.equals("") && value > 0) {

                    zhList.add(new HeightNormalBean(bean.getValue(), bean
                            .getDate(), Float.valueOf(calculateWidth(bean)),
                            Float.valueOf(calculateHeight(bean.getValue()))));

                }
            } else {
                if (!datetime.equals("") && value > 0) {
                    zhList.add(new HeightNormalBean(bean.getValue(), bean.getDate(), calculateWidth
                            (bean), calculateHeight(bean.getValue())));
                }
            }
        }
        // 以下为画Y轴上七个点
        float space = (max - min) / YDIVIDE;
        for (int i = 0; i < yLoc.length; i++) {
            yValue[i] = Float.valueOf(StringUtil.formatnum(min + i * space,
                    ".0f"));
            yLoc[i] = calculateHeight(yValue[i]);
            yLoc[i] = yLoc[i] + marginInPx / 2;
        }

        // Y轴
        canvas.drawLine(XStart, YStart, XStart, YEnd, framePaint);

        // X轴
        canvas.drawLine(XStart, YStart, XEnd, YStart, framePaint);
        /**X轴刻度文字出现重叠时增大取值间隔*/
        if (Xoffset >= Math.abs(XLength - 2 * Xoffset - ((date.size() / _xValueDivide) * textLength))) {
            // 坐标重叠
            MyUtil.showLog(" 小于所拥有的  宽度");
            _xValueDivide += 1;
        }
        boolean isBlod = _xValueDivide > 1;
        MyUtil.showLog(" 重新计算得到新的X轴取值间隔  " + _xValueDivide);
        for (int i = 0; i < date.size(); i += _xValueDivide) {

            // Labels use characters 5 to 9 of dates that are at least ten characters long. They
            // are shifted left by Xoffset so they sit roughly centred on their point.
            String label = date.get(i).length() >= 10 ? date.get(i).substring(5, 10) : date.get(i);
            drawText(canvas, label, XCood[i] - Xoffset, viewHeight - xScaleHeight, framePaint, isBlod);
            MyUtil.showLog(" 绘制X坐标   i == " + i + " 间隔 " + _xValueDivide + " 日期  " + date.get(i));
            // The first point gets no tick because it lies on the Y axis.
            if (i > 0) {

                // X轴刻度线
                canvas.drawLine(XCood[i], YStart, XCood[i], YStart - xScaleHeight, framePaint);
            }
        }
        // Y轴刻度文字
        for (int i = 0; i < yLoc.length; i++) {
            // Y labels are right-aligned one margin to the left of the axis by subtracting their
            // measured width.
            drawText(canvas, String.valueOf(yValue[i]), XStart - framePaint
                    .measureText(String.valueOf(yValue[i])) - marginInPx, yLoc[i], framePaint, false);
        }

    }

    // 监测点
    private void drawPoint(Canvas canvas) {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(LINE_WIDTH);// 画笔的粗细
        linePaint.setAntiAlias(true);// 抗锯齿
        if (zhList.size() > 0) {
            linePaint.setColor(COLORS[colorIndex]);
            drawView(zhList, linePaint, canvas);
        }
    }

    /***
     * 画监测点及其连线
     *
     * @param list
     */
    private void drawView(List<HeightNormalBean> list, Paint linePaint, Canvas canvas) {
        // A single point is drawn as a lone dot. Otherwise each segment draws its start dot, and
        // the last segment also draws the end dot so no point is missed.
        if (list.size() == 1) {

            canvas.drawCircle(list.get(0).getxAxis(), list.get(0).getyAxis(), CIRCLE_RADIUS, linePaint);
        } else {
            for (int i = 0; i < list.size() - 1; i++) {
                if (list.get(i).getValue() > 0) {
                    // 监测点平滑连线
                    canvas.drawLine(list.get(i).getxAxis(), list.get(i).getyAxis(),
                            list.get(i + 1).getxAxis(), list.get(i + 1).getyAxis(), linePaint);
                    canvas.drawCircle(list.get(i).getxAxis(), list.get(i).getyAxis(),
                            CIRCLE_RADIUS, linePaint);

                    if (i == (list.size() - 2)) {
                        // 此为画最后一个圆点的位置
                        canvas.drawCircle(list.get(i + 1).getxAxis(), list.get(i + 1).getyAxis(),
                                CIRCLE_RADIUS, linePaint);
                    }

                }
            }
        }

    }

    /**
     * 画虚线
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param paint
     * @param color
     * @param canvas
     */
    private void drawDashLine(float x1, float y1, float x2, float y2, Paint paint, int color,
                              Canvas canvas) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        // Dashes are 5 on and 5 off with a phase of 2; the paint is copied so the caller's paint
        // keeps its style and colour.
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 2);
        Paint _p = new Paint(paint);
        _p.setPathEffect(effects);
        _p.setColor(color);
        _p.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, _p);

    }

    private void drawText(Canvas canvas, String text, float startX,
                          float startY, Paint textMode, boolean isBold) { // 字
        textMode.setStyle(Paint.Style.FILL);
        textMode.setColor(COLOR_FRAME);
        if (isBold) {
            textMode.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        }
        canvas.drawText(text, startX, startY, textMode);

    }

    private float calculateWidth(HeightNormalBean data) {
        // A bean whose full date string is not found in date falls back to index 0, the first
        // point's x; an empty date returns 0.
        if (TextUtils.isEmpty(data.getDate())) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < date.size(); i++) {
            if (data.getDate().equals(date.get(i))) {
                index = i;
                break;
            }
        }
        return XCood[index];
    }

    private float calculateHeight(float value) {
        // Linear map that puts min at YStart and max YLength above it, e.g. YStart 500, YLength
        // 400, min 15 and max 40.5 put 27.75 at 500 - 0.5 × 400 = 300.
        return YStart - (value - min) / (max - min) * YLength;
    }

    /**
     * Returns true when the y lies between YEnd and YStart inclusive, which is the vertical span
     * of the Y axis.
     */
    private boolean isYLocValid(float yAxis) { // true--需要继续绘制，false--超出区域，需要跳出循环的
        if (yAxis <= YStart && yAxis >= YEnd) {
            return true;
        } else {
            return false;
        }
    }

}
