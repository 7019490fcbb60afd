/*
 * Lists earlier days' food records from DayFoodRecored items, each row showing the date with its
 * weekday and the calories taken in that day. getView inflates or recycles a row and delegates to
 * a FoodCopyListViewHolder, which finds its views once in initView and fills them on each bind in
 * show.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.module.plus.api.bean.DayFoodRecored;

public class FoodCopyFromBeforeListAdapter extends BaseAdapter<DayFoodRecored> {

    public FoodCopyFromBeforeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FoodCopyListViewHolder foodCopyListViewHolder;
        if(null == convertView){
            convertView = inflater.inflate(R.layout.layout_food_copy_from_before_list_item,parent,false);
            foodCopyListViewHolder = new FoodCopyListViewHolder();
            foodCopyListViewHolder.initView(convertView);
            convertView.setTag(foodCopyListViewHolder);
        }else{
            foodCopyListViewHolder = (FoodCopyListViewHolder) convertView.getTag();
        }
        foodCopyListViewHolder.show(position);
        return convertView;
    }

    /**
     * Declared as an inner class so show can reach the enclosing adapter's getItem; initView must
     * run before show, as getView ensures for new rows.
     */
    class FoodCopyListViewHolder extends BaseViewHolder{
        private TextView dateTv;
        private TextView calorieTv;

        @Override
        public void initView(View view) {
         dateTv = (TextView) view.findViewById(R.id.dateTv);
         calorieTv = (TextView) view.findViewById(R.id.calorieTv);
        }

        @Override
        public void show(int position) {
            DayFoodRecored item = FoodCopyFromBeforeListAdapter.this.getItem(position);
            // A null item leaves the recycled row's previous text in place.
            if (item != null) {
                dateTv.setText(item.getRecordDate()+" "+item.getRecordWeek());
                // The calorie is inserted into 摄入%s千卡, meaning "intake of %s kcal", so a calorie
                // of 1500 shows as 摄入1500千卡.
                calorieTv.setText(String.format("摄入%s千卡",item.getCalorie()));
            }
        }
    }
}
