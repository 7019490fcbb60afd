/*
 * Builds follow-up rows that each hold a nested list and two nested grids, shown or hidden by an
 * arrow. A single isOpen flag is shared by the whole adapter. Tapping the arrow on any row flips
 * it, and notifyDataSetChanged() then redraws every row open or closed together. The nested
 * adapters are created afresh on each getView() with an argument of 0, and no data is handed to
 * them here.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter2;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.common.view.ScrollListView;

/**
 * Description:复诊列表
 *
 */
public class FollowupListAdapter extends BaseAdapter2 {

    /**
     * This is one flag for all positions, not one per row. It starts false, so rows first appear
     * collapsed.
     */
    boolean isOpen;

    public FollowupListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_followup_list_item, parent, false);
            vh = new ViewHolder();
            vh.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            vh.iv_open = (ImageView) convertView.findViewById(R.id.iv_open);
            vh.listView = (ScrollListView) convertView.findViewById(R.id.listView);
            vh.gridView = (MyGridView) convertView.findViewById(R.id.gridView);
            vh.reportGridView = (MyGridView) convertView.findViewById(R.id.reportGridView);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // New nested adapters are built on every bind, including for recycled views.
        LabTestListAdapter adapter = new LabTestListAdapter(context, 0);
        vh.listView.setAdapter(adapter);
        LabTestGridAdapter gridViewAdapter = new LabTestGridAdapter(context, 0);
        vh.gridView.setAdapter(gridViewAdapter);
        LabTestGridAdapter gridViewAdapter2 = new LabTestGridAdapter(context, 0);
        vh.reportGridView.setAdapter(gridViewAdapter2);
        // The tag is set after the if/else, so a newly inflated view gets its holder before it is
        // returned. A recycled view has the same holder stored again.
        convertView.setTag(vh);
        // When open, the content is visible and the arrow uses arrow_close. When closed, GONE
        // hides the content and frees its space, and the arrow uses arrow_open.
        if (isOpen) {
            vh.ll_content.setVisibility(View.VISIBLE);
            vh.iv_open.setBackgroundResource(R.drawable.arrow_close);
        } else {
            vh.ll_content.setVisibility(View.GONE);
            vh.iv_open.setBackgroundResource(R.drawable.arrow_open);
        }
        vh.iv_open.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shared flag is flipped and then all rows are redrawn, so every row follows
                // the new state, not just the tapped one.
                isOpen = !isOpen;
                FollowupListAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class ViewHolder {

        private LinearLayout ll_content;
        private ImageView iv_open;
        private ScrollListView listView;
        private MyGridView gridView;
        private MyGridView reportGridView;
    }
}
