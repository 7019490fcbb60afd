/*
 * Reuses the system message list's paging and refresh, changing only the act id that is requested
 * and matched and the row adapter.
 */
package com.fenrobex.user.module.msgcenter.fragment;

import android.widget.BaseAdapter;

import com.fenrobex.user.module.msgcenter.adapter.ErrorMsgActivityListAdapter;

/** The abnormal-value messages page of the older message center (11105), listed as the system messages are. */
public class ErrorMsgFragment extends SystemMsgListFragment {

    @Override
    protected int actId() {
        return 11105;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Hands the inherited dataList to the adapter so the base class's updates to that list
        // show up in these rows.
        ErrorMsgActivityListAdapter adapter = new ErrorMsgActivityListAdapter(getActivity());
        adapter.setData(dataList);
        return adapter;
    }
}
