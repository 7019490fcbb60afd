/*
 * Drives a RecyclerView form of NormalRecyclerViewItem rows whose own view type selects the layout
 * and holder. The rows can be dividers, subtitles, a frequency row, an amount row with an edit
 * field, a text-and-image row or a single button. onCreateViewHolder builds the holder for a type,
 * and onBindViewHolder casts the holder back to that class and passes it the item's payload, so
 * both switches must group the same types identically. Rows of type 8, 177 and 192 receive the
 * adapter's itemClickListener; the others do not.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseRecyclerViewAdapter;
import com.fenrobex.user.base.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.base.adapter.viewholder.DividerViewHolder;
import com.fenrobex.user.common.bean.DividerBean;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;
import com.fenrobex.user.common.bean.SingleButtonBean;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.viewholder.SingleButtonviewholder;
import com.fenrobex.user.module.sugar.adapter.viewholder.SugarControllAdavanceSubTitleViewHolder;
import com.fenrobex.user.module.sugar.adapter.viewholder.SugarControllDietDrinkAmountHolder;
import com.fenrobex.user.module.sugar.adapter.viewholder.SugarControllDietDrinkFrequenceHolder;
import com.fenrobex.user.module.sugar.adapter.viewholder.SugarControllDietViewHolder;
import com.fenrobex.user.module.sugar.api.bean.SugarControllItemBean;

public class SugarControllDietAdapter extends BaseRecyclerViewAdapter<NormalRecyclerViewItem> {

    public SugarControllDietAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position){
        // Types come straight from each item, so the code that builds the list decides which
        // branch below every row takes.
        return  getItem(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseRecyclerViewHolder viewHolder = null;

        View view;

        switch (viewType) {

             case 7: {
                 view = inflater.inflate(R.layout.layout_divider, parent, false);
                 viewHolder = new DividerViewHolder(view);
            }
            break;

            // Types 2 and 184 share one subtitle holder; unlike the other branches, it is bound
            // with the whole item rather than its payload.
            case 2:
            case 184:
            {
                view = inflater.inflate(R.layout.layout_sugar_controll_subtitle, parent, false);
                viewHolder = new SugarControllAdavanceSubTitleViewHolder(view);
            }
            break;

            // Type 8 pairs two text views and forwards clicks through itemClickListener.
            case 8: {

                view = inflater.inflate(R.layout.layout_textview_textview, parent, false);
                viewHolder = new SugarControllDietDrinkFrequenceHolder(view);
                viewHolder.setItemClickListener(itemClickListener);

            }
            break;

            // Type 176 pairs a text view with an edit text and is given no click listener.
            case 176: {

                view = inflater.inflate(R.layout.layout_textview_edittext, parent, false);
                viewHolder = new SugarControllDietDrinkAmountHolder(view);
            }
            break;

            // Type 177 pairs a text view with an image view and forwards clicks.
            case 177: {
                view = inflater.inflate(R.layout.layout_textview_imageview, parent, false);
                viewHolder = new SugarControllDietViewHolder(view);
                viewHolder.setItemClickListener(itemClickListener);

            }
            break;

            // Type 192 is a single button whose clicks go through itemClickListener.
            case 192: {
                view = inflater.inflate(R.layout.layout_single_button, parent, false);
                viewHolder = new SingleButtonviewholder(view);
                viewHolder.setItemClickListener(itemClickListener);

            }
            break;

            default:{
                MyUtil.showLog("SugarControllDietAdapter.onCreateViewHolder", "[parent, viewType=" + viewType + ";unknow viewtype");
            }

        }

        return viewHolder;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The item and type are read before the try block, so the catch below covers only the
        // casts and the holders' show calls.
        NormalRecyclerViewItem item = getItem(position);

        int viewType = getItemViewType(position);

        try {

            switch (viewType){

                case 7: {

                    ((DividerViewHolder) holder).show(mContext, (DividerBean) item.getT(), position);
                }
                break;

                case 2:
                case 184:
                 {


                    ((SugarControllAdavanceSubTitleViewHolder) holder).show(mContext, item, position);


                }
                break;

                // Types 8, 176 and 177 all expect a SugarControllItemBean payload in getT(); a
                // different payload throws ClassCastException, which the catch prints.
                case 8: {

                    ((SugarControllDietDrinkFrequenceHolder) holder).show(mContext, (SugarControllItemBean) item.getT(), position);
                }
                break;

                case 176: {

                    ((SugarControllDietDrinkAmountHolder) holder).show(mContext, (SugarControllItemBean) item.getT(), position);
                }
                break;

                case 177: {
                    ((SugarControllDietViewHolder) holder).show(mContext, (SugarControllItemBean) item.getT(), position);

                }
                break;

                // The button row expects a SingleButtonBean payload.
                case 192: {
                    ((SingleButtonviewholder) holder).show(mContext, (SingleButtonBean) item.getT(), position);

                }
                break;

                // Types without a branch are only logged, so nothing is bound for them.
                default:{
                    MyUtil.showLog("SugarControllDietAdapter.onBindViewHolder", "[holder, position=" + position + ";viewType=" + viewType);
                }
            }



        } catch ( Exception e) {
            e.printStackTrace();
        }


    }
}
