/*
 * Lists the user's delivery addresses and runs the delete and set-default actions. doRequest loads
 * the list under action id 15040701, and only non-empty results are shown. itemClickListener sends
 * delete (15040704) or set-default (15040705) through the same API method. handleOtherResponse
 * reloads the list after either one, and shows the server message only after a delete. Clicking an
 * address posts it on EventBus as an AddressBean and closes the view. Failures of those other
 * calls are passed to handleFailureMsg.
 */
package com.fenrobex.user.module.shop.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.AddNewAddressActivity;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.AddressBean;
import com.fenrobex.user.module.shop.api.bean.ReceiveAddressManageBean;
import com.fenrobex.user.module.shop.api.request.DeliverAddressOperationRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** 收货地址管理Presenter
 *
 */
public class ReceiveAddressManagePresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<ReceiveAddressManageBean>> {

    /**
     * Read from the Bundle key "falg" and left false when the Bundle is empty. onItemClick does
     * not check it; it is only exposed through isEnableOnItemClick.
     */
    private boolean enableOnItemClick;

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle))
            return;
        enableOnItemClick = bundle.getBoolean("falg");
    }

    public boolean isEnableOnItemClick() {
        return enableOnItemClick;
    }

    @Override
    protected <T> boolean hasData(T t) {
        // A null or empty address list counts as no data.
        return CheckUtil.isNotEmpty(((BaseResponseV5<List<ReceiveAddressManageBean>>)t).getData());
    }

    @Override
    protected <T> void handleData(T t) {
        getView().showLoadResult(((BaseResponseV5<List<ReceiveAddressManageBean>>)t).getData());
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, 15040701);
    }

    @Override
    protected <T> void handleOtherResponse(T t, String tag) {
        BaseResponseV5 baseResponse = (BaseResponseV5)t;
        if(isTagMatch(tag, 15040704)) {
            ToastUtil.showToast(baseResponse.getMsg());
            loadData();
        }else if(isTagMatch(tag, 15040705)){
            loadData();
        }
    }

    @Override
    protected void handleOtherResponseFailure(int errorCode, String errorMsg, String tag) {
        handleFailureMsg(errorMsg);
    }

    @Override
    protected void doRequest() {
        BaseRequest req = new BaseRequest(15040701);
        RequestAPIUtil.getRestAPIV5(ShopApi.class)
                .getReceiveAddressManageList(req).enqueue(getCallBack(15040701));
    }

    @Override
    protected <T> void onItemClick(T item, int position) {
        ReceiveAddressManageBean bean = (ReceiveAddressManageBean)item;
        // Copies address, id, name and mobile into a new AddressBean for EventBus subscribers,
        // then finishes the view.
        AddressBean addressListBean = new AddressBean();
        addressListBean.setAddress(bean.getDeliverAddressDeAddress());
        addressListBean.setId(bean.getDataId());
        addressListBean.setName(bean.getDeliverAddressDeName());
        addressListBean.setPhone(bean.getDeliverAddressDeMobile());
        EventBus.getDefault().post(addressListBean);
        getView().finish();
    }

    /**
     * Both actions build a DeliverAddressOperationRequest and call deleteOrChangeDefaultAddress.
     * Only the action id, 15040704 or 15040705, separates delete from set-default, and
     * handleOtherResponse branches on that same id.
     */
    public CustomOnItemClickListener itemClickListener = new CustomOnItemClickListener() {
        @Override
        public void changeDefaultAddress(int deliverAddressId) {
            DeliverAddressOperationRequest portReq = new DeliverAddressOperationRequest(15040705, deliverAddressId);
            RequestAPIUtil.getRestAPIV5(ShopApi.class)
                    .deleteOrChangeDefaultAddress(portReq).enqueue(getCallBack(15040705));
        }

        @Override
        public void deleteAddress(int deliverAddressId) {
            DeliverAddressOperationRequest portReq = new DeliverAddressOperationRequest(15040704, deliverAddressId);
            RequestAPIUtil.getRestAPIV5(ShopApi.class)
                    .deleteOrChangeDefaultAddress(portReq).enqueue(getCallBack(15040704));
        }
    };

    public void goAddNewAddressActivity() {
        MyUtil.showLog("com.fenrobex.user.module.shop.presenter.ReceiveAddressManagePresenter.goAddNewAddressActivity.[]");
        AddNewAddressActivity.start(getContext());
    }

    @Override
    protected boolean showLoadingDialog() {
        return true;
    }

    /**
     * Implemented by itemClickListener. Each method takes the address id sent in the request.
     */
    public interface CustomOnItemClickListener {
        /**设为默认地址*/
        void changeDefaultAddress(int addressId);
        /**删除地址*/
        void deleteAddress(int addressId);
    }
}
