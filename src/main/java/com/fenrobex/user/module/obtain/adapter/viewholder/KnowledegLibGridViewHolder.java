/*
 * Binds one category tile by showing the trimmed category name and loading the trimmed image URL
 * into the picture view, with a default drawable passed alongside. It also wires the tile's root
 * view to the item click listener.
 */
package com.fenrobex.user.module.obtain.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.knowledge.api.bean.CatagoryBean;

public class KnowledegLibGridViewHolder extends BaseRecyclerViewHolder<NormalRecyclerViewItem<CatagoryBean>>{

    private ImageView iv_pic;
    private TextView tv_name;
    public KnowledegLibGridViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.science_grid_root);
        iv_pic = (ImageView)itemView.findViewById(R.id.iv_pic);
        tv_name = (TextView)itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void show(Context context, NormalRecyclerViewItem<CatagoryBean> item, int position) {
        CatagoryBean bean = item.getT();
        // A null category leaves the tile's text, image and earlier click listener unchanged.
        if (null != bean) {
            // The listener field is read at click time; the click reports the root view, the item,
            // its position and the item's view type as the tag.
            rootView.setOnClickListener(v -> {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(rootView,item,position,item.getViewType());
                }
            });
            tv_name.setText(StringUtil.StrTrim(bean.getName()));
            ImageLoaderUtil.display(StringUtil.StrTrim(bean.getImgUrl()), iv_pic, R.drawable.default_image);
        }
    }
}
