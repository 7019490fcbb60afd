/*
 * Lists online consultation products with request 150103, without a patient id, and gives the
 * beans straight to the view. A tap first follows the bean's URL if one is set. Otherwise a zero
 * discount price opens the free consultation; a paid item opens the purchased-later dialog when
 * isValid is 1, or else the pay dialog. The pay dialog receives the question id read from the
 * intent as a string.
 */
package com.fenrobex.user.module.sugar.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.sugar.activity.SugarControlCoachDoctorPurchaseLaterDialogActivity;
import com.fenrobex.user.module.sugar.activity.SugarControlFreeConsultationActivity;
import com.fenrobex.user.module.sugar.activity.SugarControllOnlineConsulationDialogActivity;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.bean.SugarControlOnlineConsultListItemBean;

import java.util.List;

public class SugarControlOnlineConsultationListPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView> {

    /**
     * Read as a String here, so it is null when the bundle is empty or the key is missing. That
     * null is forwarded to the pay dialog.
     */
    String questionId;

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }
        questionId = bundle.getString("id");
    }


    @Override
    protected boolean hasData(Object t) {
        List<SugarControlOnlineConsultListItemBean> list = (List) ((BaseResponseV5) t).getData();
        return !CheckUtil.isEmpty(list);
    }

    @Override
    protected void handleData(Object t) {
        List<SugarControlOnlineConsultListItemBean> list = (List) ((BaseResponseV5) t).getData();
        getView().showLoadResult(list);
    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Matches by suffix. For example, "req150103" matches, but "150103_x" does not.
        return tag.endsWith(String.valueOf(150103));
    }

    @Override
    protected void doRequest() {
        // Only the act id is sent; the same id keys the callback.
        BaseRequest request = new BaseRequest(150103);
        RequestAPIUtil.getRestAPIV5(SugarApi.class).getOnlineConsultList(request).
                enqueue(getCallBack(request.getActId()));
    }

    @Override
    protected <T> void onItemClick(T data, int position) {
        final SugarControlOnlineConsultListItemBean dataBean = (SugarControlOnlineConsultListItemBean) data;

        // A non-empty URL wins over every price and validity check.
        if (!TextUtils.isEmpty(dataBean.getUrl())) {
            ShopWebViewActivityV2.start(getContext(), dataBean.getUrl(), "");
        } else {
            // Only an exact 0.0f result from StrTrimFloat counts as free.
            if (StringUtil.StrTrimFloat(dataBean.getProductInfoDiscountPrice()) == 0.0f) {
                SugarControlFreeConsultationActivity.start(getContext());
            } else {
                // isValid equal to 1 means already booked. Any other value, including 0, leads to
                // the pay dialog.
                if (dataBean.getIsValid() == 1) {
                    //已经预约过，进入预约提示弹框
                    showPurchaseLaterDialog();
                } else {
                    showPersonalInfoPayDialog(dataBean.getDataId());//没有预约过，弹出个人信息弹框
                }
            }
        }

    }

    /**
     * 打开预约弹框支付界面
     */
    private void showPersonalInfoPayDialog(int dataId) {
        // Passes the string question id together with the bean's data id.
        SugarControllOnlineConsulationDialogActivity.start(getContext(), questionId, dataId);
    }

    public void showPurchaseLaterDialog() {
        // Always opens the doctor variant of the purchased-later dialog. The method is public, so
        // it can be called outside the click flow.
        SugarControlCoachDoctorPurchaseLaterDialogActivity.startAsDoctor(getContext());
    }

}
