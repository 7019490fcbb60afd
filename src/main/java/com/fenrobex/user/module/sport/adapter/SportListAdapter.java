/*
 * Binds a list of SportsTypeBean items to one row each, showing an icon, a name and the
 * kcal-per-hour value. getView inflates layout_sportlist_item only when no row is offered for
 * reuse and keeps a SportListItemViewHolder in that row's tag. The holder reads the item for the
 * position through the enclosing adapter's getItem and fills the three views it looked up once in
 * initView.
 */
package com.fenrobex.user.module.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;

public class SportListAdapter extends BaseAdapter<SportsTypeBean> {

    public SportListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SportListItemViewHolder vh;
        // A null convertView means there is no row to reuse; inflating with attachToRoot false
        // takes layout params from the parent without adding the row to it, since the ListView
        // adds the returned view itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_sportlist_item, parent, false);
            vh = new SportListItemViewHolder();
            vh.initView(convertView);
            // Keeping the holder in the tag lets reused rows skip findViewById and go straight to
            // show.
            convertView.setTag(vh);
        } else {
            vh = (SportListItemViewHolder) convertView.getTag();
        }
        vh.show(position);
        return convertView;
    }

    class SportListItemViewHolder extends BaseViewHolder {

        private ImageView img;
        private TextView tvName;
        private TextView tvTime;

        @Override
        public void initView(View convertView) {
            img = (ImageView) convertView.findViewById(R.id.sportlist_item_img);
            tvName = (TextView) convertView.findViewById(R.id.sportlist_item_tv_name);
            tvTime = (TextView) convertView.findViewById(R.id.sportlist_item_tv_time);
        }

        @Override
        public void show(int position) {
            SportsTypeBean bean = SportListAdapter.this.getItem(position);
            MyUtil.showLog("com.fenrobex.user.module.sport.adapter.SportListItemViewHolder.show.[position = " + position + " ; item = " + bean);
            // R.drawable.default_image is passed to the loader alongside the icon value and target
            // view.
            ImageLoaderUtil.display(bean.getSportsIocn(), img, R.drawable.default_image);
            tvName.setText(bean.getSportsName());
            // Appending "" turns the value into a String so setText(CharSequence) is chosen; a
            // bare int would select setText(int), which treats the number as a string resource id.
            tvTime.setText(bean.getKcalInHour() + "");
        }
    }
}
