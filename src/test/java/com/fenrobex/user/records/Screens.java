package com.fenrobex.user.records;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
}
