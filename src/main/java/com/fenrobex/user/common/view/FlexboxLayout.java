/*
 * Flexbox container whose every constructor turns on wrapping after the superclass has read its
 * attributes, so a flexWrap set in layout XML is overridden.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;

/**
 * Flow layout for tags and chips: a FlexboxLayout whose children wrap onto new lines.
 */
public class FlexboxLayout extends com.google.android.flexbox.FlexboxLayout {

    public FlexboxLayout(Context context) {
        super(context);
        setFlexWrap(FlexWrap.WRAP);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlexWrap(FlexWrap.WRAP);
    }
}
