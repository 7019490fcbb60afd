/*
 * Binds doctor beans to list rows showing name, level, description, total score, average score and
 * a rounded avatar. Missing scores fall back to fixed text. An image-loading callback fixes the
 * avatar view's width and keeps its height in a narrow range once the bitmap arrives.
 */
package com.fenrobex.user.activity.ask.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.adapter.BaseAdapter;
import com.fenrobex.user.wapi.bean.DoctorBean;
import com.fenrobex.utils.ImageLoaderUtil;
import com.fenrobex.utils.StringUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DoctorsAdapter extends BaseAdapter<DoctorBean> {
	public DoctorsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ValueHolder holder = null;
		final DoctorBean bean = dataList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_doctors_item,
					parent, false);
			holder = new ValueHolder();

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_level = (TextView) convertView
					.findViewById(R.id.tv_level);
			holder.tv_describe = (TextView) convertView
					.findViewById(R.id.tv_describe);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);

			holder.tv_doctor_store = (TextView) convertView
					.findViewById(R.id.tv_doctor_store);
			holder.tv_doctor_star = (TextView) convertView
					.findViewById(R.id.tv_doctor_star);

			convertView.setTag(holder);

		} else {
			holder = (ValueHolder) convertView.getTag();
		}
		holder.tv_name.setText(bean.getName());
		holder.tv_level.setText(bean.getLevel());
		holder.tv_describe.setText(bean.getDesc());
		// A null total score shows "0".
		if (bean.getTotalscore() != null)
			holder.tv_doctor_store.setText(bean.getTotalscore() + "");
		else
			holder.tv_doctor_store.setText("0");
		// A non-zero average is cut to its first three characters, which truncates rather than
		// rounds, e.g. 4.86 becomes "4.8". Zero is shown as "5".
		if (bean.getAverscore() != 0) {
			String averscore = bean.getAverscore() + "";
			holder.tv_doctor_star.setText(averscore.substring(0, 3));
		} else
			holder.tv_doctor_star.setText("5");

		// Sex "1" picks the female doctor default; any other value, including null, picks the male
		// one.
		int resId = "1".equals(dataList.get(position).getSex()) ? R.drawable.default_head_woman_doctor : R.drawable.default_head_man_doctor;
		ImageLoaderUtil.displayRoundedCorner(StringUtils.urlFormatRemote(dataList.get(position).getImage()), holder.photo, 150, resId, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				// Width is fixed at 63 and height is scaled by the bitmap's aspect ratio with
				// integer division. Anything above 69 or below 63 is then reset to 63. A 100x105
				// bitmap gives 105*63/100 = 66, which stays, while a 100x200 bitmap gives 126,
				// which becomes 63.
				if (view != null && bitmap != null) {
					ViewGroup.LayoutParams param = view.getLayoutParams();
					param.width = 63;
					param.height = bitmap.getHeight() * 63 / bitmap.getWidth();
					if (param.height > 69) {
						param.height = 63;
					} else if (param.height < 63) {
						param.height = 63;
					}
				}
			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		});
		return convertView;
	}

	private class ValueHolder {
		private TextView tv_name;
		private TextView tv_level;
		private TextView tv_describe;
		private TextView tv_doctor_store;
		private TextView tv_doctor_star;
		private ImageView photo;
	}
}
