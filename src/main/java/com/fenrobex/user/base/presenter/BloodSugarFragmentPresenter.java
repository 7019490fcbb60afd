/*
 * Drives the blood sugar screen. loadData fires three network requests, each tagged with its own
 * number. onSuccessCallBack picks a branch by the ending of the callback tag, then fills the
 * chart, images, banners and plan labels on the view. The page data from the main-page response is
 * kept in data, and the go methods later read their target URLs from it, falling back to fixed
 * WAPI URLs when it is null or a URL is empty. The URL request runs after a delay, and its result
 * is only stored in DataModule, not shown.
 */
package com.fenrobex.user.base.presenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.view.IBloodSugarFragmentView;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.ShareInfoBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.pub.fragment.PrivacyDialogFragment;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.sugar.activity.OnlineConsultationActivity;
import com.fenrobex.user.module.sugar.activity.SugarControlPlanActivity;
import com.fenrobex.user.module.sugar.activity.SugarControllStarListActivity;
import com.fenrobex.user.module.sugar.activity.SugarControllTeamActivity;
import com.fenrobex.user.module.sugar.api.SugarApi;
import com.fenrobex.user.module.sugar.api.bean.MainDataBean;
import com.fenrobex.user.module.sugar.api.bean.MainPageDataBean;
import com.fenrobex.user.module.sugar.api.bean.SugarChartBeanV4;
import com.fenrobex.user.module.sugar.api.bean.SugarControllStarBean;
import com.fenrobex.user.module.sugar.api.bean.SugarControllUrlBean;
import com.fenrobex.user.module.sugar.api.response.MainDataResponse;
import com.fenrobex.user.module.sugar.api.response.SugarChartResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 血糖模块
 */

public class BloodSugarFragmentPresenter extends BasePresenter<IBloodSugarFragmentView>{
    
    /**
     * Null until the main-page request succeeds. Each success replaces it, possibly with null, and
     * a failure leaves it as is, so every reader must handle null.
     */
    private MainPageDataBean data;
    
    private static final String SUGAR_CONTROLL_PLAN_SHARE_DESC = "为您提供饮食、运动、用药、监测、学习等一系列的专业控糖服务";
    private static final String SUGAR_CONTROLL_PLAN_SHARE_TITLE = "糖医生控糖方案";
    
    private static final String SUGAR_CONTROLL_SERVICE_SHARE_DESC = "糖医生为您提供专业的健康管理系统解决方案";
    private static final String SUGAR_CONTROLL_SERVICE_SHARE_TITLE = "血糖的平稳离不开三师共管";
    
    private static final String SUGAR_CONTROLL_SHARE_DESC = "针对不同人群，选择最佳服务周期";
    private static final String SUGAR_CONTROLL_SHARE_TITLE = "多种专业控糖服务";
    
    private static final String SHARE_IMAGE_URL = "https://share-images.example/sugar_controll_share.png";
    
    /**
     * Seconds that loadData waits before calling getUrls.
     */
    private static final int DELAY_TIME = 5;
    
    /**
     * The getServicedTag() value that selects the coach member list instead of the coach image.
     */
    private static final int TAG_SERVICED = 1;
    
    @Override
    public void loadData() {
        requestMainData();
        requestSugarChart();
        
        // Calls getUrls once, five seconds later, on the main thread. The subscription is handed
        // to add().
        add(Observable.timer(DELAY_TIME, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.single()).subscribe(aLong -> getUrls()));
        getView().showTitle(getContext().getString(R.string.app_name));
        // The privacy dialog opens as a child of the view's fragment, and only while the login
        // data says it has not been shown yet.
        if(!LoginDataUtil.getInstance().isPrivacyDialogShown()) {
            showPrivacyDialog();
        }
    }
    
    private void showPrivacyDialog() {
        PrivacyDialogFragment fragment = PrivacyDialogFragment.newInstance();
        fragment.show(getView().getFragment().getChildFragmentManager(), fragment.getClass().getSimpleName());
    }
    
    public void requestMainData() {
        // The number given to BaseRequest is also passed to getCallBack. The success and failure
        // callbacks compare the end of the tag with that same number to tell the responses apart.
        BaseRequest request = new BaseRequest(150109);
        RequestAPIUtil.getRestAPIV5(SugarApi.class).getMainPageDataV5(request).enqueue(getCallBack(150109));
    }
    
    public void requestSugarChart(){
        BaseRequest request = new BaseRequest(130002);
        // This request uses getRestAPI, while the other two go through getRestAPIV5.
        RequestAPIUtil.getRestAPI(SugarApi.class).getSugarChartForMainpage(request).enqueue(getCallBack(130002));
    }
    
