/*
 * Builds the blood-sugar home screen and acts as the view half of a presenter pair. The fragment
 * finds its widgets, sizes them from the screen width and forwards every click to the presenter by
 * view id. The presenter pushes data back through the show and load methods. A chart is drawn in a
 * WebView from an HTML asset with placeholders filled in. The chart area's tag records the last
 * load result, and a tap on the chart image reads it to choose the next screen. The auto-scroll
 * flag is set when the strategy banner is built and read on resume and pause. initView must run
 * before setListener, and it sets screenWidth before it sizes the chart.
 */
package com.fenrobex.user.base.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.commonlib.view.autoscrollviewpager.AutoScrollViewPager;
import com.fenrobex.commonlib.view.autoscrollviewpager.CircleIndicator;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.BloodSugarFragmentPresenter;
import com.fenrobex.user.base.view.IBloodSugarFragmentView;
import com.fenrobex.user.common.constant.Gender;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.CircleImageView;
import com.fenrobex.user.module.knowledge.activity.ArticleSearchFragmentActivity;
import com.fenrobex.user.module.mine.activity.msgcenter.MessageCenterActivity;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.sugar.activity.SugarTestActivity;
import com.fenrobex.user.module.sugar.adapter.BloodSugarPagerAdapter;
import com.fenrobex.user.module.sugar.adapter.HomeStarViewPagerAdapter;
import com.fenrobex.user.module.sugar.api.bean.SugarChartBeanV4;
import com.fenrobex.user.module.sugar.api.bean.SugarControllStarBean;
import com.fenrobex.user.module.sugar.api.bean.SugarStrategyBean;
import com.fenrobex.user.module.sugar.api.bean.SugarUpdateEvent;
import com.fenrobex.user.module.sugar.api.bean.TeamMember;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * mPresenter and mContentView are inherited from the base class. This class implements the view
 * interface, so the presenter can call the show, load and hide methods below.
 */
public class BloodSugarFragmentV2 extends BaseSecondaryFragment<BloodSugarFragmentPresenter> implements IBloodSugarFragmentView {

    /**
     * Looked up only on the first strategy banner call, so it stays null until then; onResume and
     * onPause check for null before they touch auto-scroll.
     */
    private AutoScrollViewPager viewPagerStrategy;
    private ImageView mImgStar;
    private ImageView mImgConsultation;
    private ImageView mImgHomeSugarcontrllProgram;
    private TextView mHomeSugarcontrllProgramTvTip;
    private TextView mHomeSugarcontrllProgramTvAction;
    private ImageView mImgCoachGuide;
    /**
     * Stays null until the ViewStub is inflated, and inflateCoachLayout uses it as its guard. A
     * stub can be inflated only once, because it removes itself from its parent.
     */
    private View mCoachLayoutParent;
    private ViewStub mViewstubMyownCoach;
    private TextView mTextView;
    private TextView mCenterTxtTitle;
    private CircleImageView sugarHomeMyownCoachImg1;
    private CircleImageView sugarHomeMyownCoachImg2;
    private CircleImageView sugarHomeMyownCoachImg3;
    private TextView sugarHomeMyownCoachTvName1;
    private TextView sugarHomeMyownCoachTvName2;
    private TextView sugarHomeMyownCoachTvName3;
    private TextView sugarHomeMyownCoachTvLevel1;
    private TextView sugarHomeMyownCoachTvLevel2;
    private TextView sugarHomeMyownCoachTvLevel3;
    private ImageView mImgTeam;
    private ImageView mImgChart;
    private FrameLayout mWebViewLayout;
    private WebView mWebView;
    private ImageView mProgressBarImageView;
    private View webviewParent;
    /**
     * True only when the strategy banner has more than one page. It gates starting and stopping
     * auto-scroll in onResume and onPause.
     */
    private boolean isInfiniteLoop;
    /**
     * Screen width in pixels, the base for every proportional height below; it must be set before
     * initChartView runs.
     */
    private int screenWidth;
    private LinearLayout pageDotGroup;
    private View mCoachInfoRootLayout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The check keeps registration to once, because onViewCreated runs again whenever the view
        // is recreated while this instance survives, and registering an already registered
        // subscriber throws. Unregistering happens in onDestroy, so events keep arriving for the
        // whole life of the fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 更新血糖图
     */
    @Subscribe
    public void onMessageEvent(SugarUpdateEvent sugarUpdateEvent) {
        // A sugar update only re-requests the chart; the rest of the home data is left alone.
        mPresenter.requestSugarChart();
    }

