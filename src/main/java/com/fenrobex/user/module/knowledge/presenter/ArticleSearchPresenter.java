/*
 * Loads pages of academy articles for a category and keyword, lazily and with a loading dialog,
 * and opens a tapped article in the web view screen. The category and keyword come either from the
 * launch arguments in parseIntent or from the setters. doRequest reads them each time it runs,
 * together with the base class's pageNum, so a setter call takes effect on the next request. The
 * request's action id, the callback tag and isTagMatch all use one constant, so the base class can
 * match responses to this request.
 */
package com.fenrobex.user.module.knowledge.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.knowledge.api.KnowledgeAPI;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleBean;
import com.fenrobex.user.module.knowledge.api.request.AcademyArticleRequestBean;
import com.fenrobex.user.module.knowledge.util.HealthAcademyUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;

import java.util.List;

public class ArticleSearchPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<AcademyArticleBean>> {
    int mArticleCategoryId;
    private String mSearchKeyWord;

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }
        // getInt yields 0 when "id" is absent, and getString yields null when "content" is
        // missing, so the request may carry no keyword.
        mArticleCategoryId = bundle.getInt("id");
        mSearchKeyWord = bundle.getString("content");
    }

    public void setArticleCategoryId(int articleCategoryId) {
        this.mArticleCategoryId = articleCategoryId;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.mSearchKeyWord = searchKeyWord;
    }

    @Override
    protected boolean isLazyMode() {
        return true;
    }

    @Override
    protected <T> boolean hasData(T result) {
        // This is an unchecked cast: result is taken to be the V5 response that wraps the article
        // list. An empty list reports no data.
        BaseResponseV5<List<AcademyArticleBean>> response = (BaseResponseV5<List<AcademyArticleBean>>) result;
        return !CheckUtil.isEmpty(response.getData());
    }

    @Override
    protected <T> void handleData(T result) {
        BaseResponseV5<List<AcademyArticleBean>> response = (BaseResponseV5<List<AcademyArticleBean>>) result;
        // The page's list is handed to the view unchanged; the base class decides whether it
        // replaces or extends the shown items.
        getView().showLoadResult(response.getData());
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, 15020102);
    }

    @Override
    protected void doRequest() {
        // pageNum belongs to the base pull-to-refresh presenter and reflects the page it is
        // currently loading.
        AcademyArticleRequestBean request = new AcademyArticleRequestBean(15020102, mArticleCategoryId, mSearchKeyWord, pageNum);
        RequestAPIUtil.getRestAPIV5(KnowledgeAPI.class)
                .getPassageList(request)
                .enqueue(getCallBack(15020102));
    }

    @Override
    protected <T> void onItemClick(T data, int position) {

        final AcademyArticleBean itemdata = (AcademyArticleBean) data;
        // The article URL and title serve both for display and for sharing. The word id is turned
        // into an int through StringUtil for the message id, and arg1 is 4 here, while the audio
        // list uses 1.
        ShopWebViewParameters parameters = ShopWebViewParameters.ShopWebViewParametersBuilder.newInstance()
                .withUrl(itemdata.getWordUrl())
                .withTitle(itemdata.getWordTitle())
                .withShareTitle(itemdata.getWordTitle())
                .withShareUrl(itemdata.getWordUrl())
                .withShareImgUrl(itemdata.getImgUrl())
                .withMsgId(StringUtil.StrTrimInt(itemdata.getWordId()))
                .withArg1(4)
                .build();
        ShopWebViewActivityV2.start(getContext(), parameters);
        // After the web view opens, the health academy main page is told to update.
        HealthAcademyUtil.getInstance().updateHealthAcaedemymainPage();
    }

    @Override
    protected boolean showLoadingDialog() {
        return true;
    }

    @Override
    public void cancelRequest() {

    }
}
