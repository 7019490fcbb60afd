/*
 * Shows one ArticleVideoInfoBean as a cell in a recycler grid. convert puts the short video title
 * and the release time into text views and loads the video picture into the image view through
 * ImageLoaderUtil. The other methods give the adapter the item's view type, layout, click support
 * and span width.
 */
package com.fenrobex.user.module.knowledge.viewdelegate;

import android.widget.ImageView;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.knowledge.api.bean.ArticleVideoInfoBean;

/**
 * function: 健康课堂-文章视频-gridview 分组item
 *
 */

public class VideoListViewDelegate implements RecyclerItemViewDelegate<ArticleVideoInfoBean> {

	@Override
	public int getViewType(AdapterViewItem<ArticleVideoInfoBean> item) {
		// The view type is read from the wrapped item, not fixed here, so the adapter matches this
		// delegate to whatever type the item was built with.
		return item.getViewType();
	}

	@Override
	public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<ArticleVideoInfoBean> item, int position) {
		holder.setText(R.id.healthyacademy_video_list_tv_title,item.getT().getVideoTitleLittle());
		holder.setText(R.id.healthyacademy_video_list_tv_time,item.getT().getReleaseTime());
		ImageLoaderUtil.display(item.getT().getVideoPicture(),
				(ImageView) holder.getView(R.id.healthyacademy_video_list_img));
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.layout_healthyacademy_videolist_item;
	}

	@Override
	public boolean isSupportClick() {
		// Returning true lets the adapter deliver clicks on these video cells.
		return true;
	}

	@Override
	public int getSpanSize() {
		// Each video cell takes two spans of the grid's row.
		return 2;
	}
}
