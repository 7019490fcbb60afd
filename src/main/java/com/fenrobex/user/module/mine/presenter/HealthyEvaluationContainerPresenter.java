/*
 * Hosts the health evaluation pages. parseIntent reads the category from "id", sets the page title
 * and requests the service pack categories. A response with a matching tag sends the category list
 * to the view. A failure with the same tag sends five locally built categories instead, so the
 * view always gets a list. getFragment builds a HealthyEvaluationFragment for the category, and
 * updateServiceType posts the chosen type on EventBus.
 */
package com.fenrobex.user.module.mine.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.BaseFragmentContainerPresenter;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.eventbus.Activity2FragmentBean;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.bean.ServicePackCategoryBean;
import com.fenrobex.user.module.mine.api.request.ServicePackRequest;
import com.fenrobex.user.module.mine.fragment.HealthyEvaluationFragment;
import com.fenrobex.user.module.mine.view.IHealthyEvaluationFragmentContainerView;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HealthyEvaluationContainerPresenter extends BaseFragmentContainerPresenter<IHealthyEvaluationFragmentContainerView> {
    /**
     * Picks the title (1 or 2) and is also sent as the request type and passed to the fragment.
     */
    private int mCurrentCategory;

    @Override
    public void parseIntent(Bundle intent) {
        if (isBundleEmpty(intent)) {
            return;
        }
        mCurrentCategory = intent.getInt("id");
        // The title is set before the request goes out and does not depend on its outcome.
        getView().showPageTitle(getString(getTitleTextRes()));
        getServicePackCategory();
    }

    private void getServicePackCategory() {
        ServicePackRequest request = new ServicePackRequest();
        request.setType(mCurrentCategory);
        MineAPi api = RequestAPIUtil.getRestAPIV5(MineAPi.class);
        api.getServicePackCategory(request).enqueue(getCallBack(request.getActId()));
    }

    /**
     * The id is carried as msgId on an update-service-type event posted to EventBus subscribers.
     */
    public void updateServiceType(int id) {
        Activity2FragmentBean eventBean = new Activity2FragmentBean();
        eventBean.setOperation(Activity2FragmentBean.Operations.OPERATION_UPDATE_SERVICE_TYPE);
        eventBean.setMsgId(id);
        EventBus.getDefault().post(eventBean);
    }

    /**
     * 1 maps to the health evaluation title and 2 to the summary report title. Any other value
     * falls back to the health evaluation title.
     */
    private int getTitleTextRes() {
        if (mCurrentCategory == 1) {
            return R.string.health_evaluation_title;
        } else if (mCurrentCategory == 2) {
            return R.string.text_mine_summaryreport_activity_title;
        }
        return R.string.health_evaluation_title;
    }

    @Override
    public <T> void onSuccessCallBack(T t, String successTag) {
        if (isTagMatch(successTag, 150503)) {
            // Unchecked cast; for this tag the response must be a BaseResponseV5 holding a
            // category list.
            BaseResponseV5<List<ServicePackCategoryBean>> baseResponseV5 = (BaseResponseV5<List<ServicePackCategoryBean>>) t;
            showCategory(baseResponseV5.getData());
        }
    }

    @Override
    public void onFailureCallBack(int resultCode, String errorMessage, String tag) {
        // On a failed category request, the code builds report types 0 to 4 locally. Type 0 is the
        // "全部" entry and the rest carry fixed names, so the view still gets five categories.
        if (isTagMatch(tag, 150503)) {
            List<ServicePackCategoryBean> categoryList = new ArrayList<>(5);
            ServicePackCategoryBean categoryItem;
            for (int i = 0; i < 5; i++) {
                categoryItem = new ServicePackCategoryBean();
                categoryItem.setReportType(i);
                if (i == 0) {
                    categoryItem.setTypeName("全部");
                } else if (i == 1) {
                    categoryItem.setTypeName("神经无忧");
                } else if (i == 2) {
                    categoryItem.setTypeName("糖无忧");
                } else if (i == 3) {
                    categoryItem.setTypeName("心脑无忧");
                } else if (i == 4) {
                    categoryItem.setTypeName("其他");
                }
                categoryList.add(categoryItem);
            }
            showCategory(categoryList);
        }
    }

    private void showCategory(List<ServicePackCategoryBean> categoryList) {
        getView().updateServicePack(categoryList);
    }

    @Override
    public String getFragmentTag() {
        return HealthyEvaluationFragment.class.getName();
    }

    @Override
    public Fragment getFragment() {
        // A new fragment is built on each call, using the category current at that moment.
        return HealthyEvaluationFragment.newInstance(mCurrentCategory, 0);
    }
}
