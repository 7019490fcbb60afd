/*
 * Declares the Retrofit endpoints used by the mine module, covering account and personal info,
 * collections, messages, points, health records and evaluations, image upload, member rights and
 * service packs. Every method is a POST with a body. Where several methods share a path, only the
 * request type passed in and the declared response type tell them apart. Each method returns a
 * Call, which sends nothing until it is executed or enqueued. Most responses are wrapped in
 * BaseResponseV5, while the methods on /s and /s/v4 return their own response types.
 */
package com.fenrobex.user.module.mine.api;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.module.knowledge.api.request.CollectionPageRequest;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.login.api.response.LoginResponseBean;
import com.fenrobex.user.module.mine.api.bean.CollectionItemBean;
import com.fenrobex.user.module.mine.api.bean.CollectsSummaryBean;
import com.fenrobex.user.module.mine.api.bean.HealthyEvaluationItem;
import com.fenrobex.user.module.mine.api.bean.HealthyRecordResouceBean;
import com.fenrobex.user.module.mine.api.bean.MemberIsVipInfo;
import com.fenrobex.user.module.mine.api.bean.MemberRightsInfo;
import com.fenrobex.user.module.mine.api.bean.MemberRightsTagBean;
import com.fenrobex.user.module.mine.api.bean.MembershipBenefitBean;
import com.fenrobex.user.module.mine.api.bean.MessageCenterItemBean;
import com.fenrobex.user.module.mine.api.bean.MsgNotificationItemBean;
import com.fenrobex.user.module.mine.api.bean.ServicePackCategoryBean;
import com.fenrobex.user.module.mine.api.request.EditAccountInfoRequest;
import com.fenrobex.user.module.mine.api.request.HealthyEvaluationRequest;
import com.fenrobex.user.module.mine.api.request.HealthyRecordRequest;
import com.fenrobex.user.module.mine.api.request.MemberRightsRequestBean;
import com.fenrobex.user.module.mine.api.request.MessageCenterRequestBean;
import com.fenrobex.user.module.mine.api.request.MyInfoRequest;
import com.fenrobex.user.module.mine.api.request.OrderNotificationRequestBean;
import com.fenrobex.user.module.mine.api.request.ServicePackRequest;
import com.fenrobex.user.module.mine.api.response.MyTotalRecordResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.api.request.PatientRequestBean;
import com.fenrobex.user.module.pub.api.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MineAPi {

    /**
     * Without a leading slash, patient/v5/ is resolved relative to the base URL's path.
     * getCollectionList, getAllIntegral, editAccountInfo and getCollectSummary post to the same
     * path, so the path alone doesn't identify the operation.
     */
    @POST("patient/v5/")
    Call<BaseResponseV5<BaseInfo>> getAccountInfo(@Body BaseRequest bean);

    /**
     * The leading slash makes Retrofit resolve /s against the host root of the base URL, dropping
     * any path the base URL carries. uploadImage posts to this same path.
     */
    @POST("/s")
    Call<LoginResponseBean> updatePatientInfo(@Body PatientRequestBean bean);

    /**
     * This is also root-relative, like /s, so any base URL path is dropped.
     */
    @POST("/s/v4")
    Call<MyTotalRecordResponseBean> getMyTotalRecord(@Body CommonRequestBean bean);

    @POST("patient/v5/")
    Call<BaseResponseV5<List<CollectionItemBean>>> getCollectionList(@Body CollectionPageRequest bean);

    @POST("saas/v5/message/")
    Call<BaseResponseV5<List<MsgNotificationItemBean>>> getMessageContentList(@Body OrderNotificationRequestBean bean);

    //获取用户所有积分
    @POST("patient/v5/")
    Call<BaseResponseV5<Integer>> getAllIntegral(@Body CommonRequestBean bean);

    @POST("patient/v5/")
    Call<BaseResponseV5<String>> editAccountInfo(@Body EditAccountInfoRequest bean);

    @POST("patient/v5/")
    Call<BaseResponseV5<CollectsSummaryBean>> getCollectSummary(@Body BaseRequest request);

    /**
     * This has the same response type as getAccountInfo but is on sugar/v5/ and takes a plain
     * BaseRequest. Every sugar/v5/ method shares that path, so the body type is what separates
     * these calls.
     */
    @POST("sugar/v5/")
    Call<BaseResponseV5<BaseInfo>> getMyInfo(@Body BaseRequest request);

    @POST("sugar/v5/")
    Call<BaseResponseV5<String>> saveMyInfo(@Body MyInfoRequest request);

    @POST("sugar/v5/")
    Call<BaseResponseV5<List<HealthyEvaluationItem>>> getHealthyEvaluationList(@Body HealthyEvaluationRequest bean);

    @POST("sugar/v5/")
    Call<BaseResponseV5<List<HealthyRecordResouceBean>>> getHealthyRecordList(@Body HealthyRecordRequest bean);


    //上传图片
    @POST("/s")
    Call<UploadResponseBean> uploadImage(@Body UploadRequestBean bean);


    /**
     * This returns the same item type as getHealthyEvaluationList but takes a HealthyRecordRequest
     * instead of a HealthyEvaluationRequest. Which one a caller gets depends on the request it
     * builds.
     */
    @POST("sugar/v5/")
    Call<BaseResponseV5<List<HealthyEvaluationItem>>> getHealthyEvaluataList(@Body HealthyRecordRequest bean);

    /**
     * This returns a list of rights tags. The detailed rights come from getMemberRightsDetailInfo,
     * which takes a MemberRightsRequestBean.
     */
    @POST("sugar/v5/")
    Call<BaseResponseV5<List<MemberRightsTagBean>>> getMemberRightsInfo(@Body BaseRequest bean);

    @POST("sugar/v5/")
    Call<BaseResponseV5<MemberIsVipInfo>> getMemberIsVipInfo(@Body BaseRequest bean);

    @POST("sugar/v5/")
    Call<BaseResponseV5<List<ServicePackCategoryBean>>> getServicePackCategory(@Body ServicePackRequest bean);


    @POST("sugar/v5/")
    Call<BaseResponseV5<MemberRightsInfo>> getMemberRightsDetailInfo(@Body MemberRightsRequestBean bean);
    @POST("sugar/v5/")
    Call<BaseResponseV5<MembershipBenefitBean>> getMembershipBenefitList(@Body BaseRequest bean);

    /**
     * This shares saas/v5/message/ with getMessageContentList but returns a single
     * MessageCenterItemBean rather than a list.
     */
    @POST("saas/v5/message/")
    Call<BaseResponseV5<MessageCenterItemBean>> getMessageCenterList(@Body MessageCenterRequestBean bean);

}
