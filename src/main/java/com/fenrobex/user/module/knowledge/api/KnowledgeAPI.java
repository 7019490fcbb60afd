/*
 * Declares the Retrofit calls for the knowledge module. Each method sends a POST whose body is the
 * given request object, encoded by the converter of the Retrofit instance that builds this
 * interface. Many methods share one path, so the server can tell them apart only by body or
 * headers, not by URL. The "/s" calls return their own response beans. The "patient/v5/" and
 * "sugar/v5/" calls wrap their payload in BaseResponseV5.
 */
package com.fenrobex.user.module.knowledge.api;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.PageRequest;
import com.fenrobex.user.module.knowledge.api.bean.AcademyArticleBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyIndexBean;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;
import com.fenrobex.user.module.knowledge.api.bean.ArticleVideoInfoBean;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.knowledge.api.bean.CourseTutorialInfoBean;
import com.fenrobex.user.module.knowledge.api.request.AcademyArticleRequestBean;
import com.fenrobex.user.module.knowledge.api.request.ArticleVideoListPageRequestBean;
import com.fenrobex.user.module.knowledge.api.request.AudioListRequest;
import com.fenrobex.user.module.knowledge.api.request.CourseListPageRequest;
import com.fenrobex.user.module.knowledge.api.request.CourseTutorialRequest;
import com.fenrobex.user.module.knowledge.api.request.KnowledgeListRequestBean;
import com.fenrobex.user.module.knowledge.api.response.ContentListResponseBean;
import com.fenrobex.user.module.mine.api.request.OpenClassListRequestBean;
import com.fenrobex.user.module.mine.api.response.CollectionListResponseBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface KnowledgeAPI {
    /**
     * Because of the leading slash, Retrofit resolves "/s" against the host root and drops any
     * path in the base URL.
     */
    @POST("/s")
    Call<ContentListResponseBean> getKnowledgeList(@Body KnowledgeListRequestBean request);

    @POST("/s")
    Call<CollectionListResponseBean> getArticleCollectionList(@Body PageRequest request);

    @POST("/s")
    Call<ContentListResponseBean> getOpenClassList(@Body OpenClassListRequestBean request);

    /**
     * Without a leading slash, "patient/v5/" is appended to the base URL's path, unlike "/s".
     */
    @POST("patient/v5/")
    Call<BaseResponseV5<AcademyIndexBean>> getAcademyIndexData(@Body BaseRequest request);

    /**
     * getPassageList and changeYouLikeList both return lists of AcademyArticleBean. They differ
     * only in the request type they send.
     */
    @POST("patient/v5/")
    Call<BaseResponseV5<List<AcademyArticleBean>>> getPassageList(@Body AcademyArticleRequestBean request);

    @POST("patient/v5/")
    Call<BaseResponseV5<List<AcademyArticleBean>>> changeYouLikeList(@Body BaseRequest request);

    @POST("patient/v5/")
    Call<BaseResponseV5<List<ArticleVideoInfoBean>>> getVideoList(@Body ArticleVideoListPageRequestBean request);

    @POST("sugar/v5/")
    Call<BaseResponseV5<List<ContentBean>>> getAudioList(@Body AudioListRequest request);

    /**
     * getCourseList returns the same bean type that MembershipCoursesListAdapter shows in its
     * rows.
     */
    @POST("sugar/v5/")
    Call<BaseResponseV5<List<AcademyMemberCourseBean>>> getCourseList(@Body CourseListPageRequest request);

    /**
     * checkLearnedCourse and checkUnlearnCourse send the same request type. The first gets back
     * only a string, while the second gets a CourseTutorialInfoBean.
     */
    @POST("sugar/v5/")
    Call<BaseResponseV5<String>> checkLearnedCourse(@Body CourseTutorialRequest request);

    @POST("sugar/v5/")
    Call<BaseResponseV5<CourseTutorialInfoBean>> checkUnlearnCourse(@Body CourseTutorialRequest request);

    /**
     * submitTutorialAnswer and finishCourse also take CourseTutorialRequest and return a string
     * payload.
     */
    @POST("sugar/v5/")
    Call<BaseResponseV5<String>> submitTutorialAnswer(@Body CourseTutorialRequest request);

    @POST("sugar/v5/")
    Call<BaseResponseV5<String>> finishCourse(@Body CourseTutorialRequest request);

}
