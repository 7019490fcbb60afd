/*
 * Hosts the sugar-control adviser screen: two header tabs over a ViewPager holding an ask fragment
 * at page 0 and an FAQ category fragment at page 1. onCreate runs initTitle, initView, initData
 * and setListener in that order, so the pager exists before the adapter is set and before clicks
 * are wired. Tapping a tab only moves the pager; the page-change listener then restyles both tabs,
 * so tab appearance follows the pager rather than the click.
 */
package com.fenrobex.user.module.sugar.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.adapter.FragmentViewPagerAdapter;
import com.fenrobex.user.module.sugar.fragment.SugerControlAskFragment;
import com.fenrobex.user.module.sugar.fragment.SugerControlFaqCategoryFragment;

import java.util.ArrayList;

public class SugarControlConsultantActivity extends BaseActivity {

    private RelativeLayout rl_suger_control_ask;
    private RelativeLayout rl_suger_control_faq;
    private ViewPager viewPager;
    /**
     * The order of this list defines the page indices: entry 0 must be the ask fragment and entry
     * 1 the FAQ categories, matching the indices used in onClick and onPageSelected.
     */
    private ArrayList<Fragment> fragmentList;

    private SugerControlAskFragment askFragment;
    private SugerControlFaqCategoryFragment faqCategoryFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_suger_control_consultant);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.control_suger_adviser));
    }

    @Override
    public void initView() {
        rl_suger_control_ask = (RelativeLayout) findViewById(R.id.rl_suger_control_ask);
        rl_suger_control_faq = (RelativeLayout) findViewById(R.id.rl_suger_control_faq);
        viewPager = (ViewPager) findViewById(R.id.viewpager_suger_control);
        // Marks the ask tab selected up front because onPageSelected fires on a page change, not
        // for the initial page 0.
        rl_suger_control_ask.setSelected(true);
        rl_suger_control_faq.setSelected(false);
        // Colors are resolved once here and captured by the listener for every later page switch.
        final int normalColor = ResLoader.Color(this, R.color.color_text_gray_black_333);
        final int selectedColor = ResLoader.Color(this, R.color.text_blue);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each tab layout must have a TextView as child 0 and an indicator view as child
                // 1. The current tab gets the blue text and a visible indicator and is disabled,
                // so tapping it again does nothing, while the other tab is re-enabled. Any
                // position other than 0 is treated as the FAQ page.
                if (position == 0) {
                    ((TextView) rl_suger_control_ask.getChildAt(0)).setTextColor(selectedColor);
                    ((TextView) rl_suger_control_faq.getChildAt(0)).setTextColor(normalColor);
                    rl_suger_control_ask.getChildAt(1).setVisibility(View.VISIBLE);
                    rl_suger_control_ask.setSelected(true);
                    rl_suger_control_ask.setEnabled(false);
                    rl_suger_control_faq.getChildAt(1).setVisibility(View.GONE);
                    rl_suger_control_faq.setSelected(false);
                    rl_suger_control_faq.setEnabled(true);

                } else {
                    ((TextView) rl_suger_control_ask.getChildAt(0)).setTextColor(normalColor);
                    ((TextView) rl_suger_control_faq.getChildAt(0)).setTextColor(selectedColor);
                    rl_suger_control_ask.getChildAt(1).setVisibility(View.GONE);
                    rl_suger_control_ask.setSelected(false);
                    rl_suger_control_ask.setEnabled(true);
                    rl_suger_control_faq.getChildAt(1).setVisibility(View.VISIBLE);
                    rl_suger_control_faq.setSelected(true);
                    rl_suger_control_faq.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @Override
    public void initData() {
        fragmentList = new ArrayList<>();
        askFragment = new SugerControlAskFragment();
        faqCategoryFragment = new SugerControlFaqCategoryFragment();
        fragmentList.add(askFragment);
        fragmentList.add(faqCategoryFragment);
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));

    }

    @Override
    public void setListener() {
        rl_suger_control_ask.setOnClickListener(this);
        rl_suger_control_faq.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Lets the base activity handle its own clicks before the tab ids are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_suger_control_ask:
                // Only changes the page; the restyling happens in onPageSelected.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_suger_control_faq:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
