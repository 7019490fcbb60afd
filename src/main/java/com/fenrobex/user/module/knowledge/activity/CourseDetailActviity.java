/*
 * Shows a course's sections as tabs over a ViewPager. start puts an AcademyMemberCourseBean under
 * "data". initData passes the extras to CourseDetailPresenter.parseIntent, and the presenter
 * answers through showActivityTitle and showCategoriesFragment. The presenter also serves as the
 * TabLayout listener: it is registered in setListener and removed in onDestroy, so it must
 * implement TabLayout.BaseOnTabSelectedListener or those casts fail. The back key, system back and
 * the left title button all end in the presenter's onBackPressed.
 */
package com.fenrobex.user.module.knowledge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.base.adapter.TypeIndicatorPagerAdapter;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;
import com.fenrobex.user.module.knowledge.presenter.CourseDetailPresenter;
import com.fenrobex.user.module.knowledge.view.ICourseDetailView;

import java.util.List;

public class CourseDetailActviity extends MVPBaseActivity<CourseDetailPresenter> implements ICourseDetailView {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TypeIndicatorPagerAdapter mAdater;

    /**
     * Up to this many tabs share the width in fixed mode; more make the strip scrollable.
     */
    public static final int MAXTABCOUNT = 4;

    public static void start(Context context, AcademyMemberCourseBean bean) {
        Intent intent = new Intent(context, CourseDetailActviity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initView() {
        mTabLayout = findViewById(R.id.design_tablayout);
        mViewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    public void setListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 (N) the listener is added with addOnTabSelectedListener, and below that
            // with setOnTabSelectedListener.
            mTabLayout.addOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) mPresenter);
        } else {
            mTabLayout.setOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) mPresenter);
        }

    }

    @Override
    protected void onDestroy() {
        // The presenter is unregistered before super so the tab strip stops calling it once the
        // activity is destroyed.
        mTabLayout.removeOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) mPresenter);
        super.onDestroy();
    }

    @Override
    public void showActivityTitle(String headline) {
        setTitle(headline);
    }

    @Override
    public void showCategoriesFragment(List<? extends Fragment> list, String[] tabNames, int tabIndex) {
        // For example, 4 tab names stay fixed, while 5 switch the strip to scrollable.
        if (tabNames.length <= MAXTABCOUNT) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        mAdater = new TypeIndicatorPagerAdapter(tabNames, list, getSupportFragmentManager());
        mViewPager.setAdapter(mAdater);
        // Keeps two pages on each side of the current one alive, so switching nearby tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs only after setupWithViewPager has created the tabs, so the index check in
        // onTabSelected sees the real tab count.
        onTabSelected(tabIndex);
    }

    /**
     * 点击tab时的处理
     *
     * @param tabIndex
     */
    @Override
    public void onTabSelected(int tabIndex) {
        MyUtil.showLog("com.fenrobex.user.module.knowledge.activity.CourseDetailActviity.onTabSelected.[tabIndex = " + tabIndex);
        // An out-of-range index is logged and ignored; with 3 tabs, index 3 or -1 does nothing.
        if (tabIndex < 0 || tabIndex >= mTabLayout.getTabCount()) {
            MyUtil.showLog("com.fenrobex.user.module.knowledge.activity.CourseDetailActviity.onTabSelected.[tabIndex] tabIndex invalid do nothing ");
            return;
        }
        mViewPager.setCurrentItem(tabIndex, true);
        // The tab is selected 50 ms later, after the pager move; getTabAt cannot return null here
        // because of the range check above.
        mTabLayout.postDelayed(() -> {
            mTabLayout.getTabAt(tabIndex).select();
        }, 50);
    }

    @Override
    public void onBackPressed() {
        MyUtil.showLog("com.fenrobex.user.module.knowledge.activity.CourseDetailActviity.onBackPressed.[]");
        mPresenter.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the presenter through onBackPressed, and false is returned instead
        // of passing the event to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick is not called, so only the left title button reacts here.
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
        }
    }
}
