/*
 * Base presenter for the pull-to-refresh collection lists. parseIntent stores the category from
 * the bundle's "id". doRequest sends that category with the current page number to the collection
 * list endpoint. A response is checked by hasData and, when it holds items, unwrapped by
 * handleData and passed to the subclass's handleCollectionList. onItemClick opens the web page
 * with share settings and the category, then asks the academy utility to update its main page.
 * parseIntent has to run before doRequest, otherwise the request carries the int default 0, which
 * the field comment puts in the article bucket.
 */
package com.fenrobex.user.module.mine.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.knowledge.api.request.CollectionPageRequest;
import com.fenrobex.user.module.knowledge.util.HealthAcademyUtil;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.bean.CollectionItemBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;

import java.util.List;

/**
 *  下拉刷新 上拉加载    收藏列表 基类
 *
 */

public abstract class BaseCollectionListPresenter<T>
    extends BasePullToRefreshPresenter<IRefreshLoadMoreView<T>> {
    
    /**
     * 收藏列表的类型    1音频   2视频  3商品  其他是文章
     */
    protected int collectionCategory;
    
    /**
     * If the bundle is empty, the category is left unchanged rather than reset.
     */
    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }
        // ID的值为类型
        collectionCategory = bundle.getInt("id");
    }
    
    @Override
    @SuppressWarnings(value = "unchecked")
    protected <D> boolean hasData(D data) {
        // The unchecked cast assumes every matched response is a BaseResponseV5 wrapping a list of
        // CollectionItemBean. Any other response type would raise a ClassCastException here.
        List<CollectionItemBean> collectionItemBeanList = ((BaseResponseV5<List<CollectionItemBean>>) data).getData();
        return CheckUtil.isNotEmpty(collectionItemBeanList);
    }
    
    @Override
    @SuppressWarnings(value = "unchecked")
    protected <D> void handleData(D data) {
        handleCollectionList(((BaseResponseV5<List<CollectionItemBean>>) data).getData());
    }
    
    @Override
    protected boolean isTagMatch(String tag) {
        // Only responses tagged 15041301 are handled by this base class. Subclasses widen the
        // match by OR-ing in their own tags.
        return isTagMatch(tag, 15041301);
    }
    
    @Override
    protected boolean showLoadingDialog() {
        return true;
    }
    
    @Override
    protected boolean isLazyMode() {
        return true;
    }
    
    /**
     * 嵌入不同的数据实现子类中处理
     */
    protected abstract void handleCollectionList(List<CollectionItemBean> collectionItemBeanList);
    
    @Override
    protected void doRequest() {
        CollectionPageRequest pageRequest = new CollectionPageRequest();
        pageRequest.setType(collectionCategory);
        // Sending pageNum from the pull-to-refresh base is what lets load-more fetch the next page
        // of the same category.
        pageRequest.setPage(pageNum);
        RequestAPIUtil.getRestAPIV5(MineAPi.class)
            .getCollectionList(pageRequest)
            .enqueue(getCallBack(pageRequest.getActId()));
    }
    
    /**
     * 列表项点击
     *
     * @param url         原来请求接口地址
     * @param title       讯息标题
     * @param shareUrl    分享网址
     * @param shareTitle  分享标题
     * @param shareDesc   分享详细描述
     * @param shareImgUrl 分享缩略图地址
     * @param msgId       讯息编码
     */
    protected void onItemClick(String url, String title, String shareUrl, String shareTitle,
        String shareDesc, String shareImgUrl, int msgId) {
        // The collection category travels to the web page as arg1 alongside the title, URL and
        // share fields.
        ShopWebViewParameters params = ShopWebViewParameters.ShopWebViewParametersBuilder
            .newInstance()
            .withUrl(url)
            .withTitle(title)
            .withShareTitle(shareTitle)
            .withShareUrl(shareUrl)
            .withShareImgUrl(shareImgUrl)
            .withMsgId(msgId)
            .withShareDesc(shareDesc)
            .withArg1(collectionCategory)
            .build();
        ShopWebViewActivityV2.start(getContext(), params);
        // The academy main page is updated only after the web page has been started.
        HealthAcademyUtil.getInstance().updateHealthAcaedemymainPage();
    }
}
