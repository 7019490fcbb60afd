/*
 * List view contract for membership courses that also exposes its fragment, whose child fragment
 * manager the presenter uses for dialogs.
 */
package com.fenrobex.user.module.knowledge.view;

import android.support.v4.app.Fragment;

import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;

public interface IMembershipCourseListView extends IRefreshLoadMoreView<AcademyMemberCourseBean> {
    Fragment getFragment();
}
