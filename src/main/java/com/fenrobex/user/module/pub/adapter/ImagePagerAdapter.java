/*
 * Feeds an auto-scroll pager with images from one of two sources, plain URL strings or banner
 * records, chosen by which constructor is used. Each page is a single ImageView whose holder is
 * cached under R.id.tag_id and rebound on reuse; each image string is trimmed, passed through
 * WAPI.urlFormatRemote and loaded by ImageLoaderUtil with a source-specific placeholder. With the
 * loop flag on, the page count becomes Integer.MAX_VALUE and pager positions wrap onto the real
 * list. Tapping a banner goes through PublicUtil.doBannerClick, while tapping a URL image opens
 * PhotoViewActivity.
 */
package com.fenrobex.user.module.pub.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.commonlib.view.autoscrollviewpager.RecyclingPagerAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.login.api.bean.BannerBean;
import com.fenrobex.user.module.pub.activity.PhotoViewActivity;
import com.fenrobex.user.module.pub.util.PublicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优化热点展示的Adapter
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private ArrayList<String> imgList;
    private List<BannerBean> imageIdList;
    /**
     * Captured once in the constructor from the list's size at that moment, and used for both the
     * page count and the wrap in getPosition.
     */
    private int size;
    private boolean isInfiniteLoop;
    /**
     * Only the URL constructor sets this to true, and getView uses it to pick imgList over
     * imageIdList.
     */
    private boolean isUrl = false;

    /**
     * Shows a list of image urls.
     */
    public ImagePagerAdapter(Context context, ArrayList<String> imgList) {
        this.context = context;
        this.imgList = imgList;
        this.size = (imgList == null ? 0 : imgList.size());
        isUrl = true;
        this.isInfiniteLoop = false;
    }

    /**
     * Shows a list of banners.
     */
    public ImagePagerAdapter(Context context, List<BannerBean> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = (imageIdList == null ? 0 : imageIdList.size());
        this.isInfiniteLoop = false;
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
        // Maps a pager position back to a list index when looping, e.g. size 3 and position 7 give
        // 7 % 3 = 1; with size 0 getCount returns 0, so no page asks for an index.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        View curView;
        // 如果复用对象为空，则自己创建，例如第一次启动应用
        if (view == null) {
            holder = new ViewHolder();
            curView = holder.imageView = new ImageView(context);
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The holder is stored under R.id.tag_id rather than the plain tag, and the reuse
            // branch reads it back from the same key.
            curView.setTag(R.id.tag_id, holder);
        } else {// 不为空，则直接复用之前用过的布局对象，提升显示效率
            holder = (ViewHolder) view.getTag(R.id.tag_id);
            curView = view;
        }
        if (!isUrl) {
            final BannerBean bannerBean = imageIdList.get(getPosition(position));
            String image = WAPI.urlFormatRemote(StringUtil.StrTrim(bannerBean.getImage()));
            ImageLoaderUtil.display(image, holder.imageView, R.drawable.knowledge_banner_default);
            final String hypelink = bannerBean.getHyperlink();
            if (!TextUtils.isEmpty(hypelink)) {
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicUtil.doBannerClick(context, bannerBean.getHiddenTitleBar(), hypelink, bannerBean.getName(), StringUtil.StrTrimInt(bannerBean.getType()), bannerBean.getImage());
                    }
                });
            } else {
                // Clears any listener left from the banner this recycled view showed before, so a
                // banner without a link does not open another banner's link.
                holder.imageView.setOnClickListener(null);
            }
        } else {
            final String imgUrl = imgList.get(getPosition(position));
            String image = WAPI.urlFormatRemote(StringUtil.StrTrim(imgUrl));
            ImageLoaderUtil.display(image, holder.imageView, R.drawable.shop_detail_default_pic);
            if (!TextUtils.isEmpty(imgUrl)) {
                holder.imageView.setOnClickListener(new View.OnClickListener() {//点击Banner进入查看大图
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setClass(context, PhotoViewActivity.class);
                        // Passes the whole URL list plus the wrapped index, so the viewer opens on
                        // the tapped image.
                        intent.putExtra("data", imgList);
                        intent.putExtra("current", getPosition(position));
                        context.startActivity(intent);
                    }
                });
            }
        }
        return curView;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can chain after construction; getCount reads the flag each
        // time, so the new value applies the next time the count is requested.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
