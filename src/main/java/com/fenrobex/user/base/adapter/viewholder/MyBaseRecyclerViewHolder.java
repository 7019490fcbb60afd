/*
 * Recycler view holder that adds image loading to the appcontainer base holder. displayImg finds
 * an ImageView by id through getView and hands the url and the placeholder to ImageLoaderUtil.
 */
package com.fenrobex.user.base.adapter.viewholder;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.fenrobex.user.common.pub.ImageLoaderUtil;

public class MyBaseRecyclerViewHolder extends com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder {

    public MyBaseRecyclerViewHolder(Context context, View convertView) {
        super(context, convertView);
    }


    public void displayImg(int viewId, String url, @DrawableRes int placeholderId) {
        // The null check skips ids that are not found, but the cast still fails if the id belongs
        // to a view that is not an ImageView.
        ImageView imageView = (ImageView) getView(viewId);

        if (imageView != null) {
            ImageLoaderUtil.display(url, imageView, placeholderId);
        }
    }


}
