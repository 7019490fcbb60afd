/*
 * Lists favorited products (collection category 3) with lazy loading driven by visibility.
 * prepareFetchData performs the first load and sets interceptRequest, and onScrollBottomRefresh
 * uses that flag to skip one follow-up request before fetching later pages. Loaded items go
 * straight to the view, and tapping an item with a url opens it.
 */
package com.fenrobex.user.module.mine.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.mine.api.bean.CollectionItemBean;

import java.util.List;

public class ProductCollectionListPresenter extends BaseCollectionListPresenter<CollectionItemBean> {

    @Override
    public void parseIntent(Bundle datas) {
        // The category is fixed at 3, whatever the Bundle holds.
        collectionCategory = 3;
    }

    @Override
    public void onScrollBottomRefresh(int lastVisibleItem) {
        if (isLazyMode()) {
            // In lazy mode, the first scroll after a prepareFetchData load only clears the flag;
            // later scrolls fetch only while the page is visible and initialized.
            if (interceptRequest) {
                interceptRequest = false;
            } else if (this.isVisibleToUser && this.isViewInitiated) {
                doRequest();
            }
        } else {
            doRequest();
        }
    }


    @Override
    public boolean prepareFetchData(boolean forceUpdate) {
        MyUtil.showLog(
                "com.fenrobex.user.module.mine.presenter.ProductCollectionListPresenter.prepareFetchData.[forceUpdate = " +
                        forceUpdate + " ; pageNum = " + pageNum + " ; isVisibleToUser = " + isVisibleToUser
                        + " ; isViewInitiated = " +
                        isViewInitiated);
        //这里拦截分页接口请求,由onScrollBottomRefresh处理
        if (pageNum > 1 && isVisibleToUser) {
            interceptRequest = false;
        } else {
            // Loads when forced, or when visible and initialized, and returns true only in that
            // case.
            if ((forceUpdate || (isVisibleToUser && isViewInitiated))) {
                loadData();
                interceptRequest = true;
            } else {
                interceptRequest = false;
            }
            //只是fragment第一次显示出来默认加载数据时初始化，pageNum>1说明是下滑分页，所以两个条件缺一不可
            if (interceptRequest && pageNum == 1) {
                isVisibleToUser = true;
            }

        }
        return interceptRequest;
    }


    @Override
    protected <T> void onItemClick(T t, int itemPosition) {
        CollectionItemBean t1 = (CollectionItemBean) t;
        // Items without a url do nothing on tap.
        if (CheckUtil.isNotEmpty(t1.getUrl())) {
            onItemClick(t1.getUrl(), t1.getBusinessName(), t1.getUrl(), t1.getBusinessName(), null, t1.getBusinessPic
                    (), t1.getBusinessId());
        }
    }

    @Override
    protected void handleCollectionList(List<CollectionItemBean> collectsList) {
        ((IRefreshLoadMoreView) getView()).showLoadResult(collectsList);
    }
}
