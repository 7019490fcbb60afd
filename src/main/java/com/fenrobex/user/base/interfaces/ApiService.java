/*
 * Declares the Retrofit calls the app uses to read and change a patient's self-recorded readings
 * (blood pressure, blood fat, glycated haemoglobin, height and weight, renal function), plus one
 * diet call. Each method only describes a request; Retrofit builds the implementation. A returned
 * Call sends nothing until execute() or enqueue() is called, and it can run only once, so a retry
 * needs clone(). Writes and deletes reply with a BaseV5Response carrying a String, while reads
 * reply with one carrying a List of record beans. Paged history reads take a PageBean, and
 * date-and-period reads take BloopPressureDurRequest, except the glycated haemoglobin one, which
 * takes HBA1DurRequest.
 */
package com.fenrobex.user.base.interfaces;

import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.bean.PageBean;
import com.fenrobex.user.module.plus.api.request.BloopPressureDurRequest;
import com.fenrobex.user.module.plus.api.request.FoodRecordAddOrEditRequest;
import com.fenrobex.user.module.plus.api.response.BpRecordResponse;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatCurBean;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatRecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.BpRecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1RecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1RecordDurBean;
import com.fenrobex.user.module.sugarmore.api.bean.HwRecordDayBean;
import com.fenrobex.user.module.sugarmore.api.bean.RenalFunCurBean;
import com.fenrobex.user.module.sugarmore.api.bean.RenalFunRecordBean;
import com.fenrobex.user.module.sugarmore.api.request.AddEditBpRequest;
import com.fenrobex.user.module.sugarmore.api.request.AddOrEditBloodFatRequest;
import com.fenrobex.user.module.sugarmore.api.request.AddOrEditHBA1Request;
import com.fenrobex.user.module.sugarmore.api.request.AddOrEditHeightWeightRequest;
import com.fenrobex.user.module.sugarmore.api.request.AddOrEditRenalFunRequest;
import com.fenrobex.user.module.sugarmore.api.request.DeleteBloodFatRquest;
import com.fenrobex.user.module.sugarmore.api.request.DeleteBpRequest;
import com.fenrobex.user.module.sugarmore.api.request.DeleteHba1Request;
import com.fenrobex.user.module.sugarmore.api.request.DeleteHwRecordRequest;
import com.fenrobex.user.module.sugarmore.api.request.DeleteRenalFunRequest;
import com.fenrobex.user.module.sugarmore.api.request.HBA1DurRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * 添加或者编辑今日自测血压数据
     */
    @POST("patient/v5/")
    Call<BaseV5Response<String>> addOrEditBloopPressure(@Body AddEditBpRequest request);

    /*
    * 查询今日自测血压数据
    * */

    @POST("patient/v5/")
    Call<BaseV5Response<List<BpRecordBean>>> getBloopPressureDur(@Body BloopPressureDurRequest request);

    /*
    * 查询历史血压
    *
    * */
    @POST("patient/v5/")
    Call<BaseV5Response<List<BpRecordResponse>>> getBloopPressureList(@Body PageBean pageBean);

    /*
     * 删除血压记录
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<String>> deleteBloopPressure(@Body DeleteBpRequest request);


    /*
     * 新增或编辑血脂
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<String>> addOrEditBloodFat(@Body AddOrEditBloodFatRequest request);

    /*
     * 获取指定日期指定时段内的血脂值接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<List<BloodFatCurBean>>> getBloodFatDur(@Body BloopPressureDurRequest request);

    /*
     * 分页获取血脂值接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<List<BloodFatRecordBean>>> getBloodFatList(@Body PageBean pageBean);

    /*
     * 删除血脂接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<String>> deleteBloodFat(@Body DeleteBloodFatRquest request);

    /*
    * 根据日期和时间区间获取糖化的接口
    *
    * */
    @POST("patient/v5/")
    Call<BaseV5Response<List<HBA1RecordDurBean>>> getHBA1Dur(@Body HBA1DurRequest request);

    /*
     * 分页获取糖化的接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<List<HBA1RecordBean>>> getHBA1List(@Body PageBean pageBean);

    /*
     * 删除糖化接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<String>> deleteHBA1(@Body DeleteHba1Request request);

    /*
     * 添加或编辑糖化接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<String>> addOrEditHBA1(@Body AddOrEditHBA1Request request);

    /*
     * 分页获取身高体重值接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<List<HwRecordDayBean>>> getHeightWeightList(@Body PageBean pageBean);

    /*
     * 删除身高体重值接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<String>> deleteHeightWeight(@Body DeleteHwRecordRequest request);

    /*
     * 添加或编辑身高体重值接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<String>> addOrEditHeightWeight(@Body AddOrEditHeightWeightRequest request);

    /*
     * 分页获取肾功能值接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<List<RenalFunRecordBean>>> getRenalFunList(@Body PageBean pageBean);

    /*
     * 获取指定时段指定日期内的肾功能值接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<List<RenalFunCurBean>>> getRenalFunCur(@Body BloopPressureDurRequest request);

    /*
     * 添加或编辑肾功能值接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<String>> addOrEditRenalFun(@Body AddOrEditRenalFunRequest request);

    /*
     * 删除肾功能值接口
     *
     * */
    @POST("patient/v5/")
    Call<BaseV5Response<String>> deleteRenalFun(@Body DeleteRenalFunRequest request);

    /*
    * 饮食管理
    *
    * */
    @POST("patient/v5/")
    Call<BaseV5Response<String>> editorDeleteFoodRecord(@Body FoodRecordAddOrEditRequest request);

}
