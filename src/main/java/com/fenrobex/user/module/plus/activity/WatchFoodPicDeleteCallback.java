/*
 * Handles the reply to the food-record delete request, closing the loading dialog first in both
 * paths. On HTTP 200 with a success code, it refreshes FoodActivity if one is open, finishes the
 * screen and shows the server message. Any other outcome goes to requestFail.
 */
package com.fenrobex.user.module.plus.activity;

import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WatchFoodPicDeleteCallback implements Callback<BaseV5Response<String>> {
    final WatchFoodPicDeleteListener listener;

    WatchFoodPicDeleteCallback(WatchFoodPicDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<BaseV5Response<String>> call, Response<BaseV5Response<String>> response) {
        listener.activity.dismissLoadingDialog();
        // A 200 whose body code isn't SUCCESS passes the server message to requestFail, while a
        // non-200 response or a network failure passes an empty one.
        if (200 == (response.code())) {
            BaseV5Response<String> result = response.body();
            if (BaseV5Response.SUCCESS.equals(result.getCode())) {
                // FoodActivity.self is null when no such screen exists, and then the refresh is
                // skipped.
                if (FoodActivity.self != null)
                    FoodActivity.self.refresh();
                listener.activity.finish();
                ToastUtil.showToast(result.getMsg());

            } else {
                listener.activity.requestFail(result.getMsg());
            }


        } else {
            listener.activity.requestFail("");
        }

    }

    @Override
    public void onFailure(Call<BaseV5Response<String>> call, Throwable t) {
        listener.activity.dismissLoadingDialog();
        listener.activity.requestFail("");
    }
}
