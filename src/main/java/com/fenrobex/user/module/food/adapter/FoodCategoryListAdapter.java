/*
 * Renders a single-choice list of food library categories as plain text rows. getView inflates
 * layout_foodlib_category_list_item, attaches a FoodLibCategoryViewHolder through the view tag and
 * delegates binding to its show. The holder colours each row from the selection state kept by
 * SingleChoiceAdapter. Because colours are applied only in show, the list must be rebound after
 * the selection changes before the highlight moves.
 */
package com.fenrobex.user.module.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.SingleChoiceAdapter;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.food.api.bean.FoodLibCategoryBean;

public class FoodCategoryListAdapter extends SingleChoiceAdapter<FoodLibCategoryBean> {

    public FoodCategoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FoodLibCategoryViewHolder vh = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row's layout parameters be built
            // for the ListView without adding the row to it.
            convertView = inflater.inflate(R.layout.layout_foodlib_category_list_item, parent, false);
            vh = new FoodLibCategoryViewHolder();
            vh.initView(convertView);

            convertView.setTag(vh);
        } else {
            vh = (FoodLibCategoryViewHolder) convertView.getTag();
        }

        // Binding runs on every getView, for new and recycled rows alike, so each row reflects the
        // current item and selection.
        vh.show(position);

        return convertView;
    }
    /**
     * Caches the row's text view and both text colours. initView runs once per inflated row and
     * show runs on every bind.
     */
    class FoodLibCategoryViewHolder extends BaseViewHolder{
        private TextView mTvItem;

        private int selectedColor;
        private int normalColor;
        @Override
        public void initView(View vg) {
            mTvItem = (TextView) vg.findViewById(R.id.foodlib_category_tv_item);
            // The two text colours are resolved once per holder, while the background colours are
            // resolved again on each show call.
            selectedColor = ResLoader.Color(FoodCategoryListAdapter.this.getContext(), R.color.default_titlebar);
            normalColor = ResLoader.Color(FoodCategoryListAdapter.this.getContext(), R.color.color_text_gray_black_333);
        }

        @Override
        public void show(int position) {

            FoodLibCategoryBean categoryBean = getItem(position);
            // A null item skips binding, so a recycled row keeps the text and colours it had
            // before.
            if (categoryBean != null) {
                mTvItem.setText(categoryBean.getCategoryName());
                // Selection is read from the enclosing adapter's isSelected by position. A
                // selected row gets a white background and the title-bar colour for its text; an
                // unselected row gets a transparent background and dark grey text.
                boolean isSelected = FoodCategoryListAdapter.this.isSelected.get(position);
                MyUtil.showLog("com.fenrobex.user.module.food.adapter.FoodLibCategoryViewHolder.show.[position = " + position + " ; text="+categoryBean.getCategoryName());
                if (isSelected) {
                    mTvItem.setBackgroundColor(ResLoader.Color(FoodCategoryListAdapter.this.getContext(), R.color.white));
                    mTvItem.setTextColor(selectedColor);
                } else {
                    mTvItem.setBackgroundColor(ResLoader.Color(FoodCategoryListAdapter.this.getContext(), R.color.transparent));
                    mTvItem.setTextColor(normalColor);
                }
            }
        }
    }
}
