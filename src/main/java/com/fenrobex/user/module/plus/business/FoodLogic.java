/*
 * Wraps the diet endpoints of the V5 API as calls that return before any reply arrives. Each
 * public method turns its request bean into JSON with Gson and posts it through OkHttpUtil to one
 * of two base URLs, then reports the result only by posting one HttpEvent on the default EventBus.
 * The event carries an owner value so a subscriber can match it to its caller. Its code is the
 * request's actId after a 200 reply and 0 after a transport error, a non-200 status or a body that
 * cannot be read as an envelope. The date and calendar queries fall back to postUntypedEnvelope
 * when the typed parse fails, so their code stays actId in that case.
 */
package com.fenrobex.user.module.plus.business;

import android.util.Log;

import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.okhttp.OkHttpUtil;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.module.plus.api.bean.DayFoodRecored;
import com.fenrobex.user.module.plus.api.bean.DayFoodRequestBean;
import com.fenrobex.user.module.plus.api.bean.FoodAnalysisBean;
import com.fenrobex.user.module.plus.api.bean.FoodRecordBean;
import com.fenrobex.user.module.plus.api.bean.FoodRecoredRequestBean;
import com.fenrobex.user.module.plus.api.bean.FoodRequestBean;
import com.fenrobex.user.module.plus.api.bean.UploadImgRequestBean;
import com.fenrobex.user.module.plus.api.request.FoodAnalysisRequest;
import com.fenrobex.user.module.plus.api.request.FoodCalenderRequest;
import com.fenrobex.user.module.plus.api.request.FoodRecordAddOrEditRequest;
import com.fenrobex.user.module.plus.api.request.FoodRecoredRequest;
import com.fenrobex.user.module.plus.api.response.FoodCalenderRep;
import com.fenrobex.user.module.plus.api.response.FoodRecoredResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class FoodLogic {
    /**
     * Base for the com/v5 endpoints, used only by getFoodList and uploadPic. The string is built
     * once per instance when the field is initialised, so a later change to WAPI.getApiUrlV5()
     * does not reach an existing FoodLogic.
     */
    private String URL = WAPI.getApiUrlV5() + "com/v5/";
    /**
     * Base for the patient/v5 endpoints, used by every public method other than getFoodList and
     * uploadPic.
     */
    private String URL2 = WAPI.getApiUrlV5() + "patient/v5/";

    public void getFoodList(final FoodRequestBean request, final int owner) {
        // Replaces whatever page size the caller set, so one reply holds at most 100 items. The
        // caller's bean is changed by this call.
        request.setPageSize(100);
        String body = new Gson().toJson(request);
        final HttpEvent httpEvent = new HttpEvent<>();
        // The owner is set before the call starts, so the failure path and the success path both
        // post an event that carries it.
        httpEvent.setOnwer(owner);
        OkHttpUtil.postBody(URL, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure posts code 0 with no data set, so listeners must check the
                // code before they read data.
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only an exact 200 counts as success. Any other status, other 2xx codes included,
                // posts code 0.
                if (response.code() == 200) {
                    // The event code becomes the bean's actId. For example, a bean with actId 5
                    // yields an event with code 5, and listeners use that code to tell which
                    // action answered.
                    httpEvent.setCode(request.getActId());
                    // OkHttp's body can be read only once, so the text is kept in responseStr for
                    // the parse below.
                    String responseStr = response.body().string();
                    try {
                        // The anonymous TypeToken keeps the generic types at runtime, so Gson
                        // builds FoodRecordBean objects inside the list instead of generic maps.
                        BaseV5Response<List<FoodRecordBean>> data = new Gson()
                                .fromJson(responseStr, new TypeToken<BaseV5Response<List<FoodRecordBean>>>() {
                                }.getType());
                        httpEvent.setData(data);
                        EventBus.getDefault().post(httpEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body that does not parse still produces exactly one event, downgraded
                        // to code 0, so a listener always gets an answer.
                        httpEvent.setCode(0);
                        EventBus.getDefault().post(httpEvent);
                    }
                } else {
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);
                }
            }
        });
    }

    /**
     * 复制饮食
     *
     * @param foodRequest
     */
    public void AddFoodRecored(final FoodRecoredRequestBean foodRequest) {
        String body = new Gson().toJson(foodRequest);
        // Writes the whole JSON request to logcat at error level under the CopyFood tag.
        Log.e("CopyFood", body);
        final HttpEvent httpEvent = new HttpEvent<>();
        // Unlike getFoodList, the owner is read from the request bean rather than passed in.
        httpEvent.setOnwer(foodRequest.getOwner());
        OkHttpUtil.postBody(URL2, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    httpEvent.setCode(foodRequest.getActId());
                    String responseStr = response.body().string();
                    try {
                        // The envelope's payload is typed as a plain String, so only the envelope
                        // fields and that string reach the listener.
                        BaseV5Response<String> data = new Gson()
                                .fromJson(responseStr, new TypeToken<BaseV5Response<String>>() {
                                }.getType());
                        httpEvent.setData(data);
                        EventBus.getDefault().post(httpEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        httpEvent.setCode(0);
                        EventBus.getDefault().post(httpEvent);
                    }
                } else {
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);
                }
            }
        });
    }

    /**
     * 修改和删除饮食
     *
     * @param request
     */
    public void EditorDeleteFoodRecored(final FoodRecordAddOrEditRequest request) {
        // Editing and deleting share this one path to URL2, so the request bean's fields alone
        // decide which action the server takes.
        String body = new Gson().toJson(request);
        final HttpEvent httpEvent = new HttpEvent<>();
        // The owner comes from the bean, as in AddFoodRecored.
        httpEvent.setOnwer(request.getOwner());
        OkHttpUtil.postBody(URL2, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    httpEvent.setCode(request.getActId());
                    String responseStr = response.body().string();
                    try {
                        BaseV5Response<String> data = new Gson()
                                .fromJson(responseStr, new TypeToken<BaseV5Response<String>>() {
                                }.getType());
                        httpEvent.setData(data);
                        EventBus.getDefault().post(httpEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        httpEvent.setCode(0);
                        EventBus.getDefault().post(httpEvent);
                    }
                } else {
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);
                }
            }
        });
    }

    public void uploadPic(final UploadImgRequestBean request, final int owner) {
        // The image request goes out as a JSON body to the com/v5 base, not as multipart, so
        // whatever the image data is must already sit inside the bean.
        String body = new Gson().toJson(request);
        final HttpEvent httpEvent = new HttpEvent<>();
        httpEvent.setOnwer(owner);
        OkHttpUtil.postBody(URL, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    httpEvent.setCode(request.getActId());
                    String responseStr = response.body().string();
                    try {
                        BaseV5Response<String> data = new Gson()
                                .fromJson(responseStr, new TypeToken<BaseV5Response<String>>() {
                                }.getType());
                        httpEvent.setData(data);
                        EventBus.getDefault().post(httpEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        httpEvent.setCode(0);
                        EventBus.getDefault().post(httpEvent);
                    }
                } else {
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);
                }
            }
        });
    }

    /**
     * 根据日期查询饮食记录
     *
     * @param request
     * @param owner
     */
    public void getFoodRecoredByDate(final FoodRecoredRequest request, final int owner) {
        final Gson gson = new Gson();
        String body = gson.toJson(request);
        final HttpEvent httpEvent = new HttpEvent<>();
        httpEvent.setOnwer(owner);
        OkHttpUtil.postBody(URL2, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    httpEvent.setCode(request.getActId());
                    String responseStr = response.body().string();
                    try {
                        // The payload is parsed straight into a FoodRecoredResponse.
                        BaseV5Response<FoodRecoredResponse> data = new Gson()
                                .fromJson(responseStr, new TypeToken<BaseV5Response<FoodRecoredResponse>>() {
                                }.getType());
                        httpEvent.setData(data);
                        EventBus.getDefault().post(httpEvent);
                    } catch (Exception e) {
                        // When the reply does not fit FoodRecoredResponse, the event keeps code
                        // actId and carries the untyped envelope, instead of falling to code 0.
                        postUntypedEnvelope(httpEvent, responseStr);
                    }
                } else {
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);
                }
            }
        });
    }

    /**
     * 按天获取饮食记录
     *
     * @param request
     */
    public void getFoodRecoredByDay(final DayFoodRequestBean request, final int owner) {
        final Gson gson = new Gson();
        // Forces 20 items per page whatever the caller set, and changes the caller's bean.
        request.setPageSize(20);
        String body = gson.toJson(request);
        final HttpEvent httpEvent = new HttpEvent<>();
        httpEvent.setOnwer(owner);
        OkHttpUtil.postBody(URL2, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    httpEvent.setCode(request.getActId());
                    String responseStr = response.body().string();
                    try {
                        BaseV5Response<List<DayFoodRecored>> data = new Gson()
                                .fromJson(responseStr, new TypeToken<BaseV5Response<List<DayFoodRecored>>>() {
                                }.getType());
                        httpEvent.setData(data);
                        EventBus.getDefault().post(httpEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        httpEvent.setCode(0);
                        EventBus.getDefault().post(httpEvent);
                    }
                } else {
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);
                }
            }
        });
    }


    /**
     * 获取饮食日历
     *
     * @param request
     */
    public void getFoodCalendar(final FoodCalenderRequest request) {
        final Gson gson = new Gson();
        String body = gson.toJson(request);
        final HttpEvent httpEvent = new HttpEvent<>();
        httpEvent.setOnwer(request.getOwner());
        OkHttpUtil.postBody(URL2, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The code is set before the status check. The non-200 branch below resets it to
                // 0, so the outcome matches the other methods.
                httpEvent.setCode(request.getActId());
                if (response.code() == 200) {
                    String responseStr = response.body().string();
                    try {
                        // Reuses the Gson instance that built the request body.
                        BaseV5Response<FoodCalenderRep> data = gson
                                .fromJson(responseStr, new TypeToken<BaseV5Response<FoodCalenderRep>>() {
                                }.getType());
                        httpEvent.setData(data);
                        EventBus.getDefault().post(httpEvent);
                    } catch (Exception e) {
                        // The same fallback as the date query applies.
                        postUntypedEnvelope(httpEvent, responseStr);
                    }
                } else {
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);
                }
            }
        });
    }

    /**
     * 获取饮食分析
     *
     * @param request
     */
    public void getFoodAnalysis(final FoodAnalysisRequest request) {
        final Gson gson = new Gson();
        String body = gson.toJson(request);
        final HttpEvent httpEvent = new HttpEvent<>();
        httpEvent.setOnwer(request.getOwner());
        OkHttpUtil.postBody(URL2, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                httpEvent.setCode(request.getActId());
                if (response.code() == 200) {
                    String responseStr = response.body().string();
                    try {
                        // A parse failure leaves data unset and drops the code to 0, and the
                        // single post after the try/catch sends whichever state resulted.
                        BaseV5Response<FoodAnalysisBean> data = gson
                                .fromJson(responseStr, new TypeToken<BaseV5Response<FoodAnalysisBean>>() {
                                }.getType());
                        httpEvent.setData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        httpEvent.setCode(0);
                    }
                    // This one post covers both outcomes: parsed data with actId, or no data with
                    // code 0.
                    EventBus.getDefault().post(httpEvent);
                } else {
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);
                }
            }
        });
    }

    /**
     * Fallback when the typed parse fails: the raw envelope is parsed again so an event is still
     * posted. Its code and msg are overwritten with the fixed values "10000" and "50001", which
     * subscribers receive instead of the server's; a body that is no envelope posts code 0.
     */
    private void postUntypedEnvelope(HttpEvent httpEvent, String responseStr) {
        try {
            // The raw TypeToken gives no type for the payload, so the envelope parses even when
            // its payload does not match the bean the caller expected.
            BaseV5Response data = new Gson().fromJson(responseStr, new TypeToken<BaseV5Response>() {
            }.getType());
            data.setCode(BaseV5Response.SUCCESS);
            data.setMsg("50001");
            httpEvent.setData(data);
        } catch (Exception e) {
            // Data stays unset here, so subscribers see code 0 with no payload.
            httpEvent.setCode(0);
        }
        // Posted from both branches, which keeps the one-event-per-call rule of the public
        // methods.
        EventBus.getDefault().post(httpEvent);
    }
}
