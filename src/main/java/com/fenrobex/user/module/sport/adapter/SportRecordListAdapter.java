/*
 * Lists sport records grouped by date, mixing two row kinds: a date header and a record row.
 * getView turns getItemViewType into a RecordLayoutType, inflates and tags the matching holder on
 * first use, then lets the holder bind the item at that position. Record rows show time, sport
 * name and duration, and decide their divider by looking at the next item. Header rows pass date
 * and week to the CategoryViewHolder base.
 */
package com.fenrobex.user.module.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.TimeGroupMultiViewAdapter;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.base.adapter.viewholder.CategoryViewHolder;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.module.sport.api.bean.DateGroupSportRecordBean;

public class SportRecordListAdapter extends TimeGroupMultiViewAdapter<DateGroupSportRecordBean> {

    public SportRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type number is used as an index into RecordLayoutType.values(), so it has to
        // equal an ordinal of that enum.
        RecordLayoutType layoutType = RecordLayoutType.values()[getItemViewType(position)];
        switch (layoutType) {
            case TYPE_CATEGORY:
                SportCategoryViewHolder categoryVh;
                // ListView only offers a convertView built for the same view type, so the tag cast
                // here matches the holder created in this branch.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.layout_recordlist_datetime_item, parent, false);
                    categoryVh = new SportCategoryViewHolder();
                    categoryVh.initView(convertView);
                    convertView.setTag(categoryVh);
                } else {
                    categoryVh = (SportCategoryViewHolder) convertView.getTag();
                }
                categoryVh.show(position);
                break;
            case TYPE_VALUE:
                SportRecordViewHolder vh;
                // Record rows use their own layout and holder; a header row's view is never handed
                // to this branch for reuse.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.layout_sportrecord_item, parent, false);
                    vh = new SportRecordViewHolder();
                    vh.initView(convertView);
                    convertView.setTag(vh);
                } else {
                    vh = (SportRecordViewHolder) convertView.getTag();
                }
                vh.show(position);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Binds one record row; show sets the divider first and then the three texts from the item's
     * SportBeanV5.
     */
    class SportRecordViewHolder extends BaseViewHolder {

        private TextView tvTime;
        private TextView tvTimetype;
        private TextView tvValue;
        private View divider;

        @Override
        public void initView(View convertView) {
            tvTime = (TextView) convertView.findViewById(R.id.sportrecord_item_tv_time);
            tvTimetype = (TextView) convertView.findViewById(R.id.sportrecord_item_tv_timetype);
            tvValue = (TextView) convertView.findViewById(R.id.sportrecord_item_tv_value);
            divider = convertView.findViewById(R.id.sportrecord_item_divider);
        }

        @Override
        public void show(int position) {
            // The divider is set before the item check, so it is updated even when getItem returns
            // null for this position.
            showDivider(position);
            DateGroupSportRecordBean bean = SportRecordListAdapter.this.getItem(position);
            if (bean != null) {
                tvTime.setText(bean.getRecordTimeHM());
                tvTimetype.setText(bean.getRecord().getSportName());
                // The duration string goes in as the format argument of the resource text, so its
                // units come from that resource.
                tvValue.setText(SportRecordListAdapter.this.getContext().getString(R.string.text_format_record_sportrecord_list_timelength, bean.getRecord().getDuration()));
            }
        }

        // 下一项仍为记录时显示分割线
        private void showDivider(int position) {
            // For the rows header, record, record, header, the first record shows a divider and
            // the second hides it; the last row hides it too because the code treats a null next
            // item as no divider.
            DateGroupSportRecordBean nextBean = SportRecordListAdapter.this.getItem(position + 1);
            if (nextBean != null && nextBean.getLayoutType() != RecordLayoutType.TYPE_CATEGORY) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Header rows need only date and week, both read from the same DateGroupSportRecordBean type
     * used for record rows.
     */
    public class SportCategoryViewHolder extends CategoryViewHolder {

        @Override
        public void show(int position) {
            DateGroupSportRecordBean item = SportRecordListAdapter.this.getItem(position);
            showText(item.getRecordDate(), item.getRecordWeek());
        }
    }
}
