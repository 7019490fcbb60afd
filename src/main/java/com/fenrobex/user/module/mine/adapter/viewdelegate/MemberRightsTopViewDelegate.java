/*
 * Renders the header card of the member-rights screen from a MemberRightsBaseInfoBean. It first
 * builds a mixed-style title from three text segments. It then chooses a theme from the service
 * type: service type 4 gets the gold set and anything else gets white text on the standard
 * drawables. That theme is applied to the root, logo and three text views before the VIP name,
 * package name and expiry line are filled in. The expiry label is always shown and the next arrow
 * always hidden.
 */
package com.fenrobex.user.module.mine.adapter.viewdelegate;

import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.view.CharsequencePharse;
import com.fenrobex.user.R;
import com.fenrobex.user.module.mine.api.bean.MemberRightsBaseInfoBean;

public class MemberRightsTopViewDelegate implements RecyclerItemViewDelegate<MemberRightsBaseInfoBean> {

    @Override
    public int getViewType(AdapterViewItem<MemberRightsBaseInfoBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<MemberRightsBaseInfoBean> item, int position) {
        MemberRightsBaseInfoBean bean = item.getT();

        //你已获得XX大权益
        int grayColor = ResLoader.Color(holder.getContext(), R.color.color_text_gray_black_333);
        int blueColor = ResLoader.Color(holder.getContext(), R.color.text_blue);
        TextView titleTv = holder.getView(R.id.mine_member_right_title_tv);
        // Three segments are chained, each with its own size and colour, and format() joins them
        // into one CharSequence. A count of 12 reads "你已获得" in 16-size gray, "12" in 26-size blue,
        // then "大权益" in 16-size gray. Appending "" turns the count into text.
        titleTv.setText(CharsequencePharse.init().setText("你已获得").setTextSize(16).setTextColor(grayColor)
                .setText(bean.getCount() + "").setTextSize(26).setTextColor(blueColor)
                .setText("大权益").setTextSize(16).setTextColor(grayColor).format());


        // These six values start as the default theme, and the branch below overwrites every one
        // of them. Any new themed property therefore needs a default here and a gold value there.
        int rootBgRes = R.drawable.icon_mine_membership_benefit_rectangle_background;
        int logoRes = R.drawable.icon_mine_mebership_benefit_circle_logo;
        int memberColor = ResLoader.Color(holder.getContext(), R.color.white);
        int meanColor = ResLoader.Color(holder.getContext(), R.color.white);
        int timeColor = ResLoader.Color(holder.getContext(), R.color.white);
        int timeBgRes = R.drawable.shape_rectangle_round_blue_6_halt;
        // Only a service type of exactly 4 switches to the gold drawables and colours. Every other
        // value, including 0, keeps the defaults.
        boolean isRed = bean.getServiceType() == 4;
        if (isRed) {
            rootBgRes = R.drawable.icon_mine_membership_benefit_rectangle_background_gold;
            logoRes = R.drawable.icon_mine_mebership_benefit_circle_logo_gold;
            memberColor = ResLoader.Color(holder.getContext(), R.color.color_gold_fed9a8);
            meanColor = ResLoader.Color(holder.getContext(), R.color.color_gold_d3c1b4);
            timeColor = ResLoader.Color(holder.getContext(), R.color.color_gold_d3c1b4);
            timeBgRes = R.drawable.shape_rectangle_round_black_1e2f24_6_halt;
        }
        // Backgrounds and colours are set on every bind, whichever theme applies. This means a
        // recycled holder that last showed the gold theme is reset to the defaults.
        holder.setBackgroundRes(R.id.mine_membership_benefit_item_root, rootBgRes);
        holder.setBackgroundRes(R.id.mine_membership_benefit_item_img_logo, logoRes);
        holder.setTextColor(R.id.mine_membership_benefit_item_tv_member, memberColor);
        holder.setTextColor(R.id.mine_membership_benefit_item_tv_meal, meanColor);
        holder.setTextColor(R.id.mine_membership_benefit_item_tv_time, timeColor);

        holder.setText(R.id.mine_membership_benefit_item_tv_member, bean.getVipName());
        holder.setText(R.id.mine_membership_benefit_item_tv_meal, bean.getVipPackageName());
        holder.setText(R.id.mine_membership_benefit_item_tv_time, bean.getMaturityTime() + "会员服务到期");
        holder.setBackgroundRes(R.id.mine_membership_benefit_item_tv_time, timeBgRes);
        // The header always shows the expiry label and hides the next arrow. This matches the VIP
        // case of MembershipBenefitItemDalegate, which uses the same view ids.
        holder.setVisible(R.id.mine_membership_benefit_item_tv_time, true);
        holder.setVisible(R.id.mine_membership_benefit_item_img_next, false);

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_mine_member_right;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }
}
