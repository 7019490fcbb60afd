/*
 * Hosts a search-results fragment that the presenter chooses. start puts the query under "data",
 * the type under "type" and blogShowType under "id". initData passes these extras to the
 * presenter. The base-class hooks getFragmentTag, initFragment and getTitleText ask the presenter
 * for the fragment, its tag and the page title. The edit box's key and text listeners are the
 * presenter's own objects. The presenter drives the action label through changeSearchActionState,
 * and the tag set there decides whether a tap searches or closes the page.
 */
package com.fenrobex.user.module.pub.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.EmptyFragmentContainerActivity;
import com.fenrobex.user.module.pub.presenter.SearchFragmentContainerPresenter;
import com.fenrobex.user.module.pub.view.ISearchFragmentContainerView;

import java.util.List;

/**
 * 搜索结果
 */

public class SearchFragmentContainerActivity extends EmptyFragmentContainerActivity<SearchFragmentContainerPresenter> implements ISearchFragmentContainerView {

    private TextView mTvAction;
    private ClearEditText mEtContent;


    public static void start(Context context, int type, int blogShowType, String content) {
        Intent intent = new Intent(context, SearchFragmentContainerActivity.class);
        intent.putExtra("data", content);
        intent.putExtra("type", type);
        intent.putExtra("id", blogShowType);
        context.startActivity(intent);
    }

    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    public int getFragmentContainerViewId() {
        return R.id.fragment_container;
    }

    @Override
    protected String getFragmentTag() {
        return mPresenter.getFragmentTag();
    }

    @Override
    protected Fragment initFragment() {
        return mPresenter.getFragment();
    }

    @Override
    protected int getTitleTextRes() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return mPresenter.getPageTitle();
    }

    @Override
    public void initView() {
        super.initView();
        mTvAction = (TextView) findViewById(R.id.search_result_tv_action);
        mEtContent = (ClearEditText) findViewById(R.id.search_result_et_content);
    }

    @Override
    public void setListener() {
        super.setListener();
        mTvAction.setOnClickListener(this);
        mEtContent.setOnKeyListener(mPresenter.keyListener);
        mEtContent.addTextChangedListener(mPresenter.textWatcher);
    }

    @Override
    public void showSearchHistory(List<String> data) {
    }

    @Override
    public void showSearchkeyWord(String key) {
        mEtContent.setText(key);

        if (CheckUtil.isNotEmpty(key)) {
            // Puts the cursor at the end of a key shorter than 10 characters, otherwise at index
            // 9. For example "abc" gives 3, while a 10- or 15-character key both give 9.
            int len = Math.min(key.length(), 10);
            if (len == 10) {
                len--;
            }
            mEtContent.setSelection(len);
        }
    }

    @Override
    public void changeSearchActionState(int type, int searchIndexTvActionResource) {
        // The tag holds the type. onClick reads it back with StrTrimInt and searches only when it
        // is 1; any other value finishes the page.
        mTvAction.setTag(type);
        mTvAction.setText(searchIndexTvActionResource);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_result_tv_action) {
            if (StringUtil.StrTrimInt(mTvAction.getTag()) == 1) {
                mPresenter.doSearch(mEtContent.getText().toString().trim());
            } else {
                finish();
            }
        }
    }

    @Override
    public void showSearchTip(int tip, String shareTitle) {
        // A non-zero hint resource wins; only 0 falls back to the shareTitle string.
        if (tip != 0) {
            mEtContent.setHint(tip);
        } else {
            mEtContent.setHint(shareTitle);
        }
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_result_fragment_container;
    }
}
