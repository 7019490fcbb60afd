/*
 * Binds plain list items through the delegate registry in one of two modes chosen by isMultiView.
 * Single-view uses one delegate for every item. Multi-view picks the delegate by the view type
 * carried by AdapterViewItem items. Layout lookup is left to subclasses.
 */
package com.fenrobex.appcontainer.adapter.viewdelegate;

import android.util.Log;

import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseListViewHolder;

public abstract class ListItemViewDelegateManager<T>
        extends ItemViewDelegateManager<T,BaseListViewHolder,ListItemViewDelegate<T>>{

    private static final String TAG = "ListItemViewDelegate";


    @Override
    public ListItemViewDelegate getItemViewDelegate(int viewType) {
        return super.getItemViewDelegate(viewType);
    }

    @Override
    public int getItemViewType(T item) {
        if (isMultiView()&&item instanceof AdapterViewItem){
            AdapterViewItem<T> adapterViewItem= (AdapterViewItem<T>) item ;
            return adapterViewItem.getViewType();
        }
        return 0;
    }


    /**
     * Defaults to single-view; subclasses override this to return true.
     */
    public boolean isMultiView(){
        return false ;
    }



    @Override
    public void convert(BaseListViewHolder holder, T item, int position) {
        ListItemViewDelegate itemViewDelegate = getItemViewDelegate(item);
        if (itemViewDelegate != null){
            itemViewDelegate.convert(holder,item,position);
        }else {
            Log.e(TAG, "com.fenrobex.appcontainer.adapter.viewdelegate.ListItemViewDelegateManager.convert.[holder, item, position]:" +
                    "unknown viewType : "+getItemViewType(item));
        }
    }

    @Override
    public ListItemViewDelegate getItemViewDelegate(T item) {
        // With nothing registered this returns null, so convert only logs the item.
        if (getItemViewDelegateCount() == 0){
            return null ;
        }
        if (isMultiView()){
            if (item instanceof  AdapterViewItem){
                return getItemViewDelegate(((AdapterViewItem)item).getViewType());
            }

        } else {
            // Keys are sorted, so this returns the delegate with the highest key: with keys 0 and
            // 3 it is the one at 3.
            return delegates.get(delegates.keyAt(delegates.size()-1));
        }
        // Reached in multi-view mode when the item is not an AdapterViewItem.
        return null ;


    }




}
