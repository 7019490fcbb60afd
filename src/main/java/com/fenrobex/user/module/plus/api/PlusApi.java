package com.fenrobex.user.module.plus.api;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.PageRequest;
import com.fenrobex.user.module.plus.api.bean.DayFoodRecored;
import com.fenrobex.user.module.plus.api.bean.PlusRecordBean;
import com.fenrobex.user.module.plus.api.response.GetStepChartListResponseBean;
import com.fenrobex.user.module.plus.api.response.PlusSugarChartResponse;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.sport.api.request.AddSportRecordRequestBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the home record page: the sugar chart, today's records, the step records
 * and the food records grouped by day. Calls on the same path are told apart by the request body.
 */
public interface PlusApi {

    /**
     * 首页血糖图表
     */
    @POST("/s/v4")
    Call<PlusSugarChartResponse> getSugarChart(@Body BaseRequest request);

    /**
     * 首页今日记录
     */
    @POST("patient/v5/")
    Call<BaseResponseV5<PlusRecordBean>> getPlusRecord(@Body BaseRequest request);

    /**
     * 上传计步运动记录
     */
    @POST("/s/v4")
    Call<BaseRespone> addPedometer(@Body AddSportRecordRequestBean request);

    /**
     * 计步图表
     */
    @POST("/s/v4")
    Call<GetStepChartListResponseBean> requestPedometerChartList(@Body CommonRequestBean request);

    /**
     * 按天分页获取饮食记录
     */
    @POST("patient/v5/")
    Call<BaseResponseV5<List<DayFoodRecored>>> getFoodRecoredByDay(@Body PageRequest request);
}
