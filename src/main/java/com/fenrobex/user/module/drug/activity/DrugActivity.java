/*
 * Screen that shows drug categories as swipeable tabs. onCreate builds a title bar with a search
 * button, styles the tab strip, reads the starting tab from the intent, and then requests the
 * category list. When the response tagged 100701 arrives, one DrugListFragment is created per
 * category and passed with the categories to DrugTabAdapter. The TabLayout is then linked to the
 * ViewPager, and the stored index is selected. The index field is the only state carried from
 * initData to the callback.
 */
package com.fenrobex.user.module.drug.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.module.drug.adpter.DrugTabAdapter;
import com.fenrobex.user.module.drug.bean.EmsDrugCategoryBean;
import com.fenrobex.user.module.drug.fragment.DrugListFragment;
import com.fenrobex.user.module.drug.response.GetDrugCategroryResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DrugActivity extends BaseActivity {
    private TabLayout tabGroup;
    private ViewPager viewPagerDrug;
    private DrugTabAdapter tabAdapter;
    /**
     * Tab to open once the categories load. It stays 0 unless initData maps the incoming id.
     */
    private int index;
    /**
     * Replaced by the server's list in onSuccessCallBack. The pager gets no adapter until that
     * list arrives non-empty.
     */
    private ArrayList<EmsDrugCategoryBean> drugCategoryBeans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_drug);
        initTitle();
        initView();
        initData();
        setListener();
        // getData runs last, so tabGroup, viewPagerDrug and index are already set when the
        // response handler uses them.
        getData();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.studio_drug));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout rLayout = (LinearLayout) findViewById(R.id.titlebar_right_layout);
        params.setMargins(3, 3, 3, 3);
        ImageView rightView = new ImageView(this);
        rightView.setBackgroundResource(R.drawable.patient_home_search);
        rLayout.addView(rightView, params);
        // The click listener sits on the whole right-hand layout, not only on the icon. It opens
        // DrugSearchActivity with SEARCH_KEY set to 6.
        rLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putInt("SEARCH_KEY", 6);
                skip(DrugSearchActivity.class, b, false);
            }
        });
        rLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        tabGroup = (TabLayout) findViewById(R.id.tabGroup);
        viewPagerDrug = (ViewPager) findViewById(R.id.viewPagerDrug);
        // The TabLayout's first child is the strip that holds the tab views. Styling that strip
        // draws a divider between neighbouring tabs only.
        LinearLayout mTabsLinearLayout = (LinearLayout) tabGroup.getChildAt(0);
        mTabsLinearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mTabsLinearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.layout_divider_vertical));
        mTabsLinearLayout.setDividerPadding(ScreenUtil.px2dip(120.0f));
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            // Ids map to tab positions in reverse order: 3 goes to 0, 2 goes to 1, and 1 goes to
            // 2. Any other id, a missing id that reads as 0, or a missing bundle keeps index at 0.
            int id = bundle.getInt("id");
            // 分类 id 对应的初始页签
            if (id == 3) {
                index = 0;
            } else if (id == 2) {
                index = 1;
            } else if (id == 1) {
                index = 2;
            }
        }
    }

    @Override
    public void setListener() {

    }

    //药品分类查询
    private void getData() {
        // 100701 serves both as the action id in CommonRequestBean and as the tag that
        // onSuccessCallBack matches.
        RequestAPIUtil.requestAPIV4(this, new CommonRequestBean(
                100701, GlobeConfig.getPatientId(), 0),
                GetDrugCategroryResponseBean.class, false, 100701);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // Tags are matched by suffix, so any tag ending in 100701 is handled here.
        if (tag.endsWith(String.valueOf(100701))) {
            GetDrugCategroryResponseBean responseBean = (GetDrugCategroryResponseBean) t;
            if (responseBean != null) {
                drugCategoryBeans = responseBean.getRecordList();
                // A null or empty list leaves the pager without an adapter, so no tabs are shown.
                if (drugCategoryBeans != null && drugCategoryBeans.size() > 0) {
                    List<Fragment> fragments = new ArrayList<>();
                    for (int i = 0; i < drugCategoryBeans.size(); i++) {
                        // Fragments are built in the same order as the categories handed to the
                        // adapter, so tab i and page i refer to the same category. Each fragment
                        // receives that category's id and children.
                        fragments.add(DrugListFragment.newInstance(drugCategoryBeans.get(i).getId(), drugCategoryBeans.get(i).getChildren()));
                    }
                    tabAdapter = new DrugTabAdapter(getSupportFragmentManager(), fragments, drugCategoryBeans);
                    viewPagerDrug.setAdapter(tabAdapter);
                    tabGroup.setupWithViewPager(viewPagerDrug);
                    // Up to four categories use the TabLayout's default mode. Five or more switch
                    // it to scrollable, e.g. six categories give scrollable tabs.
                    if (drugCategoryBeans.size() > 4) {
                        tabGroup.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                    // Selecting both the tab and the pager item puts the two on the same starting
                    // position.
                    tabGroup.getTabAt(index).select();
                    viewPagerDrug.setCurrentItem(index);
                }
            }
        }
    }

    @Override
    public void onFailureCallBack(String errorMsg, String tag) {
        super.onFailureCallBack(errorMsg, tag);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


}
