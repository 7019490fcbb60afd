/*
 * Binds one consultation coach card in a recycler list. It loads the FreeCoachBean's head image
 * with a default placeholder and fills in the name and description. A WeChat line and a copy icon
 * appear only when the bean has a WeChat number. The copy icon puts that number on the clipboard.
 * The consult button opens the bean's online-consult URL in ShopWebViewActivityV2 when that URL is
 * not empty. The view type comes from the wrapped item rather than a fixed value.
 */
package com.fenrobex.user.module.sugar.adapter.viewdelegate;

import android.widget.ImageView;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.sugar.api.bean.FreeCoachBean;

public class SugarControlConsultationDoctorDelegate implements RecyclerItemViewDelegate<FreeCoachBean> {
    @Override
    public int getViewType(AdapterViewItem<FreeCoachBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<FreeCoachBean> item, int position) {
        ImageView img = holder.getView(R.id.sugar_controll_consultation_doctor_introduce_img);
        FreeCoachBean bean = item.getT();
        ImageLoaderUtil.display(bean.getHeadUrl(),
                img,
                R.drawable.default_image);
        holder.setText(R.id.sugar_controll_consultation_doctor_introduce_tv_name,
                bean.getName());
        holder.setText(R.id.sugar_controll_consultation_doctor_introduce_tv_introduce,
                bean.getDescribe());
        // The number is captured once here, so the copy listener below always copies the value
        // bound for this position.
        String wxNumber=bean.getWechatNum();
        if (CheckUtil.isNotEmpty(wxNumber)){
            holder.setText(R.id.sugar_controll_consultation_doctor_introduce_tv_wx,String.format("微信号 : %s",wxNumber));
            holder.setVisible(R.id.sugar_controll_consultation_doctor_introduce_img_copywx,true);
        }else {
            holder.setText(R.id.sugar_controll_consultation_doctor_introduce_tv_wx,"");
            holder.setVisible(R.id.sugar_controll_consultation_doctor_introduce_img_copywx,false);
        }
        // Both listeners are replaced on every bind, so a recycled holder's taps act on the bean
        // bound most recently.
        holder.setOnClickListener(R.id.sugar_controll_consultation_doctor_introduce_img_copywx,v->{
            PublicUtil.clip2Clipboard(holder.getContext(),wxNumber);
        });
        holder.setOnClickListener(R.id.sugar_controll_consultation_doctor_introduce_tv_consulte,v->{
            // With an empty URL the tap does nothing. The page is opened with an empty title
            // string.
            if (CheckUtil.isNotEmpty(bean.getOnlineConsultUrl())) {
                ShopWebViewActivityV2.start(holder.getContext(), bean.getOnlineConsultUrl(), "");
            }
        });
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_sugar_controll_consultation_doctor_introduce;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
