/*
 * Backs a multi-choice contact list in which each row shows a name, a phone number and a checkbox.
 * Selection lives in two inherited structures: isSelected, which maps a position to its checked
 * flag, and list, which maps a position to its ContactBean. setData() seeds both by matching
 * mobile strings against the previously chosen contacts, and each row's checkbox listener keeps
 * them in step afterwards. getSelectedList() reads isSelected to return the chosen numbers without
 * spaces. getPositionForSection() finds the first row whose sort letter begins with an index
 * character.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.MultiChoiceAdapter;
import com.fenrobex.user.base.adapter.MultiChoiceHolder;
import com.fenrobex.user.model.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends MultiChoiceAdapter<ContactBean> {

    public ContactListAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<ContactBean> dataList, List<ContactBean> chosed) {
        // init() must follow the base setData() so that the selection flags are rebuilt against
        // the new dataList and chosed.
        super.setData(dataList, chosed);

        init();
    }

    /**
     * 初始化isSelected的数据
     */
    private void init() {
        // A fresh array is created, so flags from an earlier data set are not carried over.
        isSelected = new SparseBooleanArray();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                // Each row starts unchecked and becomes checked if any chosen contact's mobile
                // equals its own exactly, spaces included. For example, a chosen "12 34" matches a
                // row holding "12 34" but not one holding "1234".
                isSelected.put(i, false);
                if (chosed != null && chosed.size() > 0) {
                    for (int j = 0; j < chosed.size(); j++) {
                        // The comparison calls equals on the row's mobile, so every row needs a
                        // non-null getMobile(). A duplicate in chosed simply writes the same
                        // entries again.
                        if (dataList.get(i).getMobile().equals(chosed.get(j).getMobile())) {
                            list.put(i, dataList.get(i));
                            isSelected.put(i, true);
                        }
                    }
                }
            }

        }
        // This redraw makes the checkboxes show the rebuilt flags.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MultiChoiceHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_multichoice, parent, false);
            vh = new MultiChoiceHolder();
            vh.layout = (RelativeLayout) convertView.findViewById(R.id.multi_layout);
            vh.tv_name = (TextView) convertView.findViewById(R.id.multi_tv_name);
            vh.cb = (CheckBox) convertView.findViewById(R.id.multi_cb);
            convertView.setTag(vh);
        } else {
            vh = (MultiChoiceHolder) convertView.getTag();
        }
        // The row text is the name, a newline, then the mobile with spaces stripped. For example,
        // the name and "12 34" display as the name over "1234".
        StringBuffer phoneNum = new StringBuffer();
        phoneNum.append(dataList.get(position).getName())
                .append("\n")
                .append(dataList.get(position).getMobile().replace(" ", ""));
        vh.tv_name.setText(phoneNum.toString());

        // The new listener replaces the one bound for this view's previous position before
        // setChecked() runs. That way, a state change during recycling is recorded for the current
        // position, not the old one.
        vh.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelected.put(position, isChecked);
                if (isChecked) {
                    list.put(position, dataList.get(position));
                } else {
                    list.delete(position);
                }
            }
        });
        // SparseBooleanArray.get() returns false for any position never put, so unknown rows show
        // as unchecked.
        vh.cb.setChecked(isSelected.get(position));
        return convertView;
    }

    @Override
    public SparseBooleanArray getIsSelected() {
        // The live array is returned, not a copy, so changes made by the caller affect this
        // adapter.
        return isSelected;
    }

    @Override
    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public SparseArray<ContactBean> getSelectedItemSparseArray() {
        return list;
    }

    @Override
    public ArrayList<ContactBean> getSelectedItemList() {
        return super.getSelectedItemList();
    }

    /**
     * This scans every position in dataList and keeps the checked ones, stripping spaces from each
     * number. Because it reads isSelected, not list, it always follows the checkbox flags.
     */
    public ArrayList<String> getSelectedList() {
        ArrayList<String> alist = new ArrayList<String>();
        for (int i = 0; i < dataList.size(); i++) {
            if (isSelected.get(i)) {
                alist.add(dataList.get(i).getMobile().replace(" ", ""));
            }
        }
        return alist;
    }

    /**
     * The method scans rows in order and compares the first char of each sort letter with section
     * as a char code; for example, 65 matches a sort letter starting with 'A'. It returns -1 when
     * no row matches, and an empty sort letter would throw at charAt(0).
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = dataList.get(i).getSortLetter();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    protected boolean isItemSelected(ContactBean data, ContactBean other) {
        // This returns false for every pair; this adapter's own matching by mobile happens in
        // init().
        return false;
    }

    @Override
    protected String getSelectedText() {
        return null;
    }
}
