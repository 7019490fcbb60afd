/*
 * Shows schedule tasks as rows with an icon, a title, the points each task adds and a status
 * label. Row views are reused through a ViewHolder kept in the view tag. Each bind sets the status
 * text color and trailing icon from the bean's status.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarScheduleBean;

public class ScheduleListAdapter extends BaseAdapter<SugarScheduleBean> {

    public ScheduleListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_tv_arrow_in, parent, false);
            mHolder = new ViewHolder();
            mHolder.ima_integral_head = (ImageView) convertView.findViewById(R.id.ima_integral_head);
            mHolder.tv_arrow_left = (TextView) convertView.findViewById(R.id.tv_arrow_left);
            mHolder.tv_arrow_middle = (TextView) convertView.findViewById(R.id.tv_arrow_middle);
            mHolder.tv_arrow_right = (TextView) convertView.findViewById(R.id.tv_arrow_right);
            // The top and bottom divider views are hidden once, at inflation, and recycled rows
            // keep that state, so binding does not repeat it.
            convertView.findViewById(R.id.tv_arrow_cuttop).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_arrow_cutbottom).setVisibility(View.GONE);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        SugarScheduleBean bean = dataList.get(position);
        mHolder.tv_arrow_left.setText(bean.getTitle());
        // 0 is passed where the other adapters pass a default image resource.
        ImageLoaderUtil.display(bean.getScheduleThumb(), mHolder.ima_integral_head, 0);
        // Points are prefixed with a plus sign, so 5 shows as "+5".
        mHolder.tv_arrow_middle.setText("+" + bean.getAddPoints());
        // Status 0 gets the titlebar color with the add icon, and any other status gets light gray
        // with the tick icon; both branches set both properties, so a recycled row never keeps the
        // previous item's look.
        if (bean.getStatus() == 0) {
            mHolder.tv_arrow_right.setTextColor(getContext().getResources().getColor(R.color.default_titlebar));
            mHolder.tv_arrow_right.setCompoundDrawablesWithIntrinsicBounds(null, null, ResLoader.Drawable(getContext(), R.drawable.home_add), null);
        } else {
            mHolder.tv_arrow_right.setTextColor(getContext().getResources().getColor(R.color.color_text_gray_light));
            mHolder.tv_arrow_right.setCompoundDrawablesWithIntrinsicBounds(null, null, ResLoader.Drawable(getContext(), R.drawable.home_tick), null);
        }
        // The label text comes from the bean's state message, separately from status, so this code
        // does not tie the text to the color and icon.
        mHolder.tv_arrow_right.setText(bean.getStateMsg());
        return convertView;
    }

    private class ViewHolder {
        ImageView ima_integral_head;
        TextView tv_arrow_left;
        TextView tv_arrow_middle;
        TextView tv_arrow_right;
    }

}
