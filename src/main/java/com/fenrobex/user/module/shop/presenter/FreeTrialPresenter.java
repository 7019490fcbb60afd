/*
 * Loads the free-trial product list with request tag 15041001 and turns it into typed adapter
 * rows. Two fixed rows come first, a carousel (type 0) and a list header (type 1). Then comes one
 * type-2 row for each product, and the finished list is handed to the view.
 */
package com.fenrobex.user.module.shop.presenter;

import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.FreeTrialProductBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FreeTrialPresenter
	extends BasePullToRefreshPresenter<IRefreshLoadMoreView<AdapterViewItem>>
{
	@Override
	protected <T> void onItemClick(T t, int pos)
	{
		
	}
	
	@Override
	protected boolean isTagMatch(final String tag)
	{
		return isTagMatch(tag, 15041001);
	}
	
	@Override
	protected <T> boolean hasData(T t)
	{
		// Because this returns true, an empty or missing product list still reaches handleData,
		// which still shows the two fixed rows.
		return true;
	}
	
	@Override
	protected <T> void handleData(T t)
	{
		BaseResponseV5 BaseResponseV5 = (BaseResponseV5) t;
		List<FreeTrialProductBean> dataList = (List<FreeTrialProductBean>) BaseResponseV5.getData();
		int dataSize = dataList != null ? dataList.size() : 0;
		// The capacity covers the products plus the two fixed rows; for example, 5 products give a
		// capacity of 7.
		final List<AdapterViewItem> newData = new ArrayList<>(dataSize + 2);
		// 0: 轮播图, 1: 商品列表头部, 2: 商品条目
		AdapterViewItem carouselHolder = new AdapterViewItem(0);
		newData.add(carouselHolder);
		AdapterViewItem menuItemHolder = new AdapterViewItem(1);
		newData.add(menuItemHolder);
		if(dataSize > 0)
		{
			// The products are mapped to type-2 rows and appended on the main thread.
			// showLoadResult runs only when the stream completes, so an error just prints and
			// leaves the view without this result.
			Disposable disposable = Observable.fromIterable(dataList)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(bean -> new AdapterViewItem<>(2, bean))
				.subscribe(item -> newData.add(item), e -> e.printStackTrace(), () -> getView().showLoadResult(newData));
			// The subscription is handed to add, which registers it with the presenter.
			add(disposable);
		}
		else
		{
			getView().showLoadResult(newData);
		}
	}
	
	@Override
	protected void doRequest()
	{
		// The act id 15041001 used here is the only tag that isTagMatch accepts.
		BaseRequest requestBean = new BaseRequest(15041001);
		RequestAPIUtil.getRestAPIV5(ShopApi.class).getFreeTrialProductList(requestBean).enqueue(getCallBack(requestBean.getActId()));
	}
	
	@Override
	protected boolean showLoadingDialog()
	{
		return true;
	}
	
}
