/*
 * Presents the user's collected articles as a lazily loaded, paged list and opens a tapped article
 * in a web page. doRequest, hasData and handleData each branch on isArticleCollection, which
 * returns false, so requests and responses go through the base presenter. The base presenter's
 * handleData then calls handleCollectionList here. That method converts each CollectionItemBean
 * into an AcademyArticleBean in an RxJava chain, stamping each row with the inherited
 * collectionCategory. The converted rows reach the view in a single showLoadResult call once the
 * stream completes.
 */
package com.fenrobex.user.module.mine.presenter;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.base.wapi.PageRequest;
import com.fenrobex.user.module.knowledge.api.KnowledgeAPI;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleBean;
import com.fenrobex.user.module.knowledge.api.bean.KnowledgeBean;
import com.fenrobex.user.module.mine.api.bean.CollectionItemBean;
import com.fenrobex.user.module.mine.api.response.CollectionListResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的->我的收藏->图文
 *
 */
public class ArticleCollectionListPresenter extends
        BaseCollectionListPresenter<AcademyArticleBean> {
    
    @Override
    protected boolean showLoadingDialog() {
        return true;
    }
    
    @Override
    protected boolean isLazyMode() {
        return true;
    }
    
    @Override
    protected <T> boolean hasData(T data) {
        // A response counts as having data only when its record list is non-empty, so an empty
        // page is treated the same as no page.
        if (isArticleCollection()) {
            List<KnowledgeBean> recordList = ((CollectionListResponseBean) data).getRecordList();
            return !CheckUtil.isEmpty(recordList);
        } else {
            return super.hasData(data);
        }
    }
    
    @Override
    protected <T> void handleData(T data) {
        if (isArticleCollection()) {
            List<KnowledgeBean> recordList = ((CollectionListResponseBean) data).getRecordList();
            // The list is pre-sized to the record count and filled by onNext. It is handed to the
            // view only in onComplete, so if any mapping step throws, the error is just printed
            // and the view receives nothing for this page.
            List<AcademyArticleBean> articles = new ArrayList<>(recordList.size());
            add(Observable
                .fromIterable(recordList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(knowledge -> {
                    AcademyArticleBean bean = new AcademyArticleBean();
                    // The numeric knowledge id becomes the string word id, which onItemClick later
                    // turns back into an int message id.
                    bean.setWordId(String.valueOf(knowledge.getId()));
                    bean.setWordTitle(knowledge.getTitle());
                    bean.setImgUrl(knowledge.getImage());
                    bean.setWordTime(knowledge.getTime());
                    bean.setWordUrl(knowledge.getContent());
                    bean.setWordBrowserNum(StringUtil.StrTrim(knowledge.getRecommend()));
                    // Each row carries the category read from the intent, so later clicks can
                    // forward it to the web page.
                    bean.setCategory(collectionCategory);
                    return bean;
                })
                .subscribe(
                    articles::add,
                    Throwable::printStackTrace,
                    () -> getView().showLoadResult(articles)));
        } else {
            super.handleData(data);
        }
    }
    
    @Override
    protected boolean isTagMatch(String tag) {
        // Responses are accepted under the base presenter's tag or under 10206, the tag used by
        // requestArticleCollectionList, so either request path reaches hasData and handleData.
        return super.isTagMatch(tag) || isTagMatch(tag, 10206);
    }
    
    @Override
    protected void handleCollectionList(List<CollectionItemBean> collectionItemBeanList) {
        // This works like the article branch: items are mapped off the main thread and collected
        // in order. The view gets the whole page in one call only after every item has been
        // converted.
        List<AcademyArticleBean> articles = new ArrayList<>(collectionItemBeanList.size());
        add(Observable
            .fromIterable(collectionItemBeanList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(bean -> {
                AcademyArticleBean article = new AcademyArticleBean();
                article.setImgUrl(bean.getBusinessPic());
                // The business id is turned into a string by concatenation, and onItemClick parses
                // it back as the message id.
                article.setWordId("" + bean.getBusinessId());
                article.setWordTitle(bean.getBusinessName());
                article.setWordUrl(bean.getUrl());
                article.setWordBrowserNum(bean.getBrowseNum() + "");
                article.setWordTime(bean.getTime());
                article.setCategory(collectionCategory);
                return article;
            })
            .subscribe(
                articles::add,
                Throwable::printStackTrace,
                () -> getView().showLoadResult(articles)));
    }
    
    @Override
    protected <T> void onItemClick(T item, int position) {
        AcademyArticleBean articleBean = (AcademyArticleBean) item;
        // The article URL serves as both the page URL and the share URL, and the title as both
        // page title and share title. No share description is passed, the cover image becomes the
        // share thumbnail, and the word id is parsed into the integer message id.
        onItemClick(articleBean.getWordUrl(), articleBean.getWordTitle(),
            articleBean.getWordUrl(), articleBean.getWordTitle(), null,
            articleBean.getImgUrl(), StringUtil.StrTrimInt(articleBean.getWordId()));
    }
    
    @Override
    protected void doRequest() {
        if (isArticleCollection()) {
            requestArticleCollectionList();
        } else {
            super.doRequest();
        }
    }
    
    /**
     * Builds a page request under action id 10206 with the inherited page number. The callback is
     * tagged with the same 10206 so isTagMatch accepts its response.
     */
    private void requestArticleCollectionList() {
        PageRequest request = new PageRequest();
        request.setActId(10206);
        request.setPageNum(pageNum);
        RequestAPIUtil.getRestAPI(KnowledgeAPI.class)
            .getArticleCollectionList(request).enqueue(getCallBack(10206));
    }
    
    /**
     * Chooses between the knowledge-API path and the base collection path in doRequest, hasData
     * and handleData.
     */
    private boolean isArticleCollection() {
        return false;
    }
}
