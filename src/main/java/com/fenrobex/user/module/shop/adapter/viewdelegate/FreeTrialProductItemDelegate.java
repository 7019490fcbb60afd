/*
 * Binds one FreeTrialProductBean into a free-trial list row: the image, name, limit, applicant
 * count and price, plus an apply button whose label and enabled state follow isApply. Nothing is
 * bound when the item's payload is null. Tapping the row root opens the product's page in
 * ShopWebViewActivityV2, but only when the bean carries a non-empty URL. isSupportClick returns
 * false, so the adapter's own item click is not used and this listener is the only way into the
 * page.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.api.bean.FreeTrialProductBean;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;

public class FreeTrialProductItemDelegate implements RecyclerItemViewDelegate<FreeTrialProductBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_free_trial_list_item;
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getViewType(AdapterViewItem<FreeTrialProductBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<FreeTrialProductBean> item, int position) {
        FreeTrialProductBean bean = item.getT();
        if (bean != null) {
            ImageView imageView = holder.getView(R.id.zero_try_item_img);
            ImageLoaderUtil.display(bean.getProPic(), imageView, R.drawable.default_image);
            holder.setText(R.id.zero_try_item_tv_content, bean.getZeroName());
            // The limit and applicant counts go through StringUtil.StrTrim before they fill the %s
            // slot, so a trimmed limit of 20 gives 限20件.
            holder.setText(R.id.zero_try_item_tv_shop_count, String.format("限%s件",
                    StringUtil.StrTrim(bean.getLimitNum())));
            holder.setText(R.id.zero_try_item_tv_persons_count, String.format("%s人已申请",
                    StringUtil.StrTrim(bean.getAppliedNumber())));
            holder.setText(R.id.zero_try_item_tv_price,
                    ResLoader.String(holder.getContext(), R.string.text_format_price,
                    bean.getPrice()));
            TextView applicationBtn = holder.getView(R.id.zero_try_item_tv_application);
            // When isApply is true the button shows the apply label and stays enabled; when it is
            // false it shows the closed label and is disabled. The two setText branches and the
            // setEnabled call below must agree.
            if ((bean).isApply()) {
                applicationBtn.setText(holder.getContext().getResources()
                        .getText(R.string.text_shop_free_trial_product_item_application));
            }else {
                applicationBtn.setText(holder.getContext().getResources()
                        .getText(R.string.text_shop_free_trial_product_item_close));
            }
            applicationBtn.setEnabled((bean).isApply());
            // The listener reads item.getT() again instead of bean, but both refer to the item
            // bound here. Rows without a URL ignore taps. The builder passes the URL, the name as
            // title, getZeroId as message id and a fixed arg1 of 5 to the web view.
            holder.setOnClickListener(R.id.free_trial_list_item_root, v -> {
                if (CheckUtil.isNotEmpty(bean.getUrl())) {

                    ShopWebViewParameters parameters = ShopWebViewParameters.ShopWebViewParametersBuilder.newInstance()
                            .withUrl(item.getT().getUrl())
                            .withTitle(item.getT().getZeroName())
                            .withMsgId(item.getT().getZeroId())
                            .withArg1(5).build();
                    ShopWebViewActivityV2.start(holder.getContext(), parameters);
                }
            });
        }
    }
}
