/*
 * Flow layout with fixed 10 dp gaps. onMeasure and onLayout walk the visible children with the
 * same wrap rule: the first counts the lines and the total height, the second places each child.
 * setLables builds rounded TextView tags from strings, each forwarding its text to the single
 * listener on tap.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays its children out left to right, starting a new line when a child does not fit. setLables
 * fills it with tappable text tags.
 */
public class LineBreakLayout extends ViewGroup {

    /**
     * Told the text of the tapped tag.
     */
    public interface OnItemClickListener {
        void onItemClick(String text);
    }

    private int horizontalSpace;
    private int verticalSpace;
    private OnItemClickListener mListener;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBreakLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpace = dp(10);
        verticalSpace = dp(10);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the texts as tags, after the present ones when add is set, instead of them otherwise.
     */
    public void setLables(List<String> lables, boolean add) {
        if (!add) {
            removeAllViews();
        }
        if (lables == null) {
            return;
        }
        // lable is final so each click listener keeps its own text.
        for (final String lable : lables) {
            TextView tv = new TextView(getContext());
            tv.setText(lable);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#F2F2F2"));
            bg.setCornerRadius(dp(15));
            tv.setBackgroundDrawable(bg);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(lable);
                    }
                }
            });
            // addView asks for a new layout, so the tags are measured and placed by the overrides
            // below.
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        // Children may be at most the content width, so a tag longer than a line is narrowed to
        // it; height is left free.
        measureChildren(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A child opens a new line when the line already has something and the gap plus the
            // child would pass the content width; the first child of a line always stays. Example:
            // content 300, gap 30 and widths 150, 120, 100 give 150 + 30 + 120 = 300 on the first
            // line (not over) and 100 on the second.
            if (lineWidth > 0 && lineWidth + horizontalSpace + w > contentWidth) {
                totalHeight += lineHeight + verticalSpace;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last line is not closed in the loop, so its height is added here with the padding.
        totalHeight += lineHeight + getPaddingTop() + getPaddingBottom();
        // Width is always the spec size; height follows the total within the spec's limit.
        setMeasuredDimension(maxWidth, resolveSize(totalHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already holds the gap after the previous child, so x minus the left padding equals
            // the line width plus the gap, the same test as in onMeasure.
            if (x > getPaddingLeft() && x - getPaddingLeft() + w > contentWidth) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
