package com.fenrobex.user.common.view.calendarnew.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.common.view.calendarnew.bean.DateBean;

/**
 * Finds the views of a day cell inflated from the caller's layout.
 */
public interface CalendarViewAdapter {

    /**
     * The solar day text view, then the lunar day text view.
     */
    TextView[] convertView(View view, DateBean date);

    /**
     * The view showing the day's status mark.
     */
    ImageView convertViewIv(View view, DateBean date);
}
