/*
 * Serves a fixed list of ready-made views to a recycling pager and can optionally repeat them
 * endlessly. getCount reports Integer.MAX_VALUE when looping is on and the list is non-empty, and
 * getPosition folds each pager position back into the list with a modulo. For image items, getView
 * reads a click link from the view's click_type tag. It then sets a click listener that opens the
 * banner through PublicUtil, but only when that link is non-empty.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrobex.commonlib.view.autoscrollviewpager.RecyclingPagerAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;

import java.util.List;

/**
 * 传描述ViewPager的内容
 *
 */
public class BloodSugarPagerAdapter extends RecyclingPagerAdapter {

    private Activity context;
    private List<View> viewList;
    private int size;
    private boolean isInfiniteLoop;

    public BloodSugarPagerAdapter(Activity context, List<View> viewList) {
        this.context = context;
        this.viewList = viewList;
        // A null list is treated as empty, so getCount returns 0.
        size = (viewList == null ? 0 : viewList.size());
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : size;
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // With looping on, position 7 over 3 views gives index 1; with looping off the position is
        // used unchanged.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        // The same View instance is returned for every pager position that folds to this index, so
        // the recycled view argument is not used.
        final View itemView = viewList.get(getPosition(position));
        if (itemView instanceof ImageView) {
            final ImageView img = (ImageView) itemView;
            String imgarl = WAPI.urlFormatRemote(String.valueOf(itemView.getTag()));
            // The link is captured once per getView call, while the path and name tags are read
            // from the view only when the click happens.
            final String link = StringUtil.StrTrim(itemView.getTag(R.id.click_type));
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (!TextUtils.isEmpty(link)) {
                        PublicUtil.doBannerClick(context,
                                StringUtil.StrTrimInt(img.getTag(R.id.tag_path)),
                                WAPI.urlFormatRemote(link),
                                StringUtil.StrTrim(img.getTag(R.id.tag_name)), 10);
                    }
                }
            });
        }
        return itemView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so it can be chained after the constructor; getCount and getPosition read the
     * flag on every call, so the reported count changes with it.
     */
    public BloodSugarPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

}
