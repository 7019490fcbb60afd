/*
 * Shows a question history list in which date header rows are interleaved with question rows, told
 * apart by each bean's layout type. Header rows use a date layout and are disabled for clicks.
 * Question rows show an avatar, the question text, its formatted time and a reply count. Each
 * layout is inflated once per recycled view, and its children are cached in a holder kept in the
 * view's tag.
 */
package com.fenrobex.user.activity.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.R;
import com.fenrobex.user.adapter.BaseAdapter;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.wapi.bean.QuesionBean;
import com.fenrobex.utils.ImageLoaderUtil;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.pub.TimeUtil;

/**
 * 提问记录
 */
public class AskDoctorAdapter extends BaseAdapter<QuesionBean> {


    public AskDoctorAdapter(Context context) {
        super(context);

    }


    /**
     * Returning false makes the list consult isEnabled for each row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Date header rows return false so the list does not treat them as clickable; every other
     * layout type is enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        return RecordLayoutType.TYPE_CATEGORY != dataList.get(position)
                .getLayoutType();
    }

    /**
     * Any layout type other than TYPE_CATEGORY is drawn as TYPE_VALUE, so only the two types
     * counted by getViewTypeCount reach getView.
     */
    @Override
    public int getItemViewType(int position) {
        return RecordLayoutType.TYPE_CATEGORY == dataList.get(position)
                .getLayoutType() ? RecordLayoutType.TYPE_CATEGORY.ordinal()
                : RecordLayoutType.TYPE_VALUE.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordLayoutType type = RecordLayoutType.values()[getItemViewType(position)];
        CategoryHolder holder0 = null;
        ViewHolder holder = null;
        switch (type) {
            case TYPE_CATEGORY:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.layout_ask_date_item, parent, false);

                    holder0 = new CategoryHolder();
                    holder0.tv_date = (TextView) convertView
                            .findViewById(R.id.ask_date);

                    convertView.setTag(holder0);

                } else {
                    holder0 = (CategoryHolder) convertView.getTag();
                }

                // Header rows show only the bean's preformatted date string.
                holder0.tv_date.setText(dataList.get(position).getDate());

                break;
            case TYPE_VALUE:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.layout_ask_content_item, parent, false);

                    holder = new ViewHolder();
                    holder.patient_photo = (ImageView) convertView
                            .findViewById(R.id.patient_photo);
                    holder.tv_question = (TextView) convertView
                            .findViewById(R.id.tv_question);
                    holder.tv_time = (TextView) convertView
                            .findViewById(R.id.tv_time);
                    holder.tv_reply_num = (TextView) convertView
                            .findViewById(R.id.tv_replay_num);

                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Without a patient, the row falls back to the logged-in user's image with the
                // male default avatar. With a patient, the default avatar follows the patient's
                // sex.
                if (dataList.get(position).getPatient() != null) {
                    int resId = R.drawable.default_head_man;
                    // A null sex throws on intValue; the exception is caught and the male default
                    // stays.
                    try {
                        resId = 1 == dataList.get(position).getPatient().getSex()
                                .intValue() ? R.drawable.default_head_woman
                                : R.drawable.default_head_man;
                    } catch (Exception e) {
                    }
                    ImageLoaderUtil.displayRoundedCorner(StringUtils
                            .urlFormatRemote(dataList.get(position).getPatient()
                                    .getImage()), holder.patient_photo, 150,
                            resId, null);
                } else {
                    ImageLoaderUtil.displayRoundedCorner(StringUtils
                            .urlFormatRemote(DataModule.getInstance()
                                    .getLoginedUserInfo().getImage()), holder.patient_photo,
                            150, R.drawable.default_head_man, null);

                }

                holder.tv_question.setText(dataList.get(position).getContent());
                holder.tv_time.setText(TimeUtil.getInstance().formatTime(
                        dataList.get(position).getTime()));
                // A null reply count is shown as 0.
                Integer reply = dataList.get(position).getReply();
                if (reply == null) {
                    reply = 0;
                }

                holder.tv_reply_num
                        .setText(String.format("回复%d", reply));
                break;
        }

        return convertView;
    }

    private class CategoryHolder {
        private TextView tv_date;
    }

    private class ViewHolder {
        private ImageView patient_photo;
        private TextView tv_question;
        private TextView tv_time;
        private TextView tv_reply_num;
    }

}
