/*
 * Arranges children left to right and starts a new row when the next child would pass the width
 * left after padding. onMeasure measures every child that is not GONE, groups them into rows and
 * records each row's height in mRows and mRowHeights. onLayout then places children from those two
 * lists, so a layout pass always uses the rows of the latest measure. Each row is packed from the
 * left and is as tall as its tallest child plus margins, with shorter children at the row's top.
 * Only MarginLayoutParams are accepted, which keeps the margin casts valid.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换到下一行（如搜索历史标签）。
 * Children keep their own size and margins; the layout's height is the sum of its rows.
 */
public class XCFlowLayout extends ViewGroup {

    /** The children of each row, filled in onMeasure and used by onLayout. */
    private final List<List<View>> mRows = new ArrayList<>();
    /** The height of each row, margins included. */
    private final List<Integer> mRowHeights = new ArrayList<>();

    public XCFlowLayout(Context context) {
        this(context, null);
    }

    public XCFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        // Under UNSPECIFIED there is no width to wrap against, so every child stays in one row.
        boolean wraps = widthMode != MeasureSpec.UNSPECIFIED;

        // Cleared on every pass so rows from an earlier measure are not kept.
        mRows.clear();
        mRowHeights.clear();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        int maxRowWidth = 0;
        int totalHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Used width and height are passed as 0, so each child is measured against the whole
            // spec, not against the space left in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row is closed only if it already holds a child, so a child wider than available
            // still gets a row of its own instead of leaving an empty row. Example: available 300
            // and three children 120 wide give rows [120, 120] and [120], with maxRowWidth 240.
            if (wraps && !row.isEmpty() && rowWidth + childWidth > available) {
                mRows.add(row);
                mRowHeights.add(rowHeight);
                maxRowWidth = Math.max(maxRowWidth, rowWidth);
                totalHeight += rowHeight;
                row = new ArrayList<>();
                rowWidth = 0;
                rowHeight = 0;
            }
            row.add(child);
            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // The loop never closes the last row. With no visible children nothing is added here and
        // the content size is just the padding.
        if (!row.isEmpty()) {
            mRows.add(row);
            mRowHeights.add(rowHeight);
            maxRowWidth = Math.max(maxRowWidth, rowWidth);
            totalHeight += rowHeight;
        }

        // EXACTLY takes the given size. Otherwise the size is the widest row plus padding, capped
        // by the given size under AT_MOST. Height follows the same rule using the sum of the row
        // heights.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : maxRowWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : totalHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child sits at its left and top margin inside its slot. left advances by the child's
        // full width including margins, and top advances by the row's height.
        int top = getPaddingTop();
        for (int i = 0; i < mRows.size(); i++) {
            int left = getPaddingLeft();
            for (View child : mRows.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            top += mRowHeights.get(i);
        }
    }

    /**
     * Returning false for plain LayoutParams makes ViewGroup convert them through
     * generateLayoutParams, which keeps the MarginLayoutParams casts in onMeasure and onLayout
     * valid.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Margins are copied when present; otherwise only width and height carry over and the margins
     * start at 0.
     */
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
