/*
 * Sends patient requests to the server as JSON bodies and reports each outcome through the default
 * EventBus, not through a return value. Every method follows the same path: Gson serializes the
 * request, a fresh HttpEvent is tagged with the request's owner, and OkHttpUtil.postBody posts it
 * to one of two base addresses. When the call ends, the OkHttp callback sets the event's code and
 * data and posts it. Subscribers tell results apart by owner and code. The code is the request's
 * actId on success and 0 on any failure, so the two can only be told apart when actId is non-zero.
 */
package com.fenrobex.user.module.sugarmore.business;

import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.okhttp.OkHttpUtil;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.module.sugarmore.api.bean.HwRecordDayListBean;
import com.fenrobex.user.module.sugarmore.api.request.AddEditBpRequest;
import com.fenrobex.user.module.sugarmore.api.request.ComLanRequest;
import com.fenrobex.user.module.sugarmore.api.request.DeleteBpRequest;
import com.fenrobex.user.module.sugarmore.api.request.HwRequest;
import com.fenrobex.user.module.sugarmore.api.request.PatientBean;
import com.fenrobex.user.module.sugarmore.api.response.GetComLanResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PatientLogic {

	/**
	 * Endpoint shared by savePatientInfo, getHwDetailDur, addEditBpRecord and deleteBpRecord, so
	 * which operation the server performs depends only on the serialized request body.
	 */
	private String URL = WAPI.getApiUrlV5() + "patient/v5/";
	/**
	 * Older endpoint used only by getComLanList; its responses are not in the BaseV5Response shape
	 * and are wrapped on arrival.
	 */
	private String OldURL = WAPI.getApiUrl() + "/s/v4";

   /**
    * 保存/更新用户基本信息
    */
    public void savePatientInfo(final PatientBean patientBean) {
        // The same Gson instance serializes the request and is captured by the callback to parse
        // the reply.
        Gson gson = new Gson();
        String params = gson.toJson(patientBean);
        // One event per call, declared final so the callback can fill it in; the owner is set
        // before sending so even failure events say whose request they answer.
        final HttpEvent httpEvent=new HttpEvent();
        httpEvent.setOnwer(patientBean.getOwner());
        OkHttpUtil.postBody(URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: code 0 with no data, posted so waiting subscribers still get an
                // answer.
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 counts as success; any other status, such as 404 or 500, is
                // reported as code 0 without reading the body.
                if(response.code()== 200) {
                    // The code is set to actId before parsing, and the catch block below resets it
                    // to 0 if parsing throws.
                    httpEvent.setCode(patientBean.getActId());
                    String result=response.body().string();
                    try {
                        // An anonymous TypeToken subclass is needed so Gson keeps the generic
                        // String argument; a plain class literal would lose it.
                        BaseV5Response<String> baseV5Response = gson.fromJson(result, new TypeToken<BaseV5Response<String>>() {}.getType());
                        httpEvent.setData(baseV5Response);
                        EventBus.getDefault().post(httpEvent);
                    }catch (Exception e){
                        e.printStackTrace();
                        // A body that isn't valid JSON for this type is reported like a network
                        // failure, with code 0.
                        httpEvent.setCode(0);
                        EventBus.getDefault().post(httpEvent);
                    }
                }else{
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);

                }
            }
        });
    }

    /**
     * Unlike the other methods, this posts to OldURL and adapts the legacy reply into a
     * BaseV5Response, so subscribers read every result the same way.
     */
    public void getComLanList(ComLanRequest comLanRequest) {
        Gson gson = new Gson();
        String params = gson.toJson(comLanRequest);
        final HttpEvent httpEvent=new HttpEvent();
        httpEvent.setOnwer(comLanRequest.getOwner());
        OkHttpUtil.postBody(OldURL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code()== 200) {
                    httpEvent.setCode(comLanRequest.getActId());
                    String result=response.body().string();
                    try {
                        // The whole body is parsed straight into GetComLanResponse, because the
                        // legacy service sends no code/data envelope.
                        GetComLanResponse getComLanResponse = gson.fromJson(result,GetComLanResponse.class);
                        BaseV5Response<GetComLanResponse> baseV5Response=new BaseV5Response<GetComLanResponse>();
                        // The success code is set locally, since the legacy reply carries none in
                        // a BaseV5Response form; reaching this line already means HTTP 200 and a
                        // successful parse.
                        baseV5Response.setCode(BaseV5Response.SUCCESS);
                        baseV5Response.setData(getComLanResponse);
                        httpEvent.setData(baseV5Response);
                        EventBus.getDefault().post(httpEvent);
                    }catch (Exception e){
                        e.printStackTrace();
                        httpEvent.setCode(0);
                        EventBus.getDefault().post(httpEvent);
                    }
                }else{
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);
                }
            }
        });
    }

    /**
     * Fetches height/weight day records; the data a subscriber receives is a BaseV5Response
     * wrapping a list of HwRecordDayListBean.
     */
    public void getHwDetailDur(HwRequest hwRequest) {
        Gson gson = new Gson();
        String params = gson.toJson(hwRequest);
        final HttpEvent httpEvent=new HttpEvent();
        httpEvent.setOnwer(hwRequest.getOwner());
        OkHttpUtil.postBody(URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code()== 200) {
                    httpEvent.setCode(hwRequest.getActId());
                    String result=response.body().string();
                    try {
                        // The TypeToken carries the nested List<HwRecordDayListBean> type so Gson
                        // builds typed list items instead of generic maps.
                        BaseV5Response<List<HwRecordDayListBean>> baseV5Response = gson.fromJson(result, new TypeToken<BaseV5Response<List<HwRecordDayListBean>>>() {
                        }.getType());
                        httpEvent.setData(baseV5Response);
                        EventBus.getDefault().post(httpEvent);
                    }catch (Exception e){
                        e.printStackTrace();
                        httpEvent.setCode(0);
                        EventBus.getDefault().post(httpEvent);
                    }
                }else{
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);
                }
            }
        });

    }

    /**
     * 添加编辑血压记录
     */
    public void addEditBpRecord(AddEditBpRequest addEditBpRequest) {
        // Same flow as savePatientInfo; the server's reply is read only as a
        // BaseV5Response<String>.
        Gson gson = new Gson();
        String params = gson.toJson(addEditBpRequest);
        final HttpEvent httpEvent=new HttpEvent();
        httpEvent.setOnwer(addEditBpRequest.getOwner());
        OkHttpUtil.postBody(URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code()== 200) {
                    httpEvent.setCode(addEditBpRequest.getActId());
                    String result=response.body().string();
                    try {
                        BaseV5Response<String> baseV5Response= gson.fromJson(result,new TypeToken<BaseV5Response<String>>(){}.getType());

                        httpEvent.setData(baseV5Response);
                        EventBus.getDefault().post(httpEvent);
                        }catch (Exception e){
                        e.printStackTrace();
                        httpEvent.setCode(0);
                        EventBus.getDefault().post(httpEvent);
                    }
                }else{
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);
                }
            }
        });
    }

    /**
     * 删除血压记录
     */
    public void deleteBpRecord(DeleteBpRequest deleteBpRequest) {
        // Same flow as addEditBpRecord; success is signalled by the event code equal to the
        // request's actId.
        Gson gson = new Gson();
        String params = gson.toJson(deleteBpRequest);
        final HttpEvent httpEvent=new HttpEvent();
        httpEvent.setOnwer(deleteBpRequest.getOwner());
        OkHttpUtil.postBody(URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpEvent.setCode(0);
                EventBus.getDefault().post(httpEvent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code()== 200) {
                    httpEvent.setCode(deleteBpRequest.getActId());
                    String result=response.body().string();
                    try {
                        BaseV5Response<String> baseV5Response= gson.fromJson(result,new TypeToken<BaseV5Response<String>>(){}.getType());
                        httpEvent.setData(baseV5Response);
                        EventBus.getDefault().post(httpEvent);

                    }catch (Exception e){
                        e.printStackTrace();
                        httpEvent.setCode(0);
                        EventBus.getDefault().post(httpEvent);
                    }
                }else{
                    httpEvent.setCode(0);
                    EventBus.getDefault().post(httpEvent);

                }
            }
        });
    }


}
