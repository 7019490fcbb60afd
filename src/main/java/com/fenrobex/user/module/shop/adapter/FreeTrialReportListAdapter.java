/*
 * Fills rows of free-trial reports, each showing the reporter's avatar, a masked user name, the
 * report date reformatted for display, the report title and text, and up to four pictures. getView
 * inflates a row once, keeps a FreeTrialReportViewHolder as its tag, and on every bind calls show,
 * which reads the item at that position and updates the holder's views.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.view.CircleImageView;
import com.fenrobex.user.module.shop.api.bean.FreeTrialReportBean;

public class FreeTrialReportListAdapter extends BaseAdapter<FreeTrialReportBean> {
    public FreeTrialReportListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FreeTrialReportViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_free_trial_report_item, parent, false);
            viewHolder = new FreeTrialReportViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FreeTrialReportViewHolder) convertView.getTag();
        }
        // show runs for new and reused rows alike, so every view it touches must be set there.
        viewHolder.show(position);
        return convertView;
    }

    /**
     * Views are found once in initView, so show only sets content; the picture views are shown or
     * hidden on every bind because a recycled row keeps its last visibility.
     */
    private class FreeTrialReportViewHolder extends BaseViewHolder {
        private CircleImageView mImgAvatar;
        private AppCompatTextView mTvUsername;
        private AppCompatTextView mTvDate;
        private AppCompatTextView mTvReportName;
        private AppCompatTextView mTvContent;

        private AppCompatImageView mImg1;
        private AppCompatImageView mImg2;
        private AppCompatImageView mImg3;
        private AppCompatImageView mImg4;

        /**
         * Report times are expected in the source pattern and are rewritten in the destination
         * pattern through TimeUtil.
         */
        private static final String SOURCE_DATEPATTERN = "yyyy-MM-dd HH:mm:ss";
        private static final String DEST_DATEPATTERN = "yyyy年MM月dd日";

        @Override
        public void initView(View view) {
            mImgAvatar = (CircleImageView) view.findViewById(R.id.free_trial_report_list_item_img_avatar);
            mTvUsername = (AppCompatTextView) view.findViewById(R.id.free_trial_report_list_item_tv_username);
            mTvDate = (AppCompatTextView) view.findViewById(R.id.free_trial_report_list_item_tv_date);
            mTvReportName = (AppCompatTextView) view.findViewById(R.id.free_trial_report_list_item_tv_report_name);
            mTvContent = (AppCompatTextView) view.findViewById(R.id.free_trial_report_list_item_tv_content);

            mImg1 = (AppCompatImageView) view.findViewById(R.id.free_trial_report_list_item_img1);
            mImg2 = (AppCompatImageView) view.findViewById(R.id.free_trial_report_list_item_img2);
            mImg3 = (AppCompatImageView) view.findViewById(R.id.free_trial_report_list_item_img3);
            mImg4 = (AppCompatImageView) view.findViewById(R.id.free_trial_report_list_item_img4);
        }

        /**
         * When CheckUtil reports the name empty a fixed anonymous label is used; otherwise only
         * the first character is kept, followed by three asterisks, so "xyz" becomes "x***".
         */
        private String formatUserName(String username) {
            if (CheckUtil.isEmpty(username))
                return "匿名";
            return username.charAt(0) + "***";
        }

        @Override
        public void show(int position) {
            final FreeTrialReportBean bean = getItem(position);
            // A null item leaves the recycled row showing whatever it held before.
            if (null != bean) {
                ImageLoaderUtil.display(bean.getAvatar(), mImgAvatar);
                mTvUsername.setText(formatUserName(bean.getUsername()));
                mTvDate.setText(TimeUtil.getInstance().changeDateFormat(bean.getReportTime(), SOURCE_DATEPATTERN, DEST_DATEPATTERN));
                mTvReportName.setText(bean.getReportName());
                mTvContent.setText(bean.getReport());

                String strPic = bean.getPic();
                if (CheckUtil.isNotEmpty(strPic)) {
                    // The comma-separated string drives the pictures: "a,b" shows the first two
                    // and hides the rest, and entries past the fourth are ignored. Java's split
                    // drops trailing empty entries, so "a," counts as one picture.
                    String[] arrPic = strPic.split(",");
                    // reset images a recycled row may still show
                    mImg2.setVisibility(View.GONE);
                    mImg3.setVisibility(View.GONE);
                    mImg4.setVisibility(View.GONE);
                    mImg1.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.display(arrPic[0], mImg1);
                    // Each further picture is shown only when the array holds it, so arrPic is
                    // never read past its length.
                    if (arrPic.length > 1) {
                        mImg2.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.display(arrPic[1], mImg2);

                        if (arrPic.length > 2) {
                            mImg3.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.display(arrPic[2], mImg3);

                            if (arrPic.length > 3) {
                                mImg4.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.display(arrPic[3], mImg4);
                            }
                        }
                    }
                } else {
                    // No picture string, so all four image views are hidden.
                    mImg1.setVisibility(View.GONE);
                    mImg2.setVisibility(View.GONE);
                    mImg3.setVisibility(View.GONE);
                    mImg4.setVisibility(View.GONE);
                }
            }
        }
    }
}
