/*
 * Reads the launch arguments to choose between a video search container and an article search
 * container, then shows a matching search hint and gives the base container the right list
 * fragment and its tag. The flag, category id and default keyword set in parseIntent are the only
 * state. parseIntent must therefore run before getFragment, getFragmentTag or goSearch; otherwise
 * those fall back to the article variant, category 0 and a null keyword. goSearch opens the shared
 * search screen with the same category and keyword.
 */
package com.fenrobex.user.module.knowledge.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.BaseFragmentContainerPresenter;
import com.fenrobex.user.module.knowledge.fragment.ArticleSearchFragment;
import com.fenrobex.user.module.knowledge.fragment.VideoListFragment;
import com.fenrobex.user.module.knowledge.view.IArticleSearchFragmentContainerView;
import com.fenrobex.user.module.pub.activity.SearchIndexActivity;

public class ArticleSearchFragmentContainerPresenter extends BaseFragmentContainerPresenter<IArticleSearchFragmentContainerView> {
    private boolean isVideo;
    String mDefaultSearchKeyword;
    int categoryId;

    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }
        isVideo = bundle.getBoolean("falg", false);// 这个标志用来判断 是  视频搜索页 还是 文章搜索页
        categoryId = bundle.getInt("id");
        mDefaultSearchKeyword = bundle.getString("content", null);
        // With no keyword passed, the hint falls back to a placeholder string for the current
        // mode; otherwise the passed keyword itself is shown as the hint.
        if (isVideo)
            getView().showSearchHintText(null == mDefaultSearchKeyword ? getString(R.string.text_healthyacademy_video_search) : mDefaultSearchKeyword);
        else
            getView().showSearchHintText(null == mDefaultSearchKeyword ? getString(R.string.text_healthy_seach) : mDefaultSearchKeyword);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void goSearch() {
        // 8: 视频搜索, 7: 文章搜索
        int searchType = isVideo ? 8 : 7;
        // The keyword may be null here when the launch arguments had no "content" entry.
        SearchIndexActivity.start(getContext(), searchType, categoryId, mDefaultSearchKeyword);
    }

    @Override
    public void loadData() {

    }

    @Override
    public <T> void onSuccessCallBack(T result, String tag) {

    }

    @Override
    public void onFailureCallBack(int errorType, String extroInfo, String tag) {

    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public String getFragmentTag() {
        // This uses the same flag as getFragment, so the tag always names the class of the
        // fragment that getFragment returns.
        if (isVideo)
            return VideoListFragment.class.getName();
        return ArticleSearchFragment.class.getName();
    }

    @Override
    public Fragment getFragment() {
        // The list fragment gets only the category id and null as its second argument; the default
        // keyword is not passed to it.
        if (isVideo)
            return VideoListFragment.newInstance(categoryId, null);
        return ArticleSearchFragment.newInstance(categoryId, null);
    }
}
