/*
 * Renders the health academy home screen inside a pull-to-refresh layout: a search entry, a
 * banner, two groups of category shortcuts, recent articles, an open class section, hot rankings,
 * guess-you-like articles and member courses. HealthAcademyPresenter drives it by calling the
 * show/hide methods of IHealthAcademyView, and this fragment builds each list row by inflating a
 * small layout and sends taps back to the presenter. Category containers and "check all" links
 * keep an id in the R.id.tag_id tag slot, and onClick reads that id and forwards it. initView must
 * run before setListener, because setListener uses the fields initView assigns. The fragment
 * listens on the default EventBus between setListener and onDestroyView, and an AcademyIndexBean
 * event starts a fresh presenter load.
 */
package com.fenrobex.user.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.HealthAcademyPresenter;
import com.fenrobex.user.base.view.IHealthAcademyView;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.flashview.FlashView;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleCategoryBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyHotSortBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyIndexBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyPublicClassBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyWordList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The type argument tells BaseSecondaryFragment which presenter class mPresenter has. This class
 * also acts as the click listener for the menus and links it wires up.
 */
public class HealthAcademyFragment extends
        BaseSecondaryFragment<HealthAcademyPresenter> implements IHealthAcademyView {

    /**
     * Package-private, unlike the other views, and set up in setListener for header-only refresh
     * that reports to the presenter.
     */
    PullToRefreshView mRefreshLayout;
    /**
     * Assigned in initView from the fragment's context and used by every generate* method, so no
     * row can be built before initView has run.
     */
    private LayoutInflater mInflater;
    private ImageView mImgCategory1;
    private ImageView mImgCategory2;
    private ImageView mImgCategory3;
    private ImageView mImgStarter;
    private ImageView mImgDiet;
    private ImageView mImgSport;
    private ImageView mImgMedicine;
    private TextView mTvSearch;
    private FlashView mFlashView;
    private LinearLayout mLayoutFirstGroupMenu;
    private LinearLayout mLayoutCategory1;
    private TextView mTvCategory1;
    private LinearLayout mLayoutCategory2;
    private TextView mTvCategory2;
    private LinearLayout mLayoutCategory3;
    private TextView mTvCategory3;
    private LinearLayout mLayoutSecondGroupMenu;
    private LinearLayout mLayoutStarterCategory;
    private TextView mTvStarter;
    private LinearLayout mLayoutDietCategroy;
    private TextView mTvDiet;
    private LinearLayout mLayoutSecongCategoryGroup2;
    private LinearLayout mLayoutSportCategory;
    private TextView mTvSport;
    private LinearLayout mLayoutMedicineCategory;
    private TextView mTvMedicine;
    private TextView mTvRecentNum;
    /**
     * Outer section that is shown or hidden as a whole. The rows themselves go into
     * mLayoutRecentArticles.
     */
    private LinearLayout mLayoutRecentArticlesGroup;

    private LinearLayout mLayoutRecentArticles;

    /**
     * Toggled by hideMembershipExclusive, while mLayoutMembershipGroup receives the course rows.
     */
    private LinearLayout mLayoutMembership;
    private LinearLayout mLayoutMembershipGroup;


    private TextView mTvOpenClassTitle;
    private LinearLayout mLayoutOpenClass;
    private LinearLayout mLayoutPublicArticles;
    private LinearLayout mLayoutHotsort;
    private TextView mTvHotTopTitle;
    private LinearLayout mLayoutHotTopGroup;
    private LinearLayout mLayoutGuessUlikeArticles;

    private TextView mTvYoulikeTitle;
    private LinearLayout mYoulikeLayoutAcademy;

    /**
     * Plain factory with no arguments bundle, so the fragment needs no saved arguments to rebuild
     * itself.
     */
    public static HealthAcademyFragment newInstance() {
        return new HealthAcademyFragment();
    }

    /**
     * No-op, so the presenter reporting an empty state changes nothing on screen.
     */
    @Override
    public void showEmptyView() {
    }

    /**
     * No-op as well. Errors leave whatever was last rendered in place.
     */
    @Override
    public void showErrorView() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_health_academy;
    }

    @Override
    public void initView() {
        // Each cast assumes the layout declares that widget type under that id. A mismatch fails
        // here with ClassCastException rather than later.
        mRefreshLayout = (PullToRefreshView) mContentView.findViewById(R.id.healthyacademy_refresh_layout);
        // One inflater is kept for the fragment so row-building methods don't have to look up the
        // context each time.
        mInflater = LayoutInflater.from(getContext());
        mTvSearch = (TextView) mContentView.findViewById(R.id.academy_search_tv);
        mFlashView = (FlashView) mContentView.findViewById(R.id.academy_flash_view);
        mLayoutFirstGroupMenu = (LinearLayout) mContentView.findViewById(R.id.academy_first_group_linear);
        mLayoutCategory1 = (LinearLayout) mContentView.findViewById(R.id.academy_category1_linear);
        mImgCategory1 = (ImageView) mContentView.findViewById(R.id.academy_category1_img);
        mTvCategory1 = (TextView) mContentView.findViewById(R.id.academy_category1_tv);
        mImgCategory2 = (ImageView) mContentView.findViewById(R.id.academy_category2_img);
        mTvCategory2 = (TextView) mContentView.findViewById(R.id.academy_category2_tv);
        mLayoutCategory2 = (LinearLayout) mContentView.findViewById(R.id.academy_category2_linear);
        mLayoutCategory3 = (LinearLayout) mContentView.findViewById(R.id.academy_category3_linear);
        mImgCategory3 = (ImageView) mContentView.findViewById(R.id.academy_category3_img);
        mTvCategory3 = (TextView) mContentView.findViewById(R.id.academy_category3_tv);
        mLayoutSecondGroupMenu = (LinearLayout) mContentView.findViewById(R.id.academy_second_group_first_linear);
        mImgStarter = (ImageView) mContentView.findViewById(R.id.academy_starter_img);
        mTvStarter = (TextView) mContentView.findViewById(R.id.academy_starter_tv);
        mLayoutStarterCategory = (LinearLayout) mContentView.findViewById(R.id.academy_starter_linear);
        mLayoutDietCategroy = (LinearLayout) mContentView.findViewById(R.id.academy_diet_linear);
        mImgDiet = (ImageView) mContentView.findViewById(R.id.academy_diet_img);
        mTvDiet = (TextView) mContentView.findViewById(R.id.academy_diet_tv);
        mLayoutSecongCategoryGroup2 = (LinearLayout) mContentView.findViewById(R.id.academy_second_group_second_linear);
        mImgSport = (ImageView) mContentView.findViewById(R.id.academy_sport_img);
        mTvSport = (TextView) mContentView.findViewById(R.id.academy_sport_tv);
        mLayoutSportCategory = (LinearLayout) mContentView.findViewById(R.id.academy_sport_linear);
        mImgMedicine = (ImageView) mContentView.findViewById(R.id.academy_medicine_img);
        mTvMedicine = (TextView) mContentView.findViewById(R.id.academy_medicine_tv);
        mLayoutMedicineCategory = (LinearLayout) mContentView.findViewById(R.id.academy_medicine_linear);
        mTvRecentNum = (TextView) mContentView.findViewById(R.id.academy_today_number_tv);
        mLayoutRecentArticles = (LinearLayout) mContentView.findViewById(R.id.healthAcademy_recent_articles_layout);
        mLayoutRecentArticlesGroup = (LinearLayout) mContentView.findViewById(R.id.healthacedamy_layout_recent_articles_group);
        mLayoutMembershipGroup = (LinearLayout) mContentView.findViewById(R.id.healthAcademy_membership_exclusive_layout_group);
        mLayoutMembership = (LinearLayout) mContentView.findViewById(R.id.healthacedamy_layout_membership_exclusive);
        mTvOpenClassTitle = (TextView) mContentView.findViewById(R.id.academy_open_class_tv);
        mLayoutPublicArticles = (LinearLayout) mContentView.findViewById(R.id.healthAcademy_public_articles_layout);
        mLayoutOpenClass = (LinearLayout) mContentView.findViewById(R.id.academy_open_class_layout);
        mLayoutHotsort = (LinearLayout) mContentView.findViewById(R.id.academy_hotsort_layout);
        mTvHotTopTitle = (TextView) mContentView.findViewById(R.id.academy_hot_top);
        mLayoutHotTopGroup = (LinearLayout) mContentView.findViewById(R.id.healthAcademy_hot_top_layout);
        mTvYoulikeTitle = (TextView) mContentView.findViewById(R.id.academy_youlike_tv);
        mLayoutGuessUlikeArticles = (LinearLayout) mContentView.findViewById(R.id.healthAcademy_guess_ulike_articles_layout);
        mYoulikeLayoutAcademy = (LinearLayout) mContentView.findViewById(R.id.academy_youlike_layout);

    }

    @Override
    public void setListener() {
        // Turns on pull-down header refresh only. Footer loading and automatic refresh stay off,
        // so new data arrives only on a user pull or a reload.
        mRefreshLayout.setHead(true);
        mRefreshLayout.setmHeaderAble(true);
        mRefreshLayout.setFoot(false);
        mRefreshLayout.setmFooterAble(false);
        mRefreshLayout.setCanAutoRefresh(false);
        // The presenter gets header refresh callbacks directly, and it is expected to call
        // onRefreshComplete when loading ends.
        mRefreshLayout.setOnHeaderRefreshListener(mPresenter);
        mTvSearch.setOnClickListener(this);//搜索页面入口
        mFlashView.setOnPageClickListener(mPresenter);//广告条的点击事件
        // The tags that onClick reads from these containers are set later by showArticleCategory,
        // once data has arrived.
        mLayoutCategory1.setOnClickListener(this);
        mLayoutCategory2.setOnClickListener(this);
        mLayoutCategory3.setOnClickListener(this);
        mLayoutStarterCategory.setOnClickListener(this);
        mLayoutDietCategroy.setOnClickListener(this);
        mLayoutSportCategory.setOnClickListener(this);
        mLayoutMedicineCategory.setOnClickListener(this);
        // These three links are looked up by id without keeping a field, because only their clicks
        // matter.
        mContentView.findViewById(R.id.academy_find_all_refresh_tv).setOnClickListener(this);
        mContentView.findViewById(R.id.academy_change_another_tv).setOnClickListener(this);
        mContentView.findViewById(R.id.healthacademy_membership_tv_find_all_refresh).setOnClickListener(this);

        // Registered last, after all listeners exist, so an event that triggers reload finds the
        // view ready.
        registerEvent();
    }

    private void registerEvent() {
        // The isRegistered guard is needed because EventBus throws when the same subscriber
        // registers twice, which could happen if setListener runs again for a recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no event can reach the fragment after its views are torn
        // down. Registration is tied to the view's lifetime, not the fragment's.
        unregisterEvent();
        super.onDestroyView();
    }

    /**
     * Uses the default posting thread mode, so reload runs on whatever thread posted the event.
     * The event's contents are ignored, and any AcademyIndexBean simply reloads the whole page.
     */
    @Subscribe
    public void onMessageEvent(AcademyIndexBean indexBean) {
        reload();
    }

    private void unregisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void bindView() {
        mPresenter.bindView(this);
    }

    /**
     * Finishes the spinner only while the layout is in header mode. Footer mode is disabled in
     * setListener.
     */
    @Override
    public void onRefreshComplete() {
        if (mRefreshLayout.isHead()) {
            mRefreshLayout.onHeaderRefreshComplete();
        }
    }

    /**
     * 切换到当前页面的时候调用
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only logs. Visibility changes have no effect on the loaded content.
        MyUtil.showLog("com.fenrobex.user.base.fragment.HealthAcademyFragment.onResume.[]");
    }

    /**
     * 切换到另一个页面的时候调用
     */
    @Override
    public void onPause() {
        super.onPause();
        MyUtil.showLog("com.fenrobex.user.base.fragment.HealthAcademyFragment.onPause.[]");
    }

    @Override
    public void showSearchDefaultText(String defaultText) {
        mTvSearch.setText(defaultText);
    }

    @Override
    public void showBannerView(boolean isShowed) {
        // Visibility is delegated to the presenter's helper, as in every show/hide method here, so
        // all sections follow one rule.
        mPresenter.hideOrShowView(mFlashView, isShowed);
    }

    @Override
    public void showBanner(List<String> urlList) {
        mFlashView.setImageUris(urlList);
    }

    @Override
    public void showArticleCategoryBigIcon(AcademyArticleCategoryBean c1, AcademyArticleCategoryBean c2, AcademyArticleCategoryBean c3) {
        // The group is made visible before it is filled. A null category leaves its slot with
        // whatever image, text and tag it had before.
        mPresenter.hideOrShowView(mLayoutFirstGroupMenu, true);
        //显示第一组菜单栏内容
        showArticleCategory(c1, mImgCategory1, mTvCategory1, mLayoutCategory1);
        showArticleCategory(c2, mImgCategory2, mTvCategory2, mLayoutCategory2);
        showArticleCategory(c3, mImgCategory3, mTvCategory3, mLayoutCategory3);
    }

    @Override
    public void hideArticleCategoryBigIcon() {
        mPresenter.hideOrShowView(mLayoutFirstGroupMenu, false);
    }

    @Override
    public void showArticleCategoryMenu1(AcademyArticleCategoryBean starter, AcademyArticleCategoryBean diet) {
        mPresenter.hideOrShowView(mLayoutSecondGroupMenu, true);
        //第二组菜单左边
        showArticleCategory(starter, mImgStarter, mTvStarter, mLayoutStarterCategory);
        showArticleCategory(diet, mImgDiet, mTvDiet, mLayoutDietCategroy);
    }

    @Override
    public void hideArticleCategoryMenu1() {
        mPresenter.hideOrShowView(mLayoutSecondGroupMenu, false);
    }

    @Override
    public void showArticleCategoryMenu2(AcademyArticleCategoryBean sport, AcademyArticleCategoryBean medicine) {
        mPresenter.hideOrShowView(mLayoutSecongCategoryGroup2, true);
        //第二组菜单右边
        showArticleCategory(sport, mImgSport, mTvSport, mLayoutSportCategory);
        showArticleCategory(medicine, mImgMedicine, mTvMedicine, mLayoutMedicineCategory);
    }

    /**
     * Writes the image, the title and the tag that onClick later reads. When category is null
     * nothing is touched, so a slot that was never filled keeps its layout defaults and has no
     * tag.
     */
    private void showArticleCategory(AcademyArticleCategoryBean category, ImageView img, TextView title, LinearLayout container) {
        if (category != null) {
            //显示一个分类
            ImageLoaderUtil.display(category.getImgUrl(), img);
            title.setText(category.getTitleName());
            container.setTag(R.id.tag_id, category.getTitleId());
        }
    }

    @Override
    public void hideArticleCategoryMenu2() {
        mPresenter.hideOrShowView(mLayoutSecongCategoryGroup2, false);
    }

    @Override
    public void hideTodayContent() {
        mPresenter.hideOrShowView(mLayoutRecentArticlesGroup, false);
    }

    @Override
    public void showTodayText(CharSequence text) {
        mTvRecentNum.setText(text);
    }

    @Override
    public void showTodayContent(List<AcademyArticleBean> list) {
        // The list must not be null. A divider goes only between rows: three articles give item,
        // divider, item, divider, item, which is five children. An empty list shows the section
        // with no rows.
        mPresenter.hideOrShowView(mLayoutRecentArticlesGroup, true);
        //最新文章
        clearViewGroup(mLayoutRecentArticles);
        for (int i = 0; i < list.size(); i++) {
            AcademyArticleBean todayBean = list.get(i);
            mLayoutRecentArticles.addView(generateArticleItemView(todayBean, false));
            if (i < list.size() - 1) {
                mLayoutRecentArticles.addView(generateDivider());
            }
        }
    }

    @Override
    public void showOpenClassContent(AcademyPublicClassBean publicClassBean) {
        mPresenter.hideOrShowView(mLayoutOpenClass, true);
        //公开课
        mTvOpenClassTitle.setText(publicClassBean.getPublicName());
        // The list of word groups must not be null, since its size is read directly.
        List<AcademyWordList> itemList = publicClassBean.getWordLists();
        // A single params object is shared by every article row added below. Each row gets the
        // same 14dp-resource margin above and below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = params.bottomMargin = ResLoader.Dimension(getContext(), R.dimen.margin_14);
        clearViewGroup(mLayoutPublicArticles);
        // A word group whose current-day list is empty is skipped entirely, title included. For
        // groups [A: 2 articles, B: none], the result is A's title and then 2 rows.
        for (int i = 0; i < itemList.size(); i++) {
            AcademyWordList wordList = itemList.get(i);
            List<AcademyArticleBean> currentDayList = wordList.getCurrentDayList();
            if (CheckUtil.isEmpty(currentDayList)) {
                continue;
            }
            // Titles are added without params, so they take the container's defaults and not the
            // margins above. The word type becomes the title's tag for its "check all" link.
            mLayoutPublicArticles.addView(generateOpenClassTitleLayout(StringUtil.StrTrimInt(wordList.getWordType()), wordList.getWordTypeName()));
            for (int j = 0; j < currentDayList.size(); j++) {
                AcademyArticleBean todayBean = currentDayList.get(j);
                // Open class rows pass true so they get the rounded white background, which the
                // other sections do not.
                mLayoutPublicArticles.addView(generateArticleItemView(todayBean, true), params);
            }
        }
    }

    @Override
    public void hideOpenClassContent() {
        mPresenter.hideOrShowView(mLayoutOpenClass, false);
    }

    @Override
    public void showHotSortContent(AcademyHotSortBean top) {
        mPresenter.hideOrShowView(mLayoutHotsort, true);
        //热门排行
        mTvHotTopTitle.setText(top.getHotSortName());
        // The top-3 and top-10 images are each optional. If both URLs are empty the section stays
        // visible but has no images.
        String top1Img = top.getHotCollectTop3Url();
        clearViewGroup(mLayoutHotTopGroup);
        if (!CheckUtil.isEmpty(top1Img)) {
            // Each image carries its own type, parsed from a string, which goes to the article
            // list when tapped.
            mLayoutHotTopGroup.addView(generateHotSortItemView(StringUtil.StrTrimInt(top.getTop3Type()), top1Img));
        }
        String top2Img = top.getHotCollectTop10Url();
        if (!CheckUtil.isEmpty(top2Img)) {
            mLayoutHotTopGroup.addView(generateHotSortItemView(StringUtil.StrTrimInt(top.getTop10Type()), top2Img));
        }
    }

    /**
     * Null-safe. It removes views only when there are some, so it is a cheap no-op for an empty
     * group.
     */
    private void clearViewGroup(ViewGroup viewGroup) {
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
    }

    @Override
    public void hideHotSortContent() {
        mPresenter.hideOrShowView(mLayoutHotsort, false);
    }

    @Override
    public void showYouLikeText(String text) {
        mTvYoulikeTitle.setText(text);
    }

    @Override
    public void showYouLikeContent(List<AcademyArticleBean> list) {
        // The list must be non-null. Rows are rebuilt on each call, which is how the "change
        // another" link refreshes this section.
        mPresenter.hideOrShowView(mYoulikeLayoutAcademy, true);
        //猜你喜欢
        if (mLayoutGuessUlikeArticles.getChildCount() > 0) {
            mLayoutGuessUlikeArticles.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            AcademyArticleBean guessBean = list.get(i);
            mLayoutGuessUlikeArticles.addView(generateArticleItemView(guessBean, false));
            // Dividers only between rows, as in showTodayContent.
            if (i < list.size() - 1) {
                mLayoutGuessUlikeArticles.addView(generateDivider());
            }
        }
    }

    @Override
    public void hideYouLikeContent() {
        mPresenter.hideOrShowView(mYoulikeLayoutAcademy, false);
    }

    @Override
    public void reload() {
        // Every reload, whether from the EventBus event or the presenter, goes through a full
        // presenter load.
        mPresenter.loadData();
    }

    @Override
    public View generateHotSortItemView(int type, String imgUrl) {
        // Inflated with a null root, so the layout's own root layout_ attributes are dropped and
        // the caller's addView decides the params.
        View view = mInflater.inflate(R.layout.layout_healthyacademy_img, null, false);
        ImageView imgView = (ImageView) view.findViewById(R.id.healthyacademy_img);
        ImageLoaderUtil.display(imgUrl, imgView);
        // The lambda captures type, so each image opens the list for its own ranking.
        imgView.setOnClickListener(v -> mPresenter.goArticleListActivity(type));
        return view;
    }

    @Override
    public View generateArticleItemView(AcademyArticleBean bean, boolean backgrounded) {
        View view = mInflater.inflate(R.layout.layout_article_search_listview_item, null, false);
        // Rows without a background keep whatever the item layout defines.
        if (backgrounded)
            view.setBackground(ResLoader.Drawable(getContext(), R.drawable.shape_rectangle_round_white_8));
        ImageView img = (ImageView) view.findViewById(R.id.article_search_list_item_img);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_article_search_list_title);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_article_search_list_time);
        TextView tvReadNumber = (TextView) view.findViewById(R.id.tv_article_search_list_readnumber);
        // A default image is given for articles whose image URL doesn't load.
        ImageLoaderUtil.display(bean.getImgUrl(), img, R.drawable.icon_healthyacademy_default_image);
        tvTitle.setText(bean.getWordTitle());
        tvTime.setText(bean.getWordTime());
        // The browse count string is trimmed and placed into a format string resource, so its
        // wording comes from resources.
        tvReadNumber.setText(ResLoader.String(getContext(), R.string.text_academy_format_readcount, StringUtil.StrTrim(bean.getWordBrowserNum())));
        view.setOnClickListener(v -> {
            // The whole row is clickable and hands the captured bean to the presenter.
            mPresenter.goKnowledgeDetailActivity(bean);
        });
        return view;
    }

    @Override
    public View generateOpenClassTitleLayout(int wordType, String wordTypeName) {
        View view = mInflater.inflate(R.layout.layout_healthyacademy_openclass_title, null, false);
        TextView title = (TextView) view.findViewById(R.id.healthyacademy_openclass_tv_title);
        title.setText(wordTypeName);
        TextView checkAllTv = (TextView) view.findViewById(R.id.healthyacademy_openclass_tv_checkall);
        // The word type stored here is read back in onClick's healthyacademy_openclass_tv_checkall
        // branch and passed on as the category id.
        checkAllTv.setTag(R.id.tag_id, wordType);
        checkAllTv.setOnClickListener(this);
        return view;
    }

    @Override
    public View generateDivider() {
        // A fresh view on every call, because one view instance can have only one parent.
        return mInflater.inflate(R.layout.layout_healthyacademy_divider, null, false);
    }

    @Override
    public void hideMembershipExclusive(boolean isShow) {
        mPresenter.hideOrShowView(mLayoutMembership, isShow);
    }

    @Override
    public void showMembershipExclusive(List<AcademyMemberCourseBean> articleList) {
        //会员专享
        MyUtil.showLog("com.fenrobex.user.base.fragment.HealthAcademyFragment.showMembershipExclusive.[articleList]");
        // The list must be non-null. Rows and dividers are built the same way as the article
        // lists, but from the member-course row layout.
        clearViewGroup(mLayoutMembershipGroup);
        for (int i = 0; i < articleList.size(); i++) {
            AcademyMemberCourseBean bean = articleList.get(i);
            mLayoutMembershipGroup.addView(generateMemberCourseArticleItemView(bean));
            if (i < articleList.size() - 1) {
                mLayoutMembershipGroup.addView(generateDivider());
            }
        }
    }


    public View generateMemberCourseArticleItemView(AcademyMemberCourseBean courseBean) {
        View view = mInflater.inflate(R.layout.layout_academy_member_course_listview_item, null, false);
        ImageView img = (ImageView) view.findViewById(R.id.article_member_course_list_item_img);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_member_course_list_title);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_article_member_course_list_time);
        AppCompatCheckedTextView tvState = (AppCompatCheckedTextView) view.findViewById(R.id.tv_article_member_course_list_state);
        ImageLoaderUtil.display(courseBean.getSmallPicUrl(), img, R.drawable.icon_healthyacademy_default_image);
        tvTitle.setText(courseBean.getTitle());
        // An empty completion date is written as an empty string, so no layout placeholder text
        // shows through.
        if (CheckUtil.isEmpty(courseBean.getCompleteDate())) {
            tvTime.setText("");
        } else {
            tvTime.setText(courseBean.getCompleteDate());
        }
        // The checked state comes from isLearded, which lets the state label's styling mark
        // learned courses, and the label text comes from the bean.
        tvState.setChecked(courseBean.isLearded());
        tvState.setText(courseBean.getStudyStateName());
        // Course rows go to the member course screen, not to the article detail screen.
        view.setOnClickListener(v -> mPresenter.goMemberCourseActivity(courseBean));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Every clicked view runs through this conversion, including the search and "change
        // another" views that never get a tag. Their branches ignore the value.
        int categoryId = StringUtil.StrTrimInt(v.getTag(R.id.tag_id));
        MyUtil.showLog("com.fenrobex.user.base.fragment.HealthAcademyFragment.onClick.[v] categoryID = " + categoryId);
        switch (v.getId()) {
            // These cases all open the article list with the tag id, so the first big icon, the
            // four second-group shortcuts and the "check all" links behave the same.
            case R.id.academy_category1_linear:
            case R.id.academy_starter_linear:
            case R.id.academy_diet_linear:
            case R.id.academy_sport_linear:
            case R.id.academy_medicine_linear:
            case R.id.academy_find_all_refresh_tv:
            case R.id.healthyacademy_openclass_tv_checkall://查看全部
                mPresenter.goArticleListActivity(categoryId);
                break;
            // The second and third big icons are the exceptions: they open the audio page and the
            // video list, still passing their tag id.
            case R.id.academy_category2_linear://音频模块
                mPresenter.goAudioPage(categoryId);
                break;
            case R.id.academy_category3_linear://视频类
                mPresenter.goVideoListActivity(categoryId);
                break;
            // Asks the presenter for a new guess-you-like batch, which comes back through
            // showYouLikeContent.
            case R.id.academy_change_another_tv:
                mPresenter.requestYouLikeList();
                break;
            case R.id.academy_search_tv:
                mPresenter.goSearchPage();
                break;

            // Opens the full member-course listing without needing a tag.
            case R.id.healthacademy_membership_tv_find_all_refresh:
                mPresenter.checkAllMemberShipClasses();
                break;

        }
    }

    /**
     * No-op. The fragment never closes itself when the presenter asks it to finish.
     */
    @Override
    public void finish() {

    }

    /**
     * Returns this, so the presenter can use the view as a Fragment for framework calls.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

}
