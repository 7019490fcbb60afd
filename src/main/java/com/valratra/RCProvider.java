/*
 * Keeps, in one shared instance, the RongIMClient user records that the chat layer looks up: the
 * logged-in user's id, a patient list and a doctor list built from DoctorBean. getUserInfoById
 * uses the id's prefix to choose between the doctor list, the logged-in patient's profile from
 * DataModule, and the patient list. getRCToken fetches a token and then starts the connection
 * service with the stored Context, so init(context) must run first. getInstance alone builds an
 * instance whose Context is null, and a later init replaces the instance and drops any stored id
 * and lists.
 */
package com.valratra;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.service.Connect2RongCloud;
import com.fenrobex.user.task.GetRongYunTokenTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.wapi.bean.DoctorBean;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.MyUtils;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取信息提供类：融云用户ID、融云Token将这些用户Id 和 token剥离出来
 */
public class RCProvider {

    /**
     * Logged-in user's id; getUserInfoById matches it both bare and with the patient prefix.
     */
    private String mUserId;

    /**
     * Patient records, null until setmUserInfos is called; the list is stored as given, not
     * copied.
     */
    private List<RongIMClient.UserInfo> mUserInfos;
    /**
     * Doctor records; RongCloudEvent.getFriends returns this list directly.
     */
    private List<RongIMClient.UserInfo> mDocInfos;

    /**
     * Shared instance; init always replaces it, while getInstance creates one without a Context
     * only if none exists.
     */
    private static RCProvider provider;

    private Context mContext;

    private RCProvider (Context context){
        mContext = context;
    }
    private RCProvider(){

    }

    public static RCProvider getInstance(){
        if(provider==null){
            provider = new RCProvider();
        }
        return provider;
    }

    /**
     * Builds a fresh instance on each call, discarding the previous instance's id and lists.
     */
    public static void init(Context context){
        provider = new RCProvider(context);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public List<RongIMClient.UserInfo> getmUserInfos() {
        return mUserInfos;
    }

    public void setmUserInfos(List<RongIMClient.UserInfo> mUserInfos) {
        this.mUserInfos = mUserInfos;
    }

    /**
     * Rebuilds the doctor list from scratch rather than appending to it. Each record's id is the
     * doctor prefix followed by the bean id, and its name and portrait come from the bean. An
     * empty input gives an empty, non-null list; a null input throws.
     */
    public void setmDocInfos(List<DoctorBean> mUserInfos){
        this.mDocInfos = new ArrayList<>();
        for(int i = 0;i<mUserInfos.size();i++){
            DoctorBean bean = mUserInfos.get(i);
            RongIMClient.UserInfo info = new RongIMClient.UserInfo(RongCloudIdType.RC_TYPE_DOC.getType()+bean.getId(),
                    bean.getName(),bean.getImage());
            mDocInfos.add(info);
        }
    }

    public List<RongIMClient.UserInfo> getmDocInfos(){
        return this.mDocInfos;
    }


    /**
     * Returns null for an empty id, an id with neither prefix, no match in the chosen list, or a
     * failure reading the logged-in profile.
     */
    public RongIMClient.UserInfo getUserInfoById(String userId){

        if(!TextUtils.isEmpty(userId)){
            Log.e("RCProvider","userId = "+userId);

            if(userId.startsWith(RongCloudIdType.RC_TYPE_DOC.getType())){//医生
                return getUserFromList(mDocInfos,userId);
            }else if(userId.startsWith(RongCloudIdType.RC_TYPE_PATIENT.getType())){//病友
                // A patient id equal to mUserId, with or without the patient prefix, is the
                // logged-in user, whose name and image come from DataModule instead of the list.
                if(mUserId!=null&&(userId.equals(mUserId)
                        ||userId.equals(RongCloudIdType.RC_TYPE_PATIENT.getType()+mUserId))){//个人信息
                    // Any exception here, including one from a null profile, is logged and the
                    // method falls through to return null.
                    try {
                        PatientBean patientBean = DataModule.getInstance().getLoginedUserInfo();
                        return new RongIMClient.UserInfo(userId,patientBean.getName(),patientBean.getImage());
                    }catch (Exception e){
                        Log.e("","个人信息为空");
                    }

                }else{
                    return getUserFromList(mUserInfos,userId);
                }
            }
        }
        return null;
    }

    public void getAllMyDocList(){

    }

    /**
     * Searches only the patient list and keeps the order of userIds, so a repeated id yields
     * repeated records; a null or empty array gives an empty list.
     */
    public List<RongIMClient.UserInfo> getUserInfoByIds(String[] userIds){
        List<RongIMClient.UserInfo> userInfos = new ArrayList<RongIMClient.UserInfo>();
        if (null != userIds && userIds.length > 0) {
            for (String userId : userIds) {
                for (RongIMClient.UserInfo user : mUserInfos) {
                    if (userId.equals(user.getUserId())) {
                        userInfos.add(user);
                    }
                }
            }
        }
        return userInfos;
    }

    /**
     * Gives the empty string, never null, when the id is empty, the patient list is unset, or
     * nothing matches; doctor records are not searched.
     */
    public String getUserNameByUserId(String userId) {
        String name = "";
        if (!TextUtils.isEmpty(userId)&&mUserInfos != null) {
            for (RongIMClient.UserInfo userInfo : mUserInfos) {
                if (userId.equals(userInfo.getUserId())) {
                    return userInfo.getName();
                }
            }
        }
        return name;
    }



    /**
     * Linear scan returning the first record whose id equals userId; a null list gives null.
     */
    private RongIMClient.UserInfo getUserFromList(List<RongIMClient.UserInfo> infos,String userId){
        if(infos!=null){
            for(RongIMClient.UserInfo info : infos){
                if(userId.equals(info.getUserId())){
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Runs the token task in parallel, and only a RetError.NONE result starts Connect2RongCloud;
     * other results do nothing. The log line reads the Rong id and token back from DataModule
     * after the task finishes.
     */
    public void getRCToken(){
        GetRongYunTokenTask task = new GetRongYunTokenTask();
        task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult result) {
                if(result.getError()== RetError.NONE){
                    MyUtils.showLog("获取融云token成功");
                    MyUtils.showLog("融云Id  "+DataModule.getInstance().getRYUserId()+"  token "+DataModule.getInstance().getRYToken());
                    Intent intent = new Intent();
                    intent.setClass(mContext, Connect2RongCloud.class);
                    mContext.startService(intent);
                }
            }
        });
        task.executeParallel("");
    }


}
