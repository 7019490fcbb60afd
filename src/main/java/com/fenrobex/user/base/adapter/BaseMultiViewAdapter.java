/*
 * ListView adapter base for rows wrapped in BaseGroupItemBean. Each item's RecordLayoutType picks
 * its view type by ordinal, and TYPE_CATEGORY rows act as non-clickable headers. Subclasses supply
 * the number of view types.
 */
package com.fenrobex.user.base.adapter;

import android.content.Context;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.common.bean.BaseGroupItemBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

public abstract class BaseMultiViewAdapter<T> extends BaseAdapter<BaseGroupItemBean<T>> {

    public BaseMultiViewAdapter(Context context) {
        super(context);
    }

    /**
     * 多布局返回的布局类型数量，请不要加泛型 eg：方式一（推荐）：return RecordLayoutType.values().length;
     * pS:创建一个枚举
     * <p>
     * <p>
     * eg：方式二：return RecordLayoutType.TYPE_END.ordinal() + 1;
     * pS:创建一个枚举,最后一个位置放上TYPE_END
     *
     * @return
     */
    protected abstract int getViewCategoryCount();

    @Override
    public int getViewTypeCount() {
        // Must be greater than every layout-type ordinal that getItemViewType returns, or the list
        // cannot recycle views by type.
        return getViewCategoryCount();
    }

    @Override
    public boolean isEnabled(int position) {
        super.isEnabled(position);
        BaseGroupItemBean<T> item = getItem(position);
        // A null item counts as disabled; override isItemEnable to disable more layout types.
        return item != null && isItemEnable(item);
    }

    public boolean isItemEnable(BaseGroupItemBean<T> item) {
        return RecordLayoutType.TYPE_CATEGORY != item.getLayoutType();
    }

    @Override
    public int getItemViewType(int position) {
        BaseGroupItemBean<T> item = getItem(position);
        // A null item falls back to the category type, so it still maps to a valid ordinal.
        return item != null ? item.getLayoutType().ordinal() : RecordLayoutType.TYPE_CATEGORY.ordinal();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list check isEnabled for each row, which is how category rows
        // stay unclickable.
        return false;
    }

}
