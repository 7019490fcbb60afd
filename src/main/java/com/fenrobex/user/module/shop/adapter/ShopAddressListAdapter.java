/*
 * Lists delivery addresses so the user can choose one, recording the choice in the inherited
 * selectedData map under the keys typeId, position, name and address. setData(list, id) loads the
 * list and then preselects the rows whose id matches. Row taps are not handled here but posted to
 * the Handler given to the constructor. Each message's what is the row position, and arg1 names
 * the action: 1 for the checkbox, 2 for edit and 3 for delete. Each row's checked state comes from
 * that address's status, not from the selection map.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;
import android.os.Handler;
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
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.shop.api.bean.DeliverBean;

import java.util.List;

public class ShopAddressListAdapter extends SingleChoiceAdapter<DeliverBean> {

    /**
     * Every row action is sent through this handler without a null check, so the constructor must
     * receive a non-null one.
     */
    private Handler handler;

    public ShopAddressListAdapter(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    /**
     * Order matters: init reads dataList, so the list must be stored before the selection is
     * rebuilt.
     */
    public void setData(List<DeliverBean> data, String id) {
        this.setData(data);
        this.init(id);
    }

    private void init(String id) {
        // A fresh array drops the marks from any earlier selection before the new id is matched.
        isSelected = new SparseBooleanArray();
        if (TextUtils.isEmpty(id)) {
            // A null or empty id becomes "0", so Integer.parseInt gets a number and only an
            // address with id 0 can match; any other id must be numeric or parseInt throws
            // NumberFormatException.
            id = "0";
        }
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                // Every matching row is marked, but selectedData keeps only the values of the last
                // match, because later puts overwrite the same keys.
                if (Integer.parseInt(id) == dataList.get(i).getId()) {
                    isSelected.put(i, true);
                    selectedData.put("typeId", "" + dataList.get(i).getId());
                    selectedData.put("position", "" + i);
                    selectedData.put("name", dataList.get(i).getName());
                    selectedData.put("address", dataList.get(i).getAddress());
                }
            }
        }
        // Redraws the rows so the rebuilt selection is shown.
        notifyDataSetChanged();
    }


    public class ViewHolder {
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_address;
        public CheckBox ima_ischeck_address;
        public ImageView ima_redact_address;
        public ImageView ima_delete_address;

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_addresslist, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.addresslist_item_tv_name);
            holder.tv_phone = (TextView) view.findViewById(R.id.addresslist_item_tv_phone);
            holder.tv_address = (TextView) view.findViewById(R.id.addresslist_item_tv_address);
            holder.ima_ischeck_address = (CheckBox) view.findViewById(R.id.ima_ischeck_address);
            holder.ima_delete_address = (ImageView) view.findViewById(R.id.ima_delete_address);
            holder.ima_redact_address = (ImageView) view.findViewById(R.id.ima_redact_address);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DeliverBean deliver = dataList.get(position);
        holder.tv_name.setText(StringUtil.StrTrim(deliver.getName()));
        holder.tv_phone.setText(StringUtil.StrTrim(deliver.getMobile()));
        holder.tv_address.setText(StringUtil.StrTrim(deliver.getAddress()));
        ResLoader.setBackgroundDrawable(holder.ima_delete_address, getContext(),
                R.drawable.address_delete, R.drawable.address_delete_press, 0);
        ResLoader.setBackgroundDrawable(holder.ima_redact_address, getContext(),
                R.drawable.address_redact, R.drawable.address_redact_press, 0);
        // The old listener is removed before setChecked, so setting the checked state on a
        // recycled row does not fire the listener bound for the previous item and overwrite
        // selectedData.
        holder.ima_ischeck_address.setOnCheckedChangeListener(null);
        if (StringUtil.StrTrimInt(deliver.getStatus()) == 1)
            holder.ima_ischeck_address.setChecked(true);
        else
            holder.ima_ischeck_address.setChecked(false);

        holder.ima_ischeck_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking a box changes the selection. Unchecking it leaves selectedData as
                // it was, and clear() comes first so no key from the earlier choice survives.
                if (isChecked) {
                    selectedData.clear();
                    selectedData.put("typeId", "" + dataList.get(position).getId());
                    selectedData.put("position", "" + position);
                    selectedData.put("name", dataList.get(position).getName());
                    selectedData.put("address", dataList.get(position).getAddress());
                }
            }
        });
        final CheckBox checkBox = holder.ima_ischeck_address;
        holder.ima_ischeck_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses obtainMessage(what, arg1, arg2, obj): what is the row position, arg1 1
                // means a checkbox tap, and the CheckBox itself is sent as obj so the receiver can
                // read or change it.
                handler.obtainMessage(position, 1, 0, checkBox).sendToTarget();

            }
        });
        holder.ima_redact_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arg1 2 marks an edit tap; only the row position is sent.
                handler.obtainMessage(position, 2, 0).sendToTarget();

            }
        });
        holder.ima_delete_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arg1 3 marks a delete tap, and the address id goes in arg2, so the receiver does
                // not have to look it up by position.
                handler.obtainMessage(position, 3, StringUtil.StrTrimInt(dataList.get(position).getId())).sendToTarget();

            }
        });
        return view;
    }

}
