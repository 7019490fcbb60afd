/*
 * Declares the shop module's Retrofit endpoints for products, article and product collections,
 * delivery addresses, orders, WeChat payment, free-trial applications and reports, and product
 * comments. Every method is a POST that sends its request bean as the body, and each one returns a
 * Call that does nothing until the caller executes or enqueues it. The older calls use the /s and
 * /s/v4 paths with their own response beans. The rest share the patient/v5/ path and wrap their
 * results in BaseResponseV5, several with a typed payload such as a list or OrderDetailV5Bean, the
 * type the order-submit delegates bind.
 */
package com.fenrobex.user.module.shop.api;

import com.fenrobex.common.net.BaseRespone;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.knowledge.api.request.AddCollectionRequestBean;
import com.fenrobex.user.module.knowledge.api.request.IsCollectionResquestBean;
import com.fenrobex.user.module.knowledge.api.response.IsCollectionResponseBean;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.shop.api.bean.FreeTrialProductBean;
import com.fenrobex.user.module.shop.api.bean.FreeTrialReportBean;
import com.fenrobex.user.module.shop.api.bean.MyFreeTrialApplyBean;
import com.fenrobex.user.module.shop.api.bean.OrderDetailV5Bean;
import com.fenrobex.user.module.shop.api.bean.ReceiveAddressManageBean;
import com.fenrobex.user.module.shop.api.bean.WechatUnifiedOrderInfo;
import com.fenrobex.user.module.shop.api.request.Add2CollectionRequest;
import com.fenrobex.user.module.shop.api.request.AddNewAddressRequestBean;
import com.fenrobex.user.module.shop.api.request.CancelOrderRequest;
import com.fenrobex.user.module.shop.api.request.CheckOrCancelCollectedRequest;
import com.fenrobex.user.module.shop.api.request.DeliverAddressOperationRequest;
import com.fenrobex.user.module.shop.api.request.FreeTrialReportPageRequest;
import com.fenrobex.user.module.shop.api.request.MyFreeTrialPageRequest;
import com.fenrobex.user.module.shop.api.request.OrderDetailRequestBean;
import com.fenrobex.user.module.shop.api.request.OrderListRequest;
import com.fenrobex.user.module.shop.api.request.ProductRequestBean;
import com.fenrobex.user.module.shop.api.request.SubmitFreeTrialApplyRequest;
import com.fenrobex.user.module.shop.api.request.SubmitFreeTrialReportRequest;
import com.fenrobex.user.module.shop.api.request.SubmitProductCommentRequest;
import com.fenrobex.user.module.shop.api.request.WXUnifiedOrderRequestBean;
import com.fenrobex.user.module.shop.api.request.WechatPayRequest;
import com.fenrobex.user.module.shop.api.response.OrderListResponseBeanNew;
import com.fenrobex.user.module.shop.api.response.ProductResponseBean;
import com.fenrobex.user.module.shop.api.response.WXUnifiedOrderResponseBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShopApi {

    /**
     * A path with a leading slash resolves against the host root and drops any path part of the
     * base URL, while the relative patient/v5/ entries are appended to the base URL. With a base
     * URL ending in /api/, /s goes to /s at the host root, while patient/v5/ lands at
     * /api/patient/v5/.
     */
    @POST("/s")
    Call<ProductResponseBean> getProductInfo(@Body ProductRequestBean productRequestBean);

    /**
     * getProductInfo, this call, checkArticleCollectionState and wechatPayV0 all post to the same
     * /s path, so the body is the only thing in these declarations that tells them apart.
     */
    @POST("/s")
    Call<BaseRespone> addArticleCollection(@Body AddCollectionRequestBean addCollectionRequestBean);

    @POST("/s")
    Call<IsCollectionResponseBean> checkArticleCollectionState(@Body IsCollectionResquestBean isCollectionResquestBean);

    /**
     * Unlike the other article-collection calls, cancelling posts to /s/v4 and takes the pub
     * module's DeleteRequestBean.
     */
    @POST("/s/v4")
    Call<BaseRespone> cancelArticleCollection(@Body DeleteRequestBean deleteRequestBean);

    /**
     * The same holds for the patient/v5/ group below: every call in it posts to that one path with
     * its own request bean. The add-address and collection-check calls use the raw BaseResponseV5,
     * so their payload is untyped.
     */
    @POST("/s")
    Call<WXUnifiedOrderResponseBean> wechatPayV0(@Body WXUnifiedOrderRequestBean wxUnifiedOrderRequestBean);

    //添加新地址
    @POST("patient/v5/")
    Call<BaseResponseV5> getAddNewAddressResponse(@Body AddNewAddressRequestBean addNewAddressRequestBean);

    //收货地址管理，请求，返回地址列表
    @POST("patient/v5/")
    Call<BaseResponseV5<List<ReceiveAddressManageBean>>> getReceiveAddressManageList(@Body BaseRequest baseRequest);

    //订单列表
    @POST("patient/v5/")
    Call<BaseResponseV5<List<OrderListResponseBeanNew>>> getOrderList(@Body OrderListRequest orderListRequest);

    //订单详情
    @POST("patient/v5/")
    Call<BaseResponseV5<OrderDetailV5Bean>> getOrderDetail(@Body OrderDetailRequestBean orderDetailRequestBeanV5);

    //删除 or 默认 收货地址
    @POST("patient/v5/")
    Call<BaseResponseV5<String>> deleteOrChangeDefaultAddress(@Body DeliverAddressOperationRequest deliverAddressOperationRequest);

    //判断有没有收藏
    @POST("patient/v5/")
    Call<BaseResponseV5> checkIfCollected(@Body CheckOrCancelCollectedRequest checkOrCancelCollectedRequest);

    //收藏产品
    @POST("patient/v5/")
    Call<BaseResponseV5<String>> add2Collection(@Body Add2CollectionRequest addCollectionRequestBeanV5);

    //取消收藏
    @POST("patient/v5/")
    Call<BaseResponseV5<String>> cancelCollection(@Body CheckOrCancelCollectedRequest checkOrCancelCollectedRequest);

    //微信支付，统一下单
    @POST("patient/v5/")
    Call<BaseResponseV5<WechatUnifiedOrderInfo>> wechatPay(@Body WechatPayRequest wechatPayRequestBean);

    //免费试用申请
    @POST("patient/v5/")
    Call<BaseResponseV5<String>> submitFreeTrialApply(@Body SubmitFreeTrialApplyRequest submitFreeTrialApplyRequestBean);

    //获取免费试用申请列表
    @POST("patient/v5/")
    Call<BaseResponseV5<List<MyFreeTrialApplyBean>>> getFreeTrialApplyList(@Body MyFreeTrialPageRequest myFreeTrialApplyListRequestBean);

    //获取示范报告
    @POST("patient/v5/")
    Call<BaseResponseV5<List<FreeTrialReportBean>>> getFreeTrialReportList(@Body FreeTrialReportPageRequest freeTrialReportRequest);

    //获取免费试用的产品列表
    @POST("patient/v5/")
    Call<BaseResponseV5<List<FreeTrialProductBean>>> getFreeTrialProductList(@Body BaseRequest baseRequest);

    //免费试用使用报告
    @POST("patient/v5/")
    Call<BaseResponseV5<String>> submitFreeTrialReport(@Body SubmitFreeTrialReportRequest submitFreeTrialReportRequestBean);

    //取消订单
    @POST("patient/v5/")
    Call<BaseResponseV5<String>> cancelOrder(@Body CancelOrderRequest cancelOrderRequest);

    //获取订单数据
    @POST("patient/v5/")
    Call<BaseResponseV5<OrderDetailV5Bean>> getOrderSubmit(@Body ProductRequestBean productRequestBean);

    //提交产品评论
    @POST("patient/v5/")
    Call<BaseResponseV5<String>> submitProductComment(@Body SubmitProductCommentRequest submitProductCommentRequest);

}
