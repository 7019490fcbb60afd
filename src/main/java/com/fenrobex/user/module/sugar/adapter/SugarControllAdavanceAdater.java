/*
 * Drives a RecyclerView of mixed rows, each a NormalRecyclerViewItem whose own view type decides
 * both the holder created and how it is bound. onCreateViewHolder inflates a layout and wraps it
 * in a holder chosen by type. onBindViewHolder repeats the same type grouping, casts the holder
 * and hands it the context, the item and the position. The two switches must list the same types
 * in the same groups, because a mismatch makes the cast fail; that exception is caught and
 * printed, and the row is left unbound.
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
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.sugar.adapter.viewholder.SugarControllAdavanceSubTitleViewHolder;
import com.fenrobex.user.module.sugar.adapter.viewholder.SugarControllAdavanceTitleViewHolder;
import com.fenrobex.user.module.sugar.adapter.viewholder.SugarControllAdavanceViewHolder;
import com.fenrobex.user.module.sugar.adapter.viewholder.SugarControllDrinksViewHolder;

public class SugarControllAdavanceAdater extends BaseRecyclerViewAdapter<NormalRecyclerViewItem> {

    public SugarControllAdavanceAdater(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position){
        NormalRecyclerViewItem item = getItem(position);
        if (184 == item.getViewType() ||  8 == item.getViewType() ) {
            MyUtil.showLog("SugarControllAdavanceAdater.getItemViewType", " drinks title or content [position=" + position + ";viewType=" + Integer.toHexString(item.getViewType()));
        }

        return item.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseRecyclerViewHolder viewHolder = null;

        View view;

        switch (viewType) {

            // Types 1, 2, 3 and 6 share the title layout and are the only holders given the
            // adapter's itemClickListener, so only these rows report item clicks through it.
            case 1:
            case 2:
            case 3:
            case 6 : {
                view = inflater.inflate(R.layout.layout_sugar_controll_title, parent, false);
                SugarControllAdavanceTitleViewHolder titleViewHolder = new SugarControllAdavanceTitleViewHolder(view);
                titleViewHolder.setItemClickListener(itemClickListener);
                viewHolder = titleViewHolder;
            }
                break;
            // Types 161, 162, 163 and 166 share the advance item layout, with no click listener
            // attached.
            case 161:
            case 162:
            case 163:
            case 166:
            {
                view = inflater.inflate(R.layout.layout_sugar_controll_advance_item, parent, false);
                viewHolder = new SugarControllAdavanceViewHolder(view);
            }
            break;
            // Type 7 is an explicit divider; its bind expects the item's payload to be a
            // DividerBean.
            case 7: {
                view = inflater.inflate(R.layout.layout_divider, parent, false);
                viewHolder = new DividerViewHolder(view);

            }
            break;

            // Types 178 and 184 both use the subtitle layout and holder.
            case 178:
            case 184: {
                MyUtil.showLog("com.fenrobex.user.module.sugar.adapter.SugarControllAdavanceAdater.onCreateViewHolder.[parent, viewType = " + Integer.toHexString(viewType) + " ; 显示饮食或者饮酒二级标题 ");
                view = inflater.inflate(R.layout.layout_sugar_controll_subtitle, parent, false);
                viewHolder = new SugarControllAdavanceSubTitleViewHolder(view);

            }
            break;

            // Type 8 wraps a single text view in the drinks holder.
            case 8: {
                MyUtil.showLog("SugarControllAdavanceAdater.onCreateViewHolder", "[parent, viewType=" + Integer.toHexString(viewType) + ";drinks ");
                view = inflater.inflate(R.layout.layout_single_textview, parent, false);
                viewHolder = new SugarControllDrinksViewHolder(view);
        }
            break;

            // unknown view types fall back to a divider
            default: {
                view = inflater.inflate(R.layout.layout_divider, parent, false);
                viewHolder = new DividerViewHolder(view);
            }
            break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            // The type is read through getItemViewType again, so binding also logs for types 184
            // and 8 before switching.
            int viewType = getItemViewType(position);
            NormalRecyclerViewItem item = getItem(position);


            // Each group here must match the group that created the holder in onCreateViewHolder,
            // since each branch casts to that holder class.
            switch (viewType) {

                case 1:
                case 2:
                case 3:
                case 6:
                {

                    ((SugarControllAdavanceTitleViewHolder) holder).show(mContext, item, position);

                }
                break;

                case 161:
                case 162:
                case 163:
                case 166:
                     {

                    ((SugarControllAdavanceViewHolder) holder).show(mContext, item, position);

                }
                break;
                // Casting getT() to DividerBean throws if a type-7 item carries another payload;
                // the catch below absorbs it.
                case 7:{

                    ((DividerViewHolder) holder).show(mContext, (DividerBean) item.getT(), position);

                }
                break;

                case 178:
                case 184: {
                    MyUtil.showLog("SugarControllAdavanceAdater.onBindViewHolder", "显示饮食或者饮酒二级标题内容  [holder, position=" + position + ";item=" + item);
                    ((SugarControllAdavanceSubTitleViewHolder) holder).show(mContext, item, position);
                }
                break;


                case 8: {
                    MyUtil.showLog("SugarControllAdavanceAdater.onBindViewHolder", " 显示饮酒内容 [holder, position=" + position + ";item=" + item);
                    ((SugarControllDrinksViewHolder) holder).show(mContext, item, position);

                }
                break;

                // Unknown types get a divider holder in onCreateViewHolder, but nothing is bound
                // to it here, so the layout shows as inflated.
                default:
                    break;

            }

        } catch ( Exception e) {
            e.printStackTrace();
        }


    }


}
