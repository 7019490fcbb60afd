/*
 * Declares the Retrofit endpoints of the blood sugar module; each method posts its argument as the
 * request body and returns a Call that the caller must execute or enqueue, and each Call can run
 * only once. Paths without a leading slash, sugar/v5/ and patient/v5/, are resolved against the
 * base URL and keep its path, and their results arrive wrapped in BaseResponseV5 with the payload
 * type as its parameter. Paths with a leading slash, /s/v4 and /s, are resolved from the host root
 * and return dedicated response classes instead. Many methods share one path, so the endpoint
 * alone does not say which operation runs, and the request body must carry that.
 */
package com.fenrobex.user.module.sugar.api;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.sugar.api.bean.FreeCoachBean;
import com.fenrobex.user.module.sugar.api.bean.MainPageDataBean;
import com.fenrobex.user.module.sugar.api.bean.OnlineAppointDoctorBean;
import com.fenrobex.user.module.sugar.api.bean.OnlineConsulationInfoBean;
import com.fenrobex.user.module.sugar.api.bean.OnlineConsulationStoreInfoBean;
import com.fenrobex.user.module.sugar.api.bean.SugarControlFreeCoachListItemBean;
import com.fenrobex.user.module.sugar.api.bean.SugarControlOnlineConsultListItemBean;
import com.fenrobex.user.module.sugar.api.bean.SugarControlPlanResponseBean;
import com.fenrobex.user.module.sugar.api.bean.SugarControlQuestionTypeListItemBean;
import com.fenrobex.user.module.sugar.api.bean.SugarControlTeamResponseBean;
import com.fenrobex.user.module.sugar.api.bean.SugarControllUrlBean;
import com.fenrobex.user.module.sugar.api.bean.SugarLimitBean;
import com.fenrobex.user.module.sugar.api.request.AppointmentDoctorPageRequest;
import com.fenrobex.user.module.sugar.api.request.AppointmentDoctorRequestBean;
import com.fenrobex.user.module.sugar.api.request.DoSugarControlPlanRequestBean;
import com.fenrobex.user.module.sugar.api.request.DoSugarControlTeamRequestBean;
import com.fenrobex.user.module.sugar.api.request.DoSugarControllStarListRequest;
import com.fenrobex.user.module.sugar.api.request.OnlineConsulationStorePageRequest;
import com.fenrobex.user.module.sugar.api.request.SaveOnlineConsulationPhoneCallRequestBean;
import com.fenrobex.user.module.sugar.api.request.SugarControlOnlineConsultationQuestionRequest;
import com.fenrobex.user.module.sugar.api.request.SugarControllWechatPayRequestBean;
import com.fenrobex.user.module.sugar.api.request.SugarValueListRequestBean;
import com.fenrobex.user.module.sugar.api.response.MainDataResponse;
import com.fenrobex.user.module.sugar.api.response.SugarChartResponse;
import com.fenrobex.user.module.sugar.api.response.SugarControllStarListResponse;
import com.fenrobex.user.module.sugar.api.response.SugarValueListResponseBean;
import com.fenrobex.user.module.sugar.api.response.WechatPayPreOrderResponseBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SugarApi {
    /**
     * Relative path: if the base URL has a path segment of its own, this call lands under that
     * segment, unlike the slash-prefixed paths further down.
     */
    @POST("sugar/v5/")
    Call<BaseResponseV5<List<SugarControlFreeCoachListItemBean>>> getFreeCoachList(@Body BaseRequest request);

    @POST("patient/v5/")
    Call<BaseResponseV5<MainPageDataBean>> getMainPageDataV5(@Body BaseRequest request);

    @POST("sugar/v5/")
    Call<BaseResponseV5<OnlineAppointDoctorBean>> getOnlineAppointDoctorItems(@Body BaseRequest request);

    @POST("patient/v5/")
    Call<BaseResponseV5<List<SugarControlOnlineConsultListItemBean>>> getOnlineConsultList(@Body BaseRequest request);

    @POST("sugar/v5/")
    Call<BaseResponseV5<List<SugarControlQuestionTypeListItemBean>>> getQuestionTypeList(@Body BaseRequest request);

    @POST("sugar/v5/")
    Call<BaseResponseV5<List<FreeCoachBean>>> getSugarControlConsultationItems(@Body BaseRequest request);

    @POST("patient/v5/")
    Call<BaseResponseV5<List<OnlineConsulationInfoBean>>> getSugarControllServicePack(@Body BaseRequest request);

    @POST("patient/v5/")
    Call<BaseResponseV5<List<SugarLimitBean>>> getSugarLimit(@Body BaseRequest request);

    @POST("patient/v5/")
    Call<BaseResponseV5<OnlineConsulationInfoBean>> getOnlineConsulationInfo(@Body BaseRequest request);

    @POST("patient/v5/")
    Call<BaseResponseV5<SugarControllUrlBean>> getUrlsInSugarControll(@Body BaseRequest request);

    /**
     * The save calls take their own request classes rather than the plain BaseRequest parameter,
     * so the fields sent are those of the given bean.
     */
    @POST("patient/v5/")
    Call<BaseResponseV5<SugarControlPlanResponseBean>> saveSugarControlPlanData(@Body DoSugarControlPlanRequestBean request);

    @POST("patient/v5/")
    Call<BaseResponseV5<List<OnlineConsulationStoreInfoBean>>> searchOnlineConsulationStoreListByPage(@Body OnlineConsulationStorePageRequest bean);

    /**
     * Returns a bare string payload inside BaseResponseV5, so callers get no structured object
     * back from this save.
     */
    @POST("patient/v5/")
    Call<BaseResponseV5<String>> saveOnlineConsultationQuestionList(@Body SugarControlOnlineConsultationQuestionRequest bean);

    @POST("sugar/v5/")
    Call<BaseResponseV5<List<AppointmentDoctorRequestBean>>> getAppointDoctorItems(@Body AppointmentDoctorPageRequest request);

    /**
     * Although named save, this call answers with a list of SugarControlTeamResponseBean.
     */
    @POST("patient/v5/")
    Call<BaseResponseV5<List<SugarControlTeamResponseBean>>> saveSugarControlTeamData(@Body DoSugarControlTeamRequestBean request);

    @POST("patient/v5/")
    Call<BaseResponseV5<String>> savePhoneCallRecord(@Body SaveOnlineConsulationPhoneCallRequestBean consulationPhoneCallRequestBean);

    /**
     * Leading slash: /s/v4 replaces whatever path the base URL has, so these calls go to the host
     * root no matter how the v5 calls are based.
     */
    @POST("/s/v4")
    Call<SugarControllStarListResponse> getSugarControllStarList(@Body DoSugarControllStarListRequest request);

    @POST("/s/v4")
    Call<MainDataResponse> getMainPageData(@Body BaseRequest request);

    /**
     * /s carries no version segment; both calls on it post their own request beans and get their
     * own response types, not BaseResponseV5.
     */
    @POST("/s")
    Call<WechatPayPreOrderResponseBean> payOutOfShop(@Body SugarControllWechatPayRequestBean sugarControllBuyingItemRequestBean);

    @POST("/s")
    Call<SugarValueListResponseBean> doSugarRecordListRequest(@Body SugarValueListRequestBean request);

    @POST("/s/v4")
    Call<SugarChartResponse> getSugarChartForMainpage(@Body BaseRequest request);
}
