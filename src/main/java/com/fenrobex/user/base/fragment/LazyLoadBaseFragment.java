/*
 * Defers fetchData until the view exists and the page is visible, whichever of the two happens
 * last. onViewCreated and setUserVisibleHint each record their half and call prepareFetchData.
 * onDestroyView clears the flags so that a recreated view fetches again.
 */
package com.fenrobex.user.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Fragment that loads its data only once it is both created and shown to the user, e.g. the
 * pages of a ViewPager. fetchData runs once per created view unless forced.
 */
public abstract class LazyLoadBaseFragment extends BaseFragment {

    protected boolean isViewInitiated;
    /**
     * Stays false until setUserVisibleHint(true) arrives, so a fragment that never receives that
     * call never fetches.
     */
    protected boolean isVisibleToUser;
    protected boolean isDataInitiated;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitiated = false;
        isDataInitiated = false;
    }

    /**
     * Loads the data when it has not been loaded yet.
     */
    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * Loads the data when the view exists and is visible, and either nothing was loaded yet or
     * forceUpdate is set. Returns whether it loaded.
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        // For example, a ViewPager page created off screen gets onViewCreated while
        // isVisibleToUser is false and skips the fetch; the later setUserVisibleHint(true) then
        // fetches.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            // Set after fetchData returns, so the flag marks that fetchData was called, not that
            // its data arrived.
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    public abstract void fetchData();
}
