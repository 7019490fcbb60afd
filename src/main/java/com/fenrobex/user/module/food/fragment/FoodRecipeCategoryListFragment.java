/*
 * Shows recipe categories in a list. Once the view exists, it binds the list to an adapter and
 * asks the server for categories with request code 100713. The success callback then fills the
 * list. The adapter shows recipeCategoryBeans, which the callback refills in place. Tapping a row
 * opens FoodRecipeListActivity for that category. An empty result hides the list and shows a
 * placeholder with the no-data text.
 */
package com.fenrobex.user.module.food.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.module.food.activity.FoodRecipeListActivity;
import com.fenrobex.user.module.food.adapter.FoodRecipeCategoryAdapter;
import com.fenrobex.user.module.food.api.bean.EmsRecipeCategoryBean;
import com.fenrobex.user.module.food.api.response.GetRecipeCategoryResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;

/**
 * 描述:食谱分类Fragment
 *
 */
public class FoodRecipeCategoryListFragment extends BaseFragment {

    private ListView lv_category;
    private FoodRecipeCategoryAdapter recipeCategoryAdapter;
    /**
     * Rows for the adapter and the click handler. onSuccessCallBack clears and refills this same
     * instance, so position i in a click matches the row on screen.
     */
    private ArrayList<EmsRecipeCategoryBean> recipeCategoryBeans = new ArrayList<EmsRecipeCategoryBean>();
    private View contentView;

    private RelativeLayout default_relative;
    private TextView de_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent. The view is kept in contentView because initView looks up
        // its children there and takes no view argument.
        contentView = inflater.inflate(R.layout.fragment_food_list, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initView finds the views that initData and setListener use, and
        // getData comes last so the adapter is in place before any reply arrives.
        initTitle();
        initView();
        initData();
        setListener();
        getData();
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        lv_category = (ListView) contentView.findViewById(R.id.lv_category);
        default_relative = (RelativeLayout) contentView.findViewById(R.id.default_relative);
        de_text = (TextView) contentView.findViewById(R.id.de_text);
        // The placeholder text is set once here; onSuccessCallBack only toggles its visibility.
        de_text.setText(R.string.no_data);
    }

    @Override
    public void initData() {
        recipeCategoryAdapter = new FoodRecipeCategoryAdapter(getActivity());
        recipeCategoryAdapter.setData(recipeCategoryBeans);
        lv_category.setAdapter(recipeCategoryAdapter);
    }

    @Override
    public void setListener() {
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Bundle bundle = new Bundle();
                // The title passed on is the recipe label, a dash and the category's kcal value.
                // For example, a category with kcal 1200 gives the label followed by "-1200".
                bundle.putSerializable("name",
                        getString(R.string.food_recipe) + "-" + recipeCategoryBeans.get(i).getCategoryKcal());
                bundle.putSerializable("id", recipeCategoryBeans.get(i).getId());
                skip(FoodRecipeListActivity.class, bundle, false);
            }
        });
    }

    private void getData() {
        // Code 100713 is both the request type and the suffix that onSuccessCallBack matches the
        // reply tag against.
        CommonRequestBean getRecipeCategoryRequest = new CommonRequestBean(100713, GlobeConfig.getPatientId(),
                0);
        RequestAPIUtil.requestAPIV4(this, getActivity(), getRecipeCategoryRequest,
                GetRecipeCategoryResponseBean.class, false, 100713);
    }

    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        super.onSuccessCallBack(response, tag);
        // Only replies whose tag ends in 100713 are handled, and a null body changes nothing on
        // screen.
        if (tag.endsWith(String.valueOf(100713))) {
            GetRecipeCategoryResponseBean getRecipeCategoryResponse = (GetRecipeCategoryResponseBean) response;
            if (getRecipeCategoryResponse != null) {
                ArrayList<EmsRecipeCategoryBean> arrayList = getRecipeCategoryResponse.getRecordList();
                // A null or empty record list keeps the old rows and shows the placeholder. A
                // non-empty one replaces every row, notifies the adapter and hides the
                // placeholder.
                if (arrayList != null && arrayList.size() > 0) {
                    recipeCategoryBeans.clear();
                    recipeCategoryBeans.addAll(arrayList);
                    recipeCategoryAdapter.notifyDataSetChanged();
                    default_relative.setVisibility(View.GONE);
                    lv_category.setVisibility(View.VISIBLE);
                } else {
                    default_relative.setVisibility(View.VISIBLE);
                    lv_category.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFailureCallBack(String resultApi, String msg) {
        super.onFailureCallBack(resultApi, msg);
    }
}
