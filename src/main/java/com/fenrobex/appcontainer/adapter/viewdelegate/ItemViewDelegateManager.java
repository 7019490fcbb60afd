/*
 * Keeps item view delegates in a SparseArrayCompat keyed by view type, with keys held in ascending
 * order. Delegates are added, removed by instance or by key, and looked up by type. Subclasses
 * decide how an item maps to a type, a layout and a delegate, and how it is bound to a holder.
 */
package com.fenrobex.appcontainer.adapter.viewdelegate;

import android.support.v4.util.SparseArrayCompat;
import android.util.Log;

public abstract class ItemViewDelegateManager <T,H,V extends ItemViewDelegate<T,H>>{

    private static final String TAG = "ItemViewDelegateManager";

    SparseArrayCompat<V> delegates = new SparseArrayCompat();

    public ItemViewDelegateManager() {
        super();
    }

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T,H,V> addDelegate(V delegate) {
        // Uses the current count as the key, so delegates added in order get 0, 1, 2. After a
        // removal the count can match a key still in use: with keys 0 and 1, removing 0 leaves
        // size 1, so the new delegate is only logged.
        return addDelegate(delegates.size(),delegate);
    }

    /**
     * A null delegate or a key already taken is logged and ignored, and the first registration is
     * kept. Either way the manager is returned so calls can be chained.
     */
    public ItemViewDelegateManager<T,H,V> addDelegate(int viewType, V delegate) {
        if (delegate == null) {
            Log.e(TAG, "com.fenrobex.appcontainer.adapter.viewdelegate.ItemViewDelegateManager.addDelegate.[viewType, delegate is null do nothing ");
        }else
        if (delegates.get(viewType) != null) {
            Log.e(TAG, "com.fenrobex.appcontainer.adapter.viewdelegate.ItemViewDelegateManager.addDelegate.[viewType, delegate]:" +
                    " An ItemViewDelegate is already registered for the viewType = "
                    + viewType
                    + ". Already registered ItemViewDelegate is "
                    + delegates.get(viewType));
        } else{
            delegates.put(viewType, delegate);
        }
        return this;
    }


    public ItemViewDelegateManager<T,H,V> removeDelegate(V delegate) {
        // Unlike addDelegate, a null argument here throws instead of being logged.
        if (delegate == null) {
            throw new NullPointerException("ItemViewDelegate is null");
        }
        int indexToRemove = delegates.indexOfValue(delegate);

        if (indexToRemove >= 0) {
            delegates.removeAt(indexToRemove);
        }
        return this;
    }

    public ItemViewDelegateManager<T,H,V> removeDelegate(int itemType) {
        int indexToRemove = delegates.indexOfKey(itemType);

        if (indexToRemove >= 0) {
            delegates.removeAt(indexToRemove);
        }
        return this;
    }

    public V getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public int getItemViewType(V ItemViewDelegate) {
        // Returns the delegate's position in key order rather than its key, or -1 if it is absent.
        // The two agree only when keys run 0..n-1.
        return delegates.indexOfValue(ItemViewDelegate);
    }

    public abstract int getItemViewType(T item);

    public int getItemViewLayoutId(int viewType) {
        // An unregistered viewType makes the lookup return null, so this throws
        // NullPointerException.
        return getItemViewDelegate(viewType).getItemViewLayoutId();
    }

    public abstract int getItemViewLayoutId(T item);

    public abstract void convert(H viewHolder, T item,int position);

    public abstract V getItemViewDelegate(T item);


}
