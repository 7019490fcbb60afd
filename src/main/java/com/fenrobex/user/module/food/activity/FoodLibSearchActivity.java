/*
 * Hosts a keyword search over the food library as tabs of fragments, leaving the search logic to
 * FoodLibSearchTabPresenter. bindView gives the presenter this view, and initData hands it the
 * intent extras that start puts in ("data" string and "type" int); the IFoodLibSearchView methods
 * such as showKeyWord and showCategoriesFragment then fill the search box and the tabs. Searches
 * from the Enter key or the action text go to mPresenter.notifyFragmentDoSearch. The action text
 * works as search while the box holds non-blank text and as cancel otherwise, and its tag records
 * which (1 or 0).
 */
package com.fenrobex.user.module.food.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.base.adapter.TypeIndicatorPagerAdapter;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.food.presenter.FoodLibSearchTabPresenter;
import com.fenrobex.user.module.food.view.IFoodLibSearchView;

import java.util.List;

public class FoodLibSearchActivity extends MVPBaseActivity<FoodLibSearchTabPresenter> implements IFoodLibSearchView {

    /**
     * Up to this many titles fit as fixed tabs; more titles switch the TabLayout to scrolling.
     */
    public static final int MAXTABCOUNT = 4;
    private TextView mTvAction;
    private ClearEditText mEtContent;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TypeIndicatorPagerAdapter mAdater;

    public static void start(Context context, String data, int type) {
        Intent starter = new Intent(context, FoodLibSearchActivity.class);
        starter.putExtra("data", data);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_foodlib;
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Gives the presenter this activity as its view, so its calls through IFoodLibSearchView
        // land here.
        mPresenter.bindView(this);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        mTvAction = findViewById(R.id.foodlib_search_result_tv_action);
        mEtContent = findViewById(R.id.foodlib_search_result_et_content);
        mTabLayout = findViewById(R.id.design_tablayout);
        mViewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    public void setListener() {
        mTvAction.setOnClickListener(this);
        // The presenter must implement TabLayout.BaseOnTabSelectedListener; otherwise this cast
        // throws ClassCastException when listeners are set.
        mTabLayout.setOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) mPresenter);
        mEtContent.setOnKeyListener((v, keyCode, event) -> {
            // Reacting only to ACTION_UP makes one Enter press start one search instead of two.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                String keyword = mEtContent.getText().toString().trim();
                // A blank keyword only shows a toast, so the fragments are never asked to search
                // for empty text.
                if (CheckUtil.isEmpty(keyword)) {
                    ToastUtil.showToast(ResLoader.String(this, R.string.basic_keyword_notnull));
                } else {
                    mPresenter.notifyFragmentDoSearch(keyword);
                }
            }
            // Returning false lets the edit text still handle the key itself.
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
                // Trimmed text decides the mode: "  " gives tag 0 and the cancel label, "rice"
                // gives tag 1 and the search label.
                if (s.toString().trim().length() > 0) {
                    mTvAction.setTag(1);
                    mTvAction.setText(R.string.search);
                } else {
                    mTvAction.setTag(0);
                    mTvAction.setText(R.string.basic_cancel);
                }
            }
        });
    }


    @Override
    public void showErrorView() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.foodlib_search_result_tv_action:
                // Tag 0 means the box was blank at its last change, so the action closes the
                // screen; otherwise it searches the trimmed text.
                if (StringUtil.StrTrimInt(mTvAction.getTag()) == 0) {
                    finish();
                } else {
                    mPresenter.notifyFragmentDoSearch(mEtContent.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void showCategoriesFragment(List<? extends Fragment> list, String[] title) {
        // An empty fragment list or title array leaves the pager and tabs unchanged.
        if (!CheckUtil.isEmpty(list) && !CheckUtil.isEmpty(title)) {
            if (title.length <= MAXTABCOUNT) {
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

            mAdater = new TypeIndicatorPagerAdapter(title, (List<Fragment>) list, getSupportFragmentManager());
            mViewPager.setAdapter(mAdater);
            // Called after setAdapter so the TabLayout builds its tabs from the adapter's page
            // titles.
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    public void showEmptyView() {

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
    public void showKeyWord(String keyWord) {
        mEtContent.setText(keyWord);
        // Puts the cursor after the shown keyword; keyWord must not be null because its length is
        // read.
        mEtContent.setSelection(keyWord.length());
    }

    @Override
    public void showSearchTips(int resId) {

    }
}
