/*
 * Shows a list of member courses, one AcademyMemberCourseBean per row, and reuses row views as the
 * list scrolls. getView inflates a row only when no recycled view is passed in. It stores a
 * MembershipViewholder in the row's tag and then asks that holder to show the item at the
 * requested position. The holder finds the row's child views once in initView. On every bind, show
 * fills them: it formats the course duration and picks the lock or video icon from the study
 * status.
 */
package com.fenrobex.user.module.knowledge.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;

/**
 * @Description:知识科普会员课程列表的adapter
 */
public class MembershipCoursesListAdapter extends BaseAdapter<AcademyMemberCourseBean> {

    public MembershipCoursesListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MembershipViewholder viewholder = null;
        // A new row is inflated with attachToRoot false, so the list adds it to the parent itself.
        // The holder goes into the tag before initView, so the view and its holder are linked
        // before any field is read.
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_knowledge_membership_courses_list_item,parent,false);
            viewholder = new MembershipViewholder();
            convertView.setTag(viewholder);
            viewholder.initView(convertView);
        }else {
            // A recycled row already carries its holder, so no findViewById lookups are repeated.
            viewholder = (MembershipViewholder) convertView.getTag();
        }
        // Rebinding happens on every call, so show must set or reset every view it touches, or a
        // recycled row keeps the old item's values.
        viewholder.show(position);
        return convertView;
    }

    /**
     * The class is inner rather than static so that it can reach the adapter's getItem and
     * getContext.
     */
    class MembershipViewholder extends BaseViewHolder{

        private ImageView mImgCover;
        private ImageView mImgState;
        private TextView mTvCourseIndex;
        private TextView mTvTitle;
        private TextView mTvTimeLength;
        private AppCompatCheckedTextView mTvStudyState;

        @Override
        public void initView(View rootView) {
            mImgCover = (ImageView) rootView.findViewById(R.id.knowledge_membership_courses_list_item_iv_cover);
            mImgState = (ImageView) rootView.findViewById(R.id.knowledge_membership_courses_list_item_iv_video);
            mTvCourseIndex = (TextView) rootView.findViewById(R.id.knowledge_membership_courses_list_item_tv_coursetip);
            mTvTitle = (TextView) rootView.findViewById(R.id.knowledge_membership_courses_list_item_tv_title);
            mTvTimeLength = (TextView) rootView.findViewById(R.id.knowledge_membership_courses_list_item_tv_date);
            mTvStudyState = (AppCompatCheckedTextView) rootView.findViewById(R.id.knowledge_membership_courses_list_item_tv_islearning);
        }

        @Override
        public void show(int position) {
            AcademyMemberCourseBean bean = getItem(position);
            // For a null item no view is touched, so the row keeps whatever it showed last.
            if (bean != null){
                ImageLoaderUtil.display(bean.getBigPicUrl(),mImgCover, R.drawable.home_banner_default);
                mTvCourseIndex.setText(bean.getCourseNum());
                mTvTitle.setText(bean.getTitle());
                // The duration is cleared first, so an article or a course with no time never
                // shows a duration left behind by a recycled row.
                mTvTimeLength.setText("");
                if (!bean.isArticle()){  //文章类不显示课程时长
                    String courseTime = bean.getCourseTime();
                    if (CheckUtil.isNotEmpty(courseTime)) {
                        // Replacing the full-width colon lets "12：30" split the same way as
                        // "12:30".
                        courseTime = courseTime.replace("：",":"); //全角冒号转为半角
                        String[] splitTime = courseTime.split(":");
                        int[] timeLength = new int[2];
                        // For "12:30" the split gives {"12","30"}, which becomes {12, 30}. A value
                        // with no colon, such as "45", gives length 1, so the second part becomes
                        // 0.
                        timeLength[0] = StringUtil.StrTrimInt(splitTime[0]);
                        if (splitTime.length == 1){
                            timeLength[1] = 0;
                        }else {
                            timeLength[1] = StringUtil.StrTrimInt(splitTime[1]);
                        }
                        mTvTimeLength.setText(ResLoader.String(getContext(),R.string.text_knowledge_course_timelength_template,timeLength[0],timeLength[1]));
                    }
                }
                // The checked state is true only for studyStatus 1. The label matches it: "已学习"
                // when checked, otherwise "未学习".
                mTvStudyState.setChecked(bean.isLearded());
                mTvStudyState.setText(bean.getStudyStateName());
                // Only studyStatus 2 gets the lock icon. Statuses 0, 1 and any other value get the
                // video icon.
                mImgState.setImageResource(bean.isLocked() ? R.drawable.icon_knowledge_course_locked :R.drawable.icon_knowledge_membership_courses_circle_video_logo );
            }
        }
    }
}
