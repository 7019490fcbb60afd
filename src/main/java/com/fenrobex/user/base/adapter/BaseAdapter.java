/*
 * Generic list adapter that holds a replaceable data list and registers itself as the long-press
 * listener of one ListView. That ListView is either the one passed in or the first one found under
 * the Activity's content view. Row views come from subclasses, because getView hands back the
 * recycled view untouched. Once setDelete(true) is called, a long press on a data row shows a
 * confirm dialog. On OK, the OnDeleteListener is called and the list is refreshed. setData
 * replaces the list and refreshes in one step.
 */
package com.fenrobex.user.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;

import java.util.List;

/**
 * Adapter over a shared data list. When delete mode is on, a long press on a data row asks for
 * confirmation and then passes the row's index in the data list to the delete listener.
 */
public class BaseAdapter<T> extends android.widget.BaseAdapter implements AdapterView.OnItemLongClickListener {
    protected Context context = null;
    public LayoutInflater inflater;
    /**
     * The list is kept as passed, not copied. Changes made to it directly need a
     * notifyDataSetChanged call before they show.
     */
    public List<T> dataList;
    private boolean isDelete = false;
    private OnDeleteListener deleteListener;
    private String deleteContent;

    /**
     * This stays null when the context is not an Activity or no ListView is found. In that case no
     * long-press listener is registered, so deletes cannot start.
     */
    private ListView listview;

    /**
     * Only ListViews already in the Activity's view tree at construction time can be found, so
     * build the adapter after setContentView.
     */
    public BaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        findListView(context);
    }

    /**
     * The given ListView is used as is and gets the long-press listener at once, so it must not be
     * null.
     */
    public BaseAdapter(Context context, ListView listview) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listview = listview;
        listview.setOnItemLongClickListener(this);
    }

    public Context getContext() {
        return context;
    }

    public void setData(List<T> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows before setData.
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        // Positions past the list's end are not checked here and go straight to List.get.
        return (dataList == null) ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the recycled view unchanged, so the actual rows come from overriding this
        // method.
        return convertView;
    }

    public void findListView(Context c) {
        if (c == null) {
            return;
        }
        // Only an Activity has a window to search, so other contexts leave listview as it was.
        if (!(c instanceof Activity)) {
            return;
        }
        ViewGroup contentView;
        contentView = (ViewGroup) ((Activity) c).getWindow().findViewById(android.R.id.content);
        // The reference is reset so the recursive search can use null to mean "not found yet".
        listview = null;
        findListViewOfLayout(contentView);
    }

    /**
     * Depth-first search. Scanning stops at every level once a ListView is found, so the first
     * ListView reached is kept.
     */
    private void findListViewOfLayout(ViewGroup layoutView) {
        int childCnt = layoutView.getChildCount();
        for (int idx = 0; idx < childCnt; idx++) {
            View v = layoutView.getChildAt(idx);
            if (v instanceof ListView) {
                listview = (ListView) v;
                listview.setOnItemLongClickListener(this);
                return;
            }
            if (v instanceof ViewGroup) {
                findListViewOfLayout((ViewGroup) v);
                if (listview != null) {
                    return;
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        MyUtil.showLog(getClass().getSimpleName() + " onitemlongclick position " + position);

        // Returning false leaves the long press unconsumed while delete mode is off.
        if (!isDelete)
            return false;

        // With 2 header views, positions 0 and 1 are headers and are ignored.
        int headViewCount = listview.getHeaderViewsCount();
        if (headViewCount != 0) {
            if (position < headViewCount) {
                return false;//header view
            }
        }

        // The ListView count includes headers and footers. For example, 2 headers, 5 items and 1
        // footer give a count of 8, so position 7 is the footer.
        int footViewCount = listview.getFooterViewsCount();
        if (footViewCount != 0) {
            int totalCnt = listview.getCount();
            if (position >= totalCnt - footViewCount) {
                return false;//footer view
            }
        }

        // A blank message is replaced once by the default string and kept for later presses.
        if (StringUtil.isBlank(deleteContent)) {
            deleteContent = context.getString(R.string.basic_delete_tips);
        }

        DialogUtil.confirmDialog(context,
                context.getString(R.string.basic_notice),
                deleteContent,
                context.getString(R.string.basic_confirm),
                context.getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
                    @Override
                    public void onOKClick(Bundle data) {
                        // The header rows are taken off the ListView position, so the listener
                        // gets an index into dataList.
                        if (deleteListener != null) {
                            // With one header view, a press at ListView position 3 deletes
                            // dataList index 2.
                            deleteListener.deleteData(position - listview.getHeaderViewsCount());
                        }
                        // The adapter removes nothing itself, so the listener must update dataList
                        // for this refresh to show the deletion.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancleClick() {

                    }
                }).show();

        // Consuming the press stops any further long-press handling for this row.
        return true;
    }

    /**
     * The position received is an index into dataList, not a ListView position.
     */
    public interface OnDeleteListener {
        void deleteData(int position);
    }

    public OnDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean deletable) {
        isDelete = deletable;
    }


    public String getDeleteContent() {
        return deleteContent;
    }

    public void setDeleteContent(String deleteContent) {
        this.deleteContent = deleteContent;
    }
}
