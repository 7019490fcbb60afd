/*
 * Shows each saved delivery address as a list row with name, address and mobile number, and a
 * checkbox marking the default address. getView reuses recycled rows by keeping the view holder in
 * the view's tag, then the holder's show binds the item at that position. Delete and checkbox taps
 * pass the item's data id to the listener set through setItemClickListener, while the edit tap
 * opens AddNewAddressActivity with the whole item. Taps that come before a listener is set are
 * ignored.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.module.shop.activity.AddNewAddressActivity;
import com.fenrobex.user.module.shop.api.bean.ReceiveAddressManageBean;
import com.fenrobex.user.module.shop.presenter.ReceiveAddressManagePresenter;

public class ReceiveAddressManagePageAdapter extends BaseAdapter<ReceiveAddressManageBean> {
    /**
     * May be null; each tap handler checks it before calling, so it can be set or replaced after
     * rows are already on screen.
     */
    private ReceiveAddressManagePresenter.CustomOnItemClickListener itemClickListener;

    public void setItemClickListener(ReceiveAddressManagePresenter.CustomOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ReceiveAddressManagePageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReceiveAddrsssManageViewHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_receive_address_manage_listview_item, viewGroup, false);
            viewHolder = new ReceiveAddrsssManageViewHolder();
            viewHolder.initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ReceiveAddrsssManageViewHolder) view.getTag();
        }
        viewHolder.show(i);
        return view;
    }

    class ReceiveAddrsssManageViewHolder extends BaseViewHolder {

        TextView tvName, tvAddress, tvNumber, tvDelete, tvEdit;
        CheckBox cbDefaultAddress;

        @Override
        public void initView(View v) {
            tvName = (TextView) v.findViewById(R.id.receive_address_manage_listview_item_tv_name);
            tvAddress = (TextView) v.findViewById(R.id.receive_address_manage_listview_item_tv_address);
            tvNumber = (TextView) v.findViewById(R.id.receive_address_manage_listview_item_tv_number);
            tvDelete = (TextView) v.findViewById(R.id.receive_address_manage_listview_item_tv_delete);
            tvEdit = (TextView) v.findViewById(R.id.receive_address_manage_listview_item_tv_edit);
            cbDefaultAddress = (CheckBox) v.findViewById(R.id.receive_address_manage_listview_item_cb_default_address);
        }

        @Override
        public void show(int position) {
            // getItem is called on the outer adapter, because the holder has no list of its own.
            final ReceiveAddressManageBean item = ReceiveAddressManagePageAdapter.this.getItem(position);
            if (item != null) {
                tvName.setText(item.getDeliverAddressDeName());
                tvAddress.setText(item.getDeliverAddressDeAddress());
                tvNumber.setText(item.getDeliverAddressDeMobile());
                // Only a status of exactly 1 checks the box; 0, 2 or any other value leaves it
                // unchecked.
                cbDefaultAddress.setChecked(item.getDeliverAddressUsedStatus() == 1);
                // Listeners are reassigned on every bind, so a recycled row acts on the item it
                // now shows rather than the one it showed before.
                tvDelete.setOnClickListener(v -> {
                    if (itemClickListener != null)
                        itemClickListener.deleteAddress(item.getDataId());
                });
                tvEdit.setOnClickListener(v -> {
                    AddNewAddressActivity.start(ReceiveAddressManagePageAdapter.this.getContext(), item);
                });
                // A click flips the checkbox on screen right away, but only the id is reported;
                // the box shows the stored status again the next time the row is bound.
                cbDefaultAddress.setOnClickListener(v -> {
                    if (itemClickListener != null)
                        itemClickListener.changeDefaultAddress(item.getDataId());
                });
            }
        }
    }
}
