/*
 * Shows the knowledge library screen: a grid-managed RecyclerView fed by KnowledgeLibAdapter,
 * optionally headed by an auto-scrolling banner built from cached banner entries of type 3.
 * onCreateView builds the adapter and the banner before it sends request 10211. onSuccessCallBack
 * turns the reply into category tiles, one wide divider, and content rows with thin dividers, then
 * hands that list to the adapter. Clicks on tiles and content rows come back through onItemClick
 * and open the category list or the content detail screen. onResume and onPause start and stop the
 * banner's auto-scroll only while it loops.
 */
package com.fenrobex.user.module.obtain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.view.autoscrollviewpager.AutoScrollViewPager;
import com.fenrobex.commonlib.view.autoscrollviewpager.CircleIndicator;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.base.interfaces.RecyclerViewItemClickListener;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.module.knowledge.activity.KnowledegListActivity;
import com.fenrobex.user.module.knowledge.activity.KnowledgeDetailActivity;
import com.fenrobex.user.module.knowledge.api.bean.CatagoryBean;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.knowledge.api.response.CatagoryContentResponseBean;
import com.fenrobex.user.module.login.api.bean.BannerBean;
import com.fenrobex.user.module.obtain.adapter.KnowledgeLibAdapter;
import com.fenrobex.user.module.pub.adapter.ImagePagerAdapter;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeLibFragment extends BaseFragment implements RecyclerViewItemClickListener<NormalRecyclerViewItem> {

    private RecyclerView mRecyclerView;
    private KnowledgeLibAdapter mAdapter;
    /**
     * Created on the first successful reply and cleared and refilled on each later one.
     */
    private List<NormalRecyclerViewItem> dataList;
    private View convertView;
    private List<ContentBean> contentList = new ArrayList<>();
    private List<CatagoryBean> catagoryList = new ArrayList<>();
    private RelativeLayout layout_banner;
    private AutoScrollViewPager viewPager; // 图片滚动
    /**
     * Starts as true and is recomputed from the banner count in initViewPager; onResume and
     * onPause touch the pager only while it is true.
     */
    private boolean isInfiniteLoop = true; // 图片是否无限循环

    public KnowledgeLibFragment() {

    }

    public static KnowledgeLibFragment newInstance() {
        return new KnowledgeLibFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the XML root's layout attributes are not resolved against
        // a container.
        convertView = inflater.inflate(R.layout.layout_recyclerview, null);
        initTitle();
        initView();
        initData();
        setListener();
        // The request is sent after initView, so the adapter already exists when the reply
        // arrives.
        requestKnowledgeList();
        return convertView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInfiniteLoop) {
            // viewPager stays null when no type 3 banner exists, so this check is needed even
            // while isInfiniteLoop keeps its initial true.
            if (viewPager != null) {
                viewPager.startAutoScroll();// 开始滚动
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInfiniteLoop) {
            if (viewPager != null) {
                viewPager.stopAutoScroll();// 停止滚动
            }
        }
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) convertView.findViewById(R.id.commmon_recyclerview);
        mAdapter = new KnowledgeLibAdapter(mActivity);
        mAdapter.setItemClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        // The grid starts with one column; the adapter replaces that count with its own span count
        // when it is attached.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));

        // 设置了最大项为4项,之后在适配器中根据数量设置合适的布局
        mAdapter.setSpanCount(4);
        // setAdapter attaches the adapter, which then pushes the span count of 4 set just above
        // into the grid manager, so this order matters.
        mRecyclerView.setAdapter(mAdapter);
        // The banner is built after setAdapter and is handed to the adapter as its header.
        initViewPager();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    //初始化Banner
    private void initViewPager() {

        // Reads the cached banners dictionary; entries that are null, or whose trimmed type is not
        // 3, are dropped.
        List<BannerBean> allBanners = DataModule.loadDict("banners", BannerBean.class);
        List<BannerBean> bannerList = new ArrayList<>();
        if (null != allBanners && allBanners.size() > 0) {
            for (BannerBean bean : allBanners) {
                if (null != bean) {
                    int type = StringUtil.StrTrimInt(bean.getType());
                    if (type == 3) {
                        bannerList.add(bean);
                    }
                }
            }
        }
        MyUtil.showLog(" 知识库页面  解析 Banner 结束   " + bannerList.size());

        if (bannerList.size() >= 1) {
            layout_banner = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_banner_viewpager, null);
            viewPager = (AutoScrollViewPager) layout_banner.findViewById(R.id.viewPager);
            int screenWidth = AppUtil.getScreenWidth(mActivity);

            // 宽高比 1080:400
            int screenHeight = (screenWidth * 400) / 1080;
            // A 1080-pixel-wide screen gives a height of 400; a 720-pixel-wide one gives 288000 /
            // 1080 = 266 after integer division.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(screenWidth, screenHeight);
            layout_banner.setLayoutParams(params);
            // A single banner turns off looping and auto-scroll, and with them the resume and
            // pause handling.
            isInfiniteLoop = bannerList.size() <= 1 ? false : true;
            viewPager.setAdapter(new ImagePagerAdapter(mActivity, bannerList).setInfiniteLoop(isInfiniteLoop));
            if (isInfiniteLoop) {
                viewPager.setInterval(2000);// 设置轮播间隔
                viewPager.startAutoScroll();// 开始轮播
            }
            // The pager starts near the middle of the int range, rounded down to a multiple of the
            // banner count so it can move in both directions: with 2 banners, 1073741823 % 2 = 1,
            // which gives 1073741822.
            viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % bannerList.size());

            LinearLayout viewGroup = (LinearLayout) layout_banner.findViewById(R.id.viewGroup);
            layout_banner.setVisibility(View.VISIBLE);
            // The indicator receives the pager, the dot container and the item count before init
            // is called.
            CircleIndicator indicator = new CircleIndicator(mActivity);
            indicator.setViewPager(viewPager);
            indicator.setPageDotGroup(viewGroup);
            indicator.setItemsCount(bannerList.size());
            indicator.init();
            // Once set as the header, the banner becomes position 0 in the adapter.
            mAdapter.setHeaderView(layout_banner);
        }
    }

    // 跳转到知识详情
    private void skip2KnowledgeList(ContentBean bean) {
        if (null != bean) {
            Bundle bundle = new Bundle();
            bundle.putString("image", bean.getImage());
            bundle.putString("title", bean.getTitle());
            // The content URL is sent under the key content, and the trimmed content id is parsed
            // to an int.
            bundle.putString("content", bean.getUrl());
            bundle.putInt("id", StringUtil.StrTrimInt(bean.getContentId()));
            skip(KnowledgeDetailActivity.class, bundle, false);
        }
    }

    // 跳转到知识库分类列表
    private void skipToKnowledgeLib(CatagoryBean bean) {
        if (null != bean) {
            Bundle bundle = new Bundle();
            bundle.putString("name", StringUtil.StrTrim(bean.getName()));
            // The trimmed name goes under name, and the category id is passed as an int under
            // catagory.
            bundle.putInt("catagory", StringUtil.StrTrimInt(bean.getId()));
            skip(KnowledegListActivity.class, bundle, false);
        }
    }

    // 请求知识列表
    private void requestKnowledgeList() {
        // Request code 10211 also serves as the callback tag, which onSuccessCallBack matches by
        // suffix.
        CommonRequestBean requestBean = new CommonRequestBean(10211, GlobeConfig.getPatientId(), 0);
        RequestAPIUtil.requestAPI(this, mActivity, requestBean, CatagoryContentResponseBean.class, true, Integer.valueOf(10211));
    }

    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        super.onSuccessCallBack(response, tag);
        // Replies whose tag ends in 10211 are cast to CatagoryContentResponseBean.
        if (tag.endsWith(String.valueOf(10211))) {
            CatagoryContentResponseBean bean = (CatagoryContentResponseBean) response;
            List<CatagoryBean> catagoryBeanList = bean.getCategoryList();
            if (null == dataList) {
                dataList = new ArrayList<>();
            }
            if (dataList.size() > 0) {
                dataList.clear();
            }
            if (!CheckUtil.isEmpty(catagoryBeanList)) {
                for (CatagoryBean b : catagoryBeanList) {
                    NormalRecyclerViewItem<CatagoryBean> item = new NormalRecyclerViewItem<>(5, b);
                    dataList.add(item);
                }

                // The wide type 9 divider is added only when at least one category arrived.
                NormalRecyclerViewItem divider = ViewUtil.generateDividerWide();
                divider.setViewType(9);
                dataList.add(divider);
            }
            List<ContentBean> cntList = bean.getContentList();
            if (!CheckUtil.isEmpty(cntList)) {
                for (int i = 0; i < cntList.size(); i++) {
                    ContentBean cntBean = cntList.get(i);
                    NormalRecyclerViewItem<ContentBean> item = new NormalRecyclerViewItem<>(6, cntBean);
                    dataList.add(item);

                    // A thin type 7 divider follows item i only while i < size - 2: with 4 items,
                    // dividers follow items 0 and 1 and none follow items 2 and 3.
                    if (i < (cntList.size() - 2)) {
                        NormalRecyclerViewItem customDivider = ViewUtil.generateCustomDivider(R.color.cutline, 1, 0);
                        customDivider.setViewType(7);
                        dataList.add(customDivider);
                    }
                }
            }
            // Categories come first in the list, so tiles fill the top rows ahead of the content
            // rows.
            mAdapter.updateItems(dataList);
        }
    }

    @Override
    public void onFailureCallBack(String tag, String data) {
        super.onFailureCallBack(tag, data);
        if (data.endsWith(String.valueOf(10211))) {

        }
    }

    @Override
    public void onItemClick(View view, NormalRecyclerViewItem item, int position, int tag) {
        if (null != item) {
            int viewType = item.getViewType();
            // Only tiles (5) and content rows (6) respond; clicks of any other type fall through
            // to default and do nothing.
            switch (viewType) {
                case 5:
                    // 跳转到知识库分类
                    skipToKnowledgeLib((CatagoryBean) item.getT());
                    break;

                case 6:
                    // 跳转到知识详情
                    skip2KnowledgeList((ContentBean) item.getT());
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onItemLongClick(View view, NormalRecyclerViewItem item, int position, int tag) {

    }
}
