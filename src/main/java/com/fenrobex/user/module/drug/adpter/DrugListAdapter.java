/*
 * Binds EmsDrugBean items into rows of the shared drug list item layout, showing each drug's
 * thumbnail, name and a spec line built from a string template. A DrugListViewHolder is created
 * and tagged on each newly inflated row and read back when a recycled row arrives. The bean itself
 * comes from getItem(position).
 */
package com.fenrobex.user.module.drug.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.drug.bean.EmsDrugBean;

public class DrugListAdapter extends BaseAdapter<EmsDrugBean> {
    public DrugListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DrugListViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DrugListViewHolder();

            // Passing parent with attachToRoot false resolves the row root's layout parameters
            // against the list while leaving attachment to the list itself.
            convertView = inflater.inflate(R.layout.layout_drug_list_item, parent, false);

            viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_drug_icon);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_drug_name);
            viewHolder.tv_spec = (TextView) convertView.findViewById(R.id.tv_drug_count);

            // Both views are made visible only when the row is first built; nothing in this
            // adapter hides them later, so recycled rows keep them shown.
            viewHolder.tv_spec.setVisibility(View.VISIBLE);
            viewHolder.img.setVisibility(View.VISIBLE);

            convertView.setTag(viewHolder);
        } else
            viewHolder = (DrugListViewHolder) convertView.getTag();

        EmsDrugBean entTemp = getItem(position);

        // The thumbnail goes through com.fenrobex.common.utils.StringUtil here, while the spec
        // below uses com.fenrobex.user.common.pub.StringUtil, a different class with the same
        // simple name.
        ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(entTemp.getDrugThumb())), viewHolder.img);

        MyUtil.showLog("com.fenrobex.user.module.drug.adpter.DrugListAdapter.getView.[position, convertView, parent position = " + entTemp.getDrugThumb());

        viewHolder.tv_name.setText(entTemp.getDrugName());
        // String.format substitutes the trimmed spec into R.string.templete_drug_spec, so the
        // template should consume one String argument. A second specifier would make String.format
        // throw MissingFormatArgumentException.
        viewHolder.tv_spec.setText(String.format(ResLoader.String(getContext(), R.string.templete_drug_spec), com.fenrobex.user.common.pub.StringUtil.StrTrim(entTemp.getDrugSpec())));
        return convertView;
    }

    private class DrugListViewHolder {
        ImageView img;
        private TextView tv_name;
        private TextView tv_spec;
    }
}
