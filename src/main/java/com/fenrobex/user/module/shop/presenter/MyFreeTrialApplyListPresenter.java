/*
 * Lists the user's free-trial applications of one status, page by page. It takes the status from
 * the "id" bundle key and sends it with the page number. Only responses tagged 15041004 are
 * accepted, and non-empty data is passed to the view.
 */
package com.fenrobex.user.module.shop.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.MyFreeTrialApplyBean;
import com.fenrobex.user.module.shop.api.request.MyFreeTrialPageRequest;

import java.util.List;

public class MyFreeTrialApplyListPresenter
	extends BasePullToRefreshPresenter<IRefreshLoadMoreView<MyFreeTrialApplyBean>>
{
	/**
	 * This is filled from the "id" key that FreeTrialApplicationListFragment.newInstance writes,
	 * and it stays 0 if the bundle is empty.
	 */
	private int	freeTrialStatus;
	
	@Override
	public void parseIntent(Bundle bundle)
	{
		if(isBundleEmpty(bundle))
		{
			return;
		}
		freeTrialStatus = bundle.getInt("id");
	}
	
	
	@Override
	protected <T> void onItemClick(T t, int pos)
	{
		
	}
	
	@Override
	protected boolean isTagMatch(final String tag)
	{
		return isTagMatch(tag, 15041004);
	}
	
	@Override
	protected <T> boolean hasData(T dataBean)
	{
		BaseResponseV5 responseBean = (BaseResponseV5) dataBean;// 解析返回的json数据
		// A null or empty data field counts as no data, and handleData is then skipped.
		if(CheckUtil.isNotEmpty(responseBean.getData()))
		{
			return true;
		}
		return false;
	}
	
	@Override
	protected <T> void handleData(T dataBean)
	{
		BaseResponseV5 responseBean = (BaseResponseV5) dataBean;// 解析返回的json数据
		// The data is assumed to be a list of MyFreeTrialApplyBean; the cast is unchecked.
		getView().showLoadResult((List<MyFreeTrialApplyBean>) responseBean.getData());
	}
	
	@Override
	protected void doRequest()
	{
		MyFreeTrialPageRequest requestBean = new MyFreeTrialPageRequest();
		requestBean.setPage(pageNum);
		// The status is sent as the type of each page request, together with the current pageNum.
		requestBean.setType(freeTrialStatus);
		RequestAPIUtil.getRestAPIV5(ShopApi.class).getFreeTrialApplyList(requestBean).enqueue(getCallBack(requestBean.getActId()));
	}
	
	@Override
	protected boolean showLoadingDialog()
	{
		return true;
	}
	
	@Override
	protected boolean isLazyMode()
	{
		return true;
	}
}
