/*
 * Binds friend search results to rows showing avatar, name, mobile number and a badge. The name
 * comes from PublicUtil.formatPatientName, given the trimmed nickname and the trimmed name in that
 * order. The badge shows only when the friend type is 2.
 */
package com.fenrobex.user.module.tyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;

public class SearchFriendAdapter extends BaseAdapter<FriendsBean> {

    public SearchFriendAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ValueHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_friendssearch, parent, false);
            holder = new ValueHolder();
            holder.ima_friend_head = (ImageView) convertView.findViewById(R.id.ima_friend_head);
            holder.ima_friend_headlogo = (ImageView) convertView.findViewById(R.id.ima_friend_headlogo);
            holder.text_friend_name = (TextView) convertView.findViewById(R.id.text_friend_name);
            holder.text_friend_phone = (TextView) convertView.findViewById(R.id.text_friend_phone);
            convertView.setTag(holder);
        } else {
            holder = (ValueHolder) convertView.getTag();
        }

        int defaultImage = R.drawable.default_head_man;
        // Sex 0 gives the male default head; any other value gives the female one.
        if (StringUtil.StrTrimInt(dataList.get(position).getSex()) == 0) {
            defaultImage = R.drawable.default_head_man;
        } else {
            defaultImage = R.drawable.default_head_woman;
        }
        // The URL is trimmed before loading, and the sex-based default head is the loader's
        // fallback.
        ImageLoaderUtil.displayRoundedCorner(StringUtil.StrTrim(dataList.get(position).getImage()), holder.ima_friend_head, 150,defaultImage);

        holder.text_friend_name.setText(PublicUtil.formatPatientName(StringUtil.StrTrim(dataList.get(position).getNickName()),StringUtil.StrTrim(dataList.get(position).getName())));

        holder.text_friend_phone.setText(StringUtil.StrTrim(dataList.get(position).getMobile()));

        // Visibility is set in both branches because rows are recycled.
        if (StringUtil.StrTrimInt(dataList.get(position).getFriendType()) == 2) {
            holder.ima_friend_headlogo.setVisibility(View.VISIBLE);
        } else {
            holder.ima_friend_headlogo.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's child views, stored as its tag so recycled rows skip findViewById.
     */
    private class ValueHolder {
        private ImageView ima_friend_head;
        private ImageView ima_friend_headlogo;
        private TextView text_friend_name;
        private TextView text_friend_phone;

    }
}
