package com.fenrobex.user.module.knowledge.view;

import android.support.v4.app.Fragment;

import com.fenrobex.common.base.AbstractBaseView;

import java.util.List;

/**
 * 课程详情
 */

public interface ICourseDetailView extends AbstractBaseView {

    /**
     * 显示已解析的课程类别fragment
     *
     * @param fragments fragments
     * @param tabs      tabs
     * @param mode      显示模式
     */
    void showCategoriesFragment(List<? extends Fragment> fragments, String[] tabs, int mode);

    /**
     * 显示选中的tab
     *
     * @param category category
     */
    void onTabSelected(int category);

    /**
     * 设置标题
     *
     * @param title title
     */
    void showActivityTitle(String title);
}
