/*
 * Full-screen image viewer that pages through a list of image URLs. Callers use one of the static
 * start methods, which put the URL list under "data" and the starting index under "current".
 * onCreate then runs initTitle, initView, initData and setListener in that order, because
 * setListener uses btn_left and viewPager, which the earlier steps look up. A pager adapter
 * creates a zoomable PhotoView for each URL. A "position/total" counter appears only when there is
 * more than one image and is refreshed as the pager moves. onResume and onPause report page start
 * and end to the analytics SDK.
 */
package com.fenrobex.user.module.pub.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.HackyViewPager;
import com.fenrobex.user.component.photoview.PhotoView;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看
 */
public class PhotoViewActivity extends Activity implements View.OnClickListener {
    /**
     * Used as the analytics page name and holds the simple name of the runtime class.
     */
    private String name = getClass().getSimpleName();
    private HackyViewPager viewPager;
    private List<String> urlList;
    private int cur_position;
    private TextView tv_index;
    /**
     * The digits after % are field widths, not argument indexes, so image 2 of 5 renders as "2/
     * 5".
     */
    private final String IMAGE_INDEX = "%1d/%2d";
    /**
     * Set in initData only when urlList has more than one entry. It gates both the first counter
     * text and the updates on page change.
     */
    private boolean isShowImageIndex = false;
    public TextView title_center_txt;
    public ImageButton btn_left;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photoview);
        initTitle();
        initView();
        initData();
        setListener();
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(name);
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(name);
        MobclickAgent.onPause(this);
    }

    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.basic_full_image));
    }


    /**
     * A null or empty title leaves the title view untouched, and title_center_txt stays
     * unassigned.
     */
    public void setTitle(String title) {
        if (null != title && !title.equals("")) {
            title_center_txt = (TextView) findViewById(R.id.title_center_txt);
            title_center_txt.setText(title);
        }
    }

    public void setTitleLeft() {
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setVisibility(View.VISIBLE);
    }

    public void initView() {
        tv_index = (TextView) findViewById(R.id.photoview_tv_index);
        viewPager = (HackyViewPager) findViewById(R.id.photoview_viewpager);
    }

    public void initData() {
        // Falls back to 0 when the caller gave no index.
        cur_position = getIntent().getIntExtra("current", 0);
        urlList = getIntent().getStringArrayListExtra("data");
        // When there is no "data" extra, the counter block is skipped and tv_index keeps its
        // layout visibility.
        if (null != urlList) {
            isShowImageIndex = urlList.size() > 1;
            if (isShowImageIndex) {
                tv_index.setVisibility(View.VISIBLE);
                tv_index.setText(String.format(IMAGE_INDEX,
                        (cur_position + 1), urlList.size()));
            }
        }

        ViewPagerAdater adater = new ViewPagerAdater();
        viewPager.setAdapter(adater);
        // Moves to the starting page after the adapter is attached, with smooth scrolling
        // requested.
        viewPager.setCurrentItem(cur_position, true);
    }

    public void setListener() {
        btn_left.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            // The counter is refreshed on scroll-state changes rather than in onPageSelected. It
            // reads viewPager.getCurrentItem(), so it shows the page the pager now holds.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (isShowImageIndex) {
                    tv_index.setText(String.format(IMAGE_INDEX,
                            (viewPager.getCurrentItem() + 1), urlList.size()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:// 返回
                finish();
                break;
        }
    }

    /**
     * Builds one PhotoView per page on demand and removes it in destroyItem. The view itself
     * serves as the page key, so isViewFromObject compares identity.
     */
    private class ViewPagerAdater extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView img = new PhotoView(container.getContext());
            // Allows pinch zoom up to five times the base scale.
            img.setMaximumScale(5);
            MyUtil.showLog("instantiateItem position " + urlList.get(position));
            ImageLoaderUtil.display(urlList.get(position), img);
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * 数据错误将返回Toast提示
     *
     * @param context
     * @param list
     * @param position
     */
    public static void start(Context context, ArrayList<String> list, int position) {

        // A null list, a negative position or a position above list.size() shows a toast and
        // starts nothing.
        if (null == list || position < 0 || position > list.size()) {
            ToastUtil.showToast("数据错误");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("data", list);
        intent.putExtra("current", position);
        intent.setClass(context, PhotoViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * 单个图片预览
     *
     * @param context
     * @param url
     */
    public static void start(Context context, String url) {
        // Unlike the list variant, a null or empty URL throws instead of showing a toast. A valid
        // URL is wrapped in a one-element list that opens at index 0.
        if (null == url || url.length() == 0) {
            throw new IllegalArgumentException(
                    "params error when intent to PhotoViewActivity");
        }

        ArrayList<String> data = new ArrayList<String>(1);
        data.add(url);
        start(context, data, 0);
    }

}