    public void getUrls(){
        BaseRequest request = new BaseRequest(150101);
        RequestAPIUtil.getRestAPIV5(SugarApi.class).getUrlsInSugarControll(request).enqueue(getCallBack(150101));
    }
    
    @Override
    public void cancelRequest() {
        
    }
    
    @Override
    public void parseIntent(Bundle bundle) {
        
    }
    
    @Override
    public <T> void onSuccessCallBack(T data, String tagString) {
        if(tagString.endsWith(String.valueOf(300001))){
            MainDataResponse response = (MainDataResponse)data;
            MainDataBean dataBean = response.getData();
            // A response with no data changes nothing on the view.
            if(dataBean != null){
                showChart(dataBean.getSugarChart(), dataBean.getNoRecordTips());
    
                getView().showSugarCoachImg(dataBean.getSugarCoachImg());
                getView().showOnlineConsulationImg(dataBean.getOnlineConsultImg());
                getView().showSugarControllProgramImg(dataBean.getUnServiceImg());
                getView().showSugarControllProgramAction("定制专属控糖方案", false);
                getView().showSugarControllProgramTip("您还没有专属的控糖方案哦", false);
    
                List<SugarControllStarBean> list = dataBean.getStars();
                // With no stars, the single default image is shown, and the banner is hidden when
                // that image URL is empty too. Otherwise an empty bean is appended to the returned
                // list as a last page before the banner is shown.
                if (CheckUtil.isEmpty(list)) {
                    String url = dataBean.getStarImg();
                    getView().hideStartBanner(CheckUtil.isEmpty(url));
                    getView().showSugarControllStarDefaultImg(url);
                } else {
                    list.add(new SugarControllStarBean());// 最后loading页
                    getView().showStarBanner(list);
                }
                getView().showSugarControllTeamImg(dataBean.getTeamIntroImg());
            }
        } else if(tagString.endsWith(String.valueOf(130002))){
            SugarChartResponse response = (SugarChartResponse)data;
            showChart(response.getSugarChart(), response.getNoRecordTips());
        } else if(tagString.endsWith(String.valueOf(150101))){
            BaseResponseV5<SugarControllUrlBean> resData = (BaseResponseV5<SugarControllUrlBean>)data;
            SugarControllUrlBean bean = resData.getData();
            // The URLs are only saved; nothing on this screen changes.
            DataModule.getInstance().saveUrlsInSugarControll(bean);
        } else if (isTagMatch(tagString,150109)) {
            BaseResponseV5<MainPageDataBean> resData = (BaseResponseV5<MainPageDataBean>)data;
            this.data = resData.getData();
            if (this.data != null) {
                // A servicedTag of 1 shows the coach members from the response; any other value
                // shows the coach image.
                if (TAG_SERVICED == this.data.getServicedTag()) {
                    getView().showSugarControllCoach(this.data.getMembers());
                } else {
                    getView().showSugarCoachImg(this.data.getSugarCoachImg());
                }
                
                getView().showOnlineConsulationImg(this.data.getOnlineConsultImg());
                getView().showSugarControllStrategyBanner(this.data.getSugarStrategyList());
    
                getView().showSugarControllProgramImg(this.data.getUnServiceImg());
                // isSport picks the action label and tip text, and sets their boolean argument:
                // true with the view-plan texts, false with the make-a-plan texts.
                // checkOrMakeSugarControllProgram reads the same flag to decide where to go.
                if (this.data.isSport()) {
                    getView().showSugarControllProgramAction("查看方案", true);
                    getView().showSugarControllProgramTip("快来查看您的专属控糖方案哦！", true);
                } else {
                    getView().showSugarControllProgramAction("定制专属控糖方案", false);
                    getView().showSugarControllProgramTip("您还没有专属的控糖方案哦", false);
                }
    
                // Same star banner rule as in the branch above.
                List<SugarControllStarBean> list = this.data.getStars();
                if (CheckUtil.isEmpty(list)) {
                    String url = this.data.getStarImg();
                    getView().hideStartBanner(CheckUtil.isEmpty(url));
                    getView().showSugarControllStarDefaultImg(url);
                } else {
                    list.add(new SugarControllStarBean());// 最后loading页
                    getView().showStarBanner(list);
                }
                getView().showSugarControllTeamImg(this.data.getTeamIntroImg());
            }
        }
    }
    
    private void showChart(SugarChartBeanV4 bean, String tips){
        // A null chart shows the response's tip text instead, passing flag 1 to the view.
        if (bean == null) {
            getView().loadChartFailed(tips, 1);
        } else {
            getView().loadChart(bean);
        }
    }
    
