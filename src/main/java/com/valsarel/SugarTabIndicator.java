/*
 * Shows text tabs in a horizontal scroller, each one third of the given width, with a blank,
 * unclickable padding tab at each end so the first and last titles can reach the centre. Selecting
 * a tab by click, by setCurrentItem or by a settled scroll notifies the TabSelectedListener, marks
 * the tab selected and smoothly scrolls it to the middle. After a touch is released, a Handler
 * polls the scroll offset every 5 ms until it stops changing, then selects the tab under the
 * centre line. Call setTabSelectedListener, then setTabWidth, then setTitle, which builds the
 * tabs.
 */
package com.valsarel;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.util.ToastUtil;

public class SugarTabIndicator extends HorizontalScrollView implements View.OnTouchListener {


    /**
     * Owner of the selection: onSelected receives tab indices, where the first title is 1, and
     * getSelectedPosiiton is read on each click as the current position.
     */
    public interface TabSelectedListener {

        void onSelected(int index);

        int getSelectedPosiiton();
    }

    private Runnable mTabSelector;
    /**
     * Compares the clicked tab with the listener's position, not with mSelectedTabIndex. A
     * different tab is reported and centred; the same tab goes to the reselect listener if one is
     * set.
     */
    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            TabView tabView = (TabView) view;
            //当前选中的位置
            int currentItem = tabSelectedListener.getSelectedPosiiton();
            final int oldSelected = currentItem;
            final int newSelected = tabView.getIndex();
            if (newSelected != oldSelected) {
                tabSelectedListener.onSelected(newSelected);
                setCurrentItem(newSelected);
            }
            if (oldSelected == newSelected && mTabReselectedListener != null) {
                mTabReselectedListener.onTabReselected(newSelected);
            }
        }
    };

    /**
     * Cap on a tab's measured width, set in onMeasure; -1 turns the cap off in TabView.onMeasure.
     */
    private int mMaxTabWidth;
    /**
     * Selected tab index, counting the leading padding tab as 0.
     */
    private int mSelectedTabIndex;

    private OnTabReselectedListener mTabReselectedListener;

    private final IcsLinearLayout mTabLayout;

    /**
     * One third of the width passed to setTabWidth, and the step used to map scroll offsets to
     * tabs.
     */
    int tabWidth;

    /**
     * Full width passed to setTabWidth; half of it is the centre line.
     */
    int screenWidth;

    private TabSelectedListener tabSelectedListener;


    /**
     * addTab compares labels with this exact object using !=, so padding tabs and null titles,
     * both set to it, stay blank and unclickable.
     */
    private static final CharSequence EMPTY_TITLE = "";
    /**
     * Tabs visible at once; tabWidth is width / 3, so 1080 gives 360.
     */
    private static final int mVisibleCount = 3;


    public SugarTabIndicator(Context context) {
        this(context, null);
    }

    public SugarTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // A touch release starts the stop-polling in onTouch.
        setOnTouchListener(this);

        mTabLayout = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        // Wraps its content horizontally so the row can be wider than the viewport and scroll.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }


    private void addTab(int index, CharSequence label) {
        TabView tabView = new TabView(getContext());
        tabView.mIndex = index;
        tabView.setFocusable(true);
        tabView.setTextSize(20);//设置tab文本大小
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextColor(Color.WHITE);
        tabView.setPadding(5, 5, 5, 5);
        if (label != EMPTY_TITLE) {
            tabView.setOnClickListener(mTabClickListener);
            tabView.setText(label);
        }

        tabView.setWidth(tabWidth);
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }


    /**
     * Replaces any pending scroll with one that moves the tab's centre to the screen centre;
     * posting defers the scroll to the UI queue.
     */
    private void animateToTab(final int tabIndex) {
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }

        int diff = getScrollX() - lastScrollX;
        //当滑动到第一页时,如果第一个tab显示在中央,则不需要再滑动
        if (getScrollX() == 0 && diff == 0 && tabIndex == 1) {
            // At scroll 0 tab 1's centre lies at 1.5 tab widths, which is half the screen, so it
            // is already centred.
            length = 0;
        } else {//否则 滑动到tabIndex为居中
            //使tab位于屏幕中央
            length = computeTabCenter(tabIndex, tabWidth) - screenWidth / 2;
        }

        mTabSelector = new Runnable() {
            public void run() {
                smoothScrollBy(length, 0);
                mTabSelector = null;
            }
        };

        // Saved so the next call can tell whether the view has scrolled since this one.
        lastScrollX = getScrollX();

        post(mTabSelector);


    }

    /**
     * 计算指定index的中心点位置
     *
     * @param tabIndex
     * @param width
     * @return
     */
    private int computeTabCenter(int tabIndex, int width) {
        // Centre of the tab in viewport coordinates, equal to tabIndex*width - scrollX + width/2.
        // Example: width 360, scrollX 500, tabIndex 3 gives (3 - 1)*360 - 140 + 180 = 760. With a
        // 1080 screen, animateToTab scrolls by 760 - 540 = 220, ending at scrollX 720 with tab 3
        // centred.
        return (tabIndex - getScrollX() / width) * width - getScrollX() % width + (width / 2);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a scroll that was still pending when the view was detached.
        if (mTabSelector != null) {
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending scroll while detached; the field is kept, so attaching again reposts
        // it.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }

    }


    private int lastScrollX;
    /**
     * Distance for the pending smooth scroll; it is a field because the Runnable reads it when it
     * runs.
     */
    private int length;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Fill the viewport only when the parent fixes the width.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = mTabLayout.getChildCount();
        // More than two tabs are capped at 40% of the width and exactly two at half, so 1000 px
        // gives 400 or 500.
        if (childCount > 1 &&
                (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // When a fixed width changes, re-centre the selection after moving it off a padding tab at
        // either end.
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrolled) position
            if (mSelectedTabIndex == 0) {
                mSelectedTabIndex = mSelectedTabIndex + 1;
            }
            if (mSelectedTabIndex == childCount - 1) {
                mSelectedTabIndex = mSelectedTabIndex - 1;
            }

            setCurrentItem(mSelectedTabIndex);

        }
    }


    private int lastX = 0;
    /**
     * what-code for the poll messages; handleMessage acts only on this code.
     */
    private int touchEventId = -9983761;

    /**
     * Bound to the looper of the thread that constructs the view.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View scrollerView = (View) msg.obj;

            if (msg.what == touchEventId) {
                // An offset unchanged since the previous poll means scrolling has ended; otherwise
                // poll again in 5 ms and remember the new offset.
                if (lastX == scrollerView.getScrollX()) {
                    //此时已经停止滚动了。。。。。 停在隔中间的位置
                    handleStop(scrollerView);
                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollerView), 5);
                    lastX = scrollerView.getScrollX();
                }
            }


        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Starts polling; returning false leaves the event to the scroll view's own handling.
            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
        }
        return false;

    }

    /**
     * 停止滚动后
     */
    private void handleStop(Object obj) {

        MyUtils.showLog("scrollX=" + getScrollX());

        int count = mTabLayout.getChildCount();
        // Left edge of tab 0 in viewport coordinates; each tab then spans tabWidth from there.
        int scollx = -getScrollX();
        final int left = screenWidth / 2;
        for (int i = 0; i < count; i++) {
            /**
             * tempX 表示当前元素的终点 scollx表示 当前元素的起点为
             * 如果隔的中线 大于起点位置 并小于 终点位置 则停下此动作
             */
            int tempX = scollx + tabWidth;
            // Picks the first tab whose span holds the centre line, inclusive at both ends.
            // Example: screen 1080, tab 360, scrollX 500 gives spans [-500,-140], [-140,220] and
            // [220,580]; 540 falls in the third, so tab 2 is selected.
            if (left >= scollx && left <= tempX) {
                setCurrentItem(i);
                break;
            }
            scollx = scollx + tabWidth;
        }

    }

    /**
     * Notifies the listener for any index, but only tabs between the two padding tabs are marked
     * selected and scrolled to the centre.
     */
    public void setCurrentItem(int item) {
        this.mSelectedTabIndex = item;
        if (tabSelectedListener != null) {
            tabSelectedListener.onSelected(item);
        }

        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            if (i > 0 && i < tabCount - 1) {//避免第一个占位，最后一个占位
                final TabView child = (TabView) mTabLayout.getChildAt(i);
                boolean isSelected = (i == item);
                child.setSelected(isSelected);
                if (isSelected) { //若选中了,则应该将该项居中
                    animateToTab(item);
                }
            }
        }
    }

    /**
     * Requires title to be set. Builds padding tab 0, titles at 1 through size, and padding tab
     * size+1. The first title gets a fixed suffix appended, and a null title becomes a blank,
     * unclickable tab.
     */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        int size = title.length;
        addTab(0, EMPTY_TITLE);
        for (int i = 0; i < size; i++) {
            CharSequence title = this.title[i];
            if (i == 0) {
                title = this.title[i] + "三时";
            }

            if (title == null) {
                title = EMPTY_TITLE;
            }
            addTab(i + 1, title);

        }

        addTab(size + 1, EMPTY_TITLE);

        // Clamps an index past the last title (size 4 and index 7 become 3), then moves index 0
        // onto the first title.
        if (mSelectedTabIndex > size) {
            mSelectedTabIndex = size - 1;
        }

        if (mSelectedTabIndex == 0) {
            mSelectedTabIndex = mSelectedTabIndex + 1;
        }

        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }


    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    /**
     * Text tab that remembers its position in the tab layout.
     */
    private class TabView extends TextView {
        private int mIndex;

        public TabView(Context context) {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);
        }

        public int getIndex() {
            return mIndex;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Re-measure if we went beyond our maximum size.
            if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
                // Measures again at exactly the cap when the first pass came out wider.
                super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        }
    }


    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }


    /**
     * 设置每一个tab的宽度
     * 由于宽度不确定  所以设置为传入的 parentWidth/3
     *
     * @param width
     */
    public void setTabWidth(int width) {
        // Call after setTabSelectedListener and before setTitle; integer division drops the
        // remainder, so 1000 gives tabs of 333.
        if (tabSelectedListener == null) {
            throw new IllegalStateException("tabSelectedListener can not be null");
        }
        this.screenWidth = width;
        this.tabWidth = width / mVisibleCount;
    }

    String[] title;

    public void setTitle(String[] title) {
        if (tabSelectedListener == null) {
            ToastUtil.showToast("先设置TabSelectedListener");
            throw new IllegalStateException("tabSelectedListener can not be null");
        }
        // Rejects titles until setTabWidth has produced a non-zero width; any width below 3 still
        // leaves tabWidth at 0.
        if (tabWidth == 0) {
            ToastUtil.showToast("Tab 宽度不能为0 应设置为屏幕宽度的三分之一");
            throw new IllegalArgumentException("tabWidth can not be 0 should be SW/3");
        }

        this.title = title;
        notifyDataSetChanged();
    }

    /**
     * 设置title 同时指定选中的item
     *
     * @param title
     * @param currentItem
     */
    public void setTitle(String[] title, int currentItem) {
        // currentItem is a tab index, so 1 selects the first title.
        this.mSelectedTabIndex = currentItem;
        setTitle(title);
    }

    public interface OnTabReselectedListener {

        void onTabReselected(int position);
    }

}
