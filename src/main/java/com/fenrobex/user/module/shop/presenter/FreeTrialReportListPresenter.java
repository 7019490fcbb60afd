/*
 * Loads free-trial reports one page at a time. It accepts only responses tagged 15041003 and
 * passes each page's list straight to the view.
 */
package com.fenrobex.user.module.shop.presenter;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreWithExtraActionView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.FreeTrialReportBean;
import com.fenrobex.user.module.shop.api.request.FreeTrialReportPageRequest;

import java.util.List;

public class FreeTrialReportListPresenter
	extends BasePullToRefreshPresenter<IRefreshLoadMoreWithExtraActionView<FreeTrialReportBean>>
{
	
	@Override
	protected <T> void onItemClick(T t, int pos)
	{
		
	}
	
	@Override
	protected boolean isTagMatch(final String tag)
	{
		return isTagMatch(tag, 15041003);
	}
	
	@Override
	protected <T> boolean hasData(T dataBean)
	{
		// A null or empty data field counts as no data, and the presenter then skips handleData.
		BaseResponseV5 responseBean = (BaseResponseV5) dataBean;// 解析返回的json数据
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
		// The data is assumed to be a list of FreeTrialReportBean; the cast is unchecked.
		getView().showLoadResult((List<FreeTrialReportBean>) responseBean.getData());
	}
	
	@Override
	protected void doRequest()
	{
		FreeTrialReportPageRequest requestBean = new FreeTrialReportPageRequest();
		// pageNum comes from the base presenter, so each call asks for whatever page it currently
		// holds.
		requestBean.setPage(pageNum);
		RequestAPIUtil.getRestAPIV5(ShopApi.class).getFreeTrialReportList(requestBean).enqueue(getCallBack(requestBean.getActId()));
	}
	
	@Override
	protected boolean showLoadingDialog()
	{
		return true;
	}
	
}
