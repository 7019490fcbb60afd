/*
 * Search landing page. Two start overloads put the type under "data": one also adds blogShowType
 * under "id" and an optional "content" string, the other a boolean under "falg". The presenter
 * parses these extras and sends search history through showSearchHistory, which shows each entry
 * as a tappable chip in a FlexboxLayout; the delete icon asks the presenter to clear it. A text
 * watcher switches the action button between search (tag 1) and cancel (tag 0) depending on
 * whether the trimmed text is empty. Pressing Enter, or tapping the action in the search state,
 * sends the text to goSearchResult.
 */
package com.fenrobex.user.module.pub.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.presenter.SearchIndexPresenter;
import com.fenrobex.user.module.pub.view.ISearchIndexView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 搜索首页
 */

public class SearchIndexActivity extends MVPBaseActivity<SearchIndexPresenter> implements ISearchIndexView {
    private TextView mTvAction;
    private ClearEditText mEtContent;
    private ImageView mImgDel;
    private FlexboxLayout mRecentLayout;

    public SearchIndexActivity() {

    }

    public static void start(Context context, int type, int blogShowType, String blogReadList) {
        Intent starter = new Intent(context, SearchIndexActivity.class);
        starter.putExtra("data", type);
        starter.putExtra("id", blogShowType);
        // "content" is added only when the string is non-empty, so otherwise the receiver finds no
        // such extra.
        if (!CheckUtil.isEmpty(blogReadList))
            starter.putExtra("content", blogReadList);
        context.startActivity(starter);
    }

    public static void start(Context context, int intExtra, boolean favorOrTreat) {
        Intent starter = new Intent(context, SearchIndexActivity.class);
        starter.putExtra("data", intExtra);
        starter.putExtra("falg", favorOrTreat);
        context.startActivity(starter);
    }

    @Override
    public void showSearchHistory(List<String> data) {
        MyUtil.showLog("com.fenrobex.user.module.pub.activity.SearchIndexActivity.showSearchHistory.[list = " + data);
        // Empty entries are skipped. Chips are appended, so earlier chips remain unless
        // clearRecentSearch has removed them first.
        for (final String s : data) {

            if (!CheckUtil.isEmpty(s)) {
                View itemView = generateSearchHistoryItem(s);
                mRecentLayout.addView(itemView);
            }
        }

    }


    private View generateSearchHistoryItem(String content) {
        // Inflated without a parent, so the layout params come from the FlexboxLayout when addView
        // runs.
        View itemView = LayoutInflater.from(this).inflate(R.layout.layout_search_history_item, null, false);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.search_history_item_tv);
        tvTitle.setText(content);

        // A tap on a chip searches for that chip's exact text.
        tvTitle.setOnClickListener((view) -> mPresenter.goSearchResult(content));
        return itemView;
    }


    @Override
    public void clearRecentSearch() {
        mRecentLayout.removeAllViews();
    }


    @Override
    public void updateSearchActionState(int type) {
        // The tag stores the state that onClick reads back. 1 shows the search label, and any
        // other value shows cancel.
        mTvAction.setTag(type);
        if (type == 1) {
            mTvAction.setText(R.string.search);
        } else {
            mTvAction.setText(R.string.cancel);
        }
        MyUtil.showLog("com.fenrobex.user.module.pub.activity.SearchIndexActivity.updateSearchActionState.[state] = " + type + " ; text = " + mTvAction.getText().toString());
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
    public void reload() {

    }

    @Override
    public void showSearchTip(int tip, String shareTitle) {
        // The choice depends on whether shareTitle is null, not on tip being 0: a null shareTitle
        // uses the tip resource.
        if (shareTitle == null) {
            mEtContent.setHint(tip);
        } else {
            mEtContent.setHint(shareTitle);
        }
    }

    @Override
    public void initTitle() {

    }

    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_index;
    }

    @Override
    public void initView() {
        mTvAction = (TextView) findViewById(R.id.search_index_tv_action);
        mEtContent = (ClearEditText) findViewById(R.id.search_index_et_content);
        mImgDel = (ImageView) findViewById(R.id.search_index_img_del);
        mRecentLayout = (FlexboxLayout) findViewById(R.id.search_index_recent_layout);
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    public void setListener() {
        mTvAction.setOnClickListener(this);
        mImgDel.setOnClickListener(this);

        mEtContent.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up of Enter triggers a search, so one press searches once. Returning
            // false still lets the edit box handle the key.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                String content = mEtContent.getText().toString().trim();
                content = StringUtil.StrTrim(content);
                mPresenter.goSearchResult(content);
            }
            return false;
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString().trim();

                // For example "  " trims to empty, giving 0 and cancel, while " a" gives 1 and
                // search.
                int state = 0;
                if (search.length() > 0) {
                    state = 1;
                }
                updateSearchActionState(state);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_index_img_del:
                mPresenter.clearRecentSearch();
                break;
            case R.id.search_index_tv_action:
                int state = StringUtil.StrTrimInt(mTvAction.getTag());
                MyUtil.showLog("com.fenrobex.user.module.pub.activity.SearchIndexActivity.onClick.[v] tag = " + state + " ; " + mTvAction.getText().toString());
                // A tag of 0 means the box is empty and the button closes the page. Any other
                // value searches with the trimmed text.
                if (state == 0) {
                    finish();
                } else {
                    String content = mEtContent.getText().toString().trim();
                    content = StringUtil.StrTrim(content);
                    mPresenter.goSearchResult(content);
                }
                break;
        }
    }
}
