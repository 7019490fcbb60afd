/*
 * Declares Retrofit endpoints for blood-pressure records, blood-pressure charts and check-exam
 * records. Each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it. Every request is a POST whose @Body object is turned into the request body by the
 * Retrofit converter.
 */
package com.fenrobex.user.module.sugarmore.api;

import com.fenrobex.user.base.wapi.BaseDataResponse;
import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.PageRequest;
import com.fenrobex.user.module.plus.api.request.CommonChartListRequestBean;
import com.fenrobex.user.module.sugarmore.api.bean.BloodPressureChart;
import com.fenrobex.user.module.sugarmore.api.bean.DailyCheckexamRecorBean;
import com.fenrobex.user.module.sugarmore.api.request.AddEditBpRequest;
import com.fenrobex.user.module.sugarmore.api.request.DeleteBpRequest;
import com.fenrobex.user.module.sugarmore.api.request.DoBloodPressureRequestBean;
import com.fenrobex.user.module.sugarmore.api.request.DoCheckExamRequest;
import com.fenrobex.user.module.sugarmore.api.request.GetBloodPressureChartRequest;
import com.fenrobex.user.module.sugarmore.api.response.BloodPressureListResponseBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SugarMoreApi {


    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's path. The v5
     * methods all share this path and differ here only in body type.
     */
    @POST("patient/v5/")
    Call<BaseResponseV5<String>> doBloodPressureRecordV5(@Body AddEditBpRequest addEditBpRequest);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * in the base URL; the v4 methods share it.
     */
    @POST("/s/v4")
    Call<BaseRespone> doBloodPressureRecord(@Body DoBloodPressureRequestBean param);

    @POST("/s/v4")
    Call<BloodPressureListResponseBean> getBloodPressureRecordList(@Body CommonChartListRequestBean param);


    @POST("patient/v5/")
    Call<BaseResponseV5<String>> deleteBloodPressureRecord(@Body DeleteBpRequest points);



    //历史血压图
    @POST("/s/v4")
    Call<BaseDataResponse<BloodPressureChart>> getBloodPressureChart(@Body GetBloodPressureChartRequest param);


    @POST("patient/v5/")
    Call<BaseResponseV5<String>> doCheckExamRecord(@Body DoCheckExamRequest param);

    /**
     * Paged by the PageRequest body; the response wraps a list of day groups, each holding that
     * day's check-exam records.
     */
    @POST("patient/v5/")
    Call<BaseResponseV5<List<DailyCheckexamRecorBean>>> getCheckExamList(@Body PageRequest param);


}
