/*
 * Binds article beans to list rows that show an image, title, time, read count, description and an
 * optional top mark. Rows are reused through a view holder, so getView sets each shown value on
 * every call and overwrites whatever a recycled row last held. The showTopmark flag is fixed at
 * construction and decides whether pinned articles show their mark; KnowledgeLibActivity creates
 * this adapter with the flag true.
 */
package com.fenrobex.user.module.knowledge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.FenroBexRequestImage;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.rh.android.network_common.Management.BaseManagment;

public class KnowledgeListAdapter extends BaseAdapter<ContentBean> {
	/**
	 * Stays false when the one-argument constructor is used.
	 */
	private boolean showTopmark = false;
	
	public KnowledgeListAdapter(Context context, boolean showTopmark) {
		// Chains to the one-argument constructor first, so the flag is set after the base setup.
		this(context);
		this.showTopmark = showTopmark;
	}
	
	public KnowledgeListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_knowlist_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.knowlist_item_img);
			// FIT_XY stretches the picture to the image view's bounds and ignores its aspect
			// ratio.
			holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.img_topmark = (ImageView) convertView.findViewById(R.id.knowlist_item_img_topmark);
			holder.tv_title = (TextView) convertView.findViewById(R.id.knowlist_item_tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.knowlist_item_tv_time);
			holder.tv_number = (TextView) convertView.findViewById(R.id.knowlist_item_tv_readnumber);
			holder.tv_description = (TextView) convertView.findViewById(R.id.knowlist_item_tv_content);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty image path sets the default image directly; without this step a recycled row
		// would keep the previous article's picture.
		if(!TextUtils.isEmpty(dataList.get(position).getImage())){
			FenroBexRequestImage request = new FenroBexRequestImage();
			// WAPI turns the stored path into a remote URL before loading.
			request.setUrl(WAPI.urlFormatRemote(dataList.get(position).getImage()));
			request.setImageView(holder.img);
			request.setDefaultImageID(R.drawable.default_image);
			BaseManagment.loadImage(request, getContext());
		}else {
			holder.img.setImageResource(R.drawable.default_image);
		}
		holder.tv_title.setText(dataList.get(position).getTitle());
		// Concatenating with an empty string turns the count into text; an int passed straight to
		// setText would select setText(int), which looks up a string resource.
		holder.tv_number.setText(""+dataList.get(position).getViews());
		holder.tv_description.setText(dataList.get(position).getDescription());
		// The time is formatted by TimeUtil's formatReplyTime2 rather than shown raw.
		holder.tv_time.setText(TimeUtil.getInstance().formatReplyTime2(dataList.get(position).getTime()));
		
		// The params object is changed in place: a width of 0 with INVISIBLE hides the mark
		// without leaving a gap, while WRAP_CONTENT gives it room when shown.
		ViewGroup.LayoutParams params = holder.img_topmark.getLayoutParams();
		if(showTopmark){
			// Only a top-mark value that trims and parses to 1 shows the mark.
			if(1 == StringUtil.StrTrimInt(dataList.get(position).getTopMark())){
				params.width= ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.img_topmark.setVisibility(View.VISIBLE);
			}else {
				holder.img_topmark.setVisibility(View.INVISIBLE);
				params.width= 0;
			}
			
			holder.tv_time.setGravity(Gravity.LEFT|Gravity.CENTER);
			holder.tv_number.setVisibility(View.VISIBLE);
		}else {
			// Without the flag the mark is always hidden and the read count is aligned right.
			holder.tv_time.setGravity(Gravity.LEFT|Gravity.CENTER);
			holder.tv_number.setGravity(Gravity.RIGHT|Gravity.CENTER);
			holder.tv_number.setVisibility(View.VISIBLE);
			holder.img_topmark.setVisibility(View.INVISIBLE);
			params.width= 0;
		}
		
		
		return convertView;
	}

	private class ViewHolder {
		private ImageView img;
		private TextView tv_title, tv_time, tv_number, tv_description;
		private ImageView img_topmark;
	}

}
