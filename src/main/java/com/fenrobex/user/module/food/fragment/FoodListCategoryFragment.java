/*
 * Shows the food categories in a list whose views are all built in onCreateView, leaving the base
 * init hooks empty. onCreateView binds the adapter to the categories field, sets the tap handler
 * and starts act 100710 with the patient id. onSuccessCallBack refills that same list from the
 * reply and switches between the list and a no-data panel. As the adapter was given this list,
 * changing it in place and calling notifyDataSetChanged is what makes the rows redraw.
 */
package com.fenrobex.user.module.food.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.module.food.activity.FoodListActivity;
import com.fenrobex.user.module.food.adapter.FoodCategoryAdapter;
import com.fenrobex.user.module.food.api.bean.EmsFoodCategoryBean;
import com.fenrobex.user.module.food.api.response.GetFoodCategoryResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;

/**
 * The food categories of the older food screen (food.activity.FoodActivity): a tapped category opens
 * FoodListActivity with its id and name.
 */
public class FoodListCategoryFragment extends BaseFragment {

    private ListView lv_category;
    private RelativeLayout default_relative;
    /**
     * Changed in place on each reply, because it is the list handed to the adapter's setData and
     * is never replaced.
     */
    private final ArrayList<EmsFoodCategoryBean> categories = new ArrayList<>();
    private FoodCategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_list, container, false);
        lv_category = (ListView) view.findViewById(R.id.lv_category);
        default_relative = (RelativeLayout) view.findViewById(R.id.default_relative);
        ((TextView) view.findViewById(R.id.de_text)).setText(R.string.no_data);
        adapter = new FoodCategoryAdapter(getActivity());
        adapter.setData(categories);
        lv_category.setAdapter(adapter);
        // Position i indexes categories directly, so the rows must match this list one to one; the
        // tapped name and id go into the Bundle and skip opens the food list screen.
        lv_category.setOnItemClickListener((parent, v, i, id) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("name", categories.get(i).getCategoryName());
            bundle.putSerializable("id", categories.get(i).getId());
            skip(FoodListActivity.class, bundle, false);
        });
        // Sent on every view creation, so a rebuilt view asks again; the tag 100710 is what
        // onSuccessCallBack looks for.
        RequestAPIUtil.requestAPIV4(this, getActivity(), new CommonRequestBean(100710, GlobeConfig.getPatientId(), 0),
                GetFoodCategoryResponseBean.class, false, 100710);
        return view;
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        super.onSuccessCallBack(response, tag);
        // Matching the tag's ending ignores replies for other acts, and a null response leaves
        // everything as it was.
        if (tag.endsWith(String.valueOf(100710)) && response != null) {
            ArrayList<EmsFoodCategoryBean> list = ((GetFoodCategoryResponseBean) response).getRecordList();
            // Example: a null or zero-length list sets empty, keeps the categories already held
            // and reveals the no-data panel in place of the list.
            boolean empty = list == null || list.isEmpty();
            if (!empty) {
                categories.clear();
                categories.addAll(list);
                adapter.notifyDataSetChanged();
            }
            // The two views always take opposite states, so exactly one shows after a reply.
            default_relative.setVisibility(empty ? View.VISIBLE : View.GONE);
            lv_category.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
