/*
 * Backs a single-choice list of vouchers for an order. `setData` replaces the list and then `init`
 * rebuilds the inherited `isSelected` flags, marking any row whose id equals the given coupon id.
 * It also copies that row's id, position, name and money into the inherited `selectedData` map.
 * `getView` binds each row and writes the same four keys whenever a row's checkbox becomes
 * checked, so `selectedData` always holds the last voucher checked or preselected.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.SingleChoiceAdapter;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.shop.api.bean.VoucherBean;

import java.util.List;

public class OrderCouponAdapter extends SingleChoiceAdapter<VoucherBean> {


    public OrderCouponAdapter(Context context) {
        super(context);
    }

    /**
     * Use this overload instead of the plain `setData` when a voucher must start out chosen:
     * `init` needs the new `dataList` in place before it can match ids.
     */
    public void setData(List<VoucherBean> data, String orderCouponId) {
        setData(data);
        init(orderCouponId);
    }

    /**
     * Replaces `isSelected` with an empty array, so flags from an earlier list are dropped.
     */
    private void init(String orderCouponId) {
        isSelected = new SparseBooleanArray();
        // A null or empty id becomes `"0"`, so only a voucher whose id is 0 can match. An id that
        // is not a number makes `Integer.parseInt` throw `NumberFormatException`.
        if (TextUtils.isEmpty(orderCouponId)) {
            orderCouponId = "0";
        }
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                // Example: `orderCouponId` `"12"` and the voucher at index 3 has id 12, so index 3
                // is flagged and `"position"` becomes `"3"`. If several vouchers match, each is
                // flagged, but the four keys end up holding the last match.
                if (Integer.parseInt(orderCouponId) == dataList.get(i).getId()) {
                    isSelected.put(i, true);
                    selectedData.put("typeId", StringUtil.StrTrim(dataList.get(i).getId()));
                    selectedData.put("position", String.valueOf(i));
                    selectedData.put("name", dataList.get(i).getName());
                    selectedData.put("money", StringUtil.StrTrim(dataList.get(i).getMoney()));
                }
            }
        }
        // Rebinds the visible rows so their checkboxes follow the new flags.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_ordercoupon, null);
            viewHolder = new ViewHolder();
            viewHolder.ima_order = (ImageView) convertView.findViewById(R.id.ima_order);
            viewHolder.rb_check = (CheckBox) convertView.findViewById(R.id.check_order);
            viewHolder.text_order = (TextView) convertView.findViewById(R.id.text_order);
            viewHolder.text_range = (TextView) convertView.findViewById(R.id.text_range);
            viewHolder.text_time = (TextView) convertView.findViewById(R.id.text_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is attached before `setChecked` below, so a recycled checkbox reports this
        // row's position. A preselected row also rewrites `selectedData` while it is bound. Only a
        // change to checked writes the map; unchecking leaves it as it was.
        viewHolder.rb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    // Clearing first means keys can only ever describe one voucher.
                    selectedData.clear();
                    selectedData.put("typeId", StringUtil.StrTrim(dataList.get(position).getId()));
                    selectedData.put("position", String.valueOf(position));
                    selectedData.put("name", dataList.get(position).getName());
                    selectedData.put("money", StringUtil.StrTrim(dataList.get(position).getMoney()));
                }
            }
        });
        ImageLoaderUtil.display(StringUtil.StrTrim(dataList.get(position).getThumbnailImg()), viewHolder.ima_order,
                0);
        viewHolder.text_order.setText(StringUtil.StrTrim(dataList.get(position).getName()));
        // The range label reads "使用范围：" (scope of use) and the end-time label "有效期至：" (valid
        // until).
        viewHolder.text_range.setText("使用范围：" + StringUtil.StrTrim(dataList.get(position).getRemark()));
        viewHolder.text_time.setText("有效期至：" + StringUtil.StrTrim(dataList.get(position).getEndTime()));
        // `SparseBooleanArray.get` returns `false` for positions that were never put, so unmatched
        // rows render unchecked.
        viewHolder.rb_check.setChecked(isSelected.get(position));
        return convertView;
    }

    /**
     * Holds one row's views in the row's tag, so recycled rows skip `findViewById`.
     */
    public class ViewHolder {

        public CheckBox rb_check;
        public ImageView ima_order;
        public TextView text_order;
        public TextView text_range;
        public TextView text_time;
    }

}
