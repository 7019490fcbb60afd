/*
 * Confirm-dialog listener for deleting the record shown in WatchFoodPicActivity. OK shows the
 * loading dialog and enqueues the delete through the activity's Retrofit instance, and cancel does
 * nothing.
 */
package com.fenrobex.user.module.plus.activity;

import android.os.Bundle;

import com.fenrobex.user.base.interfaces.ApiService;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.module.plus.api.request.FoodRecordAddOrEditRequest;

class WatchFoodPicDeleteListener implements DialogUtil.ConfirmDialog {
    final WatchFoodPicActivity activity;

    WatchFoodPicDeleteListener(WatchFoodPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOKClick(Bundle arg1) {

        activity.showLoadingDialog();
        FoodRecordAddOrEditRequest request = new FoodRecordAddOrEditRequest();
        request.setActId(15030303);
        // The record id comes from the bean the activity read from its intent.
        request.setFoodRelId(activity.bean.getDataId());
        activity.retrofit.create(ApiService.class).editorDeleteFoodRecord(request).enqueue(new WatchFoodPicDeleteCallback(this));
    }


    @Override
    public void onCancleClick() {

    }
}
