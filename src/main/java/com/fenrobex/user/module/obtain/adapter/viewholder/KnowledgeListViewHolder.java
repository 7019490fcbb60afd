/*
 * Binds one content row with its image, title, formatted time and read count, and sends clicks on
 * the row's root to the item click listener, using the item's view type as the tag. An empty time
 * and a count that is not positive each clear their text view instead of showing old text.
 */
package com.fenrobex.user.module.obtain.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;

public class KnowledgeListViewHolder extends BaseRecyclerViewHolder<NormalRecyclerViewItem<ContentBean>>{

    private ImageView iv_pic;
    private TextView tv_title, tv_time, tv_read_count;
    public KnowledgeListViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.science_list_root);
        iv_pic = (ImageView)itemView.findViewById(R.id.iv_pic);
        tv_title = (TextView)itemView.findViewById(R.id.tv_title);
        tv_time = (TextView)itemView.findViewById(R.id.tv_time);
        tv_read_count = (TextView)itemView.findViewById(R.id.tv_read_count);
    }

    @Override
    public void show(Context context, NormalRecyclerViewItem<ContentBean> item, int position) {
        ContentBean bean = item.getT();
        // A null bean leaves every view and the earlier click listener as they were.
        if (null != bean) {
            rootView.setOnClickListener(v -> {
                // The listener is checked when the row is clicked, not when it is bound.
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(rootView,item,position,item.getViewType());
                }
            });
            // The image value is passed as it is, without the trimming the tile holder applies.
            ImageLoaderUtil.display(bean.getImage(),iv_pic,R.drawable.default_image);
            tv_title.setText(bean.getTitle());
            // An empty time clears the text view, so a recycled row does not keep an earlier
            // value.
            if (!CheckUtil.isEmpty(bean.getTime())) {
                tv_time.setText(TimeUtil.getInstance().formatReplyTime2(bean.getTime()));
            } else {
                tv_time.setText("");
            }
            String views = bean.getViews();
            // The read count is shown only when it is above zero.
            if (StringUtil.StrTrimInt(views) > 0) {
                // The trimmed number is used only for the check; the untrimmed string is what gets
                // displayed after the read label.
                tv_read_count.setText("阅读 " + views);
            } else {
                tv_read_count.setText("");
            }
        }
    }
}
