/*
 * Reads strings, colors, dimensions and drawables from a context's resources, and builds
 * StateListDrawable selectors from up to three drawable ids that setBackgroundDrawable and
 * setSelectorDrawable attach to views. The selector builder adds states in a fixed order because a
 * StateListDrawable shows the first entry that matches the view's current state.
 */
package com.fenrobex.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

/**
 * Short static readers for resources, plus builders of state selectors from drawable ids. A 0
 * drawable id always means "no drawable for that state".
 */
public class ResLoader {

    private ResLoader() {
    }

    public static String String(Context context, @StringRes int resId) {
        return context.getResources().getString(resId);
    }

    public static String String(Context context, @StringRes int resId, Object... formatArgs) {
        return context.getResources().getString(resId, formatArgs);
    }

    public static String[] StringArray(Context context, @ArrayRes int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int Color(Context context, @ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * The dimension in pixels, truncated to int.
     */
    public static int Dimension(Context context, @DimenRes int resId) {
        // Truncates, so 10.7 px gives 10, whereas DimensionPixelSize rounds and gives at least 1
        // px for any non-zero size.
        return (int) context.getResources().getDimension(resId);
    }

    public static int DimensionPixelSize(Context context, @DimenRes int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static Drawable Drawable(Context context, @DrawableRes int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Builds a selector: pressedRes for the pressed, selected and checked states, disabledRes for
     * the disabled state and normalRes otherwise.
     */
    public static Drawable generateSelectorDrawable(Context context, @DrawableRes int normalRes,
                                                    @DrawableRes int pressedRes, @DrawableRes int disabledRes) {
        StateListDrawable drawable = new StateListDrawable();
        // Added first so it takes priority: a view that is disabled and pressed shows disabledRes.
        if (disabledRes != 0) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, Drawable(context, disabledRes));
        }
        if (pressedRes != 0) {
            // One drawable object serves the pressed, selected and checked states.
            Drawable pressed = Drawable(context, pressedRes);
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
            drawable.addState(new int[]{android.R.attr.state_selected}, pressed);
            drawable.addState(new int[]{android.R.attr.state_checked}, pressed);
        }
        if (normalRes != 0) {
            // The empty state set matches every state, so it must be added last or it would hide
            // the entries above. With all three ids 0 the selector has no states.
            drawable.addState(new int[]{}, Drawable(context, normalRes));
        }
        return drawable;
    }

    /**
     * Sets a selector built by generateSelectorDrawable as the view's background.
     */
    public static void setBackgroundDrawable(View view, Context context, @DrawableRes int normalRes,
                                             @DrawableRes int pressedRes, @DrawableRes int disabledRes) {
        if (view == null) {
            return;
        }
        view.setBackground(generateSelectorDrawable(context, normalRes, pressedRes, disabledRes));
    }

    /**
     * Sets the image of an ImageView to a selector that shows selectedRes while the view is
     * selected (or pressed) and normalRes otherwise.
     */
    public static void setSelectorDrawable(ImageView view, Context context, @DrawableRes int selectedRes,
                                           @DrawableRes int normalRes, @DrawableRes int disabledRes) {
        if (view == null) {
            return;
        }
        // selectedRes goes into the pressed slot, so it also shows while the view is pressed or
        // checked.
        view.setImageDrawable(generateSelectorDrawable(context, normalRes, selectedRes, disabledRes));
    }
}
