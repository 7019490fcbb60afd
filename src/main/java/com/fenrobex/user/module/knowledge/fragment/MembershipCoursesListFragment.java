/*
 * Lists member courses with pull-to-refresh and load-more, leaving loading and paging to
 * MembershipCoursesPresenter and the base list fragment. newInstance stores the given id under
 * "type", and the fragment opts into event delivery so that any AcademyMemberCourseBean event
 * triggers a full reload.
 */
package com.fenrobex.user.module.knowledge.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.module.knowledge.adapter.MembershipCoursesListAdapter;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;
import com.fenrobex.user.module.knowledge.presenter.MembershipCoursesPresenter;
import com.fenrobex.user.module.knowledge.view.IMembershipCourseListView;

public class MembershipCoursesListFragment extends BaseSecondaryListViewRefreshLoadMoreFragment<MembershipCoursesPresenter, AcademyMemberCourseBean, MembershipCoursesListAdapter>
        implements IMembershipCourseListView {

    public static MembershipCoursesListFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", id);
        MembershipCoursesListFragment fragment = new MembershipCoursesListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindView() {
        super.bindView();
        // The base binding runs before the presenter is given this view.
        mPresenter.bindView(this);
    }

    @Override
    public void initAdapter() {
        mAdapter = new MembershipCoursesListAdapter(getContext());
    }

    @Override
    protected <E> void handleEvent(E event) {
        // The event's contents are not read; any AcademyMemberCourseBean simply reloads the whole
        // list, and other events are ignored.
        if(event instanceof AcademyMemberCourseBean) {
            reload();
        }
    }

    @Override
    protected boolean isRegisteEvent() {
        // Returning true opts this fragment into events, which is what lets handleEvent see them.
        return true;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
