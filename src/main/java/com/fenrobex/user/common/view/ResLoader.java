/*
 * Static helpers that read strings, colours and drawables from resource ids and build
 * StateListDrawable backgrounds for click and choice states. A StateListDrawable shows the first
 * entry whose states match, so the two generate methods add the most specific states first and the
 * catch-all normal state last. The set methods only wrap those builders for a given view.
 */
package com.fenrobex.user.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Reads resources and builds state backgrounds (normal / pressed / checked / disabled) from
 * drawable ids. An id of 0 leaves that state out.
 */
public class ResLoader {

    /**
     * These are plain wrappers. Each call looks the resource up again, and an unknown id throws
     * Resources.NotFoundException.
     */
    public static String String(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String[] StringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int Color(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable Drawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * A background showing pressedRes while pressed, disabledRes while disabled and normalRes
     * otherwise.
     */
    public static StateListDrawable generateClickBgDrawable(Context context, int normalRes,
                                                            int pressedRes, int disabledRes) {
        StateListDrawable drawable = new StateListDrawable();
        if (disabledRes != 0) {
            // A minus sign on a state id means the state must be absent, so this entry matches a
            // disabled view. Because it comes first, it wins even while that view is pressed.
            drawable.addState(new int[]{-android.R.attr.state_enabled}, Drawable(context, disabledRes));
        }
        if (pressedRes != 0) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, Drawable(context, pressedRes));
        }
        if (normalRes != 0) {
            // An empty state set matches every state, so it must be added last. With normalRes 0,
            // the view has no background in its normal state.
            drawable.addState(new int[]{}, Drawable(context, normalRes));
        }
        return drawable;
    }

    /**
     * A background showing chosedRes while checked or selected, disabledRes while disabled and
     * normalRes otherwise.
     */
    public static StateListDrawable generateChosedBgDrawable(Context context, int chosedRes,
                                                             int normalRes, int disabledRes) {
        StateListDrawable drawable = new StateListDrawable();
        if (disabledRes != 0) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, Drawable(context, disabledRes));
        }
        if (chosedRes != 0) {
            drawable.addState(new int[]{android.R.attr.state_checked}, Drawable(context, chosedRes));
            // Checked and selected share one drawable, so the same background serves both
            // checkable and selectable views.
            drawable.addState(new int[]{android.R.attr.state_selected}, Drawable(context, chosedRes));
        }
        if (normalRes != 0) {
            drawable.addState(new int[]{}, Drawable(context, normalRes));
        }
        return drawable;
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundDrawable(View view, Context context, int normalRes,
                                             int pressedRes, int disabledRes) {
        // A null view is ignored. Each call builds a new StateListDrawable, so views never share
        // one background instance.
        if (view == null) {
            return;
        }
        view.setBackgroundDrawable(generateClickBgDrawable(context, normalRes, pressedRes, disabledRes));
    }

    @SuppressWarnings("deprecation")
    public static void setChosedBgDrawable(View view, Context context, int chosedRes,
                                           int normalRes, int disabledRes) {
        if (view == null) {
            return;
        }
        view.setBackgroundDrawable(generateChosedBgDrawable(context, chosedRes, normalRes, disabledRes));
    }
}
