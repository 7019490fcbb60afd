/*
 * Loads one page of membership-only courses of a single category and handles taps on them. The
 * category comes from the launch bundle in parseIntent. Each time doRequest builds a request, it
 * sends that category with the base class's page number. The response reaches hasData and
 * handleData as an untyped value, and both cast it to a response wrapping a list of member course
 * beans. A tap on a row goes through the AdapterView overload into the typed onItemClick, which
 * either shows a dialog for a locked course inside the view's fragment or opens the course detail
 * screen.
 */
package com.fenrobex.user.module.knowledge.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.activity.CourseDetailActviity;
import com.fenrobex.user.module.knowledge.api.KnowledgeAPI;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;
import com.fenrobex.user.module.knowledge.api.request.CourseListPageRequest;
import com.fenrobex.user.module.knowledge.fragment.CourseLearningDialogTypeFragment;
import com.fenrobex.user.module.knowledge.util.CourseCategory;
import com.fenrobex.user.module.knowledge.util.ICourseDialogCallBackListener;
import com.fenrobex.user.module.knowledge.view.IMembershipCourseListView;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.List;

/**
 * 会员专享课程列表
 */

public class MembershipCoursesPresenter extends BasePullToRefreshPresenter<IMembershipCourseListView> {
    //课程类别
    private int membershipCategory;

    @Override
    public void parseIntent(Bundle bundle) {
        // A null bundle leaves membershipCategory at its default of 0, which matches none of the
        // CourseCategory values; a bundle without a "type" key yields COURSE_ARTICLE (1).
        if (bundle == null) return;

        membershipCategory = bundle.getInt("type", CourseCategory.COURSE_ARTICLE);
    }

    @Override
    protected <T> boolean hasData(T t) {
        // The unchecked cast assumes every response handed to this presenter carries a list of
        // member course beans.
        return CheckUtil.isNotEmpty(((BaseResponseV5<List<AcademyMemberCourseBean>>) t).getData());
    }

    @Override
    protected <T> void handleData(T t) {
        BaseResponseV5<List<AcademyMemberCourseBean>> response = (BaseResponseV5<List<AcademyMemberCourseBean>>) t;
        getView().showLoadResult(response.getData());

    }

    @Override
    protected boolean isTagMatch(String tag) {
        // Compares the tag against this presenter's fixed code through the base class overload.
        return isTagMatch(tag, 15020108);
    }

    @Override
    protected void doRequest() {
        CourseListPageRequest request = new CourseListPageRequest();
        // pageNum comes from the base class; the request also carries the category parsed from the
        // bundle.
        request.setPage(pageNum);
        request.setType(membershipCategory);
        // The callback comes from the base class and is built with this request's act id.
        RequestAPIUtil.getRestAPIV5(KnowledgeAPI.class)
                .getCourseList(request)
                .enqueue(getCallBack(request.getActId()));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Adapter adapter = adapterView.getAdapter();
        // Proceeds only when the position minus the list's header count is below the adapter's
        // count and the item at that position is a member course bean.
        if (i - ((ListView) adapterView).getHeaderViewsCount() < adapter.getCount()
                && adapter.getItem(i) instanceof AcademyMemberCourseBean) {
            // Logs each item before the clicked one, then passes the clicked item and its raw
            // position to the typed overload.
            for (int j = 0; j < i; j++) {
                MyUtil.showLog("com.fenrobex.user.module.knowledge.presenter.MembershipCoursesPresenter.onItemClick.[adapterView, view, position, l] " + adapter.getItem(j));
            }
           onItemClick(adapter.getItem(i), i);
        }
    }

    @Override
    protected <T> void onItemClick(T data, int position) {
        AcademyMemberCourseBean bean = (AcademyMemberCourseBean) data;
        // A locked course shows the learning dialog in the view fragment's child fragment manager
        // and returns, so the detail screen is not opened.
        if (bean.isLocked()) {
            CourseLearningDialogTypeFragment fragment = CourseLearningDialogTypeFragment.newInstance(1);
            fragment.show(getView().getFragment().getChildFragmentManager(), fragment.getClass().getSimpleName());
            fragment.setOnCourseDialogCallBackListener(new ICourseDialogCallBackListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                }
            });
            return;
        }
        //会员专享

        CourseDetailActviity.start(getContext(), bean);

    }

    @Override
    protected boolean isLazyMode() {
        return true;
    }

    @Override
    protected boolean showLoadingDialog() {
        return true;
    }
}
