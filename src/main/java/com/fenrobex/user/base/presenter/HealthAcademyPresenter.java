/*
 * Drives the health academy home screen. loadData and pull-to-refresh both fetch the index
 * payload, and the success callback splits it into sections: banners, category icons and menus,
 * recent updates, open class, hot sort, a you-like list and member courses. Each section is shown
 * or hidden from its own part of the payload. A second request replaces only the you-like list.
 * Banners and member courses are kept in fields, so banner clicks and the locked-course dialog act
 * on the most recent data.
 */
package com.fenrobex.user.base.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.base.view.IHealthAcademyView;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.view.flashview.listener.FlashViewListener;
import com.fenrobex.user.module.knowledge.activity.ArticleSearchFragmentActivity;
import com.fenrobex.user.module.knowledge.activity.CourseDetailActviity;
import com.fenrobex.user.module.knowledge.activity.OpenClassFragmentActivity;
import com.fenrobex.user.module.knowledge.api.KnowledgeAPI;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleCategoryBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyBannerBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyIndexBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;
import com.fenrobex.user.module.knowledge.fragment.CourseLearningDialogTypeFragment;
import com.fenrobex.user.module.knowledge.util.HealthAcademyUtil;
import com.fenrobex.user.module.knowledge.util.ICourseDialogCallBackListener;
import com.fenrobex.user.module.pub.activity.SearchIndexActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HealthAcademyPresenter extends BasePresenter<IHealthAcademyView>
        implements FlashViewListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Holds the banners from the last index response that had a non-empty banner list, because an
     * empty one does not overwrite it. onClick indexes into this list by position.
     */
    private List<AcademyBannerBean> mBannerList;
    /**
     * Holds the member courses from the last index response and is replaced on every non-null
     * payload, possibly with null. The unlock dialog searches it for the first unlearned course.
     */
    private List<AcademyMemberCourseBean> mVipCourseList;
    /**
     * Passed unchanged to the search page and the article list page.
     */
    @Deprecated
    private String mDefaultSearchKeyWord;


    @Override
    public void loadData() {
        requestIndexList();
    }

    @Override
    public void parseIntent(Bundle bundle) {
    }

    public void requestYouLikeList() {
        // The same number is both the request code and the callback tag, and onSuccessCallBack
        // matches the tag by suffix.
        BaseRequest request = new BaseRequest(15020103);
        RequestAPIUtil.getRestAPIV5(KnowledgeAPI.class).changeYouLikeList(request).enqueue(getCallBack(15020103));
    }

    public void requestIndexList() {
        // The loading indicator is shown before the request. Both callbacks dismiss it.
        getView().showLoading();
        BaseRequest request = new BaseRequest(15020101);
        RequestAPIUtil.getRestAPIV5(KnowledgeAPI.class).getAcademyIndexData(request).enqueue(getCallBack(15020101));
    }

    /**
     * Branches on the tag suffix and casts each response to the envelope its request returns. A
     * new request needs its own branch here with the matching cast.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccessCallBack(T data, String type) {
        // Dismissed for every response, including the you-like refresh, which never showed it.
        getView().dismissLoading();
        if (type.endsWith(String.valueOf(15020101))) {
            // Pull-to-refresh is ended only for the index response.
            getView().onRefreshComplete();
            AcademyIndexBean indexBean = ((BaseResponseV5<AcademyIndexBean>) data).getData();
            // With a null payload, every section is left as it was.
            if (indexBean != null) {
                handleBanners(indexBean.getBannerList());

                // 文章分类大图标
                List<AcademyArticleCategoryBean> firstCategoryList = indexBean.getSecondTitle();
                // The first item is read directly because the list is non-empty. The second and
                // third may be null: with a two-item list, category3 is null and the view receives
                // it as is.
                if (!CheckUtil.isEmpty(firstCategoryList)) {
                    AcademyArticleCategoryBean category1 = firstCategoryList.get(0);
                    AcademyArticleCategoryBean category2 = getCategoryFromList(firstCategoryList, 1);
                    AcademyArticleCategoryBean category3 = getCategoryFromList(firstCategoryList, 2);
                    getView().showArticleCategoryBigIcon(category1, category2, category3);
                } else {
                    getView().hideArticleCategoryBigIcon();
                }
                // The menus need complete pairs. With three items, items 0 and 1 fill menu 1, item
                // 3 is missing, so menu 2 is hidden.
                List<AcademyArticleCategoryBean> secondCategoryList = indexBean.getThirdTitle();
                if (!CheckUtil.isEmpty(secondCategoryList)) {
                    AcademyArticleCategoryBean category4 = getCategoryFromList(secondCategoryList, 0);
                    AcademyArticleCategoryBean category5 = getCategoryFromList(secondCategoryList, 1);
                    if (category4 != null && category5 != null)
                        getView().showArticleCategoryMenu1(category4, category5);
                    else
                        getView().hideArticleCategoryMenu1();

                    AcademyArticleCategoryBean category6 = getCategoryFromList(secondCategoryList, 2);
                    AcademyArticleCategoryBean category7 = getCategoryFromList(secondCategoryList, 3);
                    if (category6 != null && category7 != null)
                        getView().showArticleCategoryMenu2(category6, category7);
                    else
                        getView().hideArticleCategoryMenu2();
                } else {
                    getView().hideArticleCategoryMenu1();
                    getView().hideArticleCategoryMenu2();
                }

                // 近期更新
                if (!CheckUtil.isEmpty(indexBean.getCurrentDayList())) {
                    // Recent updates get a fixed heading and are hidden when the list is null or
                    // empty.
                    getView().showTodayText("近期更新");
                    getView().showTodayContent(indexBean.getCurrentDayList());
                } else
                    getView().hideTodayContent();

                //公开课
                if (indexBean.getPublicClass() != null && CheckUtil.isNotEmpty(indexBean.getPublicClass().getWordLists()))
                    getView().showOpenClassContent(indexBean.getPublicClass());
                else
                    getView().hideOpenClassContent();

                // Hot sort is shown whenever it is present. The open class above also needs a
                // non-empty word list.
                if (indexBean.getHotSort() != null)
                    getView().showHotSortContent(indexBean.getHotSort());
                else
                    getView().hideHotSortContent();

                // 猜你喜欢
                if (indexBean.getYouLike() != null)
                    handleYouLikeList(indexBean.getYouLike().getYouLikeName(), indexBean.getYouLike().getYouLikeList());
                else
                    getView().hideYouLikeContent();

                //会员专属
                mVipCourseList = indexBean.getVipCourseList();
                // hideMembershipExclusive receives false for a null or empty list. Otherwise it
                // receives true, and then the list itself is shown.
                if (CheckUtil.isEmpty(mVipCourseList)) {
                    getView().hideMembershipExclusive(false);
                } else {
                    getView().hideMembershipExclusive(true);
                    getView().showMembershipExclusive(mVipCourseList);
                }
            }
        } else if (type.endsWith(String.valueOf(15020103))) {
            // This response carries a bare list, so no title is passed and the current heading
            // stays.
            handleYouLikeList(null, ((BaseResponseV5<List<AcademyArticleBean>>) data).getData());
        }

    }

    @Override
    public void onFailureCallBack(int tag, String code, String type) {
        // Both the loading and the refresh indicators are cleared on every failure, whatever the
        // tag.
        getView().dismissLoading();
        getView().onRefreshComplete();
        if (type.endsWith(String.valueOf(15020101))) {

        } else if (type.endsWith(String.valueOf(15020103))) {
        }
    }

    /**
     * Returns null when the list is null, empty or too short. For example, index 2 needs a size of
     * at least 3.
     */
    private AcademyArticleCategoryBean getCategoryFromList(List<AcademyArticleCategoryBean> list, int index) {
        if (!CheckUtil.isEmpty(list) && list.size() >= index + 1)
            return list.get(index);
        else
            return null;
    }

    /**
     * A non-empty list is shown, and the title is set only when it is non-empty. A null or empty
     * list hides the section.
     */
    private void handleYouLikeList(String title, List<AcademyArticleBean> list) {
        if (!CheckUtil.isEmpty(list)) {
            if (!CheckUtil.isEmpty(title))
                getView().showYouLikeText(title);
            getView().showYouLikeContent(list);
        } else
            getView().hideYouLikeContent();
    }

    /**
     * Stores the list for click handling and maps each banner to its image URL through RxJava. The
     * view is updated only on completion, when imgList holds every URL in list order.
     */
    private void handleBanners(List<AcademyBannerBean> list) {
        if (!CheckUtil.isEmpty(list)) {
            mBannerList = list;
            // The capacity is preset to the list size because exactly one URL is added per banner.
            List<String> imgList = new ArrayList<>(list.size());
            Observable<AcademyBannerBean> observable = Observable.fromIterable(list);

            // Emission runs on the single scheduler, since subscribeOn applies wherever it sits in
            // the chain. observeOn moves map, each append and completion to the main thread, so
            // the view calls run there. On error the trace is only printed and the banner is not
            // shown. The subscription is passed to add.
            add(observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.single())
                    .map(bean -> bean.getImgUrl())
                    .subscribe(imgList::add,
                            Throwable::printStackTrace,
                            () -> {
                                getView().showBannerView(true);
                                getView().showBanner(imgList);
                            }));
        } else {
            // With no banners, the banner area is hidden.
            getView().showBannerView(false);
        }
    }

    /* jump begin */
    // 搜索
    public void goSearchPage() {
        SearchIndexActivity.start(getContext(), 7, 0, mDefaultSearchKeyWord);
    }

    // 音频列表
    public void goAudioPage(int sourceType) {
        OpenClassFragmentActivity.start(getContext(), sourceType);
    }

    // 文章列表
    public void goArticleListActivity(int id) {
        ArticleSearchFragmentActivity.start(getContext(), id, mDefaultSearchKeyWord);
    }

    public void goVideoListActivity(int id) {
        ArticleSearchFragmentActivity.startVideoListActivity(getContext(), id);
    }

    // 轮播图点击
    @Override
    public void onClick(int position) {
        // Positions outside 0 to size minus 1 are ignored, and so are banners that are null or
        // have no HTTP URL.
        if (CheckUtil.isNotEmpty(mBannerList) && position >= 0 && position <= mBannerList.size() - 1) {
            AcademyBannerBean item = mBannerList.get(position);
            if (item != null && CheckUtil.isNotEmpty(item.getHttpUrl())) {
                ShopWebViewActivityV2.start(getContext(), item.getHttpUrl(), item.getName());
            }
        }
    }

    // 文章详情
    public void goKnowledgeDetailActivity(AcademyArticleBean item) {
        // The article URL and title also serve as the share URL and share title. The word id is
        // converted with StrTrimInt, and arg1 is fixed at 4.
        ShopWebViewParameters parameters =
                ShopWebViewParameters.ShopWebViewParametersBuilder.newInstance()
                        .withUrl(item.getWordUrl())
                        .withTitle(item.getWordTitle())
                        .withShareTitle(item.getWordTitle())
                        .withShareUrl(item.getWordUrl())
                        .withShareImgUrl(item.getImgUrl())
                        .withMsgId(StringUtil.StrTrimInt(item.getWordId()))
                        .withArg1(4)
                        .build();
        // After the page starts, the academy util is asked to update the home page.
        ShopWebViewActivityV2.start(getContext(), parameters);

        //刷新健康学院首页
        HealthAcademyUtil.getInstance().updateHealthAcaedemymainPage();
    }
    /* jump end*/

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-to-refresh reuses the index request, so the loading indicator is shown again.
        requestIndexList();
    }

    //查看所有会员课程
    public void checkAllMemberShipClasses() {
        TabFragmentActivity.startMemberCourse(getContext());
    }

    //跳转至会员课程详情页面
    public void goMemberCourseActivity(AcademyMemberCourseBean bean) {
        // A null course is ignored.
        if (bean == null) {
            return;
        }
        //如果当前是未解锁，那么弹出解锁对话框
        if (bean.isLocked()) {
            // A locked course opens the unlock dialog instead. Confirming opens the first
            // unlearned course in mVipCourseList, not the tapped one, and does nothing if the list
            // is empty or has no unlearned course.
            CourseLearningDialogTypeFragment dialog = CourseLearningDialogTypeFragment.newInstance(1);
            dialog.setOnCourseDialogCallBackListener(new ICourseDialogCallBackListener() {
                @Override
                public void onConfirm() {
                    //跳转至第一个未学习的课程
                    if (CheckUtil.isNotEmpty(mVipCourseList)) {
                        for (int i = 0; i < mVipCourseList.size(); i++) {
                            if (mVipCourseList.get(i).isUnLearn()) {
                                CourseDetailActviity.start(getContext(), mVipCourseList.get(i));
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            // Shown through the child fragment manager of the view's fragment, tagged with the
            // dialog's simple class name.
            dialog.show(getView().getFragment().getChildFragmentManager(), dialog.getClass().getSimpleName());
        } else {
            // An unlocked course opens its detail page directly.
            CourseDetailActviity.start(getContext(), bean);
        }
    }

}
