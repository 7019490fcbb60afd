/*
 * Turns the text a subclass supplies into item views for a wheel. getItem checks the index against
 * getItemsCount, reuses the convert view or creates a new one, finds the TextView in it and writes
 * getItemText's text into it. With no item layout set, createItemView builds a centred single-line
 * TextView from the colour and size fields. With a layout set, it inflates that layout and looks
 * up the TextView by the text id, falling back to the root view. The colour and size setters only
 * affect views created after they are called.
 */
package com.fenrobex.commonlib.view.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items show one line of text. By default each item is a centered TextView;
 * setItemResource and setItemTextResource switch to an item layout and the id of the TextView
 * inside it.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    public static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    public static final int DEFAULT_TEXT_SIZE = 18;
    private static final int DEFAULT_PADDING_DP = 8;

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Zero means no layout, and createItemView then builds a plain TextView instead of inflating.
     */
    private int itemResourceId;
    /**
     * Zero means the item view itself must be the TextView.
     */
    private int itemTextResourceId;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The text of the item at index, or null outside the range.
     */
    protected abstract CharSequence getItemText(int index);

    public void setItemResource(@LayoutRes int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public int getItemResource() {
        return itemResourceId;
    }

    public void setItemTextResource(@IdRes int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public int getItemTextResource() {
        return itemTextResourceId;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Text size in sp of the default items.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index yields null, and WheelView.obtainItemView then draws nothing in
        // that row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            // A reused convertView keeps the layout, colour and size it was created with; only its
            // text is replaced below.
            view = createItemView(parent);
        }
        TextView textView = findTextView(view);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text becomes empty so that a reused view does not go on showing the previous
            // item's text.
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    private View createItemView(ViewGroup parent) {
        if (itemResourceId != 0) {
            // attachToRoot is false, so the parent only supplies layout params and the view is not
            // added to it.
            return inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = new TextView(context);
        // Converts 8 dp to pixels; for example, at density 2 this gives 16 px of padding above and
        // below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PADDING_DP,
                context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setLines(1);
        textView.setBackgroundColor(Color.TRANSPARENT);
        return textView;
    }

    private TextView findTextView(View view) {
        if (itemTextResourceId != 0) {
            View found = view.findViewById(itemTextResourceId);
            if (found instanceof TextView) {
                return (TextView) found;
            }
        }
        // If the id finds nothing or finds a non-TextView, the root is used when it is a TextView.
        // Otherwise getItem returns the view without setting any text.
        return view instanceof TextView ? (TextView) view : null;
    }
}
