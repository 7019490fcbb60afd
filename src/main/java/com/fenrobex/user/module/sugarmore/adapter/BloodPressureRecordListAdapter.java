/*
 * Multi-view adapter over grouped BloodBean items: category rows show a record date and weekday,
 * and record rows show time, source, systolic and diastolic pressure, their difference and heart
 * rate as two-part styled text. The row type comes from getItemViewType and picks both the layout
 * and the holder class, and the holder is kept as the view tag for reuse. When a new page is
 * appended, addItems drops its first entry if it repeats the date of the last held row. Only
 * manually entered records, with a source of 0, are enabled and show the edit icon.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseMultiViewAdapter;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.base.adapter.viewholder.CategoryViewHolder;
import com.fenrobex.user.common.bean.BaseGroupItemBean;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.util.CharsequencePharse;
import com.fenrobex.user.module.sugarmore.api.bean.BloodBean;

import java.util.List;

public class BloodPressureRecordListAdapter extends BaseMultiViewAdapter<BloodBean> {

    /**
     * Field initializers run after the super constructor returns, so getContext() is called only
     * once the base adapter has been built.
     */
    private int colorNormal = ResLoader.Color(getContext(), R.color.color_text_gray_black_333);
    private int colorLow = ResLoader.Color(getContext(), R.color.color_record_bloodpressure_low_ff8900);
    private int colorHigh = ResLoader.Color(getContext(), R.color.color_record_bloodpressure_high_f41337);

    private static final String HEART = "次/分";
    private static final String MMHG = "mmHg";
    /**
     * Key 1 holds the size of the number part and key 2 the size of the unit part; one instance is
     * shared by every formatted value.
     */
    private SparseArray<Integer> textSizes = new SparseArray<>(2);

    public BloodPressureRecordListAdapter(Context context) {
        super(context);
        textSizes.put(1, ResLoader.DimensionPixelSize(getContext(), R.dimen.textsize_26));
        textSizes.put(2, ResLoader.DimensionPixelSize(getContext(), R.dimen.textsize_12));
    }


    @Override
    public void addItems(List<BaseGroupItemBean<BloodBean>> list) {
        // When the incoming page starts on the same record date as the last row already held, its
        // first entry is removed before appending. This modifies the caller's list. An empty
        // incoming list is passed on unchanged.
        if(!CheckUtil.isEmpty(dataList) && !CheckUtil.isEmpty(list)){
            // Only the last held row and the first incoming row are compared, so at most one entry
            // is ever dropped per call.
            String tempTime = dataList.get(dataList.size() - 1).getT().getRecordDate();
            String curTime = list.get(0).getT().getRecordDate();
            if (tempTime != null && curTime != null && tempTime.equals(curTime)){
                list.remove(0);
            }
        }
        super.addItems(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type is used as an index into RecordLayoutType.values(), so it must be an
        // ordinal of that enum.
        RecordLayoutType state = RecordLayoutType.values()[getItemViewType(position)];
        BaseViewHolder holder = null;
        // The layout and holder class are chosen only when inflating; a recycled view is cast back
        // from its tag, which relies on it having been built for the same row type.
        int layoutRes = 0;
        if (convertView == null) {
            if (state == RecordLayoutType.TYPE_CATEGORY) {
                layoutRes = R.layout.layout_bloodpressure_recordlist_datetime_item;
                holder = new BPCategroyHolder();
            } else {
                layoutRes = R.layout.layout_bloodpressure_recordlist_item;
                holder = new ListItemViewHolder();
            }
            convertView = inflater.inflate(layoutRes, parent, false);

            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        // Binding happens on every call, for both new and recycled rows, so each show() must set
        // every view it uses.
        holder.show(position);
        return convertView;
    }


    @Override
    public boolean isItemEnable(BaseGroupItemBean<BloodBean> item) {
        // A row is enabled only when the base rule allows it and the record was entered by hand;
        // device-collected rows (any nonzero source) are never enabled.
        boolean isEnable = super.isItemEnable(item);
        int sources = item.getT().getSources();
        return isEnable && sources == 0;
    }

    @Override
    protected int getViewCategoryCount() {
        // Two kinds of row: the date category header and the measurement record.
        return 2;
    }

    /**
     * Header row that shows the record date and weekday of the item at its position through the
     * inherited showText.
     */
    class BPCategroyHolder extends CategoryViewHolder {

        @Override
        public void show(int position) {
            BaseGroupItemBean<BloodBean> item = getItem(position);
            BloodBean t = item.getT();
            showText(t.getRecordDate(), t.getRecordWeek());
        }
    }

    class ListItemViewHolder extends BaseViewHolder {
        //血压测量时间
        private TextView mTvTime;
        //记录来源
        private TextView mTvRecordsource;
        //最高血压
        private TextView mTvValues;
        //最低血压
        private TextView mTvValueLow;
        //脉压差
        private TextView mTvPulse;
        //心率
        private TextView mTvHeartrate;
        //编辑
        private ImageView mImgEdit;
        //分界线
        private View divider;

        @Override
        public void initView(View convertView) {
            mTvTime = (TextView) convertView.findViewById(R.id.bloodpressure_recordlist_item_tv_time);
            mTvRecordsource = (TextView) convertView.findViewById(R.id.bloodpressure_recordlist_item_tv_recordsource);
            mTvValues = (TextView) convertView.findViewById(R.id.bloodpressure_recordlist_item_tv_value_high);
            mTvValueLow = (TextView) convertView.findViewById(R.id.bloodpressure_recordlist_item_tv_value_low);
            mTvPulse = (TextView) convertView.findViewById(R.id.bloodpressure_recordlist_item_tv_pulse);
            mTvHeartrate = (TextView) convertView.findViewById(R.id.bloodpressure_recordlist_item_tv_heartrate);
            divider = convertView.findViewById(R.id.divider);

            mImgEdit = (ImageView) convertView.findViewById(R.id.bloodpressure_recordlist_item_img_edit);
        }

        @Override
        public void show(int position) {
            // The divider is set first from the next item, so the last record before a header or
            // at the end of the list shows no divider.
            showDivider(position);
            BaseGroupItemBean<BloodBean> item = getItem(position);
            BloodBean t = item.getT();
            mTvTime.setText(t.getRecordTimeHM());
            // Source 0 is labelled manual input and shows the edit icon; any other source is
            // labelled device-collected and the icon is GONE, taking no space.
            if (t.getSources() == 0) {
                mTvRecordsource.setText("手动输入");
                mImgEdit.setVisibility(View.VISIBLE);
            } else {
                mTvRecordsource.setText("设备采集");
                mImgEdit.setVisibility(View.GONE);
            }

            //收缩压
            int curColorHigh = colorNormal;
            // Systolic above 140 uses the high colour and below 90 the low colour; 140 and 90
            // themselves stay normal, so 141 is high and 89 is low.
            if (t.getHigh() > 140) {
                curColorHigh = colorHigh;
            } else if (t.getHigh() < 90) {
                curColorHigh = colorLow;
            }
            mTvValues.setText(formatTextForShow(String.valueOf(t.getHigh()), MMHG, curColorHigh));

            //舒张压
            int curColorLow = colorNormal;
            // Diastolic above 90 is high and below 60 is low; for example, 95 is high, 60 is
            // normal and 58 is low.
            if (t.getLow() > 90) {
                curColorLow = colorHigh;
            } else if (t.getLow() < 60) {
                curColorLow = colorLow;
            }
            mTvValueLow.setText(formatTextForShow(String.valueOf(t.getLow()), MMHG, curColorLow));
            // The pulse pressure is the absolute difference, so 130 over 85 shows 45 mmHg, and
            // swapped values still give a positive number.
            mTvPulse.setText(formatTextForShow(String.valueOf(Math.abs(t.getHigh() - t.getLow())), MMHG, colorNormal));
            mTvHeartrate.setText(formatTextForShow(String.valueOf(t.getPluse()), HEART, colorNormal));
        }

        /**
         * Builds two-part text in which part 1 is the number in the given colour and part 2 is the
         * unit in the normal colour, using the shared sizes under the same keys 1 and 2.
         */
        private CharSequence formatTextForShow(String num, String unit, int color) {
            SparseArray<String> contents = new SparseArray<>(2);
            contents.put(1, num);
            contents.put(2, unit);

            SparseArray<Integer> colors = new SparseArray<>(2);
            colors.put(1, color);
            colors.put(2, colorNormal);

            return CharsequencePharse.init()
                    .setColors(colors).setContents(contents)
                    .setTextSizes(textSizes).format();

        }


        private void showDivider(int position) {
            // The next item is checked for null, which covers the last row in the list, and a
            // missing next item hides the divider as a header does.
            BaseGroupItemBean<BloodBean> nextItem = getItem(position + 1);
            if(nextItem != null && nextItem.getLayoutType() != RecordLayoutType.TYPE_CATEGORY){
                divider.setVisibility(View.VISIBLE);
            }else{
                divider.setVisibility(View.INVISIBLE);
            }
        }
    }

}
