/*
 * Binds a list of friends to rows, each with a rounded avatar that falls back to a sex-based
 * default head, a formatted nickname, a badge for user type 2, and a letter header shown only on
 * the first row of its letter group. The adapter also acts as the list's SectionIndexer. A row's
 * section is the char code of the first char of its sort letters. getView asks
 * getPositionForSection for that code to decide whether the row starts its group. Deletion first
 * goes through a confirm dialog, which hands the row position to deleteSpecificItem.
 */
package com.fenrobex.user.module.tyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;

public class MyFriendsAdapter extends BaseAdapter<FriendsBean> implements SectionIndexer {

    public MyFriendsAdapter(Context context) {
        super(context);
    }

    /**
     * Asks with the delete text the list set before the friend at position is deleted; on
     * confirmation the delete listener gets the position.
     */
    @Override
    public void showDeletePromptDialog(final int position) {
        // Without a context no dialog can be built, so the request is dropped silently.
        Context context = getContext();
        if (context == null) {
            return;
        }
        DialogUtil.confirmDialog(context, getString(R.string.basic_notice), getDeleteContent(),
                getString(R.string.basic_confirm), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
                    @Override
                    public void onOKClick(android.os.Bundle bundle) {
                        // The position captured when the dialog was opened is passed on unchanged.
                        deleteSpecificItem(position);
                    }

                    @Override
                    public void onCancleClick() {
                    }
                }).show();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_my_friend_item, null);
            viewHolder = new ViewHolder();

            viewHolder.ima_mydoctor_head = (ImageView) convertView.findViewById(R.id.ima_mydoctor_head);
            viewHolder.text_mydoctor_name = (TextView) convertView.findViewById(R.id.text_mydoctor_name);
            viewHolder.text_mydoctor_phonenumber = (TextView) convertView.findViewById(R.id.text_mydoctor_phonenumber);
            viewHolder.img_is_doctor = (ImageView) convertView.findViewById(R.id.img_is_doctor);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            //设置tag
            convertView.setTag(viewHolder);

        } else {
            // A recycled row carries the holder that was stored as its tag when it was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //获取当前position对应的数据

        FriendsBean data = dataList.get(position);

        // Example: sort letters A, A, B give sections 65, 65, 66. The first match for 65 is
        // position 0, so row 0 shows the header and row 1 hides it. Row 2 is the first with 66 and
        // shows B.
        int section = getSectionForPosition(position);

        //如果等于当前这个位置，就把字母显示出来，否则就给view隐藏掉
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(StringUtil.StrTrim(data.getSortLetters()));
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        int defaultImage = R.drawable.default_head_man;

        // Sex 0 picks the male default head; any other value picks the female one.
        if (StringUtil.StrTrimInt(data.getSex()) == 0) {
            defaultImage = R.drawable.default_head_man;
        } else {
            defaultImage = R.drawable.default_head_woman;
        }
        ImageLoaderUtil.displayRoundedCorner(data.getImage(), viewHolder.ima_mydoctor_head, 150, defaultImage);
        //显示当前的联系人的姓名
        viewHolder.text_mydoctor_name.setText(PublicUtil.formatPatientName(null, data.getNickName()));
        // Visibility is set in both branches because a recycled row keeps the previous row's
        // state.
        if (StringUtil.StrTrimInt(data.getUserType()) == 2) {
            viewHolder.img_is_doctor.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_is_doctor.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's child views so each is looked up only once per inflation.
     */
    private class ViewHolder {
        ImageView ima_mydoctor_head;
        TextView text_mydoctor_name;
        TextView tvLetter;
        TextView text_mydoctor_phonenumber;
        ImageView img_is_doctor;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans items in order and returns the first whose uppercased first char matches, or -1 if
        // none does. getView calls this for every row, so each bind walks the list. Each item
        // needs a non-empty sort string, or charAt(0) throws.
        for (int i = 0; i < getCount(); i++) {
            //首字母（大写）与分组相同的第一个位置
            String sortStr = dataList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            // Comparing a char with an int compares its code, so section 65 matches 'A'.
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code itself, not an index into getSections.
        return dataList.get(position).getSortLetters().charAt(0);
    }
}
