/*
 * Fetches a list of FAQ categories once, when the view is created, using request code 100707 for
 * the patient in GlobeConfig. The categories are shown in a ListView through FAQCategoryAdapter.
 * The response is copied into faqCategoryBeans, the same list the adapter holds, and an empty
 * result shows the no-data layout instead. Tapping a row opens SugarControlFAQListActivity with
 * that category's name and id.
 */
package com.fenrobex.user.module.sugar.fragment;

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
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.SugarControlFAQListActivity;
import com.fenrobex.user.module.sugar.adapter.FAQCategoryAdapter;
import com.fenrobex.user.module.sugar.api.bean.EmsFaqCategoryBean;
import com.fenrobex.user.module.sugar.api.response.GetFAQCategoryResponseBean;

import java.util.ArrayList;

/**
 * 所有常见问题列表
 */
public class SugerControlFaqCategoryFragment extends BaseFragment {
    private View contentView;
    private ListView lv_category;
    private TextView de_text;
    private RelativeLayout default_relative;
    /**
     * Shared with the adapter through setData, so it is refilled in place with clear and addAll
     * rather than replaced.
     */
    private ArrayList<EmsFaqCategoryBean> faqCategoryBeans = new ArrayList<>();
    private FAQCategoryAdapter faqCategoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_food_list, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        initView();
        // Order matters: initView finds the ListView that initData attaches the adapter to, and
        // getData runs last so a response always finds the adapter in place.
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
        de_text.setText(R.string.no_data);
    }

    @Override
    public void initData() {
        faqCategoryAdapter = new FAQCategoryAdapter(getActivity());
        faqCategoryAdapter.setData(faqCategoryBeans);
        lv_category.setAdapter(faqCategoryAdapter);
    }

    @Override
    public void setListener() {
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle dataBundle = new Bundle();
                // The row position indexes faqCategoryBeans directly, the same list the adapter
                // shows, so it matches the tapped row.
                dataBundle.putSerializable("name", faqCategoryBeans.get(position).getCategoryName());
                dataBundle.putSerializable("id", faqCategoryBeans.get(position).getId());
                skip(SugarControlFAQListActivity.class, dataBundle, false);
            }
        });
    }

    private void getData() {
        // The patient id always comes from GlobeConfig, since this fragment reads no arguments.
        CommonRequestBean requestBean = new CommonRequestBean(100707, GlobeConfig.getPatientId(), 0);
        RequestAPIUtil.requestAPIV4(SugerControlFaqCategoryFragment.this, getActivity(), requestBean, GetFAQCategoryResponseBean.class, false, 100707);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String serialNum) {
        super.onSuccessCallBack(t, serialNum);
        if (serialNum.endsWith(String.valueOf(100707))) {
            GetFAQCategoryResponseBean responseBaens = (GetFAQCategoryResponseBean) t;
            // A null response is dropped, leaving the current list and visibility as they were.
            if (responseBaens == null) {
                return;
            }
            ArrayList<EmsFaqCategoryBean> listData = responseBaens.getRecordList();
            if (listData != null && listData.size() > 0) {
                default_relative.setVisibility(View.GONE);
                lv_category.setVisibility(View.VISIBLE);
                faqCategoryBeans.clear();
                faqCategoryBeans.addAll(listData);
                faqCategoryAdapter.notifyDataSetChanged();
            } else {
                // An empty or null list shows the no-data layout but leaves faqCategoryBeans
                // untouched.
                default_relative.setVisibility(View.VISIBLE);
                lv_category.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onFailureCallBack(String message, String serialNum) {
        // A failure only shows the message; the list and the empty layout stay as they were.
        if (serialNum.endsWith(String.valueOf(100707))) {
            ToastUtil.showToast(message);
        }
    }
}
