/*
 * Binds EmsDrugCategoryBean items from the inherited dataList into rows inflated from
 * R.layout.layout_drug_list_item, the row layout the drug and search adapters also use. getView
 * creates a ViewHolder for each newly inflated row and stores it in the view's tag. When the list
 * hands back a recycled row, getView reads the holder from the tag instead. It then sets the
 * thumbnail, paddings, name and description for the item at the given position.
 */
package com.fenrobex.user.module.drug.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.module.drug.bean.EmsDrugCategoryBean;

public class DrugCategoryListAdapter extends BaseAdapter<EmsDrugCategoryBean> {
    public DrugCategoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final EmsDrugCategoryBean entTemp = dataList.get(position);
        ViewHolder vh;
        if (null == convertView) {
            // With a null parent, the layout parameters declared on the item's root are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.layout_drug_list_item, null);
            vh = new ViewHolder();
            vh.ivDrugIcon = (ImageView) convertView.findViewById(R.id.iv_drug_icon);
            vh.tvDrugName = (TextView) convertView.findViewById(R.id.tv_drug_name);
            vh.tvDrugCount = (TextView) convertView.findViewById(R.id.tv_drug_count);
            vh.tvDrugProvider = (TextView) convertView.findViewById(R.id.tv_drug_provider);
            // The tag carries the holder to later calls that receive this row back as convertView.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Both branches set the icon visibility and both paddings because a recycled row keeps
        // whatever the previous item left. For example, a row first bound to a category with a
        // thumbnail has the icon shown and 8dp paddings. Without the else branch, a later category
        // with an empty thumbnail would inherit both.
        if (!TextUtils.isEmpty(entTemp.getCategoryThumb())){
            vh.ivDrugIcon.setVisibility(View.VISIBLE);
            // The thumbnail string goes through StringUtil.StrTrim and WAPI.urlFormatRemote before
            // loading, with R.drawable.default_image passed to the loader alongside it.
            ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(entTemp.getCategoryThumb())), vh.ivDrugIcon, R.drawable.default_image);
            vh.tvDrugName.setPadding(0, ViewUtil.dp2px(8f, getContext()),0,0);
            vh.tvDrugCount.setPadding(0, 0,0,ViewUtil.dp2px(8f, getContext()));
        }else {
            vh.ivDrugIcon.setVisibility(View.GONE);
            vh.tvDrugName.setPadding(0, 0,0,0);
            vh.tvDrugCount.setPadding(0, 0,0,0);
        }
        vh.tvDrugName.setText(entTemp.getCategoryName());
        // A null or empty description hides the second line rather than showing blank text. The
        // text is replaced only when the line is shown, so a hidden line may still hold an earlier
        // item's text.
        if(!TextUtils.isEmpty(entTemp.getCategoryDesc())) {
            vh.tvDrugCount.setText(entTemp.getCategoryDesc());
            vh.tvDrugCount.setVisibility(View.VISIBLE);
        }else {
            vh.tvDrugCount.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Per-row cache of the child views looked up once at inflation, so rebinding a recycled row
     * skips findViewById.
     */
    public class ViewHolder{
        private ImageView ivDrugIcon;
        private TextView tvDrugName;
        private TextView tvDrugCount;
        private TextView tvDrugProvider;
    }
}
