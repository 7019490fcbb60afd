package com.fenrobex.user.records;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrobex.user.AppDriver;

import org.robolectric.shadows.ShadowDialog;

/** Helpers for the record screens' tests. */
final class Screens {
    private Screens() {
    }

    /**
     * Lays out and draws the screen as the device does after a change, a frame and the frame its redraw asks for
     * (the scale views take their value when drawn).
     */
    static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (int frame = 0; frame < 2; frame++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        }
    }

    /** The screen's fragment of the class, once it has its view. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return type.cast(f);
                }
            }
            AppDriver.idle(200);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + activity);
    }

    /** Clicks the latest dialog's button that shows the text. */
    static void confirm(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static void click(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Types the value into the field the way a user does: focus, text, leave. */
    static void type(Activity activity, int id, String text) {
        android.widget.EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        draw(activity);
    }
}
