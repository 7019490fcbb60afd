/*
 * Binds a list of image URLs to rows that each show one image, loaded through ImageLoaderUtil with
 * a placeholder and a shared listener. The listener fades an image in only the first time its URL
 * finishes loading. It tracks these URLs in a static list that all instances share, and clear
 * empties that list so every image fades in again.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProductImageViewAdapter extends BaseAdapter<String>
{
	AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
	
	public ProductImageViewAdapter(Context context)
	{
		super(context);
	}

	public void clear() {
		AnimateFirstDisplayListener.displayedImages.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_singleimage, parent,
					false);
			holder = new ViewHolder();
			holder.single_image = (ImageView) convertView.findViewById(R.id.single_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Tags the ImageView with its URL; the listener logs this tag next to the loaded URI.
		holder.single_image.setTag(dataList.get(position));
		
		ImageLoaderUtil.displayListener(dataList.get(position), holder.single_image, R.drawable.shop_detail_default_pic, displayListener);

		return convertView;
	}

	class ViewHolder {
		private ImageView single_image;
	}
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
	{
		/**
		 * This list is static and synchronized, so every adapter shares it and it grows until
		 * clear is called; contains scans it linearly.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				MyUtil.showLog("loadingComplte " + imageUri + " " + imageView.getTag());
				// For example, a second load of the same URI finds it in the list and skips the
				// 500 ms fade.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
