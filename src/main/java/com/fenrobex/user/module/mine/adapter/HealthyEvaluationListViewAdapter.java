/*
 * Fills the richer health-evaluation rows. Each row carries an image, a formatted report time, the
 * service name, the report date rewritten from dashes to slashes, the name, the description, and a
 * tap target. The tap target opens the item's jump URL in the shop web view, titled with the item
 * name. Rows reuse a tagged holder the same way as the simpler adapter, with show() doing all the
 * binding per position.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.DateGroupHandleUtil;
import com.fenrobex.user.module.mine.api.bean.HealthyEvaluationItem;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;

/**
 * Description:健康评估
 *
 */
public class HealthyEvaluationListViewAdapter extends BaseAdapter<HealthyEvaluationItem> {

    public HealthyEvaluationListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HealthyEvaluationViewholder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_healthy_evaluation_listview_item, parent, false);
            holder = new HealthyEvaluationViewholder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HealthyEvaluationViewholder) convertView.getTag();
        }
        holder.show(position);
        return convertView;
    }

    class HealthyEvaluationViewholder extends BaseViewHolder {

        ImageView imgIcon;
        TextView tvDatetime;
        TextView tvCategory;
        TextView tvTime;
        TextView tvTitle;
        TextView tvContent;
        TextView tvClick;
        /**
         * The two patterns keep the same year-month-day order and only swap the dash separators
         * for slashes.
         */
        public static final String RESULT_DATE_PATTERN = "yyyy/MM/dd";
        public static final String SOURCE_DATE_PATTERN = "yyyy-MM-dd";

        @Override
        public void initView(View view) {
            imgIcon = view.findViewById(R.id.img_healthy_evaluation_list_image);
            tvDatetime = view.findViewById(R.id.tv_healthy_evaluation_list_detailtime);
            tvCategory = view.findViewById(R.id.tv_healthy_evaluation_list_category);
            tvTime = view.findViewById(R.id.tv_healthy_evaluation_list_time);
            tvTitle = view.findViewById(R.id.tv_healthy_evaluation_list_title);
            tvContent = view.findViewById(R.id.healthy_evaluation_listview_item_tv_content);
            tvClick = view.findViewById(R.id.tv_healthy_record_list_click);
        }

        @Override
        public void show(int position) {
            HealthyEvaluationItem item = getItem(position);
            if (item != null) {
                // Unlike the simpler adapter, this call also passes R.drawable.default_image to
                // the loader.
                ImageLoaderUtil.display(item.getImgUrl(), imgIcon, R.drawable.default_image);
                tvDatetime.setText(DateGroupHandleUtil.formatDateTime(item.getReportTime()));
                tvCategory.setText(item.getServiceName());
                // TimeUtil rewrites reportDate from SOURCE_DATE_PATTERN into RESULT_DATE_PATTERN.
                tvTime.setText(TimeUtil.getInstance().changeDateFormat(item.getReportDate(), SOURCE_DATE_PATTERN, RESULT_DATE_PATTERN));
                tvTitle.setText(item.getName());
                tvContent.setText(item.getDescribe());
                // A new listener replaces the old one on each bind, so a recycled row opens the
                // current item's URL. The lambda captures item, which is effectively final inside
                // this block. When CheckUtil.isNotEmpty() rejects the URL, the tap does nothing.
                tvClick.setOnClickListener(v -> {
                    if (CheckUtil.isNotEmpty(item.getJumpUrl())) {
                        ShopWebViewActivityV2.start(getContext(), item.getJumpUrl(), item.getName());
                    }
                });
            }
        }
    }
}
