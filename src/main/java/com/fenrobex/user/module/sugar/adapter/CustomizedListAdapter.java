/*
 * Binds SugarIconBean items from the base adapter's dataList into rows that show an icon and a
 * name, and reuses row views through a ViewHolder kept in the view tag.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarIconBean;

public class CustomizedListAdapter extends BaseAdapter<SugarIconBean> {

    public CustomizedListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only on a fresh inflation; a recycled row gets its cached
        // holder back from the tag, so the layout must keep both ids.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_check_list_category_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_category_icon = (ImageView) convertView.findViewById(R.id.iv_category_icon);
            viewHolder.iv_name = (TextView) convertView.findViewById(R.id.tv_category_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The icon path is trimmed and turned into a remote URL; default_image is the placeholder
        // passed to the loader.
        ImageLoaderUtil.display(
                WAPI.urlFormatRemote(StringUtil.StrTrim(dataList.get(position).getIconThumb())),
                viewHolder.iv_category_icon, R.drawable.default_image);
        viewHolder.iv_name.setText(dataList.get(position).getIconName());
        return convertView;
    }

    public class ViewHolder {
        private ImageView iv_category_icon;

        /**
         * Despite its prefix, this field holds the name TextView, tv_category_name.
         */
        private TextView iv_name;
    }
}
