/*
 * Shows lab sheet images in a grid. Each cell loads the image named by the string at its position,
 * with default_image as placeholder. Type 1 also shows a delete icon on each cell, and any other
 * type hides it.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter2;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 化验单【添加图片】适配器
 *
 */
public class LabTestGridAdapter extends BaseAdapter2<String> {

    int type;

    public LabTestGridAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_labtest_grid_item, parent, false);
            holder = new ViewHolder();
            holder.image_add = (ImageView) convertView.findViewById(R.id.image_add);
            holder.image_delete = (ImageView) convertView.findViewById(R.id.image_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each image is sized to a square one third of the screen width less 30dp, recomputed on
        // every bind. For example, if dip2px(30) returns 90 on a 1080-pixel screen, width is 990
        // and each side is 330 pixels.
        int width = AppUtil.getScreenWidth(context) - ScreenUtil.dip2px(30);
        ViewGroup.LayoutParams para = holder.image_add.getLayoutParams();
        para.width = width / 3;
        para.height = width / 3;
        holder.image_add.setLayoutParams(para);

        ImageLoaderUtil.display(dataList.get(position), holder.image_add, R.drawable.default_image);

        if (type == 1) {
            holder.image_delete.setVisibility(View.VISIBLE);
        } else {
            holder.image_delete.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView image_add;
        private ImageView image_delete;
    }
}
