/*
 * Shows a stored ECG recording in the real-time browser, one screen of packages at a time, read
 * from a DataSourceReader. Callers and gestures only move a target centre package in offsetPackage
 * through setOffsetPackageTo, moveX or setOffsetTimeTo. Nothing is read until the base class calls
 * checkOnDrawing. That pass compares the target with lastAppliedPackage, reads the window around
 * it, feeds each package to the base class through ecgPackage, and reports the window to the
 * optional DataSourceIndex. drawFrame then adds a scrollbar whose thumb marks the loaded window
 * and, optionally, a time string shifted by drawOffsetX.
 */
package com.calnenex.osdk.ecgbrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class DataSourceEcgBrowser extends RealTimeEcgBrowser {
    private DataSourceReader dataSourceReader;
    private DataSourceIndex dataSourceIndex;
    private EcgLayoutState layoutState = new EcgLayoutState();
    private EcgPainter painter = new EcgPainter();
    private boolean showTimeString = true;

    /**
     * Starts at -1; setOffsetPackageTo turns -1 into the last package. The setters write it and
     * the drawing pass reads it, so it is held in an AtomicLong.
     */
    AtomicLong offsetPackage = new AtomicLong(-1);  // 目标数据包位置(显示中心)
    /**
     * The last target handled by the drawing pass; setting it to -1 forces a reload of any other
     * target, which resetOffset relies on.
     */
    AtomicLong lastAppliedPackage = new AtomicLong(-1);
    /**
     * Horizontal pixel shift for the time string: zero when the recording is narrower than the
     * screen, otherwise minus the first loaded package times timeScale.
     */
    private float drawOffsetX = 0;

    public DataSourceEcgBrowser(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setMyScrollbarColor(Color.WHITE, 0x44ff0000);
    }

    public DataSourceEcgBrowser(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DataSourceEcgBrowser(Context context) {
        this(context, null, 0);
    }

    private void notifyIndexRange(int xCenterIndex, int startIndex, int endIndex) {
        if (dataSourceIndex != null) {
            dataSourceIndex.updateIndex(xCenterIndex, startIndex, endIndex);
        }
    }

    // 以指定数据包位置为中心读取一屏数据包并画出来
    private void loadPackageAt(long dataPkgOffset) {
        // Uses the same window calculation as reloadIfOffsetChanged, but reloads without comparing
        // against lastAppliedPackage.
        if(dataSourceReader == null)
            return;

        long packageNum = dataSourceReader.getPackageNum();
        if(dataPkgOffset < 0 || dataPkgOffset > packageNum-1)
            return;

        // The width from getNewChannelWidth is used as a count of packages per screen. Example:
        // with 1000 packages and width 200, a target of 950 gives valid 900, start 800, centre 900
        // and end 1000. A target of 30 gives start -70, clamped to 0, so the centre becomes 100
        // and the end 200. Near either end the window stays full and the centre shifts instead.
        float borderDropPkg = getNewChannelWidth();
        float valid = packageNum - borderDropPkg / 2;
        long offsetCenter = Math.min((long)valid, dataPkgOffset); // 最小不超过, 取尽量大
        long offsetStart = (long)(offsetCenter - borderDropPkg / 2);
        offsetStart = offsetStart < 0 ? 0 : offsetStart; // 大于0
        long offsetX = (long)(offsetStart + borderDropPkg / 2);  // 中心线
        long offsetEnd = Math.min((long)(offsetStart + borderDropPkg), packageNum);

        // Indexes are package positions divided by getSample with integer division, e.g. centre
        // 900 with sample 250 gives 3.
        int xCenterIndex = (int)(offsetX / dataSourceReader.getSample());
        int startIndex = (int) (offsetStart / dataSourceReader.getSample());
        int endIndex = (int)(offsetEnd / dataSourceReader.getSample());
        dataSourceReader.updateIndex(xCenterIndex);
        layoutState.startPackage = (int) offsetStart;
        layoutState.endPackage = (int) offsetEnd;

        notifyIndexRange(xCenterIndex,startIndex, endIndex);
        ArrayList dataList = this.dataSourceReader.read(offsetStart, (int) (offsetEnd-offsetStart));
        for(Object obj: dataList) {
            ecgPackage((int[])obj);
        }
        // When the screen is wider than the whole recording, the rest of the screen is padded with
        // one-value packages holding 0, and no shift is applied.
        int shortage = (int) (borderDropPkg - packageNum);
        if (shortage > 0) {
            int[] pkg = new int[1];
            for (int i = 0; i < shortage; i++) {
                ecgPackage(pkg);
            }
            drawOffsetX = 0f;
        } else {
            drawOffsetX = - offsetStart * getScale().timeScale;
        }
    }

    // 从配置更新到 painter 中用于绘制
    private void updatePainter() {
        // Sizes are given in layout units and converted with EcgLayoutState.toPixels;
        // pixelsPerSecond is resolution times speed, multiplied in double.
        painter.textSize = EcgLayoutState.toPixels(getSpeedGainFontSize());
        painter.standLineColor = getStandLineColor();
        painter.leadTagColor = getLeadTagColor();
        painter.pixelsPerSecond = (float) ((double) getScale().resolution * getScale().speed);
        painter.lineWidth = EcgLayoutState.toPixels(0.15f);
        painter.markHeight = EcgLayoutState.toPixels(2.5f);
        painter.margin = EcgLayoutState.toPixels(0.5f);
    }

    // 从配置更新布局矩形
    private void updateLayoutRect() {
        // Without a reader, the previous bar rectangle and package count stay in place.
        float scrollBarStrokeWidth = EcgLayoutState.toPixels(0.15f);
        float scrollBarHeight = EcgLayoutState.toPixels(0.5f);
        if(dataSourceReader == null)
            return;
        long packageNum = dataSourceReader.getPackageNum();

        Rect rect = getRect();
        // The scrollbar is a thin strip along the top edge of the drawing rectangle.
        layoutState.barRect.set(rect.left, rect.top, rect.right, (int)(rect.top + scrollBarHeight));

        layoutState.packageCount = (int) packageNum;
        layoutState.inset = (int) scrollBarStrokeWidth;
    }

    // 目标位置变化时重新加载数据
    private void reloadIfOffsetChanged() {
        // Returning before lastAppliedPackage is updated keeps the target pending until the layout
        // has a width.
        if(getNewChannelWidth() <= 0)
            return;

        long dataPkgOffset = offsetPackage.get();
        if (dataPkgOffset != lastAppliedPackage.get()) {
            // Recorded before the reader and range checks, so an invalid target is not retried on
            // every frame.
            lastAppliedPackage.set(dataPkgOffset);
            if(dataSourceReader == null)
                return;

            long packageNum = dataSourceReader.getPackageNum();
            if(dataPkgOffset < 0 || dataPkgOffset > packageNum-1)
                return;

            float borderDropPkg = getNewChannelWidth();
            float valid = packageNum - borderDropPkg / 2;
            long offsetCenter = Math.min((long)valid, dataPkgOffset); // 最小不超过, 取尽量大
            long offsetStart = (long)(offsetCenter - borderDropPkg / 2);
            offsetStart = offsetStart < 0 ? 0 : offsetStart; // 大于0
            long offsetX = (long)(offsetStart + borderDropPkg / 2);  // 中心线
            long offsetEnd = Math.min((long)(offsetStart + borderDropPkg), packageNum);

            int xCenterIndex = (int)(offsetX / dataSourceReader.getSample());
            int startIndex = (int) (offsetStart / dataSourceReader.getSample());
            int endIndex = (int)(offsetEnd / dataSourceReader.getSample());
            dataSourceReader.updateIndex(xCenterIndex);
            layoutState.startPackage = (int) offsetStart;
            layoutState.endPackage = (int) offsetEnd;

            notifyIndexRange(xCenterIndex,startIndex, endIndex);
            ArrayList dataList = this.dataSourceReader.read(offsetStart, (int) (offsetEnd-offsetStart));
            for(Object obj: dataList) {
                ecgPackage((int[])obj);
            }
            int shortage = (int) (borderDropPkg - packageNum);
            if (shortage > 0) {
                int[] pkg = new int[1];
                for (int i = 0; i < shortage; i++) {
                    ecgPackage(pkg);
                }
                drawOffsetX = 0f;
            } else {
                drawOffsetX = - offsetStart * getScale().timeScale;
            }
        }
    }

    @Override
    protected final void resetOffset() {
        // Clearing lastAppliedPackage makes the next drawing pass reload the same position even
        // though the target is unchanged.
        long tmp = offsetPackage.get();
        lastAppliedPackage.set(-1);
        setOffsetPackageTo(tmp);
    }

    @Override
    protected final void onFlingScroll(float x) {
        super.onFlingScroll(x);
        // The fling distance moves the target the same way a drag does.
        moveX(x);
    }

    @Override
    protected final void onLayoutReset() {
        super.onLayoutReset();
        resetOffset();
    }

    @Override
    public void checkOnDrawing() {
        super.checkOnDrawing();
        // Order matters: the reload sets startPackage and endPackage before drawFrame uses them
        // for the thumb.
        reloadIfOffsetChanged();
        updateLayoutRect();
        updatePainter();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);
        canvas.drawRect(layoutState.barRect, layoutState.trackPaint);
        Rect bar = layoutState.barRect;
        int packageCount = layoutState.packageCount;
        int startPackage = layoutState.startPackage;
        int endPackage = layoutState.endPackage;
        int inset = layoutState.inset;
        // 滚动条中当前显示范围
        Rect thumbRect;
        // With no packages, only the track is drawn.
        if (packageCount <= 0) {
            thumbRect = null;
        } else {
            // The thumb covers the loaded window in proportion to the recording. Example: a bar
            // 1000 px wide with inset 2 and 1000 packages gives 0.996 px per package, so packages
            // 800 to 1000 map to left 798 and right 998 from bar.left.
            int end = Math.min(packageCount, endPackage);
            int start = Math.max(0, startPackage);
            float perPackage = (float) (bar.width() - inset - inset) / packageCount;
            int left = (int) (bar.left + inset + start * perPackage);
            int top = bar.top + inset;
            int right = (int) (bar.left + inset + end * perPackage);
            int bottom = bar.bottom - inset;
            thumbRect = new Rect(left, top, right, bottom);
        }
        if (thumbRect != null) {
            canvas.drawRect(thumbRect, layoutState.thumbPaint); // 画滚动条滚动范围
        }
        if (showTimeString) {
            painter.drawTimeString(canvas, getRect(), drawOffsetX);
        }
    }

    public boolean isShowTimeString() {
        return showTimeString;
    }

    public boolean moveX(float distanceX) {
        // The distance is converted to packages with samplesPerPixel and added to the current
        // target; the cast truncates toward zero.
        long offset = (long)(offsetPackage.get() + distanceX * getScale().samplesPerPixel);
        // setOffsetPackageTo reads -1 as the last package, so a drag landing exactly there is
        // pinned to the first package. Other negative results are rejected and the target stays
        // put.
        if(offset == -1) offset = 0;
        return setOffsetPackageTo(offset);
    }

    public boolean moveY(float distanceY) {
        if (canScrollY(distanceY)) {
            // offsetY is the base class's vertical offset and changes only when canScrollY allows
            // this distance.
            this.offsetY = (int) (this.offsetY - distanceY);
            return true;
        }
        return false;
    }

    public void setDataSourceIndex(DataSourceIndex dataSourceIndex) {
        this.dataSourceIndex = dataSourceIndex;
    }

    public void setDataSourceReader(DataSourceReader dataSourceReader) {
        this.dataSourceReader = dataSourceReader;
        // Starts at the first package; the data is read on the next drawing pass.
        setOffsetPackageTo(0);
    }

    public void setMyScrollbarColor(int trackColor, int thumbColor) {
        layoutState.setColors(trackColor, thumbColor);
    }

    public boolean setOffsetPackageTo(long dataPkgOffset) {
        if(dataSourceReader == null)
            return false;
        long packageNum = dataSourceReader.getPackageNum();
        // Accepts -1 to packageNum-1, where -1 selects the last package. With an empty recording
        // only -1 passes and stays -1, so nothing is loaded.
        if(dataPkgOffset < -1 || dataPkgOffset >= packageNum)
            return false;
        long shouldBe = dataPkgOffset != -1 ? dataPkgOffset : packageNum - 1;

        // Only stores the target; checkOnDrawing applies it.
        offsetPackage.set(shouldBe);
        return true;
    }

    public boolean setOffsetTimeTo(int secondsOffset) {
        if(dataSourceReader == null)
            return false;
        // Seconds times getSample gives the package position, e.g. 4 s at 250 gives 1000. A value
        // of -1 is passed through to mean the last package.
        long offset = secondsOffset != -1 ? secondsOffset * dataSourceReader.getSample() : -1;
        return setOffsetPackageTo(offset);
    }

    public void setShowTimeString(boolean showTimeString) {
        this.showTimeString = showTimeString;
    }

    public interface DataSourceIndex {
        /**
         * Receives the centre, first and last positions of the loaded window, each divided by
         * getSample.
         */
        void updateIndex(int xCenterIndex, int startIndex, int endIndex);
    }

    public interface DataSourceReader {
        long getPackageNum();

        long getDataStartTime();

        int getSample();

        /**
         * Each element of the returned list is cast to int[] and passed to ecgPackage.
         */
        ArrayList read(long start, int length);

        /**
         * Receives the centre index before each read.
         */
        void updateIndex(int index);
    }
}
