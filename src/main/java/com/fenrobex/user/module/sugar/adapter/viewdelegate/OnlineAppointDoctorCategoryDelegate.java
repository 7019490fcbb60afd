/*
 * Binds the doctor card of an online appointment page: head image, name, grade line, three label
 * tags, consultation count and applause rate. convert fills the plain fields directly and calls
 * showMemberRights for the tags. showMemberRights clears the FlexboxLayout and inflates one tag
 * layout per value. The count and the rate go through format strings from resources, so the
 * wording lives in the string resources and only the values come from the bean.
 */
package com.fenrobex.user.module.sugar.adapter.viewdelegate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.sugar.api.bean.DoctorAppointmentBean;
import com.google.android.flexbox.FlexboxLayout;

public class OnlineAppointDoctorCategoryDelegate implements RecyclerItemViewDelegate<DoctorAppointmentBean> {

    @Override
    public int getViewType(AdapterViewItem<DoctorAppointmentBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<DoctorAppointmentBean> item, int position) {
        ImageView headImg = (ImageView) holder.getView(R.id.online_appoint_doctor_category_head_photo_img);
        ImageLoaderUtil.display(item.getT().getHeadUrl(), headImg, R.drawable.default_image);

        holder.setText(R.id.online_appoint_doctor_category_head_photo_tv_name, item.getT().getName());

        // Unlike the appointment list row, all three parts are separated by single spaces.
        holder.setText(R.id.online_appoint_doctor_category_head_photo_tv_grade, item.getT().getDepartment() + " " + item.getT().getJobName() + " " + item.getT().getJobLevel());


        FlexboxLayout flexbox = (FlexboxLayout) holder.getView(R.id.online_appoint_doctor_category_head_photo_felxbox);
        // This must run on every bind; the method clears the container itself, so repeated binds
        // do not pile up tags.
        showMemberRights(flexbox, item, holder);

        // consultNum passes through StringUtil.StrTrim before it is placed into the count format
        // string.
        holder.setText(R.id.online_appoint_doctor_category_head_photo_tv_count,
                String.format(holder.getContext().getString(R.string.text_online_appointment_doctor_format_count),
                        StringUtil.StrTrim(item.getT().getConsultNum()))
        );
        // applauseRate is inserted as the bean returns it; all surrounding text comes from the
        // format resource.
        holder.setText(R.id.online_appoint_doctor_category_head_photo_tv_rank,
                String.format(holder.getContext().getString(R.string.text_online_appointment_doctor_format_percent),
                        item.getT().getApplauseRate()));
    }

    /**
     * Builds the same three tags, in the same order, as AppointmentDoctorCategoryDelegate, but
     * writes each inflate, find, set and add out inline. It takes the holder only for its context.
     */
    public void showMemberRights(FlexboxLayout flexbox, AdapterViewItem<DoctorAppointmentBean> item, BaseRecyclerViewHolder holder) {
        if (flexbox.getChildCount() > 0) {
            flexbox.removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(holder.getContext());
        // Inflating against the flexbox with attachToRoot false gives the tag flexbox layout
        // params, while addView does the attaching.
        View view = inflater.inflate(R.layout.layout_online_appointment_doctor_category_delegate_tag, flexbox, false);
        TextView tvSort = view.findViewById(R.id.online_appointment_doctor_hospital_tv_label);
        tvSort.setText(item.getT().getHospital());
        flexbox.addView(view);
        View view0 = inflater.inflate(R.layout.layout_online_appointment_doctor_category_delegate_tag, flexbox, false);
        TextView tvSort0 = view0.findViewById(R.id.online_appointment_doctor_hospital_tv_label);
        tvSort0.setText(item.getT().getWorkYears());
        flexbox.addView(view0);
        View view1 = inflater.inflate(R.layout.layout_online_appointment_doctor_category_delegate_tag, flexbox, false);
        TextView tvSort1 = view1.findViewById(R.id.online_appointment_doctor_hospital_tv_label);
        tvSort1.setText(item.getT().getWorkArea());
        flexbox.addView(view1);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_online_appoint_doctor_category_head_photo;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }
}
