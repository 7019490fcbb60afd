/*
 * Fills a ListView row for each free-coach entry. getView inflates the row layout only when there
 * is no view to recycle, keeps a ViewHolder in the view's tag, and calls show for the current
 * position. Each row shows an image loaded from the entry's URL and a title whose form depends on
 * whether a mobile number is present. With a number, a consult control dials it; without one, the
 * title carries the WeChat id and the control is hidden.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarControlFreeCoachListItemBean;

public class SugarControlFreeCoachListAdapter extends BaseAdapter<SugarControlFreeCoachListItemBean> {

    public SugarControlFreeCoachListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // holder attached; otherwise the holder stored earlier in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_sugar_free_coach_listview_item, parent, false);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.show(position);
        return convertView;
    }

    private class ViewHolder extends BaseViewHolder {

        private ImageView tv_img;
        private TextView tv_title;
        private TextView tv_consult_text;

        @Override
        public void initView(View view) {
            tv_img = (ImageView) view.findViewById(R.id.sugar_free_coach_list_item_img);
            tv_title = (TextView) view.findViewById(R.id.sugar_free_coach_list_title);
            tv_consult_text = (TextView) view.findViewById(R.id.sugar_free_coach_list_consult_text);
        }

        @Override
        public void show(int position) {
            SugarControlFreeCoachListItemBean itemBean = getItem(position);
            ImageLoaderUtil.display(itemBean.getImgUrl(), tv_img);
            if (itemBean.getMobile() != null) {
                tv_title.setText(itemBean.getName());
                tv_consult_text.setVisibility(View.VISIBLE);
                // The listener is set again on every bind, so a recycled row dials its current
                // entry's number rather than an earlier one.
                tv_consult_text.setOnClickListener(v -> {
                    PublicUtil.makePhoneCall(getContext(), itemBean.getMobile());
                });
            } else {
                // Name X and WeChat Y display as "X:Y"; a null WeChat value is concatenated as the
                // text "null".
                tv_title.setText(itemBean.getName() + ":" + itemBean.getWechat());
                tv_consult_text.setVisibility(View.GONE);
            }
        }
    }


}
