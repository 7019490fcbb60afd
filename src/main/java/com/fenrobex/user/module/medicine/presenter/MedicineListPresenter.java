/*
 * Fetches the medicine category list from the dictionary API and hands it to the view, which shows
 * it as category fragments. If the returned list is empty, the server message is toasted instead.
 * loadData sends the request, onSuccessCallBack reacts only to tags ending in the same code, and
 * failures go to handleFailureMsg. goSearch opens the search screen and closes this one.
 */
package com.fenrobex.user.module.medicine.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.net.RestAdaperUtils;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.medicine.view.IMedicineListView;
import com.fenrobex.user.module.pub.activity.SearchIndexActivity;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DictionRequest;
import com.fenrobex.user.module.pub.api.response.DictionResponse;
import com.fenrobex.user.module.pub.bean.DictionItemBean;

import java.util.List;

public class MedicineListPresenter extends BasePresenter<IMedicineListView> {

    @Override
    public void parseIntent(Bundle bundle) {
    }

    //获取药物种类
    public void loadData(boolean isRefreshStory) {
        DictionRequest request = new DictionRequest();
        // The request sets only this code and no page, so each call fetches the whole list in one
        // response.
        request.setCode(6);
        RestAdaperUtils
                .getRestAPI(PubApi.class, WAPI.getApiUrl(), null,
                        true).getDictionList(
                request).enqueue(getCallBack(10000102));
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        if (tag.endsWith(String.valueOf(10000102))) {
            DictionResponse response = (DictionResponse) t;
            List<DictionItemBean> repList = response.getRecordList();
            if (!CheckUtil.isEmpty(repList)) {
                mViewRef.get().showCategoriesFragment(repList);
            } else {
                // On an empty list the view is left unchanged apart from the toast.
                ToastUtil.showToast(response.getErrMsg());
            }
        }
    }

    @Override
    public void onFailureCallBack(int code, String m, String tag) {
        handleFailureMsg(m);
    }

    //跳到搜索界面
    public void goSearch() {
        SearchIndexActivity.start(getContext(), 1, false);
        // Finishing after the start call removes this screen, so backing out of search does not
        // return here.
        mViewRef.get().finish();
    }

    @Override
    public void cancelRequest() {
    }
}
