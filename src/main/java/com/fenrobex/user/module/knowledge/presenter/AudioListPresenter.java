/*
 * Pages through audio content for one category, lazily and with a loading dialog, and opens a
 * tapped item in the web view screen. parseIntent stores the category. doRequest builds a request
 * for that category with the base class's current pageNum and tags the callback with the request's
 * own action id. isTagMatch compares against a fixed constant, so matching depends on that
 * constant agreeing with the id that AudioListRequest carries.
 */
package com.fenrobex.user.module.knowledge.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.knowledge.api.KnowledgeAPI;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.knowledge.api.request.AudioListRequest;
import com.fenrobex.user.module.knowledge.util.HealthAcademyUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;

import java.util.List;

public class AudioListPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<ContentBean>> {
    int categoryId;

    @Override
    public boolean isLazyMode() {
        return true;
    }

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }
        // This is 0 when the arguments contain no "id".
        categoryId = bundle.getInt("id");
    }

    @Override
    protected <T> boolean hasData(T result) {
        // This is an unchecked cast to the V5 response for the content list. hasData is true only
        // when that list is not empty.
        BaseResponseV5<List<ContentBean>> response = (BaseResponseV5<List<ContentBean>>) result;
        return CheckUtil.isNotEmpty(response.getData());
    }

    @Override
    protected <T> void handleData(T result) {
        BaseResponseV5<List<ContentBean>> response = (BaseResponseV5<List<ContentBean>>) result;
        List<ContentBean> list = response.getData();
        getView().showLoadResult(list);
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, 15020106);
    }

    @Override
    protected void doRequest() {
        AudioListRequest request = new AudioListRequest(categoryId);
        // The page is set separately because the constructor takes only the category.
        request.setPage(pageNum);
        RequestAPIUtil.getRestAPIV5(KnowledgeAPI.class)
                .getAudioList(request)
                .enqueue(getCallBack(request.getActId()));
    }

    @Override
    protected boolean showLoadingDialog() {
        return true;
    }

    @Override
    protected <T> void onItemClick(T data, int position) {
        // A null item is ignored, so tapping it opens nothing.
        if (data != null) {
            ContentBean item = (ContentBean) data;

            // The title serves both for display and for sharing, while the description is used
            // only for sharing. The content id goes straight in as the message id, and arg1 is 1
            // for audio.
            ShopWebViewParameters parameters = ShopWebViewParameters.ShopWebViewParametersBuilder.newInstance()
                    .withUrl(item.getUrl())
                    .withTitle(item.getTitle())
                    .withShareTitle(item.getTitle())
                    .withShareDesc(item.getDescription())
                    .withShareUrl(item.getUrl())
                    .withShareImgUrl(item.getImage())
                    .withMsgId(item.getContentId())
                    .withArg1(1)
                    .build();
            ShopWebViewActivityV2.start(getContext(), parameters);
            // After the screen opens, the health academy main page is told to update.
            HealthAcademyUtil.getInstance().updateHealthAcaedemymainPage();
        }
    }
}
