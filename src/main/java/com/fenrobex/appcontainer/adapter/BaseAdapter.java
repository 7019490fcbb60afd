/*
 * A ListView adapter base that holds a list of items and offers confirmed deletion on long press.
 * The first constructor searches the current activity's content view for a ListView and registers
 * itself as that list's long-click listener; the second takes the ListView directly. Once
 * setDelete(true) is called, a long press on a data row opens a confirm dialog. Its confirm button
 * calls deleteSpecificItem, which passes the data index to OnDeleteListener and refreshes.
 * Subclasses build rows in getView, which here returns convertView unchanged.
 */
package com.fenrobex.appcontainer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrobex.appcontainer.R;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter implements AdapterView.OnItemLongClickListener {
    /**
     * May be null until setData or addItems; getCount and getItem treat null as an empty list.
     */
    public List<T> dataList;
    public LayoutInflater inflater;
    private OnDeleteListener deleteListener;
    private boolean isDelete = false;//确定该Adapter是否参加删除数据事件
    private String deleteContent;//删除数据的提示内容
    /**
     * Held weakly, so getContext can return null once the context is gone; the dialog and
     * getString both depend on it.
     */
    private WeakReference<Context> mContextRef;

    public BaseAdapter(Context context) {
        mContextRef = new WeakReference<>(context);
        this.inflater = LayoutInflater.from(context);
        //通过findViewById的方式去找到当前界面的ListView
        if (this.listview == null) {
            findListView(context);
        }
    }

    public Context getContext() {
        return mContextRef.get();
    }

    /**
     * The caller's list object is kept, so a later clear or addItems changes that same list.
     */
    public void setData(List<T> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void clear() {
        // The list object is kept and emptied, and observers are notified even when it was already
        // empty or null.
        if (dataList != null && !(dataList.isEmpty())) {
            this.dataList.clear();
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> data) {
        // Null or empty input is ignored with no notification; the list is created on first use.
        if (data != null && !(data.isEmpty())) {
            if (this.dataList == null) {
                this.dataList = new ArrayList<T>();
            }
            this.dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end give null rather than throwing.
        return dataList != null && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    //------------------------------------------------------------------------

    private ListView listview; //通过findViewById获得的listView

    /* 通过findViewById的方式去找到当前界面的ListView */
    public void findListView(Context context) {
        // Non-Activity contexts leave listview unset, so long-press deletion works only through
        // the other constructor.
        if (context == null ) return;
        if (!(context instanceof Activity) ) return;

        Activity currentActivity = (Activity) context;
        View viewRoot = currentActivity.getWindow().findViewById(android.R.id.content);
        findListViewOfLayout((ViewGroup) viewRoot);
    }

    /* 根据当前布局查找ListView */
    private void findListViewOfLayout(ViewGroup viewRoot) {
        // Depth-first search. Every level stops once a ListView is found, so the first ListView
        // reached keeps this listener.
        int count = viewRoot.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewRoot.getChildAt(i);
            if (child instanceof ListView) {
                this.listview = ((ListView) child);
                this.listview.setOnItemLongClickListener(this);
                break;
            }

            if (child instanceof ViewGroup) {
                findListViewOfLayout((ViewGroup) child);
                if (this.listview != null) {
                    break;
                }
            }
        }
    }

    public BaseAdapter(Context context, ListView listview) {
        // Not this(context): its search would set this listener on another list of the screen.
        mContextRef = new WeakReference<>(context);
        this.inflater = LayoutInflater.from(context);
        this.listview = listview;
        this.listview.setOnItemLongClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // listview must be set when deletion is enabled. Header and footer rows are refused. With
        // 1 header, 10 rows and 1 footer (count 12), only positions 1 to 10 go on, as data
        // indexes 0 to 9.
        if (!isDelete)
            return false;

        //头部不能设置长按事件
        if (listview.getHeaderViewsCount() != 0 && position < listview.getHeaderViewsCount())
            return false;

        //尾部不能进行删除
        if (listview.getFooterViewsCount() != 0 && position >= listview.getCount() - listview.getFooterViewsCount())
            return false;

        // The default tip is stored the first time, so later long presses reuse it unless
        // setDeleteContent replaces it.
        if (StringUtil.isBlank(deleteContent)) {
            deleteContent = getString(R.string.basic_delete_tips);
        }

        // Subtracting the header count turns the list position into a data index, e.g. position 3
        // with 1 header becomes index 2.
        showDeletePromptDialog(position - listview.getHeaderViewsCount());
        return true;
    }

    /* 显示删除提示框（提示框的风格需要开发人员自己定义开发） */
    public void showDeletePromptDialog(final int position) {
        // Confirm passes the data index on; cancel only closes the dialog.
        new AlertDialog.Builder(getContext()).setTitle(R.string.basic_notice).setMessage(deleteContent)
                .setPositiveButton(R.string.basic_confirm, (dialog, which) -> deleteSpecificItem(position))
                .setNegativeButton(R.string.basic_cancel, null).show();
    }

    /* 删除位置为position的条目 */
    public void deleteSpecificItem(int position) {
        // The adapter does not remove anything from dataList itself; the listener must do so
        // before the refresh below.
        if (this.deleteListener != null) {
            this.deleteListener.deleteData(position);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 获取资源文件
     */
    public String getString(@StringRes int resId) {
        // Resolved with getContext, which may be null if the context has been released.
        return ResLoader.String(getContext(), resId);
    }

    /**
     * 返回接口变量
     */
    public OnDeleteListener getDeleteListener() {
        return deleteListener;
    }

    /**
     * 设置扩展接口
     */
    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    //是否参加删除数据事件
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    //返回删除提示内容
    public String getDeleteContent() {
        return deleteContent;
    }

    public void setDeleteContent(String deleteContent) {
        this.deleteContent = deleteContent;
    }

    // 用于删除数据的扩展接口
    public interface OnDeleteListener {
        void deleteData(int position);
    }
}
