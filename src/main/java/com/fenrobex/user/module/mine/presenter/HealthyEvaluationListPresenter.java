/*
 * Shows a paged, pull-to-refresh list of health evaluation items for one category. parseIntent
 * reads the category from "type" and sets the title. The base class then calls doRequest for each
 * page, and it uses isTagMatch, hasData and handleData to pick out and show the results. Tapping
 * an item opens its page in a web view, together with share details built from the item.
 */
package com.fenrobex.user.module.mine.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.ShareInfoBean;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.bean.HealthyEvaluationItem;
import com.fenrobex.user.module.mine.api.request.HealthyEvaluationRequest;
import com.fenrobex.user.module.mine.view.IHealthyEvaluationListView;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;

import java.util.List;

public class HealthyEvaluationListPresenter extends BasePullToRefreshPresenter<IHealthyEvaluationListView> {
    /**
     * Share description attached to every item opened from this list.
     */
    public final static String SHARE_DESC = "助您轻松携糖，优享生活！";
    private int mCurrentCategory;

    @Override
    public void parseIntent(Bundle intent) {
        if (isBundleEmpty(intent)) {
            return;
        }
        mCurrentCategory = intent.getInt("type", 0);
        // A category of 0 or less only shows a data-error toast. Loading continues, and that value
        // is still used for the title and the requests.
        if (mCurrentCategory <= 0) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
        }
        getView().showPageTitle(getString(getTitleTextRes()));
    }

    @Override
    protected <T> boolean hasData(T t) {
        // Unchecked cast; the result is true only when the response holds a non-empty item list.
        BaseResponseV5<List<HealthyEvaluationItem>> responseV5 = (BaseResponseV5<List<HealthyEvaluationItem>>) t;
        return CheckUtil.isNotEmpty(responseV5.getData());
    }

    @Override
    protected <T> void handleData(T t) {
        BaseResponseV5<List<HealthyEvaluationItem>> response = (BaseResponseV5<List<HealthyEvaluationItem>>) t;
        getView().showLoadResult(response.getData());
    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Matches tags ending in 150501, the same number passed to the request's constructor in
        // doRequest.
        return tag.endsWith(String.valueOf(150501));
    }

    @Override
    protected void doRequest() {
        HealthyEvaluationRequest request = new HealthyEvaluationRequest(150501,
                String.valueOf(mCurrentCategory));
        // pageNum comes from the base pull-to-refresh presenter.
        request.setPage(pageNum);
        MineAPi api = RequestAPIUtil.getRestAPIV5(MineAPi.class);
        api.getHealthyEvaluationList(request).enqueue(getCallBack(request.getActId()));
    }

    @Override
    protected <T> void onItemClick(T t, int position) {
        // The share title, image and link come from the item, and the web view opens the same jump
        // URL.
        HealthyEvaluationItem item = (HealthyEvaluationItem) t;
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        shareInfoBean.setShareTitle(item.getName());
        shareInfoBean.setShareImgUrl(item.getImgUrl());
        shareInfoBean.setShareUrl(item.getJumpUrl());
        shareInfoBean.setShareDesc(SHARE_DESC);
        ShopWebViewActivityV2.start(getContext(), item.getJumpUrl(), item.getName(), shareInfoBean);
    }

    private int getTitleTextRes() {
        // Same mapping as the container presenter: 1 maps to the health evaluation title and 2 to
        // the summary report title, and any other value defaults to the former.
        if (mCurrentCategory == 1) {
            return R.string.health_evaluation_title;
        } else if (mCurrentCategory == 2) {
            return R.string.text_mine_summaryreport_activity_title;
        }
        return R.string.health_evaluation_title;
    }
}
