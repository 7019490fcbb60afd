/*
 * Shows the user's free-trial applications: each row has a date, a status name, product picture,
 * name, quantity limit and price, plus a bottom area whose content depends on the application
 * status. getView reuses rows through a FreeTrialApplyViewHolder kept as the tag, and show binds
 * one MyFreeTrialApplyBean. The status is handled through hideOrShowBottomArea and the switch in
 * show. Tapping the product area opens its page in ShopWebViewActivityV2 when the URL is valid,
 * and the operation text opens SubmitFreeTrialReportActivity.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.activity.SubmitFreeTrialReportActivity;
import com.fenrobex.user.module.shop.api.bean.MyFreeTrialApplyBean;
import com.fenrobex.user.module.shop.util.FreeTrialApplicationStatus;

public class MyFreeTrailListAdapter extends BaseAdapter<MyFreeTrialApplyBean> {
    public MyFreeTrailListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FreeTrialApplyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_my_trial_item, parent, false);
            holder = new FreeTrialApplyViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FreeTrialApplyViewHolder) convertView.getTag();
        }
        holder.show(position);
        return convertView;
    }

    class FreeTrialApplyViewHolder extends BaseViewHolder {
        private TextView mTvDate;
        private TextView mTvApplyStatus;
        private ImageView mImgProduct;
        private TextView mTvProductInfo;
        private TextView mTvProductLimit;
        private TextView mTvPrice;
        private View mViewProductInfo;
        private View mDividerBottom;
        private TextView mTvApplyInfo;
        private ImageView mImgCopy;
        private TextView mTvOperation;

        @Override
        public void initView(View view) {
            mTvDate = (TextView) view.findViewById(R.id.my_trial_item_tv_date);
            mTvApplyStatus = (TextView) view.findViewById(R.id.my_trial_item_tv_apply_status);
            mImgProduct = (ImageView) view.findViewById(R.id.my_trial_item_product_img);
            mTvProductInfo = (TextView) view.findViewById(R.id.my_trial_item_tv_product_info);
            mTvProductLimit = (TextView) view.findViewById(R.id.my_trial_item_tv_product_limit);
            mTvPrice = (TextView) view.findViewById(R.id.my_trial_item_tv_price);
            mViewProductInfo = view.findViewById(R.id.my_trial_item_view_product_info);

            mDividerBottom = view.findViewById(R.id.my_trial_item_divider_bottom);
            mTvApplyInfo = (TextView) view.findViewById(R.id.my_trial_item_tv_apply_info);
            mImgCopy = (ImageView) view.findViewById(R.id.my_trial_item_img_copy);
            mTvOperation = (TextView) view.findViewById(R.id.my_trial_item_tv_operation);
        }

        @Override
        public void show(int position) {
            final MyFreeTrialApplyBean bean = getItem(position);
            if (null != bean) {
                mTvDate.setText(bean.getReportTime());
                mTvApplyStatus.setText(FreeTrialApplicationStatus.getStatusNameByStatus(bean.getStatus()));
                // Status 1 shows a countdown, 2, 4 and 5 show delivery information, 3 hides the
                // bottom area, and any other value leaves those views as the previous bind set
                // them.
                switch (bean.getStatus()) {
                    case 1:
                        // Each branch first calls hideOrShowBottomArea, which also hides the copy
                        // icon, so only a row with an express number shows it again.
                        hideOrShowBottomArea(true);
                        // leftTime is handed to PublicUtil.formatSecond2DMSString and the result
                        // fills the countdown text.
                        mTvApplyInfo.setText(String.format("距活动结束时间还有%s", PublicUtil.formatSecond2DMSString(bean.getLeftTime())));
                        // Hidden here after hideOrShowBottomArea has just made it visible.
                        mTvOperation.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 4:
                    case 5:
                        hideOrShowBottomArea(true);
                        // The operation link appears only when isAdd is true, with the trial-list
                        // label as its text.
                        if (bean.isAdd()) {
                            mTvOperation.setText(ResLoader.String(getContext(), R.string.text_shop_free_trial_trial_list));
                            mTvOperation.setVisibility(View.VISIBLE);
                        } else {
                            mTvOperation.setVisibility(View.GONE);
                        }
                        final String expressNo = bean.getExpressNo();
                        // Without an express number the row shows the waiting-for-delivery state
                        // inside the express format, and the copy icon stays hidden.
                        if (CheckUtil.isEmpty(expressNo)) {
                            mTvApplyInfo.setText(ResLoader.String(getContext(), R.string.text_format_express_state, ResLoader.String(getContext(), R.string.text_shop_order_wait_tobe_deliver)));
                        } else {
                            // The copy icon puts the express number on the clipboard through
                            // PublicUtil.clip2Clipboard.
                            mImgCopy.setVisibility(View.VISIBLE);
                            mImgCopy.setOnClickListener(v -> PublicUtil.clip2Clipboard(getContext(), expressNo));

                            mTvApplyInfo.setText(ResLoader.String(getContext(), R.string.text_format_express_state, expressNo));
                            mImgCopy.setOnClickListener(v -> PublicUtil.clip2Clipboard(getContext(), expressNo));
                        }
                        break;
                    case 3:
                        hideOrShowBottomArea(false);
                        break;
                    default:
                        break;
                }
                // Set for every status, but the link is visible only in the branches that show it;
                // it opens report submission for this application's dataId.
                mTvOperation.setOnClickListener(v -> SubmitFreeTrialReportActivity.start(getContext(), bean.getDataId()));
                ImageLoaderUtil.display(bean.getProductPic(),
                        mImgProduct);
                mTvProductInfo.setText(bean.getProductName());
                // The limit is turned into an int by StrTrimInt for the %d slot, so a limit of 3
                // fills it with 3.
                mTvProductLimit.setText(String.format("限%d件", StringUtil.StrTrimInt(bean.getProductLimit())));
                mTvPrice.setText(ResLoader.String(getContext(), R.string.text_format_price, bean.getProductPrice()));

                // Each tap logs the position, the URL and its validity, and opens the web page
                // only when StringUtil.isValidURLString accepts the URL; otherwise the tap does
                // nothing more.
                mViewProductInfo.setOnClickListener(v -> {
                    MyUtil.showLog("com.fenrobex.user.module.shop.adapter.FreeTrialApplyViewHolder.show.[position = " + position + " ; "
                            + bean.getProductUrl() + " ; " + StringUtil.isValidURLString(bean.getProductUrl()));
                    if (StringUtil.isValidURLString(bean.getProductUrl())) {
                        ShopWebViewActivityV2.start(getContext(), bean.getProductUrl(), bean.getProductName());
                    }
                });
            }
        }

        /**
         * true shows the divider, operation text and apply info, and false hides all three; the
         * copy icon is hidden either way.
         */
        private void hideOrShowBottomArea(boolean isShow) {
            mDividerBottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mTvOperation.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mTvApplyInfo.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mImgCopy.setVisibility(View.GONE);
        }
    }
}
