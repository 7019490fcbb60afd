/*
 * Backs a paged pull-to-refresh list of past daily food records. doRequest fetches page pageNum,
 * and hasData and handleData check each matching result and pass it to the view. Tapping a row
 * opens that day's record, while goAddFoodRecord opens the add-food screen for the current day.
 */
package com.fenrobex.user.module.plus.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.PageRequest;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.calendar.DateUtils;
import com.fenrobex.user.module.plus.activity.AddFoodListNewActivity;
import com.fenrobex.user.module.plus.activity.CurrentFoodRecordActivity;
import com.fenrobex.user.module.plus.api.PlusApi;
import com.fenrobex.user.module.plus.api.bean.DayFoodRecored;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.List;

public class FoodCopyFromBefroePresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<DayFoodRecored>> {

    /**
     * Casts the untyped result to the response type requested in doRequest; a page counts as
     * having data only when CheckUtil does not find its list empty.
     */
    @Override
    protected <T> boolean hasData(T resultData) {
        BaseResponseV5<List<DayFoodRecored>> data = (BaseResponseV5<List<DayFoodRecored>>) resultData;

        return !CheckUtil.isEmpty(data.getData());
    }

    @Override
    protected <T> void handleData(T resultData) {
        BaseResponseV5<List<DayFoodRecored>> data = (BaseResponseV5<List<DayFoodRecored>>) resultData;
        getView().showLoadResult(data.getData());
    }

    /**
     * Accepts only callbacks whose tag ends with the same code passed to getCallBack in doRequest,
     * so results of other requests are ignored.
     */
    @Override
    protected boolean isTagMatch(String tag) {
        return tag.endsWith(String.valueOf(15030305));

    }

    @Override
    protected void doRequest() {
        // pageNum comes from the base presenter and selects which page of records is fetched.
        PageRequest req = new PageRequest(15030305);
        req.setPage(pageNum);
        RequestAPIUtil.getRestAPIV5(PlusApi.class).getFoodRecoredByDay(req).enqueue(getCallBack(15030305));
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    protected <T> void onItemClick(T t, int position) {
        DayFoodRecored item = (DayFoodRecored) t;
        MyUtil.showLog("com.fenrobex.user.module.plus.presenter.FoodCopyFromBefroePresenter.onItemClick.[position = " + position + "" +
                " item = " + item);
        // The record date is the only value handed to the detail screen, under the key "date".
        Intent intent = new Intent(getContext(), CurrentFoodRecordActivity.class);
        intent.putExtra("date", item.getRecordDate());
        getContext().startActivity(intent);
    }

    public void goAddFoodRecord(String calorieRecommend) {
        // The arguments travel nested in a Bundle under the key "data", with type fixed at 1 and
        // time set to the current day.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("time", DateUtils.getCurrentDay());
        bundle.putString("calorieRecommend", calorieRecommend);
        Intent intent = new Intent(getContext(), AddFoodListNewActivity.class);
        intent.putExtra("data", bundle);
        getContext().startActivity(intent);
    }
}
