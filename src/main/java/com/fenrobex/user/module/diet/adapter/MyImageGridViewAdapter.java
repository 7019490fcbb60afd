/*
 * Shows picked images in a grid where the entry "ima_add" acts as the add cell and every other
 * entry is an image with a delete icon. key selects the drawables: 1 uses the addimage button set
 * with a default_diet fallback, and any other value uses the add_diet_record set with a
 * default_image fallback. Tapping delete sends the Handler a message carrying the cell position;
 * the adapter does not change its own data.
 */
package com.fenrobex.user.module.diet.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;

/**
 * 图片添加gridview
 *
 */

public class MyImageGridViewAdapter extends BaseAdapter<String> {
	/**
	 * Receives one message per delete tap, with the position as its what value.
	 */
	private Handler handler;
	/**
	 * Selects the drawable set; only 1 is treated specially.
	 */
	private int key;
	public MyImageGridViewAdapter(Context context, Handler handler, int key) {
		super(context);
		this.handler = handler;
		this.key = key;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int width = AppUtil.getScreenWidth(getContext());
		
		if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_add_image, null);
				holder = new ViewHolder();
				holder.image_add = (ImageView) convertView.findViewById(R.id.image_add);
				holder.image_delete = (ImageView) convertView.findViewById(R.id.image_delete);
				convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast requires image_add's layout params to be FrameLayout params. Each cell is a
		// fifth of the screen width, e.g. 216 px on a 1080 px wide screen.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.image_add.getLayoutParams();
		params.width = width / 5;
		params.height = width / 5;
		holder.image_add.setLayoutParams(params);
		if ("ima_add".equals(dataList.get(position))) {
			if (key==1) {
				holder.image_add.setImageResource(R.drawable.ima_addimage_button);
				ResLoader.setBackgroundDrawable(holder.image_add, getContext(), R.drawable.ima_addimage_button, R.drawable.ima_addimage_button_press, 0);
			}else{
				holder.image_add.setImageResource(R.drawable.add_diet_record);
				ResLoader.setBackgroundDrawable(holder.image_add, getContext(), R.drawable.add_diet_record, R.drawable.add_diet_record_press, 0);
			}
			holder.image_delete.setVisibility(View.GONE);
			// Enabled state and delete visibility are set in both branches, so a recycled cell
			// matches its current entry.
			holder.image_add.setEnabled(true);
		}else{
			holder.image_add.setEnabled(false);
			holder.image_delete.setVisibility(View.VISIBLE);
			ImageLoaderUtil.display(dataList.get(position), holder.image_add, key==1?R.drawable.default_diet:R.drawable.default_image);
		}

		// A new listener on every bind captures the current final position, replacing the one from
		// the cell's previous use.
		holder.image_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// obtainMessage(position) puts the position in Message.what and sends the message
				// to the supplied handler.
				handler.obtainMessage(position).sendToTarget();
			}
		});
		return convertView;
	}
	private class ViewHolder{
		private ImageView image_add;
		private ImageView image_delete;
	}
}
