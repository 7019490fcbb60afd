/*
 * Wraps the three-wheel district picker's click handling in a reusable View.OnClickListener. The
 * constructor captures the item list, the three WheelView instances, a selected index, a callback,
 * the popup and the Activity. onClick forwards all of them, plus the clicked view, to
 * DialogUtil.handleSystemDistrictClick, so the actual handling lives in that one static method.
 */
package com.fenrobex.user.common.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.fenrobex.commonlib.view.wheelview.WheelView;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;

import java.util.List;

public final class SystemDistrictClickListener implements View.OnClickListener{

    private final List items;
    private final WheelView wheelProvince;
    private final WheelView wheelCity;
    private final WheelView wheelDistrict;
    private final int selectedIndex;
    private final OnClickCallBackListener listener;
    private final PopupWindow popupWindow;
    private final Activity activity;

    public SystemDistrictClickListener(List items, WheelView wheelProvince, WheelView wheelCity, WheelView wheelDistrict, int selectedIndex, OnClickCallBackListener listener, PopupWindow popupWindow, Activity activity) {
        this.items = items;
        this.wheelProvince = wheelProvince;
        this.wheelCity = wheelCity;
        this.wheelDistrict = wheelDistrict;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        this.popupWindow = popupWindow;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All captured fields are final and set once, so every click passes the same objects; only
        // the clicked view differs between calls.
        DialogUtil.handleSystemDistrictClick(items,wheelProvince,wheelCity,wheelDistrict,selectedIndex,listener,popupWindow,activity,v);
    }
}