    /**
     * 收到添加手机号码事件后重试相关事件
     */
    @Subscribe
    public void onMessageEvent(String event) {
        // Any String posted on the default bus reaches this handler. Only "phoneCallEvent", in any
        // letter case, triggers a reload; every other string is logged and ignored.
        MyUtil.showLog("com.fenrobex.user.base.fragment.BloodSugarFragmentV2.onMessageEvent.[event = " + event);
        if ("phoneCallEvent".equalsIgnoreCase(event)) {
            // URLs are fetched before the main data is requested again, in that order.
            mPresenter.getUrls();
            mPresenter.requestMainData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyUtil.showLog("com.fenrobex.user.base.fragment.BloodSugarFragmentV2.onResume.[]");
        // Main data is requested again on every resume, not just the first one, so the screen
        // refreshes each time the user returns.
        mPresenter.requestMainData();

        // Auto-scroll resumes only when a multi-page banner was built earlier, which mirrors the
        // stop in onPause.
        if (isInfiniteLoop && viewPagerStrategy != null) {
            viewPagerStrategy.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyUtil.showLog("com.fenrobex.user.base.fragment.BloodSugarFragmentV2.onPause.[]");
        // Stops the banner timer while the fragment is not in the foreground; the same flag
        // restarts it in onResume.
        if (isInfiniteLoop && viewPagerStrategy != null) {
            viewPagerStrategy.stopAutoScroll();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bloodsugar_layout;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void bindView() {
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {
        // The weight of 1.0 and the 3-pixel margins apply to the bell icon. Because the click
        // listener is on the whole right-hand layout, a tap anywhere in it opens the message
        // center.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout titleBarRightLayout = mContentView.findViewById(R.id.titlebar_right_layout);
        lp.setMargins(3, 3, 3, 3);

        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(R.drawable.icon_common_bell_dark_4650);
        titleBarRightLayout.addView(imageView, lp);

        titleBarRightLayout.setOnClickListener(v -> MessageCenterActivity.start(getContext()));
        titleBarRightLayout.setVisibility(View.VISIBLE);

        // The width must be read before initChartView, because that method computes the chart
        // height from it.
        screenWidth = AppUtil.getScreenWidth(getContext());
        mCenterTxtTitle = mContentView.findViewById(R.id.title_center_txt);
        initChartView();

        // Kept as a stub here; the coach card is inflated only when the presenter asks for it,
        // through inflateCoachLayout.
        mViewstubMyownCoach = mContentView.findViewById(R.id.bloodsugar_home_viewstub_myown_coach);

        mImgCoachGuide = mContentView.findViewById(R.id.bloodsugar_home_layout_coach_img);

        mHomeSugarcontrllProgramTvTip = mContentView.findViewById(R.id.sugar_home_sugarcontrll_program_tv_tip);
        mHomeSugarcontrllProgramTvAction = mContentView.findViewById(R.id.sugar_home_sugarcontrll_program_tv_action);

        mImgConsultation = mContentView.findViewById(R.id.bloodsugar_img_consultation);

        mImgHomeSugarcontrllProgram = mContentView.findViewById(R.id.sugar_home_sugarcontrll_program_img);

        mImgStar = mContentView.findViewById(R.id.bloodsugar_home_star_img);
        mImgTeam = mContentView.findViewById(R.id.img_team);
    }

    /**
     * Fills one coach slot from a team member. A null member leaves that slot with whatever it
     * showed before. The member's gender picks the male or female doctor placeholder for a missing
     * or failed thumbnail.
     */
    private void showCoachInfo(TeamMember sugarControllCoach, CircleImageView img, TextView name, TextView level) {
        if (sugarControllCoach != null) {
            ImageLoaderUtil.display(sugarControllCoach.getMemberThumb(), img, Gender.isMaleV0(sugarControllCoach.getMemberGender()) ? R.drawable.default_head_man_doctor : R.drawable.default_head_woman_doctor);
            name.setText(sugarControllCoach.getMemberName());
            level.setText(sugarControllCoach.getTeamRoleName());
        }
    }

    @Override
    public void showSugarControllCoachGuideImg() {
        mImgCoachGuide.setOnClickListener(this);
        mPresenter.hideOrShowView(mCoachInfoRootLayout, false);
    }

    @Override
    public void showSugarControllCoach(List<TeamMember> sugarControllCoaches) {
        // The guide image is hidden first, then the stub is inflated so the slot views exist
        // before they are filled. Members 0, 1 and 2 go into slots 1, 2 and 3. The card is made
        // visible even when the list is empty.
        mPresenter.hideOrShowView(mImgCoachGuide, false);
        inflateCoachLayout();
        if (!CheckUtil.isEmpty(sugarControllCoaches)) {
            showCoachInfo(sugarControllCoaches.get(0), sugarHomeMyownCoachImg1, sugarHomeMyownCoachTvName1, sugarHomeMyownCoachTvLevel1);
            showCoachInfo(sugarControllCoaches.get(1), sugarHomeMyownCoachImg2, sugarHomeMyownCoachTvName2, sugarHomeMyownCoachTvLevel2);
            showCoachInfo(sugarControllCoaches.get(2), sugarHomeMyownCoachImg3, sugarHomeMyownCoachTvName3, sugarHomeMyownCoachTvLevel3);
        }

        mPresenter.hideOrShowView(mCoachInfoRootLayout, true);
    }

    @Override
    public void inflateCoachLayout() {

        // Repeated calls are harmless, because the stub is inflated and its views looked up only
        // while mCoachLayoutParent is null.
        if (mCoachLayoutParent == null) {
            mCoachLayoutParent = mViewstubMyownCoach.inflate();
            mCoachInfoRootLayout = mCoachLayoutParent.findViewById(R.id.sugar_home_myown_coach_root);
            sugarHomeMyownCoachImg1 = mCoachLayoutParent.findViewById(R.id.sugar_home_myown_coach_img1);
            sugarHomeMyownCoachImg2 = mCoachLayoutParent.findViewById(R.id.sugar_home_myown_coach_img2);
            sugarHomeMyownCoachImg3 = mCoachLayoutParent.findViewById(R.id.sugar_home_myown_coach_img3);
            sugarHomeMyownCoachTvName1 = mCoachLayoutParent.findViewById(R.id.sugar_home_myown_coach_tv_name1);
            sugarHomeMyownCoachTvName2 = mCoachLayoutParent.findViewById(R.id.sugar_home_myown_coach_tv_name2);
            sugarHomeMyownCoachTvName3 = mCoachLayoutParent.findViewById(R.id.sugar_home_myown_coach_tv_name3);
            sugarHomeMyownCoachTvLevel1 = mCoachLayoutParent.findViewById(R.id.sugar_home_myown_coach_tv_level1);
            sugarHomeMyownCoachTvLevel2 = mCoachLayoutParent.findViewById(R.id.sugar_home_myown_coach_tv_level2);
            sugarHomeMyownCoachTvLevel3 = mCoachLayoutParent.findViewById(R.id.sugar_home_myown_coach_tv_level3);

            // All nine slot views share this fragment as their listener, and onClick sends every
            // one of them to the same team screen.
            sugarHomeMyownCoachImg1.setOnClickListener(this);
            sugarHomeMyownCoachTvName1.setOnClickListener(this);
            sugarHomeMyownCoachTvLevel1.setOnClickListener(this);

            sugarHomeMyownCoachImg2.setOnClickListener(this);
            sugarHomeMyownCoachTvName2.setOnClickListener(this);
            sugarHomeMyownCoachTvLevel2.setOnClickListener(this);

            sugarHomeMyownCoachImg3.setOnClickListener(this);
            sugarHomeMyownCoachTvName3.setOnClickListener(this);
            sugarHomeMyownCoachTvLevel3.setOnClickListener(this);
        }
    }

    @Override
    public void initChartView() {
        // Both the chart height and the WebView setup depend on screenWidth having been set
        // already.
        webviewParent = mContentView.findViewById(R.id.layout_webviewchart);
        RelativeLayout webviewChartLayout = webviewParent.findViewById(R.id.layout_webviewchart);
        mImgChart = webviewChartLayout.findViewById(R.id.chart_img);
        mWebViewLayout = webviewChartLayout.findViewById(R.id.webViewLayout);
        mWebView = webviewChartLayout.findViewById(R.id.webView);
        // The WebView is opaque white and stays invisible until onPageFinished, so no half-loaded
        // page is shown.
        mWebView.setBackgroundColor(0xffffffff);
        mWebView.setVisibility(View.INVISIBLE);
        mProgressBarImageView = webviewParent.findViewById(R.id.progressBarImageView);
        mTextView = webviewParent.findViewById(R.id.textView);
        // The loading text starts hidden; loadResult shows it, with the failure message, when a
        // load fails.
        mTextView.setText(getContext().getString(R.string.basic_data_loading));
        mTextView.setVisibility(View.INVISIBLE);

        mImgChart.setOnClickListener(this);

        // The chart height is 600/1080 of the screen width. For example, a width of 1080 gives 600
        // and a width of 720 gives 400. Multiplying before dividing keeps integer precision. The
        // same height goes to the container, the WebView and its frame so that they line up, and
        // the container's parent must use ConstraintLayout params for the cast to work.
        int imgHeight = screenWidth * 600 / 1080;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) webviewParent.getLayoutParams();
        lp.height = imgHeight;
        webviewParent.setLayoutParams(lp);

        FrameLayout.LayoutParams wblp = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
        wblp.height = imgHeight;
        mWebView.setLayoutParams(wblp);

        ViewGroup.LayoutParams fvlp = mWebViewLayout.getLayoutParams();
        fvlp.height = imgHeight;
        mWebViewLayout.setLayoutParams(fvlp);
        initWebView();
    }

    /**
     * 初始化WEBVIEW
     */
    @Override
    public void initWebView() {
        // JavaScript must be on for the chart script in the asset HTML to run. LOAD_NO_CACHE makes
        // each load fetch fresh content. The view is disabled and marked not clickable.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient());// 该类用于辅助WebView
        mWebView.setEnabled(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setClickable(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reveals the chart once the page has loaded, which pairs with the INVISIBLE state
                // set in initChartView.
                mWebView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initData() {
        // Passes the fragment arguments to the presenter as they are; reading them is entirely the
        // presenter's job.
        mPresenter.parseIntent(getArguments());
    }

    @Override
    public void setListener() {
        // This relies on initView having already found mImgCoachGuide and the other fields. The
        // coach card views get their listeners in inflateCoachLayout instead, because they do not
        // exist until the stub is inflated.
        mContentView.findViewById(R.id.bloodsugar_tv_sugarcontroll_title).setOnClickListener(this);
        mContentView.findViewById(R.id.bloodsugar_tv_sugarcontroll_star).setOnClickListener(this);

        mImgCoachGuide.setOnClickListener(this);

        mImgConsultation.setOnClickListener(this);

        mImgHomeSugarcontrllProgram.setOnClickListener(this);
        mHomeSugarcontrllProgramTvTip.setOnClickListener(this);
        mHomeSugarcontrllProgramTvAction.setOnClickListener(this);

        mContentView.findViewById(R.id.bloodsugar_tools_tv_health_test).setOnClickListener(this);
        mContentView.findViewById(R.id.bloodsugar_tools_tv_diet).setOnClickListener(this);
        mContentView.findViewById(R.id.bloodsugar_tools_tv_smalltool).setOnClickListener(this);
        mContentView.findViewById(R.id.bloodsugar_tools_tv_medicine).setOnClickListener(this);

        mImgTeam.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case hands off to one presenter navigation or request; ids that are not listed do
        // nothing.
        switch (view.getId()) {
            case R.id.bloodsugar_home_layout_coach_img:
                mPresenter.goSugarControllCoach();
                break;
            case R.id.sugar_home_myown_coach_img1:
            case R.id.sugar_home_myown_coach_img2:
            case R.id.sugar_home_myown_coach_img3:
            case R.id.sugar_home_myown_coach_tv_name1:
            case R.id.sugar_home_myown_coach_tv_name2:
            case R.id.sugar_home_myown_coach_tv_name3:
            case R.id.sugar_home_myown_coach_tv_level1:
            case R.id.sugar_home_myown_coach_tv_level2:
            case R.id.sugar_home_myown_coach_tv_level3:
                mPresenter.goSugarControllThreeTeamActivity();
                break;
            case R.id.bloodsugar_img_consultation:
                mPresenter.goOnlineConsulation();
                break;
            case R.id.sugar_home_sugarcontrll_program_img:
            case R.id.sugar_home_sugarcontrll_program_tv_tip:
            case R.id.sugar_home_sugarcontrll_program_tv_action:
                mPresenter.checkOrMakeSugarControllProgram();
                break;
            case R.id.bloodsugar_tv_sugarcontroll_title:
                mPresenter.goKnowledgeActivity();
                break;
            case R.id.bloodsugar_tv_sugarcontroll_star:
                mPresenter.goSugarControllStarListActivity();
                break;
            case R.id.bloodsugar_tools_tv_health_test:
                mPresenter.goHealthySelfTest();
                break;
            case R.id.bloodsugar_tools_tv_diet:
                mPresenter.goFoodActivity();
                break;
            case R.id.bloodsugar_tools_tv_smalltool:
                mPresenter.goSmallToolActivity();
                break;
            case R.id.bloodsugar_tools_tv_medicine:
                mPresenter.goMedicineListActivity();
                break;
            case R.id.img_team:
                mPresenter.goSugarControllTeamActivity();
                break;
            case R.id.chart_img:
                // The tag on mWebViewLayout is 0 after a successful loadChart and the response id
                // after loadChartFailed. A value of 0 opens the sugar list, 1 opens the sugar test
                // screen and 2 requests the chart again; any other value does nothing. For
                // example, a failure reported with response id 2 turns the next tap into a retry.
                int showImg = StringUtil.StrTrimInt(mWebViewLayout.getTag());
                if (showImg == 0) {
                    SugarListActivity.start(getContext());
                } else if (showImg == 1) {
                    SugarTestActivity.start(getContext(), null);
                } else if (showImg == 2) {
                    mPresenter.requestSugarChart();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showTitle(String titleName) {
        mCenterTxtTitle.setText(titleName);
    }

    @Override
    public void showSugarCoachImg(String pictureUrl) {
        // The three image setters share one rule: an empty URL makes the presenter hide the image,
        // and otherwise the image is loaded with the default banner as its error image.
        showorHideImg(pictureUrl, mImgCoachGuide, R.drawable.home_banner_default);
    }

    @Override
    public void showOnlineConsulationImg(String pictureUrl) {
        showorHideImg(pictureUrl, mImgConsultation, R.drawable.home_banner_default);
    }

    @Override
    public void showSugarControllProgramImg(String pictureUrl) {
        showorHideImg(pictureUrl, mImgHomeSugarcontrllProgram, R.drawable.home_banner_default);
    }


    @Override
    public void showSugarControllStrategyBanner(List<SugarStrategyBean> sugarStrategyBeans) {
        // The container view is looked up on every call, while the pager is looked up only once
        // and kept.
        final View viewPagerStrategyView = mContentView.findViewById(R.id.bloodsugar_viewpager);

        if (viewPagerStrategy == null) {
            viewPagerStrategy = viewPagerStrategyView.findViewById(R.id.viewPager);
        }
        // Turning off clipping lets pages draw into the pager's padding, so the pages next to the
        // current one can show at the edges.
        viewPagerStrategy.setClipToPadding(false);

        // The banner height is 398/1080 of the screen width. A 1080-pixel width gives 398, and 720
        // gives 286560 / 1080 = 265 after integer division.
        int imgHeight = screenWidth * 398 / 1080;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) viewPagerStrategyView.getLayoutParams();
        lp.height = imgHeight;
        viewPagerStrategyView.setLayoutParams(lp);

        List<View> list = new ArrayList<>();
        if (sugarStrategyBeans != null && sugarStrategyBeans.size() > 0) {
            for (final SugarStrategyBean bean : sugarStrategyBeans) {
                // Each bean becomes one inflated page. Tapping a page parses the classification
                // id: a value of 0 or less opens the bean's URL in the web activity, but only when
                // the URL is not empty, and a positive value such as "12" opens the article search
                // for classification 12.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_strtegy_img, null);
                AppCompatImageView imgStrategy = view.findViewById(R.id.home_strtegy_img);
                ImageLoaderUtil.display(bean.getImgUrl(), imgStrategy, R.drawable.home_banner_default);
                imgStrategy.setOnClickListener(v -> {
                    int classIficationId = StringUtil.StrTrimInt(bean.getClassificationId());
                    if (classIficationId <= 0) {
                        if (CheckUtil.isNotEmpty(bean.getUrl())) {
                            ShopWebViewActivityV2.start(getContext(), bean.getUrl(), "");
                        }
                    } else {
                        ArticleSearchFragmentActivity.start(getContext(), classIficationId, null);
                    }
                });
                list.add(view);
            }

            if (!CheckUtil.isEmpty(list)) {
                // The whole content view is made visible once at least one page exists.
                mContentView.setVisibility(View.VISIBLE);
                BloodSugarPagerAdapter strategyPagerAdapter = new BloodSugarPagerAdapter((Activity) getContext(), list);
                strategyPagerAdapter.setInfiniteLoop(false);
                viewPagerStrategy.setAdapter(strategyPagerAdapter);
                // Auto-scroll every 2000 ms is turned on only when there are two or more pages; a
                // single page stays still.
                isInfiniteLoop = list.size() > 1;
                if (isInfiniteLoop) {
                    viewPagerStrategy.setInterval(2000);
                    viewPagerStrategy.startAutoScroll();
                }

                // 设置当前条目的位置索引（即第一条）
                int curItem = Integer.MAX_VALUE / 2;
                // 设置起始位置为整数的中间
                viewPagerStrategy.setCurrentItem(curItem - curItem % list.size());

                // The dot container is looked up once and then cleared on every rebuild, so
                // repeated banner updates do not stack extra dots.
                if (pageDotGroup == null) pageDotGroup = viewPagerStrategyView.findViewById(R.id.viewGroup);
                if (pageDotGroup != null) {
                    if (pageDotGroup.getChildCount() > 0) {
                        pageDotGroup.removeAllViews();
                    }
                    viewPagerStrategyView.setVisibility(View.VISIBLE);

                    CircleIndicator circleIndicator = new CircleIndicator(getContext());
                    circleIndicator.setViewPager(viewPagerStrategy);
                    circleIndicator.setPageDotGroup(pageDotGroup);
                    // The indicator gets the real page count, not the pager's position range, so
                    // it draws exactly one dot per page.
                    circleIndicator.setItemsCount(list.size());
                    circleIndicator.init();
                }
            }
        }
    }

    @Override
    public void showSugarControllProgramTip(String sugarControllProgramTip, boolean hasNewMessage) {
        mHomeSugarcontrllProgramTvTip.setText(sugarControllProgramTip);
        mHomeSugarcontrllProgramTvTip.setTag(hasNewMessage);
    }

    @Override
    public void showSugarControllProgramAction(String sugarControllProgramAction, boolean hasNewMessage) {
        mHomeSugarcontrllProgramTvAction.setText(sugarControllProgramAction);
        mHomeSugarcontrllProgramTvAction.setTag(hasNewMessage);
    }


    @Override
    public void showStarBanner(List<SugarControllStarBean> starBeans) {
        // The star banner uses the same proportional sizing at 450/1080 of the width. For example,
        // 1080 gives 450. Turning off clipping together with a 28-pixel page margin leaves
        // neighbouring pages visible and spaced apart.
        ViewPager mViewpager = mContentView.findViewById(R.id.bloodsugar_home_star_banner);
        mViewpager.setClipToPadding(false);

        int imgHeight = screenWidth * 450 / 1080;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewpager.getLayoutParams();
        lp.height = imgHeight;
        mViewpager.setLayoutParams(lp);

        HomeStarViewPagerAdapter starPagerAdapter = new HomeStarViewPagerAdapter(getContext(), starBeans);
        starPagerAdapter.setInfiniteLoop(false);
        mViewpager.setAdapter(starPagerAdapter);
        mViewpager.setPageMargin(28);
    }

    @Override
    public void hideStartBanner(boolean isShowPolimerChrom) {
        // The star banner is always hidden, but its title is hidden only when the flag is true.
        if (isShowPolimerChrom)
            mContentView.findViewById(R.id.bloodsugar_tv_sugarcontroll_star).setVisibility(View.GONE);
        mContentView.findViewById(R.id.bloodsugar_home_star_banner).setVisibility(View.GONE);
    }

    @Override
    public void showSugarControllStarDefaultImg(String sugarControllStarPictureUrl) {
        showorHideImg(sugarControllStarPictureUrl, mImgStar, R.drawable.home_banner_default);
    }

    @Override
    public void showSugarControllTeamImg(String sugarControllTeamPictureUrl) {
        showorHideImg(sugarControllTeamPictureUrl, mImgTeam, R.drawable.home_banner_default);
    }

    private void showorHideImg(String str, ImageView imageView, @DrawableRes int errorRes) {
        // An empty URL hands the view to the presenter to hide. A non-empty URL only loads the
        // image and never calls hideOrShowView.
        if (CheckUtil.isEmpty(str)) {
            mPresenter.hideOrShowView(imageView, false);
        } else {
            ImageLoaderUtil.display(str, imageView, errorRes);
        }
    }

    /**
     * 加载结果
     */
    private void loadResult(boolean isSuccess) {
        // The two results are exclusive. Success hides the text and shows the WebView, and failure
        // does the reverse; GONE removes the hidden view from layout.
        if (isSuccess) {
            mTextView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载图表
     */
    private void loadChart(String cates, String values, float baseLow, float baseHigh, String type) {
        // The tag is set to 0 before the page loads, so a tap on the chart image from now on opens
        // the sugar list.
        loadResult(true);
        mWebViewLayout.setTag(0);
        String[] dataCateArray = cates.split(",");
        // The asset HTML holds placeholder tokens. String.replace swaps every literal occurrence
        // of each token for the date categories, the values and the chart type. With no type
        // given, the quoted 'spline' is put in so the script gets a string literal.
        String htmlData = FileUtil.getFromAssets(getContext().getResources(), "chart_sugar.html");
        htmlData = htmlData.replace("{$xCategories}", cates);
        htmlData = htmlData.replace("{$values}", values);
        htmlData = htmlData.replace("{$chartType}", CheckUtil.isEmpty(type) ? "'spline'" : type);
        // Using the asset folder as the base URL lets relative references in the HTML resolve
        // against the app's assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "utf-8", "");
    }

    @Override
    public void chartLoading(boolean isLoading) {
        // The progress image's background must be an AnimationDrawable, or this cast throws. The
        // animation is started before the image is shown and stopped after it is hidden.
        AnimationDrawable animationDrawable = (AnimationDrawable) mProgressBarImageView.getBackground();
        if (isLoading) {
            animationDrawable.start();
            mProgressBarImageView.setVisibility(View.VISIBLE);
        } else {
            mProgressBarImageView.setVisibility(View.INVISIBLE);
            animationDrawable.stop();
        }
    }

    @Override
    public void loadEmptyChart(SugarChartBeanV4 data) {

    }

    @Override
    public void loadChartSuccess() {

    }

    @Override
    public void loadChart(SugarChartBeanV4 data) {
        // Unpacks the bean's dates, values, limits and chart type into the private overload that
        // builds the HTML.
        loadChart(data.getDates(), data.getValues(), data.getLowLimit(), data.getUpLimit(), data.getChartType());
    }

    @Override
    public void loadChartFailed(String info, int responseId) {
        // The failure message goes into the status text. The response id is stored as a tag on
        // three views, and onClick reads the one on mWebViewLayout to choose retry or navigation.
        // The spinner is stopped before the failure view is shown.
        mTextView.setText(info);
        mTextView.setTag(responseId);
        mWebViewLayout.setTag(responseId);
        mImgChart.setTag(responseId);
        chartLoading(false);
        loadResult(false);
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void finish() {

    }


}
