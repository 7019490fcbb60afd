package com.fenrobex.user.module.food.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.module.plus.adapter.SearchAddFoodAdapter;
import com.fenrobex.user.module.plus.api.bean.FoodRecordBean;
import com.fenrobex.user.module.plus.api.bean.FoodRequestBean;
import com.fenrobex.user.module.plus.business.FoodLogic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of the food library. The tab type is a string resource id (food_material, food_menu or
 * food_recipe); the food material tab lists the food catalogue page by page, matching keyWord when
 * one is set. The other tabs have no list source here and show the empty view.
 */
public class FoodLibListFragment extends Fragment {

    private static final int ACT_FOOD_LIST = 101101;

    protected int libType;
    protected boolean goDetail;
    protected String keyWord = "";

    private ListView mListView;
    private TextView mTvEmpty;
    private SearchAddFoodAdapter mAdapter;
    private FoodLogic mFoodLogic;
    private final List<FoodRecordBean> mFoods = new ArrayList<>();
    private int mPage = 1;
    private boolean mLoading;
    private boolean mHasMore = true;

    /**
     * goDetail is kept under the key "falg".
     */
    public static FoodLibListFragment newInstance(int libType, boolean goDetail) {
        FoodLibListFragment fragment = new FoodLibListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", libType);
        bundle.putBoolean("falg", goDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            libType = bundle.getInt("type");
            goDetail = bundle.getBoolean("falg", false);
            String word = bundle.getString("keyword");
            keyWord = word == null ? "" : word;
        }
        mFoodLogic = new FoodLogic();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_lib_list, container, false);
        mListView = (ListView) view.findViewById(R.id.food_lib_lv);
        mTvEmpty = (TextView) view.findViewById(R.id.food_lib_tv_empty);
        mAdapter = new SearchAddFoodAdapter(getContext());
        mAdapter.setKeyword(keyWord);
        mAdapter.setData(mFoods);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    requestFoods();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        reload();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Starts again from the first page.
     */
    protected void reload() {
        mPage = 1;
        mHasMore = true;
        mLoading = false;
        mFoods.clear();
        if (mAdapter != null) {
            mAdapter.setKeyword(keyWord);
            mAdapter.notifyDataSetChanged();
        }
        if (libType != R.string.food_material) {
            mHasMore = false;
            showEmpty();
            return;
        }
        requestFoods();
    }

    private void requestFoods() {
        if (mLoading || !mHasMore || libType != R.string.food_material) {
            return;
        }
        mLoading = true;
        FoodRequestBean request = new FoodRequestBean();
        request.setCategoryId(0);
        request.setKeyword(keyWord);
        request.setPage(mPage);
        request.setActId(ACT_FOOD_LIST);
        mFoodLogic.getFoodList(request, hashCode());
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoodListEvent(HttpEvent<BaseV5Response> event) {
        if (event.getOnwer() != hashCode()) {
            return;
        }
        mLoading = false;
        if (event.getCode() == ACT_FOOD_LIST && event.getData() != null) {
            List<FoodRecordBean> list = (List<FoodRecordBean>) event.getData().getData();
            if (list == null || list.isEmpty()) {
                mHasMore = false;
            } else {
                mFoods.addAll(list);
                mPage++;
            }
            mAdapter.notifyDataSetChanged();
        } else {
            mHasMore = false;
        }
        showEmpty();
    }

    private void showEmpty() {
        if (mTvEmpty != null) {
            mTvEmpty.setVisibility(mFoods.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
