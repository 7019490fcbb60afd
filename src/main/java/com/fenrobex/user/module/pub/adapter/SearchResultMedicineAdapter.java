/*
 * Binds medicine search results to list rows and colours each occurrence of the current keyword
 * inside the drug name. Rows are recycled through a ViewHolder stored in the view's tag. The
 * keyword comes from setKeyWord, so set it before the list is refreshed for the highlighting to
 * match the latest query.
 */
package com.fenrobex.user.module.pub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.view.ColorPhrase;
import com.fenrobex.user.R;
import com.fenrobex.user.module.pub.bean.SearchResultItem;

public class SearchResultMedicineAdapter extends BaseAdapter<SearchResultItem> {

	/**
	 * Null means names are shown unhighlighted; the value is read on every bind, so changing it
	 * only affects rows drawn afterwards.
	 */
	private String keyWord;

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public SearchResultMedicineAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its holder cached in the tag; a recycled row reuses that
		// holder, so the findViewById lookups run once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_search_result_medicine, parent, false);
			holder = new ViewHolder().init(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.show(position);
		// The holder has already filled convertView, and the returned view comes from
		// BaseAdapter.getView called with that bound row.
		return super.getView(position, convertView, parent);
	}

	/**
	 * Inner class so show can reach the adapter's getItem, getContext and keyWord.
	 */
	class ViewHolder {
		TextView tv_name;
		TextView tv_spec;

		public ViewHolder init(View view) {
			tv_name = (TextView) view.findViewById(R.id.search_result_medicine_tv_name);
			tv_spec = (TextView) view.findViewById(R.id.search_result_medicine_tv_spec);
			return this;
		}

		public void show(int position) {
			SearchResultItem item = getItem(position);
			tv_spec.setText(item.getDesc());

			// String.replace is case-sensitive and wraps every match in braces, e.g. name
			// "Metformin tablets" with keyword "Metformin" becomes "{Metformin} tablets".
			String drugName = keyWord != null ? item.getName().replace(SearchResultMedicineAdapter.this.keyWord,
					"{" + SearchResultMedicineAdapter.this.keyWord + "}") : item.getName();

			// The braced text is passed to ColorPhrase along with an inner colour and an outer
			// colour.
			tv_name.setText(ColorPhrase
					.from(drugName)
					.outerColor(ResLoader.Color(getContext(), R.color.color_text_gray_black_333))
					.innerColor(ResLoader.Color(getContext(), R.color.default_titlebar))
					.format());
		}
	}

}
