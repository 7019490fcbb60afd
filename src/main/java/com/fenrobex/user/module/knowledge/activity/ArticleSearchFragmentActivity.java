/*
 * Hosts a single fragment, supplied together with its tag by
 * ArticleSearchFragmentContainerPresenter, beneath a search text view. start puts "id" and
 * "content" into the intent, and startVideoListActivity puts "id" and a boolean flag. The
 * presenter is bound in bindView, sets the search hint through showSearchHintText, and receives
 * goSearch when the search text is tapped. The title shows only the left button, and the loading,
 * empty, error and reload callbacks do nothing.
 */
package com.fenrobex.user.module.knowledge.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.EmptyFragmentContainerActivity;
import com.fenrobex.user.module.knowledge.presenter.ArticleSearchFragmentContainerPresenter;
import com.fenrobex.user.module.knowledge.view.IArticleSearchFragmentContainerView;

public class ArticleSearchFragmentActivity extends EmptyFragmentContainerActivity<ArticleSearchFragmentContainerPresenter>
        implements IArticleSearchFragmentContainerView {

    private TextView mTvSearch;

    public static void start(Context context, int id, String content) {
        Intent intent = new Intent(context, ArticleSearchFragmentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    public static void startVideoListActivity(Context context, int id) {
        Intent intent = new Intent(context, ArticleSearchFragmentActivity.class);
        intent.putExtra("id", id);
        // The boolean is stored under the key "falg", so anything reading it must use that exact
        // spelling.
        intent.putExtra("falg", true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_search_fragment_container_layout;
    }

    @Override
    public void initView() {
        mTvSearch = findViewById(R.id.common_search_fragment_container_tv_search);
    }

    @Override
    public void setListener() {
        mTvSearch.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        // No title text is supplied; getTitleText returns null and getTitleTextRes returns 0, so
        // only the left button is set up.
        setTitleLeft();
    }


    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getTitleTextRes() {

        return 0;
    }

    @Override
    protected String getFragmentTag() {
        // Both the tag and the fragment come from the presenter, so the container shows whatever
        // it decides.
        return mPresenter.getFragmentTag();
    }

    @Override
    protected Fragment initFragment() {
        return mPresenter.getFragment();
    }

    @Override
    public int getFragmentContainerViewId() {
        return R.id.fragment_container;
    }

    @Override
    protected void bindView() {
        super.bindView();
        // The presenter is bound after the base class, so its view calls reach this activity.
        mPresenter.bindView(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base class still handles its own views; only the search
        // text view is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_search_fragment_container_tv_search:
                mPresenter.goSearch();
                break;
        }
    }

    @Override
    public void showSearchHintText(String text) {
        // Only the hint changes; the view's text is left alone.
        mTvSearch.setHint(text);
    }

    @Override
    public void reload() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }
}
