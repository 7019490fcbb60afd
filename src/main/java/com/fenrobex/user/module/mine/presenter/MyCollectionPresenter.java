/*
 * Builds a fixed four-row collections menu from one summary request (action code 15041305) that
 * returns per-category favorite counts for image-text, audio, video and product. handleData and
 * onFailureCallBack both end in showResult, which always emits the same four rows in the same
 * order, so the view never gets an empty list. A failed request or a null payload only changes the
 * counts, which become Integer.MIN_VALUE. Tapping a row opens CollectionFragmentContainerActivity
 * with that row's category code.
 */
package com.fenrobex.user.module.mine.presenter;

import android.support.annotation.DrawableRes;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.mine.activity.CollectionFragmentContainerActivity;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.bean.CollectsSummaryBean;
import com.fenrobex.user.module.mine.api.bean.MyCollectionBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<MyCollectionBean>> {

    @Override
    public void onScrollBottomRefresh(int lastVisibleItem) {
        MyUtil.showLog(
                "com.fenrobex.user.module.mine.presenter.MyCollectionPresenter.onScrollBottomRefresh.[firstVisibleItem]");
        // Only adds logging before deferring to the inherited behavior.
        super.onScrollBottomRefresh(lastVisibleItem);
    }

    @Override
    public boolean prepareFetchData(boolean forceUpdate) {
        MyUtil.showLog(
                "com.fenrobex.user.module.mine.presenter.MyCollectionPresenter.prepareFetchData.[forceUpdate = " +
                        forceUpdate);
        return super.prepareFetchData(forceUpdate);
    }

    @Override
    protected <T> boolean hasData(T response) {
        // Reports data for every response, including one whose payload is null; handleData copes
        // with that case itself.
        return true;
    }

    @Override
    protected <T> void handleData(T response) {
        BaseResponseV5<CollectsSummaryBean> responseData = ((BaseResponseV5) response);
        CollectsSummaryBean data = responseData.getData();
        // Integer.MIN_VALUE marks a count that could not be read; all four keep it when data is
        // null.
        int img = Integer.MIN_VALUE;
        int audio = Integer.MIN_VALUE;
        int video = Integer.MIN_VALUE;
        int shop = Integer.MIN_VALUE;
        if (data != null) {
            img = data.getImgtext();
            audio = data.getVoice();
            video = data.getVideo();
            shop = data.getProduct();
        }
        showResult(img, audio, video, shop);
    }

    @Override
    protected <T> void onFailureCallBack(String reqCode, T response) {
        // A failed request still shows all four rows, each with the Integer.MIN_VALUE count.
        showResult(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private void showResult(int img, int audio, int video, int shop) {
        // Row order is fixed as image-text (category 4), audio (1), video (2), product (3); the
        // category number, not the row position, is what onItemClick forwards.
        List<MyCollectionBean> resultList = new ArrayList<>(4);
        resultList.add(generateCollectionItem(R.drawable.icon_mine_collection_circle_article, "健康学院-图文类收藏", img,
                4));
        resultList.add(generateCollectionItem(R.drawable.icon_mine_collection_circle_music, "健康学院-音频类收藏", audio,
                1));
        resultList.add(generateCollectionItem(R.drawable.icon_mine_collection_circle_video, "健康学院-视频类收藏", video,
                2));
        resultList.add(generateCollectionItem(R.drawable.icon_mine_collection_circle_shop, "值得用-商品收藏", shop,
                3));
        ((IRefreshLoadMoreView) getView()).showLoadResult(resultList);
    }

    /**
     * Packs one row: drawable id, label, favorite count and the category code that onItemClick
     * later passes to the container activity.
     */
    private MyCollectionBean generateCollectionItem(@DrawableRes int img, String categoryName, int favorCount,
                                                    int category) {
        MyCollectionBean myCollectionBean = new MyCollectionBean();
        myCollectionBean.setCategoryName(categoryName);
        myCollectionBean.setCategory(category);
        myCollectionBean.setImgRes(img);
        myCollectionBean.setCount(favorCount);
        return myCollectionBean;
    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Only responses tagged with 15041305, the same code doRequest uses for its callback, are
        // accepted.
        return isTagMatch(tag, 15041305);
    }

    @Override
    protected void doRequest() {
        RequestAPIUtil.getRestAPIV5(MineAPi.class).getCollectSummary(new BaseRequest(15041305)).enqueue(
                getCallBack(15041305));
    }

    @Override
    protected <T> void onItemClick(T t, int itemPosition) {
        // A null item is ignored rather than cast.
        if (t != null) {
            MyCollectionBean obj = (MyCollectionBean) t;
            // 点击了列表项目
            CollectionFragmentContainerActivity.start(getContext(), obj.getCategory());
        }
    }
}
