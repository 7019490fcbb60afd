/*
 * Loads pages of video articles for an optional keyword and opens a tapped video in a web page.
 * The keyword comes from the bundle's "data" entry or from setSearchKeyWord. Together with the
 * base class's page number, it fills the request that doRequest sends. handleData wraps each
 * returned bean in an adapter item of view type 0 through an RxJava chain and hands the finished
 * list to the view. Item taps arrive through the recycler adapter listener, since the typed
 * onItemClick overload does nothing.
 */
package com.fenrobex.user.module.knowledge.presenter;

import android.os.Bundle;
import android.view.View;

import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.knowledge.api.KnowledgeAPI;
import com.fenrobex.user.module.knowledge.api.bean.ArticleVideoInfoBean;
import com.fenrobex.user.module.knowledge.api.request.ArticleVideoListPageRequestBean;
import com.fenrobex.user.module.knowledge.util.HealthAcademyUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频文章
 */
public class VideoArticlePresenter
        extends BasePullToRefreshPresenter<IRefreshLoadMoreView<AdapterViewItem<ArticleVideoInfoBean>>>
        implements BaseRecyclerViewAdapter.OnItemClickListener {
    //查询关键字
    private String keyWords;

    @Override
    public void parseIntent(Bundle bundle) {
        parseParams(bundle);
    }

    @Override
    protected <T> boolean hasData(T t) {
        // Same unchecked cast as handleData: the response is assumed to wrap a list of video
        // article beans.
        return CheckUtil.isNotEmpty(((BaseResponseV5<List<ArticleVideoInfoBean>>) t).getData());
    }

    @Override
    protected <T> void handleData(T t) {
        BaseResponseV5<List<ArticleVideoInfoBean>> response = (BaseResponseV5<List<ArticleVideoInfoBean>>) t;
        List<ArticleVideoInfoBean> data = response.getData();
        // Presized to the returned count, since each bean produces exactly one item.
        List<AdapterViewItem<ArticleVideoInfoBean>> list = new ArrayList<>(data.size());
        // Emission is scheduled on the single-thread scheduler, but observeOn comes before map, so
        // wrapping and adding to the list run on the main thread. The list is shown only on
        // completion, so an error only prints its stack trace and shows nothing. The subscription
        // is passed to the base class's add.
        add(Observable.fromIterable(data).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .map(articleVideoInfoBean -> new AdapterViewItem<>(0, articleVideoInfoBean)).subscribe(list::add,
                        Throwable::printStackTrace, () -> getView().showLoadResult(list)));
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, 15020104);
    }

    @Override
    protected void doRequest() {
        ArticleVideoListPageRequestBean request = new ArticleVideoListPageRequestBean();
        // keyWords is null when neither the bundle nor setSearchKeyWord has supplied one.
        request.setKeywords(keyWords);
        request.setPage(pageNum);
        RequestAPIUtil.getRestAPIV5(KnowledgeAPI.class)
                .getVideoList(request)
                .enqueue(getCallBack(request.getActId()));
    }

    /**
     * 解析参数
     *
     * @param bundle bundle
     */
    private void parseParams(Bundle bundle) {
        if (isBundleEmpty(bundle)) return;
        keyWords = bundle.getString("data");

    }

    /**
     * 设置搜索关键字
     *
     * @param keyWords keyWords
     */
    public void setSearchKeyWord(String keyWords) {
        // Only stores the keyword; it takes effect with the next doRequest.
        this.keyWords = keyWords;
    }

    @Override
    protected <T> void onItemClick(T data, int position) {

    }

    @Override
    public void onItemClick(View view, BaseRecyclerViewHolder baseRecyclerViewHolder, int position, AdapterViewItem adapterViewItem) {
        // Returns without action when the item has no payload or the bean has no H5 page address.
        Object t = adapterViewItem.getT();
        if (t == null) return;
        ArticleVideoInfoBean bean = (ArticleVideoInfoBean) t;
        if (!CheckUtil.isNotEmpty(bean.getVideoH5())) return;
        // The big title serves as both page title and share title, while sharing uses the video
        // URL and picture rather than the H5 page.
        ShopWebViewParameters parameters = ShopWebViewParameters.ShopWebViewParametersBuilder.newInstance()
                .withUrl(bean.getVideoH5())
                .withTitle(bean.getVideoTitleBig())
                .withShareTitle(bean.getVideoTitleBig())
                .withShareDesc(bean.getVideoDesc())
                .withShareUrl(bean.getVideoUrl())
                .withShareImgUrl(bean.getVideoPicture())
                .withMsgId(bean.getDataId())
                .withArg1(2)
                .build();
        // Opens the web page, then asks HealthAcademyUtil to post its delayed main-page event.
        ShopWebViewActivityV2.start(getContext(), parameters);
        //更新首页数据
        HealthAcademyUtil.getInstance().updateHealthAcaedemymainPage();
    }

    @Override
    public boolean onItemLongClick(View view, BaseRecyclerViewHolder baseRecyclerViewHolder, int i, AdapterViewItem adapterViewItem) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public boolean isLazyMode() {
        return true;
    }

    @Override
    protected boolean showLoadingDialog() {
        return true;
    }
}
