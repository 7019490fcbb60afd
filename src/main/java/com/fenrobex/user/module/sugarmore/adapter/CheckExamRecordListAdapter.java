/*
 * Shows check and exam records grouped by date. Each row is either a header with the date and
 * weekday, or a record row with the record time and up to four photos. getView chooses the layout
 * from the row's view type, inflates it only when no view is recycled, and keeps the holder in the
 * view's tag. Tapping a photo opens PhotoViewActivity with all of that record's photo URLs and the
 * tapped index.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.TimeGroupMultiViewAdapter;
import com.fenrobex.user.base.adapter.viewholder.CategoryViewHolder;
import com.fenrobex.user.base.adapter.viewholder.TimeGroupItemViewHolder;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.pub.activity.PhotoViewActivity;
import com.fenrobex.user.module.sugarmore.api.bean.DateGroupCheckExamBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 检查检验记录列表为 时间+****检查
 */
public class CheckExamRecordListAdapter extends TimeGroupMultiViewAdapter<DateGroupCheckExamBean> {

	public CheckExamRecordListAdapter(Context context) {
		super(context);
	}

	/**
	 * refresh the view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItemViewType must return an index into RecordLayoutType.values(), so the order of the
		// enum constants decides which layout is used.
		RecordLayoutType layoutType = RecordLayoutType.values()[getItemViewType(position)];
		switch (layoutType) {
		case TYPE_CATEGORY:
			CheckExamRecordCategoryViewHolder viewHolder ;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_recordlist_datetime_item, parent, false);
				viewHolder = new CheckExamRecordCategoryViewHolder();
				viewHolder.initView(convertView);
				convertView.setTag(viewHolder);
			} else {
				// The cast assumes the recycled view was inflated for this same row type.
				viewHolder = (CheckExamRecordCategoryViewHolder) convertView.getTag();
			}
			viewHolder.show(position);
			break;
		case TYPE_VALUE:
			InspectViewHolder inspectViewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_record_checkexam_list_item, parent, false);
				inspectViewHolder = new InspectViewHolder();
				inspectViewHolder.initView(convertView);
				convertView.setTag(inspectViewHolder);
			} else {
				inspectViewHolder = (InspectViewHolder) convertView.getTag();
			}
			inspectViewHolder.show(position);
			break;
		// Other layout types are left unbound, and convertView is returned as passed in.
		default:
			break;
		}
		return convertView;
	}

	/**
	 * 检查检验拍摄的图片
	 */
	class InspectViewHolder extends TimeGroupItemViewHolder<DateGroupCheckExamBean> {
		private static final String DEFAULT_DATA_SEPARATOR1 = ",";
		/**
		 * Escaped because String.split takes a regular expression and a bare pipe would split
		 * between every character.
		 */
		private static final String DEFAULT_DATA_SEPARATOR2 = "\\|";
		private TextView tvTime;
		/**
		 * Keys 0 to 3 map to the four photo views in layout order.
		 */
		private SparseArray<ImageView> mImgs = new SparseArray<>(4);

		/**
		 * Reads the URL list and index that show put into the tags. A view whose URL tag is empty
		 * does nothing when tapped.
		 */
		View.OnClickListener Click = v -> {
			Object dd = v.getTag(R.id.tag_url);
			if (CheckUtil.isEmpty(dd)) return;
			List<String> u =(List<String>)dd;
			// The index tag holds the int slot number and is read back through StrTrimInt.
			int id = StringUtil.StrTrimInt(v.getTag(R.id.tag_id));
			PhotoViewActivity.start(getContext(), new ArrayList<String>(u), id);
		};

		@Override
		public void initView(View convertView) {
			// initView must run before show, because it fills mImgs and gives all four photos the
			// same click handler.
			tvTime = (TextView) convertView.findViewById(R.id.checkexam_record_tv_time);
			ImageView img = (ImageView) convertView.findViewById(R.id.checkexam_record_img1);
			mImgs.put(0, img);
			img.setOnClickListener(Click);
			img = (ImageView) convertView.findViewById(R.id.checkexam_record_img2);
			mImgs.put(1, img);
			img.setOnClickListener(Click);
			img = (ImageView) convertView.findViewById(R.id.checkexam_record_img3);
			mImgs.put(2, img);
			img.setOnClickListener(Click);
			img = (ImageView) convertView.findViewById(R.id.checkexam_record_img4);
			mImgs.put(3, img);
			img.setOnClickListener(Click);

			divider = convertView.findViewById(R.id.sportrecord_item_divider);

		}

		@Override
		public void show(int position) {
			showDivider(position);
			DateGroupCheckExamBean data = getItem(position);
			if (data != null) {
				tvTime.setText(data.getRecordTimeHM());
				// Hides all four photos first, so a recycled row does not keep pictures from its
				// earlier record.
				for (int i = 0; i < mImgs.size(); i++)
					mImgs.get(i).setVisibility(View.GONE);

				String str_imgs = data.getRecord().getPictures();

				// With no pictures, the row shows only the time and all four photo slots stay
				// hidden.
				if (CheckUtil.isEmpty(str_imgs)) return;
				String[] strs;
				// A comma-separated string such as "a.jpg,b.jpg" is split on commas; any other
				// string is split on pipes.
				if (str_imgs.contains(DEFAULT_DATA_SEPARATOR1))
					strs = str_imgs.split(DEFAULT_DATA_SEPARATOR1);
				else
					strs = str_imgs.split(DEFAULT_DATA_SEPARATOR2);

				// Caps at four slots, so six URLs give four visible photos.
				final int len = Math.min(mImgs.size(), strs.length);
				String img;
				for (int i = 0; i < len; i++) {
					// An empty entry leaves its slot hidden, and the following entries keep their
					// own slots.
					if (CheckUtil.isEmpty(strs[i])) continue;
					img = strs[i];
					ImageView iv = mImgs.get(i);
					// Tags the whole split array rather than just this URL, so the viewer can page
					// through every photo, including those beyond the fourth.
					iv.setTag(R.id.tag_url, Arrays.asList(strs));
					iv.setTag(R.id.tag_id, i);
					ImageLoaderUtil.display(img, iv);
					iv.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public DateGroupCheckExamBean getItemAtPosition(int position) {
			return getItem(position);
		}

	}

	/**
	 * 标题栏的日期与星期
	 */
	class CheckExamRecordCategoryViewHolder extends CategoryViewHolder {
		@Override
		public void show(int position) {
			DateGroupCheckExamBean data = getItem(position);
			// Header text is the record date and weekday, separated by a space.
			tv.setText(String.format("%1s %2s", data.getRecordDate(), data.getRecordWeek()));
		}
	}
}
