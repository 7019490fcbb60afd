/*
 * Lists team members in a ListView, each row showing a round head image, name, profession and
 * description. getView inflates the row only when no view is recycled, keeps the ViewHolder in the
 * view's tag, and binds the entry at the position through show. The holder extends
 * BaseDividerViewHolder, assigns its divider view in initView and overrides isShowDivider.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseDividerViewHolder;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.view.CircleImageView;
import com.fenrobex.user.module.sugar.api.bean.SugarControlTeamResponseBean;

public class SugarControllTeamAdapter extends BaseAdapter<SugarControlTeamResponseBean> {

    public SugarControllTeamAdapter(Context context) {
        super(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_sugarcontrollteam_list_item, parent, false);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.show(position);
        return convertView;
    }

    class ViewHolder extends BaseDividerViewHolder {

        private CircleImageView mListImgHeadTeammember;
        private TextView mListTvNameTeammember;
        private TextView mListTvLevelTeammember;
        private TextView mListTvDescTeammember;

        public void initView(View rootView) {
            mListImgHeadTeammember = (CircleImageView) rootView.findViewById(R.id.teammember_list_img_head);
            mListTvNameTeammember = (TextView) rootView.findViewById(R.id.teammember_list_tv_name);
            mListTvLevelTeammember = (TextView) rootView.findViewById(R.id.teammember_list_tv_level);
            mListTvDescTeammember = (TextView) rootView.findViewById(R.id.teammember_list_tv_desc);
            divider = rootView.findViewById(R.id.sugarcontrollteam_list_item_divider);
        }

        public void show(int position) {
            SugarControlTeamResponseBean itemBean = getItem(position);
            // A null entry leaves the row untouched, so a recycled view keeps its earlier content
            // and divider state.
            if (itemBean != null) {
                // The divider is handled first, through the inherited showDivider, before the text
                // fields and the head image are filled.
                showDivider(position);
                mListTvNameTeammember.setText(itemBean.getName());
                mListTvLevelTeammember.setText(itemBean.getProfession());
                mListTvDescTeammember.setText(itemBean.getDescription());
                ImageLoaderUtil.display(itemBean.getHeadUrl(), mListImgHeadTeammember);
            }
        }

        /**
         * Returns true only when this entry and the next one are both non-null. In a three-item
         * list of non-null entries, positions 0 and 1 get true, and position 2 depends on what
         * getItem returns for index 3.
         */
        protected boolean isShowDivider(int position) {
            if (getItem(position) != null && getItem(position + 1) != null) {
                return true;
            } else {
                return false;
            }
        }
    }
}
