/*
 * Declares the Retrofit calls for the device module: binding, unbinding, box binding and
 * binding-status queries. Each method posts its request object as the body and parses the reply
 * into the declared response type. Every method uses /s/v4 except bindOrChangeXtyBox, which posts
 * to /s. Calls come back unexecuted, so nothing is sent until the caller runs execute or enqueue.
 */
package com.fenrobex.user.module.device.api;

import com.fenrobex.user.base.wapi.BaseDataResponse;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.device.api.bean.Ext2DeviceBindBean;
import com.fenrobex.user.module.device.api.request.BindShunganRequestBean;
import com.fenrobex.user.module.device.api.request.DeviceBindInfoRequest;
import com.fenrobex.user.module.device.api.request.DeviceBindRequest;
import com.fenrobex.user.module.device.api.request.ShunganBindRequestBean;
import com.fenrobex.user.module.device.api.request.UnBindDeviceRequestBean;
import com.fenrobex.user.module.device.api.response.DeviceBindedInfoResponse;
import com.fenrobex.user.module.plus.api.request.BindBoxRequestBean;
import com.fenrobex.user.module.plus.api.response.BindBoxResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The two unBindDevice overloads share one name, so the compiler picks between them from the
 * argument's static type.
 */
public interface DeviceApi {
    // 设备绑定
    @POST("/s/v4")
    Call<BaseRespone> doDeviceBind(
            @Body DeviceBindRequest deviceBindRequest);

    /**
     * Uses the same path and reply type as doDeviceBind, but the body is a BindShunganRequestBean.
     */
    @POST("/s/v4")
    Call<BaseRespone> bindDevice(@Body BindShunganRequestBean bindShunganRequestBean);

    // 盒子绑定/切换
    @POST("/s")
    Call<BindBoxResponseBean> bindOrChangeXtyBox(@Body BindBoxRequestBean bindBoxRequestBean);

    /**
     * Takes the same request and reply types as bindOrChangeXtyBox but posts to /s/v4 instead of
     * /s.
     */
    @POST("/s/v4")
    Call<BindBoxResponseBean> bindOrChangeBioland(@Body BindBoxRequestBean bindBoxRequestBean);


    // 获取设备绑定情况
    @POST("/s/v4")
    Call<DeviceBindedInfoResponse> getDeviceBindInfo(
            @Body DeviceBindInfoRequest deviceBindInfoRequest);

    /**
     * 查询舜安绑定设备信息
     */
    @POST("/s/v4")
    Call<Ext2DeviceBindBean> requestShunganBindInfo(@Body ShunganBindRequestBean shunganBindRequestBean);

    /**
     * 删除设备绑定信息
     */
    @POST("/s/v4")
    Call<BaseRespone> unBindDevice(@Body BaseRequest baseRequest);

    /**
     * 舜安删除设备绑定信息
     */
    @POST("/s/v4")
    Call<BaseRespone> unBindDevice(@Body UnBindDeviceRequestBean unBindDeviceRequestBean);

    /**
     * 检查 RBP 设备有没有被绑定
     */
    @POST("/s/v4")
    Call<BaseDataResponse<String>> checkRBPBindState(@Body BaseRequest request);
}
