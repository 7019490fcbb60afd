/*
 * Builds the whole menu in code when the dialog is created. It makes one white, centred row for
 * each item in menuItems, plus a cancel row set apart below them, all in a vertical LinearLayout.
 * The root's background shows through the gaps between rows as dividers. The dialog window is
 * transparent, full width and pinned to the bottom, and a tap outside closes it. The items are
 * read only in onCreateDialog, so later changes to the list appear only when the dialog is created
 * again.
 */
package com.fenrobex.user.common.view.bottommenu;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu sliding up from the bottom of the screen: one row per MenuItem and a cancel row.
 */
public class BottomMenuFragment extends DialogFragment {

    /**
     * getMenuItems hands out this same list, so callers can add items to it before the menu is
     * shown.
     */
    private List<MenuItem> menuItems = new ArrayList<MenuItem>();

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        // Null becomes an empty list so onCreateDialog can always iterate.
        this.menuItems = menuItems == null ? new ArrayList<MenuItem>() : menuItems;
    }

    /**
     * Converts dp to pixels, dropping any fraction: 14 dp at density 1.5 gives 21.
     */
    private int px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        for (MenuItem item : menuItems) {
            TextView row = createRow(item.getText(),
                    item.getStyle() == MenuItem.MenuItemStyle.STRESS ? Color.parseColor("#FF4A4A")
                            : Color.parseColor("#333333"));
            // A MenuItemOnClickListener closes the menu itself when it was built with this
            // fragment. A row without a listener just closes the menu.
            if (item.getMenuItemOnClickListener() != null) {
                row.setOnClickListener(item.getMenuItemOnClickListener());
            } else {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 1-pixel gap below each row lets the root's background show through as a divider
            // line.
            params.bottomMargin = 1;
            root.addView(row, params);
        }
        TextView cancel = createRow("取消", Color.parseColor("#666666"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 6 dp gap separates the cancel row from the items above it.
        cancelParams.topMargin = px(6);
        root.addView(cancel, cancelParams);

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView createRow(String text, int color) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(0, px(14), 0, px(14));
        return row;
    }
}
