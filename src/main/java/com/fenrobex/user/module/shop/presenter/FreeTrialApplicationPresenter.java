/*
 * Drives the free-trial application form. It keeps the trial id from the intent and the delivery
 * address the user picked. It submits both, together with the patient name and the reason. On
 * success it broadcasts an apply-success event and closes the screen.
 */
package com.fenrobex.user.module.shop.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ReceiveAddressManageActivity;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.AddressBean;
import com.fenrobex.user.module.shop.api.request.SubmitFreeTrialApplyRequest;
import com.fenrobex.user.module.shop.view.IFreeTrailApplicationView;

import org.greenrobot.eventbus.EventBus;

public class FreeTrialApplicationPresenter
	extends BasePresenter<IFreeTrailApplicationView>
{
	public static final int	REQUEST_CODE	= 1024;
	
	/**
	 * This stays null until onAddressChoosed runs, and uploadTrialApplication refuses to submit
	 * while it is null.
	 */
	private AddressBean		addressInfo;
	
	private int				trialId;
	
	@Override
	public void parseIntent(Bundle bundle)
	{
		if(isBundleEmpty(bundle))
		{
			return;
		}
		// The trial id is sent to the server as the request's zeroId.
		trialId = bundle.getInt("id");
	}
	
	@Override
	public <T> void onSuccessCallBack(T t, final String tag)
	{
		if(isTagMatch(tag, 15041005))
		{
			BaseResponseV5 BaseResponseV5 = (BaseResponseV5) t;
			ToastUtil.showToast(BaseResponseV5.getMsg());
			// An Activity2ActivityBean of type TYPE_FREETRIAL_APPLY_SUCCESS is posted on EventBus
			// before the screen closes.
			EventBus.getDefault().post(new Activity2ActivityBean(EventType.TYPE_FREETRIAL_APPLY_SUCCESS));
			getView().finish();
		}
	}
	
	@Override
	public void onFailureCallBack(int requestCode, final String tag, String errorMsg)
	{
		handleFailureMsg(tag);
	}
	
	public void goChooseAddress()
	{
		ReceiveAddressManageActivity.start(getContext(), true);
	}
	
	public void uploadTrialApplication(String reason)
	{
		// The address check runs before the reason check, so with both missing only the address
		// toast is shown.
		if(addressInfo == null)
		{
			ToastUtil.showToast("请先选择收货地址");
			return;
		}
		if(CheckUtil.isEmpty(reason))
		{
			ToastUtil.showToast("请填写申请理由");
			return;
		}
		SubmitFreeTrialApplyRequest request = new SubmitFreeTrialApplyRequest();
		request.setUserName(GlobeConfig.getPatient().getName());
		request.setApplyReason(reason);
		request.setDeliverAddress(addressInfo.getAddress());
		request.setDeliverId(addressInfo.getId());
		request.setDeliverName(addressInfo.getName());
		request.setDeliverPhone(addressInfo.getPhone());
		request.setZeroId(trialId);
		RequestAPIUtil.getRestAPIV5(ShopApi.class).submitFreeTrialApply(request).enqueue(getCallBack(request.getActId()));
	}
	
	public void onAddressChoosed(AddressBean choosedAddress)
	{
		// Only the first choice swaps the empty-address layout for the chosen-address layout;
		// later choices just refresh the shown details.
		if(addressInfo == null)
		{
			getView().hideUnchooseAddressLayout();
			getView().showChoosedAddressLayout();
		}
		addressInfo = choosedAddress;
		getView().updateAddressInfo(addressInfo);
	}
}
