/*
 * Shows collected KnowledgeBean articles in the platform's two-line list item. text1 gets the
 * trimmed title and text2 the trimmed time. A row is inflated only when there is nothing to
 * recycle.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.knowledge.api.bean.KnowledgeBean;

/**
 * The older list of collected knowledge articles (MyCollectsActivity): each row shows the article's title and
 * the time it was collected; a long press offers to delete it (BaseAdapter).
 */
public class CollectionsListAdapter extends BaseAdapter<KnowledgeBean> {

    public CollectionsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // android.R.layout.simple_list_item_2 supplies the text1 and text2 views that are
            // filled below.
            view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Views are looked up again on every bind, because no holder is stored in the tag.
        KnowledgeBean bean = dataList.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(StringUtil.StrTrim(bean.getTitle()));
        ((TextView) view.findViewById(android.R.id.text2)).setText(StringUtil.StrTrim(bean.getTime()));
        return view;
    }
}
