/*
 * Drives a fit-or-avoid screen. requestSmallToolCategory loads the categories (100704), and its
 * success callback chains getCheckList (100705) for the picked category, or for the first one if
 * none is picked. Check-list records are split by checkStatus into fitList (1) and avoidList (2).
 * The radio group then chooses which list the view shows. One item-click listener serves both the
 * category grid, where a click picks a category and reloads, and the check list, where a click
 * opens the item's URL in a web page.
 */
package com.fenrobex.user.module.calculate.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.calculate.api.SmallToolApi;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListBean;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListCategoryBean;
import com.fenrobex.user.module.calculate.api.request.GetCheckListRequestBean;
import com.fenrobex.user.module.calculate.api.response.GetCheckListCategoryResponseBean;
import com.fenrobex.user.module.calculate.api.response.GetCheckListResponseBean;
import com.fenrobex.user.module.calculate.view.IFitOrAvoidListView;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;

public class FitOrAvoidListPresenter extends BasePresenter<IFitOrAvoidListView> implements
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Picked category id, with 0 meaning none. A grid click sets it, and a failed category request
     * resets it to 0.
     */
    private int mCurrentCategoryId;
    /**
     * Last checked radio id; 0 until the first change.
     */
    private int mCurrentId;
    /**
     * The same two list instances are passed to the view each time and are refilled on every
     * check-list response.
     */
    private ArrayList<EmsCheckListBean> fitList = new ArrayList<>();
    private ArrayList<EmsCheckListBean> avoidList = new ArrayList<>();
    /**
     * Replaced by each category response and may be null.
     */
    private ArrayList<EmsCheckListCategoryBean> dataList;

    public void requestSmallToolCategory() {
        BaseRequest requestBean = new BaseRequest(100704);
        // getCallBack(100704) tags the response so onSuccessCallBack can tell it apart from a
        // check-list response.
        RequestAPIUtil.getRestAPI(SmallToolApi.class).getSmallToolFitOrAvoidCategory(requestBean).enqueue(getCallBack(100704));
    }

    public void getCheckList(int categoryId) {
        // Passes 0 in the position where GlycemicIndexFragment passes its page number.
        GetCheckListRequestBean requestBean = new GetCheckListRequestBean(100705, categoryId, 0);
        RequestAPIUtil.getRestAPI(SmallToolApi.class).getSmallToolCheckList(requestBean).enqueue(getCallBack(100705));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        MyUtil.showLog("com.fenrobex.user.module.calculate.presenter.FitOrAvoidListPresenter.onItemClick.[adapterView = " + parent + ", view = " + view
                        + ", position = " + position + ", l] item = " + obj);

        // The adapter view's class picks the branch: a GridView holds categories and a ListView
        // holds check items.
        if (parent instanceof GridView) {
            if (null != obj && obj instanceof EmsCheckListCategoryBean) {
                EmsCheckListCategoryBean bean = (EmsCheckListCategoryBean) obj;
                mCurrentCategoryId = bean.getId();
                // The clicked cell is highlighted and remembered before its list is requested.
                getView().setSelectedItem(position);
                getCheckList(bean.getId());
            }
        } else if (parent instanceof ListView) {
            if (null != obj && obj instanceof EmsCheckListBean) {
                EmsCheckListBean bean = (EmsCheckListBean) obj;
                // Items without a URL do nothing when clicked.
                if(!CheckUtil.isEmpty(bean.getCheckUrl())) {
                    WebViewActivity2.startActivity(getContext(), bean.getCheckUrl(), bean.getCheckTitle());
                }
            }
        }
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public <T> void onSuccessCallBack(T response, String requestCode) {
        if (requestCode.endsWith(String.valueOf(100704))) {
            GetCheckListCategoryResponseBean bean = (GetCheckListCategoryResponseBean) response;
            if (bean != null) {
                dataList = bean.getRecordList();
                getView().showEmsCheckCategory(dataList);
                // With no category picked yet, the first cell is highlighted to match the first
                // category loaded below.
                if (mCurrentCategoryId == 0) {
                    getView().setSelectedItem(0);
                }
                if (dataList != null && !dataList.isEmpty()) {
                    // The picked category's list, or else the first category's, is requested only
                    // if at least one category came back.
                    getCheckList(mCurrentCategoryId != 0 ? mCurrentCategoryId : dataList.get(0).getId());
                }
            }
        } else if (requestCode.endsWith(String.valueOf(100705))) {
            GetCheckListResponseBean bean = (GetCheckListResponseBean) response;
            if (bean != null) {
                // Both lists are cleared first, so each response replaces the previous split. For
                // example, statuses 1, 2, 1, 3 give two fit items and one avoid item; status 3
                // goes in neither list.
                fitList.clear();
                avoidList.clear();
                ArrayList<EmsCheckListBean> tmpList = bean.getRecordList();
                if (tmpList != null && tmpList.size() > 0) {
                    for (EmsCheckListBean checkListBean : tmpList) {
                        if (checkListBean.getCheckStatus() == 1) {
                            fitList.add(checkListBean);
                        } else if (checkListBean.getCheckStatus() == 2) {
                            avoidList.add(checkListBean);
                        }
                    }
                }
                // After each load the fit list is shown. The avoid list reaches the view only
                // through onCheckedChanged.
                getView().updateFitOrAvoidList(fitList, true);
            }
        }
    }

    @Override
    public void onFailureCallBack(int errorCode, String errMsg, String requestCode) {
        // The error message is handled the same way for both request codes.
        handleFailureMsg(errMsg);
        if (requestCode.endsWith(String.valueOf(100704))) {
            // With the category cleared, the next category response falls back to the first
            // category.
            mCurrentCategoryId = 0;
        } else if (requestCode.endsWith(String.valueOf(100705))) {

        }
    }

    @Override
    public void parseIntent(Bundle bundle) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first change always passes because mCurrentId starts at 0; re-checking the same id
        // is ignored. Any id other than the fit button shows avoidList.
        if (mCurrentId == 0 || checkedId != mCurrentId) {
            mCurrentId = checkedId;
            if (checkedId == R.id.fit_or_avoid_rb_fit) {
                getView().updateFitOrAvoidList(fitList, true);
            } else {
                getView().updateFitOrAvoidList(avoidList, false);
            }
        }
    }

}
