/*
 * Lists food records with a name, a calorie line and a checkbox, and keeps the checked records in
 * a list with no repeated dataId. Each getView call sets the box to match the current selection
 * and then installs a handler that updates the list and notifies the listener. selectAll and
 * unselectAll work on the selection and on every checkbox collected during binding. The list
 * returned by getSelected is the adapter's own, not a snapshot.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter2;
import com.fenrobex.user.module.plus.api.bean.FoodRecoredReBean;

import java.util.ArrayList;
import java.util.List;

public class LunchAddAdapter extends BaseAdapter2<FoodRecoredReBean> {
    /**
     * Current selection; add keeps dataIds unique, and getSelected returns this exact object.
     */
    private List<FoodRecoredReBean> beans = new ArrayList<>();
    /**
     * Appended to on every bind, including rebinds of a recycled row, so the same checkbox can be
     * listed more than once.
     */
    private List<CheckBox> cbs = new ArrayList<>();

    private OnCurrentFoodSelectListener listener;

    public OnCurrentFoodSelectListener getListener() {
        return listener;
    }

    public void setListener(OnCurrentFoodSelectListener listener) {
        this.listener = listener;
    }

    public LunchAddAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_food_copy_select, parent, false);
            holder = new ViewHolder();
            holder.nameTv = convertView.findViewById(R.id.nameTv);
            holder.calorieTv = convertView.findViewById(R.id.calorieTv);
            holder.selectCb = convertView.findViewById(R.id.selectCb);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        FoodRecoredReBean bean = dataList.get(position);
        holder.nameTv.setText(bean.getFoodName());
        // For example a calorie of 80 gives the text "80千卡".
        holder.calorieTv.setText(bean.getCalorie() + "千卡");
        cbs.add(holder.selectCb);
        // The checkbox shows whether this row's record is in the selection; the old listener is
        // detached first so that syncing the box does not change the selection.
        holder.selectCb.setOnCheckedChangeListener(null);
        holder.selectCb.setChecked(isSelected(bean));
        // Checking adds the record and always reports true. Unchecking removes it and reports true
        // only if the remaining selection is non-empty and equal in size to the row list; 4 rows
        // with 4 selected becomes 3 after one uncheck, so false is reported.
        holder.selectCb.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if (isChecked) {
                add(bean);
                if (listener != null)
                    listener.onCheck(true);
            } else {
                remove(bean);
                if (listener != null) {
                    boolean s = false;
                    if (beans.size() == dataList.size() && beans.size() > 0)
                        s = true;
                    listener.onCheck(s);

                }

            }
        }));

        return convertView;
    }


    /**
     * Removes only the first match by dataId; an id not in the list leaves it unchanged.
     */
    private void remove(FoodRecoredReBean bean) {
        for (int j = 0; j < beans.size(); j++) {
            FoodRecoredReBean r = beans.get(j);
            if (bean.getDataId() == r.getDataId()) {
                beans.remove(j);
                break;
            }
        }
    }

    /**
     * Returns true if an entry has the same dataId.
     */
    private boolean isSelected(FoodRecoredReBean bean) {
        for (FoodRecoredReBean r : beans) {
            if (bean.getDataId() == r.getDataId())
                return true;
        }
        return false;
    }

    /**
     * Adds only if no entry has the same dataId.
     */
    private void add(FoodRecoredReBean bean) {
        boolean a = false;
        for (int j = 0; j < beans.size(); j++) {
            FoodRecoredReBean r = beans.get(j);
            if (bean.getDataId() == r.getDataId()) {
                a = true;
                break;
            }
        }
        if (!a)
            beans.add(bean);
    }


    public class ViewHolder {
        private TextView nameTv;
        private TextView calorieTv;
        private CheckBox selectCb;
    }


    public interface OnCurrentFoodSelectListener {
        /**
         * Called from the toggle handler with the value it computes.
         */
        void onCheck(boolean b);
    }


    /**
     * Filling the list first means the handlers fired by setChecked(true) find each dataId present
     * and add nothing more, and the listener is told true for each box that changes.
     */
    public void selectAll() {
        beans.clear();
        beans.addAll(dataList);
        for (CheckBox cb : cbs) {
            cb.setChecked(true);
        }
    }

    /**
     * Boxes are cleared before the list so their handlers run remove and notify the listener. The
     * final clear also removes records with no bound checkbox.
     */
    public void unselectAll() {
        for (CheckBox cb : cbs) {
            cb.setChecked(false);
        }
        beans.clear();

    }

    /**
     * Returns the live list; changes made by the caller change the adapter's selection too.
     */
    public List<FoodRecoredReBean> getSelected() {
        return beans;
    }
}