    @Override
    public void onFailureCallBack(int failureCode, String failureMsg, String tagString) {
        // Chart failures are ignored. A main-page failure logs, then clears the four images by
        // passing null, and a URL failure does nothing.
        if (!tagString.endsWith(String.valueOf(130002))) {
            if (tagString.endsWith(String.valueOf(150109))) {
                MyUtil.showLog("com.fenrobex.user.base.presenter.BloodSugarFragmentPresenter.onFailureCallBack.[code = " + failureCode + ", failureMsg = " + failureMsg + ", tag = " + tagString);
                getView().showSugarCoachImg(null);
                getView().showSugarControllProgramImg(null);
                getView().showOnlineConsulationImg(null);
                getView().showSugarControllTeamImg(null);
            } else if (tagString.endsWith(String.valueOf(150101))) {
            }
        }
    }

    public void goMedicineListActivity() {// 进入药箱
        TabFragmentActivity.startMedicine(getContext(),0 , true);
    }

    public void goSmallToolActivity() {
        TabFragmentActivity.start(getContext(), 0, 4);
    }

    public void goFoodActivity() {//食物库
        TabFragmentActivity.startFoodLib(getContext());
    }

    public void goSugarControllStarListActivity() {// 跳转控糖之星
        SugarControllStarListActivity.start(getContext());
    }
    
    public void goSugarControllTeamActivity(){
        String url;
        // Uses the member URL from the last page data when present, otherwise the fixed team URL.
        // The same URL is both opened and set as the share link.
        if(data != null && CheckUtil.isNotEmpty(data.getMemberUrl())){
            url = data.getMemberUrl();
        } else {
            url = WAPI.getSugarControlUrl();
        }
        // 分享
        ShareInfoBean bean = new ShareInfoBean();
        bean.setShareTitle(SUGAR_CONTROLL_SHARE_TITLE);
        bean.setShareImgUrl(SHARE_IMAGE_URL);
        bean.setShareUrl(url);
        bean.setShareDesc(SUGAR_CONTROLL_SHARE_DESC);
        ShopWebViewActivityV2.start(getContext(), url, "", bean);
    }
    
    public void goSugarControllThreeTeamActivity(){
        SugarControllTeamActivity.start(getContext());
    }

    public void checkOrMakeSugarControllProgram() {// 查看或者定制方案
        // The plan page opens only when page data exists, isSport is true and the method URL is
        // not empty. Otherwise the plan screen opens only if the login info passes the
        // personal-information check; if not, a prompt to complete it is shown, which needs the
        // context to be a FragmentActivity.
        if(data != null && data.isSport() && !CheckUtil.isEmpty(data.getSugarMethodUrl())){
            // 分享
            ShareInfoBean bean = new ShareInfoBean();
            bean.setShareTitle(SUGAR_CONTROLL_PLAN_SHARE_TITLE);
            bean.setShareImgUrl(SHARE_IMAGE_URL);
            bean.setShareUrl(data.getSugarMethodUrl());
            bean.setShareDesc(SUGAR_CONTROLL_PLAN_SHARE_DESC);
            ShopWebViewActivityV2.start(getContext(), data.getSugarMethodUrl(), "我的控糖管理方案", bean);
        } else {
            if(LoginDataUtil.getInstance().perectPersonalInfomation(DataModule.getInstance().getLoginBaseInfo())){
                SugarControlPlanActivity.start(getContext());
            } else {
                // 提示完善信息
                DialogUtil.showPerfectPersonalInfo((FragmentActivity) getContext(), CompletePersonalInformationPresenter.bloodSugarActivityTag);
            }
           
        }
    }

    public void goKnowledgeActivity() {
        // The context must be a MainTabActivity or this cast fails; the method then switches to
        // tab index 1.
        MainTabActivity activity = (MainTabActivity) getContext();
        activity.changeTab(1);
    }

    public void goSugarControllCoach() {// 跳转糖医生团队
        
        String url;
        // Same fallback as the team page: the coach URL from the page data, else
        // WAPI.getCoachUrl().
        if(data != null && CheckUtil.isNotEmpty(data.getSugarCoachUrl())){
            url = data.getSugarCoachUrl();
        } else {
            url = WAPI.getCoachUrl();
        }
        // 分享
        ShareInfoBean bean = new ShareInfoBean();
        bean.setShareTitle(SUGAR_CONTROLL_SERVICE_SHARE_TITLE);
        bean.setShareImgUrl(SHARE_IMAGE_URL);
        bean.setShareUrl(url);
        bean.setShareDesc(SUGAR_CONTROLL_SERVICE_SHARE_DESC);
        ShopWebViewActivityV2.start(getContext(), url, "", bean);
    }

    public void goHealthySelfTest() {// 跳转自我健康测试
        // Opens without share info, unlike the two team pages.
        ShopWebViewActivityV2.start(getContext(), WAPI.getHealthySelfTestUrl(), "");
    }

    public void goOnlineConsulation() {// 跳转在线问诊
        OnlineConsultationActivity.start(getContext(), 0);
    }
}
