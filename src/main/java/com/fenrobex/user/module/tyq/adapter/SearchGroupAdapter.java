/*
 * Binds group search results to rows that show a team portrait and the group's trimmed name.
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
import com.fenrobex.user.module.tyq.api.bean.GroupBean;

public class SearchGroupAdapter extends BaseAdapter<GroupBean> {
    public SearchGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValueHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_groupsearch, parent, false);
            holder = new ValueHolder();
            holder.ima_group_head = (ImageView) convertView.findViewById(R.id.ima_group_head);
            holder.text_group_name = (TextView) convertView.findViewById(R.id.text_group_name);
            convertView.setTag(holder);
        } else {
            holder = (ValueHolder) convertView.getTag();
        }

        GroupBean data = dataList.get(position);
        // No group image is read: the loader gets an empty URL and the team default portrait as
        // its fallback drawable.
        ImageLoaderUtil.displayRoundedCorner("",holder.ima_group_head,150,R.drawable.nim_team_default_potrait);
        // The name is trimmed before display.
        holder.text_group_name.setText(StringUtil.StrTrim(data.getGroupName()));

        return convertView;
    }

    /**
     * Holds one row's image and name views and is stored as the row's tag.
     */
    private class ValueHolder {
        private ImageView ima_group_head;
        private TextView text_group_name;

    }
}
