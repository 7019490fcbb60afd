/*
 * Lists contacts as name and mobile rows for a MultiChoiceAdapter, treating two contacts as the
 * same selection when their mobile strings match. Rows are built once per new view and rebound by
 * position on reuse, and the selected text is the mobile number of one stored selection.
 */
package com.fenrobex.user.module.pub.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.MultiChoiceAdapter;
import com.fenrobex.user.model.ContactBean;

public class ContactListAdapter extends MultiChoiceAdapter<ContactBean> {

    private int maxCount = 1;

    public ContactListAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isItemSelected(ContactBean item, ContactBean selectedItem) {
        // Null on either side never matches; TextUtils.equals treats two null mobiles as equal, so
        // two contacts without numbers count as the same selection.
        boolean result = false;
        if (item != null && selectedItem != null) {
            result = TextUtils.equals(item.getMobile(), selectedItem.getMobile());
        }
        return result;
    }

    @Override
    protected String getSelectedText() {
        String mobile = null;
        // Returns null when list has nothing stored; otherwise reads the entry under list's key at
        // index 0, so with several selections only that one mobile is returned.
        if (CheckUtil.isNotEmpty(list)) {
            mobile = list.get(list.keyAt(0)).getMobile();
        }
        return mobile;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder = null;
        // A new view gets its holder stored as the tag and a recycled view reads it back, so the
        // tag must always be a ContactViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_contact_list_item, parent, false);
            viewHolder = new ContactViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }
        viewHolder.show(position);
        return convertView;
    }

    class ContactViewHolder extends BaseViewHolder {
        private AppCompatCheckedTextView mTvName;
        private AppCompatCheckedTextView mTvMobile;


        @Override
        public void initView(View root) {
            mTvName = (AppCompatCheckedTextView) root.findViewById(R.id.contact_list_item_tv_name);
            mTvMobile = (AppCompatCheckedTextView) root.findViewById(R.id.contact_list_item_tv_mobile);
        }

        @Override
        public void show(int position) {
            ContactBean bean = getItem(position);
            // A null item leaves the recycled row's earlier text in place.
            if (bean != null) {
                mTvName.setText(bean.getName());
                mTvMobile.setText(bean.getMobile());
            }
        }
    }
}
