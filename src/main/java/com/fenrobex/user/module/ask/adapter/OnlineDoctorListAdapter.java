/*
 * Lists online doctors for quick asking, each row showing photo, name, level, hospital, hours,
 * schedule text and an ask button. getView binds a holder kept in the row's tag, then styles the
 * row in one of two schemes depending on the bean's isAuto flag. The button is enabled only when
 * the doctor's online mark is nonzero. The button is wired to the listener set through
 * setOnClickCallBackListener, which receives the tapped DoctorBean in a Bundle under the key
 * "doctor". The bound view is finally passed to the base class's getView.
 */
package com.fenrobex.user.module.ask.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.view.ResLoader;

import java.util.Locale;

/**
 * Description: 在线医生Adapter
 */
public class OnlineDoctorListAdapter extends BaseAdapter<DoctorBean> {
    /**
     * Optional; while it is null, getView sets no click listener on the ask button.
     */
    private OnClickCallBackListener onClickCallBackListener;

    public OnlineDoctorListAdapter(Context context) {
        super(context);
    }

    public void setOnClickCallBackListener(OnClickCallBackListener onClickCallBackListener) {
        this.onClickCallBackListener = onClickCallBackListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_quickask_list_item, parent, false);
            holder = new ViewHolder();
            holder.img_head = (ImageView) convertView.findViewById(R.id.quickask_item_img);
            holder.tv_name = (TextView) convertView.findViewById(R.id.quickask_item_tv_name);
            holder.tv_level = (TextView) convertView.findViewById(R.id.quickask_item_tv_level);
            holder.tv_hospital = (TextView) convertView.findViewById(R.id.quickask_item_tv_hospital);
            holder.tv_online_time = (TextView) convertView.findViewById(R.id.quickask_item_tv_online);
            holder.tv_cost = (TextView) convertView.findViewById(R.id.quickask_item_tv_cost);
            holder.btn_ask = (Button) convertView.findViewById(R.id.quickask_item_btn_ask);
            // The button's text from the layout is saved once per inflated row, so the non-auto
            // branch can restore it after a recycled row showed the auto text.
            holder.askText = holder.btn_ask.getText();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DoctorBean bean = dataList.get(position);
        ImageLoaderUtil.displayRoundedCorner(bean.getImage(), holder.img_head, 150, R.drawable.default_img_circle);
        holder.tv_name.setText(bean.getName());
        holder.tv_level.setText(bean.getLevel());
        holder.tv_hospital.setText(bean.getHospital());
        holder.tv_cost.setText(bean.getScheduleDescription());
        // isAuto of 1 gets the red scheme, a plain "start~end" time such as "09:00~18:00" and the
        // quickask_joke text; any other value gets the blue scheme and the time through the
        // format_quickask_online resource.
        if (1 == bean.getIsAuto()) {
            holder.tv_online_time.setText(bean.getStartTime() + "~" + bean.getEndTime());
            holder.tv_name.setTextColor(ResLoader.Color(getContext(), R.color.color_quickask_name_sobot));
            holder.tv_level.setBackgroundResource(R.drawable.quickask_btn_red_normal);
            // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to
            // setBackgroundDrawable; each call builds a new drawable from the normal, pressed and
            // disabled images.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.btn_ask.setBackgroundDrawable(ResLoader.generateClickBgDrawable(getContext(),
                        R.drawable.quickask_btn_red_normal, R.drawable.quickask_btn_red_pressed,
                        R.drawable.quickask_disable));
            } else {
                holder.btn_ask.setBackground(ResLoader.generateClickBgDrawable(getContext(),
                        R.drawable.quickask_btn_red_normal, R.drawable.quickask_btn_red_pressed,
                        R.drawable.quickask_disable));
            }
            holder.btn_ask.setText(ResLoader.String(getContext(), R.string.quickask_joke));
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.btn_ask.setBackgroundDrawable(ResLoader.generateClickBgDrawable(getContext(),
                        R.drawable.quickask_btn_blue_normal,
                        R.drawable.quickask_btn_blue_pressed,
                        R.drawable.quickask_disable));
            } else {
                holder.btn_ask.setBackground(ResLoader.generateClickBgDrawable(getContext(),
                        R.drawable.quickask_btn_blue_normal,
                        R.drawable.quickask_btn_blue_pressed,
                        R.drawable.quickask_disable));
            }
            holder.tv_online_time.setText(String.format(Locale.getDefault(), getContext().getString(R.string.format_quickask_online), bean.getStartTime(), bean.getEndTime()));
            holder.btn_ask.setText(holder.askText);
        }

        // An online mark of 0 disables the button, which then shows its disabled image; the else
        // branch enables it again so a recycled disabled row is restored.
        if(0 == bean.getOnlineMark()) {
            holder.btn_ask.setEnabled(false);
        }else {
            holder.btn_ask.setEnabled(true);
        }

        if (onClickCallBackListener != null) {
            // A new listener is attached on every bind; position is captured as final and the bean
            // is looked up only at click time, so the bundle holds whatever dataList has at that
            // index when the button is tapped.
            holder.btn_ask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("doctor", dataList.get(position));
                    onClickCallBackListener.onClickCallBack(bundle);
                }
            });
        }

        return super.getView(position, convertView, parent);
    }

    private class ViewHolder {
        ImageView img_head;
        TextView tv_name,tv_level;
        TextView tv_hospital;
        TextView tv_online_time, tv_cost;
        Button btn_ask;
        CharSequence askText;
    }
}
