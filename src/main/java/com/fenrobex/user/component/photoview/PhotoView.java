package com.fenrobex.user.component.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable image view of this app: pinch, double tap and fling come from the PhotoView library.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
