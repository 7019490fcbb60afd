/*
 * Binds one member-right entry into a cell. The right's name goes into a text view, and its icon
 * is loaded into an image view with default_image as the fallback drawable. The cell takes one
 * span and reports no click support.
 */
package com.fenrobex.user.module.mine.adapter.viewdelegate;

import android.widget.ImageView;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.mine.api.bean.MemberRightsItemBean;

public class MemberRightsListItemViewDelegate implements RecyclerItemViewDelegate<MemberRightsItemBean> {

    @Override
    public int getViewType(AdapterViewItem<MemberRightsItemBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<MemberRightsItemBean> item, int position) {
        holder.setText(R.id.mine_member_right_item_value_tv,item.getT().getRightsName());
        ImageView imageView = holder.getView(R.id.mine_member_right_item_img);
        // getView can return null when the id isn't in the inflated layout. In that case the icon
        // load is skipped instead of handing the loader a null target.
        if(imageView != null){
            ImageLoaderUtil.display(item.getT().getIcon(),imageView,R.drawable.default_image);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_mine_member_right_item;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }
}
