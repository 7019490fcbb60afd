/*
 * Shows one dot view per item in a group the caller supplies and recolours the dots whenever the
 * pager selects a page. The setters only store values; init then rebuilds the dots, registers this
 * object as the pager's page change listener and colours the dots for the current item. After
 * that, onPageSelected calls select, which maps the position onto a dot with modulo, so a pager
 * with more pages than items still lands on a dot. Colours set after init show from the next page
 * change.
 */
package com.fenrobex.commonlib.view.autoscrollviewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Row of dots under a ViewPager, one per item, the dot of the current item highlighted. Endless
 * pagers are supported: page position modulo the item count picks the dot. Set the pager, the
 * group holding the dots and the item count, then call init.
 */
public class CircleIndicator implements ViewPager.OnPageChangeListener {

    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_MARGIN_DP = 4;
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_NORMAL = 0x80FFFFFF;

    private final Context context;
    private ViewPager viewPager;
    private ViewGroup pageDotGroup;
    private int itemsCount;
    private int selectedColor = COLOR_SELECTED;
    private int normalColor = COLOR_NORMAL;

    public CircleIndicator(Context context) {
        this.context = context;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setPageDotGroup(ViewGroup pageDotGroup) {
        this.pageDotGroup = pageDotGroup;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }

    public void setColors(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    /**
     * Creates the dots and follows the pager's page changes. Nothing is shown for fewer than two
     * items.
     */
    public void init() {
        if (pageDotGroup == null) {
            return;
        }
        pageDotGroup.removeAllViews();
        // With zero or one item the group stays empty and no listener is registered.
        if (itemsCount <= 1) {
            return;
        }
        // dp truncates the scaled value; at density 1.5 a 6 dp dot is 9 px and a 4 dp margin is 6
        // px.
        int size = dp(DOT_SIZE_DP);
        int margin = dp(DOT_MARGIN_DP);
        for (int i = 0; i < itemsCount; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            pageDotGroup.addView(dot, params);
        }
        if (viewPager != null) {
            // Removing first keeps a repeated init from registering this listener twice.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
            select(viewPager.getCurrentItem());
        } else {
            select(0);
        }
    }

    private void select(int position) {
        if (itemsCount <= 0 || pageDotGroup == null) {
            return;
        }
        // Example: with 4 items, position 9 highlights dot 1, and every other dot gets the normal
        // colour.
        int selected = position % itemsCount;
        for (int i = 0; i < pageDotGroup.getChildCount(); i++) {
            // Each dot gets its own oval on every call, because the colour differs from dot to
            // dot.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? selectedColor : normalColor);
            pageDotGroup.getChildAt(i).setBackground(drawable);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
