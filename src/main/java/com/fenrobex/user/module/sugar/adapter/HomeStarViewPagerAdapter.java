/*
 * Feeds a recycling pager with cards for star stories, held as SugarControllStarBean items.
 * getItemViewType sends any bean whose data id converts to 0 to a "get more" card that opens the
 * star list, and every other bean to a full story card. getView inflates a new view on each call
 * and fills it from getItem. getItem and getCount share the infinite-loop flag: the count becomes
 * Integer.MAX_VALUE when looping is on and the list is non-empty, and getPosition folds positions
 * back with a modulo. The context is held weakly and read again from the reference whenever a
 * click starts an activity.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.commonlib.util.ToastUtil;
import com.fenrobex.commonlib.view.autoscrollviewpager.RecyclingPagerAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.HtmlUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.view.CircleImageView;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;
import com.fenrobex.user.module.sugar.activity.SugarControllStarInfoActivity;
import com.fenrobex.user.module.sugar.activity.SugarControllStarListActivity;
import com.fenrobex.user.module.sugar.api.bean.SugarControllStarBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeStarViewPagerAdapter extends RecyclingPagerAdapter {

    private LayoutInflater mInflater;
    /**
     * Held weakly so the adapter does not keep the context alive; get() can return null once the
     * context is collected, and the inflater is built from it only once, in the constructor.
     */
    private WeakReference<Context> mContextWeakRef;
    private List<SugarControllStarBean> starList;

    private int size;
    private boolean isInfiniteLoop;

    private static final int VIEWTYPE_NORMAL  = 0;
    private static final int VIEWTYPE_GETMORE = 1;
    private static final int VIEWTYPE_IMAGE = 2;

    public HomeStarViewPagerAdapter(Context context, List<SugarControllStarBean> list) {
        mContextWeakRef = new WeakReference<>(context);
        starList = list;
        // size is fixed at construction, so later changes to the list's length are reflected in
        // neither getCount nor the modulo.
        size = CheckUtil.isEmpty(list) ? 0 : list.size();

        mInflater = LayoutInflater.from(mContextWeakRef.get());
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {

        View root;
        // The view type picks the layout to inflate; a data id of 0 selects the "get more" card.
        int viewType = getItemViewType(position);
        if(viewType == VIEWTYPE_IMAGE){
		    root = mInflater.inflate(R.layout.layout_single_image, container, false);
            root.setOnClickListener(v->
                ToastUtil.showToast("功能开发中，敬请期待～")
            );
        }else if (viewType == VIEWTYPE_GETMORE) {
            root = mInflater.inflate(R.layout.layout_sugarcontroll_star_getmore_item, container, false);
            root.setOnClickListener(v ->
                    SugarControllStarListActivity.start(mContextWeakRef.get())
            );
        } else {
            // A new card is inflated on every call, so the recycled view argument is not used and
            // each page's text and listeners come from its own bean.
            root = mInflater.inflate(R.layout.layout_home_star_item, container, false);
            LinearLayout llRoot = (LinearLayout) root.findViewById(R.id.home_star_root);
            CircleImageView civStar = (CircleImageView) root.findViewById(R.id.home_star_img);
            TextView tvAge = (TextView) root.findViewById(R.id.home_star_tv_age);
            TextView tvName = (TextView) root.findViewById(R.id.home_star_tv_name);
            TextView tvDiabetes = (TextView) root.findViewById(R.id.home_star_diabetes);
            TextView tvBeforeCaredDesc = (TextView) root.findViewById(R.id.home_star_tv_before_cared);
            tvBeforeCaredDesc.setMaxLines(2);
            tvBeforeCaredDesc.setEllipsize(TextUtils.TruncateAt.END);
            TextView tvAfterCaredDesc = (TextView) root.findViewById(R.id.home_star_tv_after_cared);
            tvAfterCaredDesc.setMaxLines(2);
            tvAfterCaredDesc.setEllipsize(TextUtils.TruncateAt.END);

            SugarControllStarBean bean = getItem(position);
            // A gender that converts to 0 is treated as male and picks the male default head and
            // symbol; any other value picks the female ones.
            boolean isMan = StringUtil.StrTrimInt(bean.getGender()) == 0;
            ImageLoaderUtil.display(bean.getThumb(), civStar,
                    isMan ? R.drawable.default_head_man : R.drawable.default_head_woman);
            tvAge.setText(bean.getAge() + "岁");
            tvName.setText(bean.getName());
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResLoader.Drawable(mContextWeakRef.get(),isMan ? R.drawable.male : R.drawable.female), null);
            // %1s and %2s are minimum widths, not argument indexes, so the two values fill in
            // order with two spaces between them; a one-character type such as "X" is padded to "
            // X".
            tvDiabetes.setText(String.format("%1s  %2s", bean.getSickLength(), bean.getDiabetesType()));
            tvBeforeCaredDesc.setText(HtmlUtil.fromHtmlPureText(bean.getBeforeManaged()));
            tvAfterCaredDesc.setText(HtmlUtil.fromHtmlPureText(bean.getAfterManaged()));
            // With no URL the card opens the star detail screen by data id; otherwise it opens the
            // URL in the shop web view.
            llRoot.setOnClickListener(v -> {
                if(CheckUtil.isEmpty(bean.getUrl())){
                    SugarControllStarInfoActivity.start(mContextWeakRef.get(), bean.getDataId());
                }else{
                    ShopWebViewActivity.start(mContextWeakRef.get(), bean.getUrl());
                }
            });
        }

        return root;
    }

    @Override
    public int getItemViewType(int position) {
        // An id that StrTrimInt converts to 0 yields the get-more card, and every other id yields
        // the normal card.
        return StringUtil.StrTrimInt(getItem(position).getDataId())==0 ? VIEWTYPE_GETMORE : VIEWTYPE_NORMAL;
    }

    public SugarControllStarBean getItem(int position){
        // Maps the pager position to a list index first, so with looping on and 4 stars, position
        // 9 reads starList.get(1).
        return starList.get(getPosition(position));
    }
    /**
     * get really position
     */
    private int getPosition(int position) {
        return isInfiniteLoop ? position % size : position;
    }

    /**
     * Integer.MAX_VALUE lets the pager scroll far while getPosition keeps indexes in range; with
     * an empty list the count stays 0, so the pager asks for no page.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : size;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * getCount and getPosition read this flag on every call, so changing it changes the reported
     * count.
     */
    public void setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
