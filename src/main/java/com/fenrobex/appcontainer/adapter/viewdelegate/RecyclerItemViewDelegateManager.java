/*
 * Registry for recycler items wrapped in AdapterViewItem, where every item carries its own view
 * type. Binding and layout lookup both go through getItemViewDelegate(item). convert logs and
 * skips an item whose type has no delegate, while getItemViewLayoutId throws IllegalStateException
 * for it.
 */
package com.fenrobex.appcontainer.adapter.viewdelegate;

import android.util.Log;

import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;

public class RecyclerItemViewDelegateManager<T>
        extends ItemViewDelegateManager<AdapterViewItem<T>,BaseRecyclerViewHolder,RecyclerItemViewDelegate<T>> {

    private static final String TAG = "RecyclerItemView";

    @Override
    public int getItemViewType(AdapterViewItem<T> item) {
        // The type is read from the wrapper with no check that a delegate is registered for it.
        return item.getViewType();
    }

    @Override
    public RecyclerItemViewDelegate getItemViewDelegate(int viewType) {
        return super.getItemViewDelegate(viewType);
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<T> item, int position) {
        RecyclerItemViewDelegate<T> itemViewDelegate = getItemViewDelegate(item);
        if (itemViewDelegate != null) {
            itemViewDelegate.convert(holder, item, position);
        } else {
            Log.e(TAG, "com.fenrobex.appcontainer.adapter.viewdelegate.ItemViewDelegateManager.convert.[holder, item, position]:" +
                    " unknown viewType : " + item.getViewType());
        }
    }

    @Override
    public int getItemViewLayoutId(AdapterViewItem<T> item) {
        RecyclerItemViewDelegate<T> recyclerItemViewDelegate = getItemViewDelegate(item);
        if (recyclerItemViewDelegate == null) {
            // Fails at layout time with a message naming the unknown view type and the value
            // returned by getT.
            throw new IllegalStateException("未知视图类型 viewType :" + item.getViewType() + " ，检验数据与视图类型配置， item.getT : " + item.getT());
        }
        return recyclerItemViewDelegate.getItemViewLayoutId();
    }

    /**
     * 根据 viewType 获取对应的视图代理，未注册时返回 null
     */
    @Override
    public RecyclerItemViewDelegate<T> getItemViewDelegate(AdapterViewItem<T> item) {
        // This linear scan over the keys gives the same result as delegates.get(viewType), at the
        // cost of one pass per call.
        for (int i = 0; i < delegates.size(); i++) {
            int key = delegates.keyAt(i);
            if (key == item.getViewType()){
                return delegates.valueAt(i);
            }
        }
        return null;
    }
}
