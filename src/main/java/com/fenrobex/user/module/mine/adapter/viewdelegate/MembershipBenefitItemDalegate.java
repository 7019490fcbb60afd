/*
 * Binds a ServicePackInfoBean into a membership benefit card and routes taps on it. A service type
 * of 4 selects gold drawables and colours, and any other type selects white text on the default
 * drawables; the VIP name and service name are then filled in. The bean's isVip flag decides two
 * things: whether the card shows an expiry line or a next arrow, and where a tap on the card root
 * goes. VIP taps open MemberRightsActivity with the pack's id and type. Other taps open the pack's
 * jump URL in ShopWebViewActivityV2.
 */
package com.fenrobex.user.module.mine.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.module.mine.activity.member.MemberRightsActivity;
import com.fenrobex.user.module.mine.api.bean.ServicePackInfoBean;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;

public class MembershipBenefitItemDalegate implements RecyclerItemViewDelegate<ServicePackInfoBean> {

    @Override
    public int getViewType(AdapterViewItem<ServicePackInfoBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<ServicePackInfoBean> item, int position) {
        ServicePackInfoBean bean = item.getT();
        // A null bean leaves the holder untouched. No theme, text or click listener is set for
        // this position.
        if (bean == null)
            return;
        // Both branches set the same views and differ only in drawables and colours. A change to
        // the text or visibility steps has to be made in each branch.
        if(bean.getServiceType() == 4){
            int rootBgRes = R.drawable.icon_mine_membership_benefit_rectangle_background_gold;
            int logoRes = R.drawable.icon_mine_mebership_benefit_circle_logo_gold;
            int nextRes = R.drawable.icon_mine_membership_benefit_circle_next_gold;
            int memberColor = ResLoader.Color(holder.getContext(), R.color.color_gold_fed9a8);
            int meanColor = ResLoader.Color(holder.getContext(), R.color.color_gold_d3c1b4);
            int timeColor = ResLoader.Color(holder.getContext(), R.color.color_gold_d3c1b4);
            int timeBgRes = R.drawable.shape_rectangle_round_black_1e2f24_6_halt;
            holder.setBackgroundRes(R.id.mine_membership_benefit_item_root, rootBgRes);
            holder.setBackgroundRes(R.id.mine_membership_benefit_item_img_logo, logoRes);
            holder.setBackgroundRes(R.id.mine_membership_benefit_item_img_next, nextRes);
            holder.setTextColor(R.id.mine_membership_benefit_item_tv_member, memberColor);
            holder.setTextColor(R.id.mine_membership_benefit_item_tv_meal, meanColor);
            holder.setTextColor(R.id.mine_membership_benefit_item_tv_time, timeColor);
            holder.setText(R.id.mine_membership_benefit_item_tv_member, bean.getVipName());
            holder.setText(R.id.mine_membership_benefit_item_tv_meal, bean.getServiceName());
            // Both visibilities are set in each case, so a recycled holder never keeps the other
            // state. A VIP gets the expiry text with its themed background, and the arrow is
            // hidden.
            if (bean.isVip()) {
                holder.setText(R.id.mine_membership_benefit_item_tv_time, bean.getMaturityTime() + "会员服务到期");
                holder.setBackgroundRes(R.id.mine_membership_benefit_item_tv_time, timeBgRes);
                holder.setVisible(R.id.mine_membership_benefit_item_tv_time, true);
                holder.setVisible(R.id.mine_membership_benefit_item_img_next, false);
            } else {
                // The expiry text and its background are not updated here and keep whatever was
                // last set. The view is hidden, though.
                holder.setVisible(R.id.mine_membership_benefit_item_tv_time, false);
                holder.setVisible(R.id.mine_membership_benefit_item_img_next, true);

            }
        }else{
            // The default theme uses white for all three text colours and
            // shape_rectangle_round_blue_6_halt behind the expiry line.
            int rootBgRes = R.drawable.icon_mine_membership_benefit_rectangle_background;
            int logoRes = R.drawable.icon_mine_mebership_benefit_circle_logo;
            int nextRes = R.drawable.icon_mine_membership_benefit_circle_next;
            int memberColor = ResLoader.Color(holder.getContext(), R.color.white);
            int meanColor = ResLoader.Color(holder.getContext(), R.color.white);
            int timeColor = ResLoader.Color(holder.getContext(), R.color.white);
            int timeBgRes = R.drawable.shape_rectangle_round_blue_6_halt;
            holder.setBackgroundRes(R.id.mine_membership_benefit_item_root, rootBgRes);
            holder.setBackgroundRes(R.id.mine_membership_benefit_item_img_logo, logoRes);
            holder.setBackgroundRes(R.id.mine_membership_benefit_item_img_next, nextRes);
            holder.setTextColor(R.id.mine_membership_benefit_item_tv_member, memberColor);
            holder.setTextColor(R.id.mine_membership_benefit_item_tv_meal, meanColor);
            holder.setTextColor(R.id.mine_membership_benefit_item_tv_time, timeColor);

            holder.setText(R.id.mine_membership_benefit_item_tv_member, bean.getVipName());
            holder.setText(R.id.mine_membership_benefit_item_tv_meal, bean.getServiceName());
            if (bean.isVip()) {
                holder.setText(R.id.mine_membership_benefit_item_tv_time, bean.getMaturityTime() + "会员服务到期");
                holder.setBackgroundRes(R.id.mine_membership_benefit_item_tv_time, timeBgRes);
                holder.setVisible(R.id.mine_membership_benefit_item_tv_time, true);
                holder.setVisible(R.id.mine_membership_benefit_item_img_next, false);
            } else {
                holder.setVisible(R.id.mine_membership_benefit_item_tv_time, false);
                holder.setVisible(R.id.mine_membership_benefit_item_img_next, true);
            }
        }
        // The lambda captures the bean from this bind and reads isVip when the tap happens. A tap
        // therefore acts on the pack most recently bound to the holder. Non-VIP taps pass an empty
        // string as the last argument to ShopWebViewActivityV2.start.
        holder.setOnClickListener(R.id.mine_membership_benefit_item_root, view -> {
            if (bean.isVip()) {
                MemberRightsActivity.start(holder.getContext(),bean.getServiceId(),bean.getServiceType());
            } else {
                ShopWebViewActivityV2.start(holder.getContext(), bean.getJumpUrl(),"");
            }
        });

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_mine_membership_benefit_item;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public boolean isSupportClick() {
        // This is the only delegate here that returns true. The tap itself is still wired
        // explicitly on the root view in convert.
        return true;
    }
}
