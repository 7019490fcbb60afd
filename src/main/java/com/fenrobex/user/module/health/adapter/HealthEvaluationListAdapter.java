/*
 * Binds AssessmentBean items into the rows of an evaluation list. Each row gets a centred image
 * loaded through ImageLoaderUtil, a name and a time line. A row view first built at position 0
 * also carries a centred text that shows the bean's value. Once loaded, the image is shrunk to two
 * thirds when AppUtil.getRatio against 1080×1866 comes out below 1. The time line shows the
 * description unless the bean has a last evaluation time, which is then formatted into it.
 */
package com.fenrobex.user.module.health.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.health.bean.AssessmentBean;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Locale;

/**
 * 健康评估
 *
 */

public class HealthEvaluationListAdapter extends BaseAdapter<AssessmentBean> {

	public HealthEvaluationListAdapter(Context context) {
		super(context);
	}

	/**
	 * Holds one inflated row's views; img and tv_result are built in code rather than found in the
	 * layout.
	 */
	private class ViewHolder {

		private FrameLayout img_layout;
		private ImageView img;
		private TextView tv_name;
		private TextView tv_time;
		private TextView tv_result;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(
					R.layout.layout_healthevaluationlist_item, parent, false);
			holder = new ViewHolder();
			holder.img_layout = (FrameLayout) convertView
					.findViewById(R.id.healthevaluation_item_img_layout);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.healthevaluation_item_tv_name);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.healthevaluation_item_lastevaluation_tv_time);
            // A fresh image view is created for each inflated row and centred inside img_layout.
            holder.img = new ImageView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            holder.img_layout.addView(holder.img, params);
			// tv_result is only built when the view is first inflated for position 0; views
			// inflated for other positions keep it null.
			if (position == 0) {
				holder.tv_result = new TextView(context);
				holder.tv_result.setGravity(Gravity.CENTER);
				holder.img_layout.addView(holder.tv_result, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AssessmentBean bean = dataList.get(position);
		// The null check covers a position-0 row whose recycled view was first inflated for
		// another position.
		if (position == 0 && holder.tv_result != null) {

			if (bean.getValue() != null) {
				String value = String.valueOf(bean.getValue());
				// Whole values drop their trailing ".0", so 7.0 shows as "7" while 7.5 stays
				// "7.5".
				if (value != null && value.endsWith(".0")) {
					value = value.replace(".0", "");
				}
				holder.tv_result.setText(value);
			}
		}

		ImageLoaderUtil.displayListener(bean.getImg(), holder.img, R.drawable.default_img_circle, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				if (view != null && loadedImage != null) {
					float ratio = AppUtil.getRatio(context, 1080, 1866);
                    // 小屏幕上按 2/3 缩小图片
                    if (ratio < 1.0F) {
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        int oldWidth = loadedImage.getWidth();
                        int oldHeight = loadedImage.getHeight();
                        // Integer math: a 300×240 bitmap gets a 200×160 layout size.
                        int newWidth = oldWidth * 2 / 3;
                        int newHeight = oldHeight * 2 / 3;
                        params.width = newWidth;
                        params.height = newHeight;
                    }
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
		holder.tv_name.setText(bean.getName());
		String time = bean.getDescription();
		// A non-empty last time replaces the description; if the chosen text is null, a recycled
		// row keeps its previous time text.
		if (!TextUtils.isEmpty(bean.getLastTime())) {
			time = String.format(Locale.getDefault(),
					ResLoader.String(context, R.string.format_lastevaluation_time),
					TimeUtil.getInstance().formatDate2(bean.getLastTime()));
		}
		if (time != null) {
			holder.tv_time.setText(time);
		}

		return super.getView(position, convertView, parent);
	}
}
