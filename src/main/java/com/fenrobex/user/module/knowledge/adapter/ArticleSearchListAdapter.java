/*
 * Binds academy article beans to search-result rows, each showing an image, a title, a time and a
 * read count. Rows use the view-holder pattern: a new row is inflated and its four views are
 * looked up once. The holder is then stored as the row's tag and reused whenever the list recycles
 * that row.
 */
package com.fenrobex.user.module.knowledge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleBean;

public class ArticleSearchListAdapter extends BaseAdapter<AcademyArticleBean> {

	public ArticleSearchListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_article_search_listview_item, parent, false);
			holder = new ViewHolder();
			holder.img_pic = (ImageView) convertView.findViewById(R.id.article_search_list_item_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_article_search_list_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_article_search_list_time);
			holder.tv_readnumber = (TextView) convertView.findViewById(R.id.tv_article_search_list_readnumber);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The default academy image is passed to the loader as the placeholder.
		ImageLoaderUtil.display(dataList.get(position).getImgUrl(), holder.img_pic ,R.drawable.icon_healthyacademy_default_image);//获取图片，加载图片
		holder.tv_title.setText(dataList.get(position).getWordTitle());// 获取标题
		holder.tv_time.setText(dataList.get(position).getWordTime());
		// The read count is trimmed and placed into a formatted string resource rather than shown
		// raw.
		holder.tv_readnumber.setText(ResLoader.String(this.getContext(), R.string.text_academy_format_readcount, StringUtil.StrTrim(dataList.get(position).getWordBrowserNum())));
		return convertView;
	}

	private class ViewHolder {
		private ImageView img_pic;
		private TextView tv_title,tv_time,tv_readnumber;
	}
	
}
