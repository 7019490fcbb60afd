/*
 * Lazily created singleton that gathers the app's saved user and setting values, nearly all read
 * and written through SharedUtil under string keys. Many keys add the current patient id from
 * GlobeConfig or the stored session user id, so each account keeps its own entries. Saving a login
 * flows from saveLoginedUserInfo through saveLoginUserInfo to saveLoginUserInfoNew, which store
 * the patient under "user"+id and its BaseInfo under "newuser"+id. logout clears the login flag
 * and removes these entries. It also holds two in-memory maps, an in-memory tab flag and helpers
 * for the channel id, BMI and JSON dictionary files.
 */
package com.fenrobex.user.common.data;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.component.netim.data.NetIMDataModule;
import com.fenrobex.user.component.netim.helper.UserUpdateHelper;
import com.fenrobex.user.module.device.api.bean.Ext2DeviceBindBean;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarControllUrlBean;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataModule {
	public static final String STEPTARGET = "steptarget";
	/**
	 * Format for the daily step key: %1s takes the yyyy-MM-dd date string, so step counts are
	 * keyed by day only, not by patient.
	 */
	public static final String STEPKEY = "%1s-step";

    /**
     * volatile together with the double-checked lock in getInstance lets other threads see a fully
     * built instance without locking on every call.
     */
    private static volatile DataModule instance;

    private static final String RBP = "rbp";

    private static final String COOKDETAILURL = "cookDetailUrl";
    private static final String DRUGCATEGORYURL = "drugCategoryUrl";
    private static final String DRUGDETAILURL = "drugDetailUrl";
    private static final String FOODDETAILURL = "foodDetailUrl";
    private static final String RECIPEDETAILURL = "recipeDetailUrl";

    public static DataModule getInstance() {
        if (instance == null) {
            synchronized (DataModule.class) {
                if (instance == null) {
                    instance = new DataModule();
                }
            }
        }
        return instance;
    }

    public HashMap<String, Object> registerInfoMap = new HashMap<>();	//注册完善信息用到的键值对的集合
	public HashMap<String, Object> activityMap = new HashMap<>();	//Activity之间传递数据用到的键值对的集合

    /**
     * Copies personal data between the two beans, filling the PatientBean from a BaseInfo if one
     * is given and otherwise building a BaseInfo from the PatientBean. patientBean must be
     * non-null, and the BaseInfo strings must be numeric, or parsing throws NumberFormatException.
     */
    public void saveNewPersonalInfo(BaseInfo baseInfo, PatientBean patientBean){
        if(null != baseInfo){
            patientBean.setName(baseInfo.getName());

            int genderPosition = Integer.parseInt(baseInfo.getGender());
            // BaseInfo gender is one above PatientBean sex, so "2" becomes sex 1; the else branch
            // adds one back.
            patientBean.setSex(genderPosition - 1);

            patientBean.setBirthday(baseInfo.getBirth());
            // Height is parsed as a float and truncated, so "170.8" becomes 170.
            patientBean.setHeight((int)Float.parseFloat(baseInfo.getHeight()));
            patientBean.setWeight(Float.parseFloat(baseInfo.getWeight()));
            patientBean.setBaseinfo(baseInfo);
        }else{
            BaseInfo baseInfoNew = new BaseInfo();
            baseInfoNew.setName(patientBean.getName());
            baseInfoNew.setGender(StringUtil.StrTrim(StringUtil.StrTrimInt(patientBean.getSex()) + 1));
            baseInfoNew.setBirth(patientBean.getBirthday());
            baseInfoNew.setHeight(StringUtil.StrTrim(patientBean.getHeight()));
            baseInfoNew.setWeight(StringUtil.StrTrim(patientBean.getWeight()));
            patientBean.setBaseinfo(baseInfoNew);
        }
    }

    /**
     * A null patient only resets session_userid to 0, so getLoginedUserId returns 0; the other
     * stored values are left as they were.
     */
    public void saveLoginedUserInfo(PatientBean patient) {
        if (patient == null) {
            SharedUtil.setInt("session_userid", 0);
        } else {
        	MyUtil.showLog("com.fenrobex.user.common.data.DataModule.saveLoginedUserInfo.[patient.id = "+patient.getId()+" ; sex = "+patient.getSex());
        	
            NetIMDataModule.saveUserToken(patient.getNeteaseToken());
            NetIMDataModule.saveUserAccount(patient.getNeteaseId());

            ThirdPartyUtil.saveUserInfo(patient);

            SharedUtil.setInt("session_userid",  StringUtil.StrTrimInt(patient.getId()));
            SharedUtil.setInt("provinceId",  StringUtil.StrTrimInt(patient.getProvinceId()));
            SharedUtil.setString("provinceName",  patient.getProvinceName());
            // An empty image keeps the head image saved earlier rather than erasing it.
            if(!TextUtils.isEmpty(patient.getImage())) {
                SharedUtil.setString("headimage",  patient.getImage());
            }

            saveLoginUserInfo(patient);

            // The mobile number is only written when present, so an earlier one stays otherwise.
            if( patient!=null && patient.getMobile()!=null)
            	SharedUtil.setString("mobile",  patient.getMobile());
        }

    }

    /**
     * Pushes name, avatar and gender to the IM user profile, serializes the patient under
     * "user"+id, then saves its BaseInfo.
     */
    private void saveLoginUserInfo(PatientBean patient) {
        if (patient == null) {
            return;
        }

        try {
            MyUtil.showLog("patient.getGenderEnum "+patient.getGenderEnum());
            UserUpdateHelper.update(new UserInfoFieldEnum[]{
                            UserInfoFieldEnum.Name,
                            UserInfoFieldEnum.AVATAR,
                            UserInfoFieldEnum.GENDER},
                    new Object[]{
                            PublicUtil.formatPatientName(null,patient.getNickName()),
                            patient.getImage(),
                            patient.getGenderEnum().getValue()
                    }
                    , null);

            // If this serialization throws IOException, the BaseInfo save below is skipped too,
            // and the error is only printed.
            SharedUtil.serialize(patient, "user" + patient.getId());

            saveLoginUserInfoNew(patient);
        } catch (IOException e) {
        	e.printStackTrace();
        }

    }

    private void saveLoginUserInfoNew(PatientBean patient) {
        if(patient !=  null && patient.getBaseinfo() != null){
            saveBaseInfo(patient.getId(), patient.getBaseinfo());
        }
    }

    /**
     * Stored under "newuser"+userId, the key that getLoginBaseInfo and removeLoginBaseInfo build
     * from GlobeConfig's patient id.
     */
    public void saveBaseInfo(int userId, BaseInfo baseInfo){
        try {
            SharedUtil.serialize(baseInfo, "newuser" + userId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getLoginedUserId() {
        return SharedUtil.getInt("session_userid", 0);
    }

    /**
     * When nothing is stored, builds a BaseInfo from the GlobeConfig patient; returns null only
     * when an exception occurs.
     */
    public BaseInfo getLoginBaseInfo(){
        try {
            BaseInfo baseInfo = (BaseInfo) SharedUtil.deSerialize("newuser"+GlobeConfig.getPatientId());
            if(null != baseInfo){
                return baseInfo;
            }else{
                return BaseInfo.BaseInfoBuilder.getInstance().buildWithPatient(GlobeConfig.getPatient());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    public int getProvinceId() {
        return SharedUtil.getInt("provinceId", 0);
    }
    
    public String getProvinceName() {
        // Uses the same provinceName key as saveLocation and getLoginProvinceName; only the
        // default differs.
        return SharedUtil.getString("provinceName", "地区");
    }

    public boolean getLoginStatus() {
        return SharedUtil.getBoolean("loginStatus", false);
    }
    public void setLoginStatus(boolean loginStatus) {
        SharedUtil.setBoolean("loginStatus", loginStatus);
    }

    public boolean isLogined() {
        return getLoginStatus();
    }

    public String getMobile() {
    	return  SharedUtil.getString("mobile", "");
    }
    
    /**
     * Reads the channelID string resource; an empty value or one that does not parse as an int
     * gives 0.
     */
    public int getChannelId() {
        String channelID = MyApplication.getInstance().getResources().getString(R.string.channelID);
        if (TextUtils.isEmpty(channelID)) {
            return 0;
        } else if (channelID.startsWith("100") && channelID.length() > 7) {
            // 过滤掉之前设过的值(如:100xx00yyyy), 取0和最后1个0之间数
            StringBuffer sb = new StringBuffer();
            // Keeps the text before the first zero, then pads with zeros up to seven characters
            // and appends the text after the last zero. For example, "10050003" gives prefix "1"
            // and tail "3", so five zeros are added and the result is "1000003".
            sb.append(channelID.substring(0, channelID.indexOf("0")));
            String s = channelID.substring(channelID.lastIndexOf("0") + 1);
            // When prefix plus tail already reach seven characters this is zero or negative, and
            // the loop adds nothing.
            int index = 7 - s.length() - sb.length();
            for (int i = 0; i < index; i++) {
                sb.append("0");
            }
            sb.append(s);
            channelID = sb.toString();
            sb.setLength(0);
        }
        try {
        	return Integer.parseInt(channelID);
        } catch(Exception e) {
        	return 0;
        }
    }

    /**
     * 返回当前登录用户的信息。
     */
    public PatientBean getLoginUserInfo() {
        // Reads the key written by saveLoginUserInfo for the session user id; any failure,
        // including a wrong stored type, returns null.
        try {
            return (PatientBean) SharedUtil.deSerialize("user"
                    + getLoginedUserId());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Order matters: removeTencentQuickLoginInfo and removeLoginedUserInfo build their keys from
     * session_userid, so they run before removeLogineduserId deletes it. After that,
     * getLoginedUserId gives 0 and those keys would end in 0.
     */
    public void logout() {
        setLoginStatus(false);
        removeEcgLoginState();
        removeTencentQuickLoginInfo();
        removeLoginedUserInfo();
        removeLoginBaseInfo();
        removeLogineduserId();

        ThirdPartyUtil.logout();
    }

    private void removeLoginBaseInfo() {
        SharedUtil.removeData("newuser" + GlobeConfig.getPatientId());
    }
    
    public void removeLoginedUserInfo() {
        SharedUtil.removeData("user" + getLoginedUserId());
    }
    
    public void removeLogineduserId() {
        SharedUtil.removeData("session_userid");
    }

    public void removeTencentQuickLoginInfo() {
        SharedUtil.removeData("tencent_openId"+getLoginedUserId());
        SharedUtil.removeData("tencent_expires"+getLoginedUserId());
        SharedUtil.removeData("tencent_access_token"+getLoginedUserId());
    }

    /**
     * Height is in centimetres and turned into metres. 170 and 65 give 65 / 2.89, about 22.49,
     * which the "#.0" pattern cuts to one decimal. A zero input returns 0 and avoids dividing by
     * zero.
     */
    public float getBMI(float height, float weight) {
        if (height == 0 || weight == 0) {
            return 0;
        } else {
            height = height/100;
            return Float.valueOf(StringUtil.formatnum(weight / (height*height),"#.0"));
        }
    }
  
    public String getUserHeadImage() {
        return SharedUtil.getString("headimage", "");
    }

    public String getTencentOpenId() {
        return SharedUtil.getString("tencent_openId" + getLoginedUserId(),"");
    }

    public String getRecommendUrl() {
        return SharedUtil.getString("recommendurl", "http://www.recommend.example");
    }

    public void saveInitExternalStorageDirectory(String path){
        SharedUtil.setString("initexternalstorage",path);
    }

    public String getInitExternalStorageDirectory(){
        return SharedUtil.getString("initexternalstorage","");
    }

    public void removeInitExternalStorageDirectory(){
        SharedUtil.removeData("initexternalstorage");
    }

    public void setGPSState(boolean isOn) {
        SharedUtil.setBoolean("GPS", isOn);
    }
    
    /**
     * GPS and message push count as enabled until they are set explicitly.
     */
    public boolean isGPSEnable() {
        return SharedUtil.getBoolean("GPS", true);
    }

    public void setMessagePushState(boolean isOn) {
        SharedUtil.setBoolean("msgpush", isOn);
    }

    public boolean isMsgPushEnable() {
        return SharedUtil.getBoolean("msgpush", true);
    }

    /**
     * Overwrites provinceName, which saveLoginedUserInfo also writes, so whichever runs last wins.
     * Coordinates are stored as strings.
     */
    public void saveLocation(String address,String provinceName,
                             String city, double latitude,
                             double longtitude) {
        SharedUtil.setString("provinceName", provinceName);
        SharedUtil.setString("city", city);
        SharedUtil.setString("address", address);
        SharedUtil.setString("latitude", String.valueOf(latitude));
        SharedUtil.setString("longtitude", String.valueOf(longtitude));
    }

    public String getAddress() {
        return SharedUtil.getString("address", "");
    }

    public String getCity() {
        return SharedUtil.getString("city", "");
    }
    
    public String getLoginProvinceName() {
        return SharedUtil.getString("provinceName", "");
    }
    
    public double getLatitude() {
        // Double.valueOf turns the stored string back into a number; the "0" default gives 0.0,
        // and a non-numeric string throws NumberFormatException.
        return Double.valueOf(SharedUtil.getString("latitude", "0"));
    }

    public double getLongtitude() {
        return Double.valueOf(SharedUtil.getString("longtitude", "0"));
    }
    
    public long getTencentExpires() {
        return SharedUtil.getLong("tencent_expires"+getLoginedUserId(), 0);
    }
    
    public String getTencentAccessToken() {
        return SharedUtil.getString("tencent_access_token" + getLoginedUserId(), "");
    }


    /**
     * 改变tab 标记
     * **/
    private boolean isChangeTab=false;

    public void setTabChanged(boolean isChange){
        isChangeTab=isChange;
    }

    public boolean isChangeTab(){
        return isChangeTab;
    }

    public static String getDictFilePath()
    {
        return MyApplication.getInstance().getFilesDir().toString();
    }

    /**
     * Reads <filesDir>/<scope>.dic as a JSON array of objects and maps each one to clazz with
     * Gson, skipping null results. Returns null when the file is missing, reading gives null or
     * any parse step throws. An empty array gives an empty list.
     */
    public static <T> List<T> loadDict(String scope, Class<T> clazz)
    {
        List<T> lst = null;

        String jsonFile = String.format(Locale.CHINESE, "%s/%s.%s", getDictFilePath(), scope, "dic");
        if (!FileUtil.isFileExist(jsonFile))
        {
            return null;
        }
        String jsonstr = FileUtil.readFile(jsonFile);
        if (jsonstr == null)
            return null;

        try
        {
            Gson gson = new Gson();

            lst = new ArrayList<T>();
            JSONArray jsonArray = null;
            jsonArray = new JSONArray(jsonstr);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                T data = gson.fromJson(jsonObject.toString(), clazz);
                if (data != null)
                {
                    lst.add(data);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        return lst;
    }

    public boolean isUpdateSugarEnable(){
        return SharedUtil.getBoolean("updatesugar", true);
    }

    public void setUpdateSugarState(boolean isOn){
        SharedUtil.setBoolean("updatesugar", isOn);
    }

    public void setQuickask_window_time(int time){
        SharedUtil.setInt("quickask_window_time", time);
    }

    public int getQuickask_window_time(){
        // Defaults to 30 when never set.
        return SharedUtil.getInt("quickask_window_time", 30);
    }

    public void saveEcgRegisterState(boolean isRegistered){
        SharedUtil.setBoolean("ecg_register"+GlobeConfig.getPatientId(), isRegistered);
    }

    public boolean getEcgRegisterState(){
        return SharedUtil.getBoolean("ecg_register"+GlobeConfig.getPatientId(), false);
    }

    public void saveEcgLoginState(boolean isLogined){
        SharedUtil.setBoolean("ecg_login"+GlobeConfig.getPatientId(), isLogined);
    }

    public boolean getEcgLoginState(){
        return SharedUtil.getBoolean("ecg_login"+GlobeConfig.getPatientId(), false);
    }

    public void removeEcgLoginState(){
        SharedUtil.removeData("ecg_login"+GlobeConfig.getPatientId());
    }

    public void saveLaunchAd(String launchAd){
        SharedUtil.saveLaunchAd(launchAd);
    }

    public String getLaunchAd(){
        return SharedUtil.getLaunchAd();
    }

    /**
     * 问答专用
     */
    public int getAskQuestionFirst(){
    	return SharedUtil.getInt("askquestionfirst", 0);
    }
    
    public void setAskQuestionFirst(int first){
    	SharedUtil.setInt("askquestionfirst", first);
    }

    public String getAskQuestionUndone(){
        return SharedUtil.getString("askquestiondone","");
    }
    
    public void saveAskQuestionUndone(String askQuestionDone){
    	SharedUtil.setString("askquestiondone", askQuestionDone);
    }

    /**
     * 保存同步最后使用时间 "yyyy-MM-dd HH:mm:ss" 格式
     */
    public void saveYpsgLastPos(String time){
        String timeStr = time;
        // When compareTime called with two null arguments returns a negative value, the current
        // time in the same format is stored in place of the given one.
        if(TimeUtil.getInstance().compareTime(timeStr, null, null)<0){
            timeStr = TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm:ss");
        }
        SharedUtil.setString("lastPos"+ GlobeConfig.getPatientId(), timeStr);

    }

    public void saveYpsgServerLastPos(String time){
        SharedUtil.setString("lastPosServer"+GlobeConfig.getPatientId(), time);
    }

    public String getYpsgLastPos(){
        return SharedUtil.getString("lastPos"+GlobeConfig.getPatientId(),"");
    }

    public String getYpsgSynchTime(){
        String result = SharedUtil.getString("lastPosServer"+GlobeConfig.getPatientId(),"");
        MyUtil.showLog("DataModule","getYpsgLastPos.[] result="+result);

        // A negative compareTime result turns the stored server time into an empty string.
        if(TimeUtil.getInstance().compareTime(result, null, null)<0){
            result = "";
        }
        return result;
    }

	/**
	 * Writes the same patient-keyed entries as saveYpsgDevice, so the later call wins; device must
	 * be non-null.
	 */
	public void saveYpsgDeviceInfo(BluetoothDevice device){
		String name = device.getName();
        String mac = device.getAddress();
		SharedUtil.setString("ypname"+GlobeConfig.getPatientId(), name);
		SharedUtil.setString("ypAddress"+GlobeConfig.getPatientId(), mac);
	}
	
	public String getYpsgDeviceName(){
		return SharedUtil.getString("ypname"+GlobeConfig.getPatientId(), null);
	}
	
	public String getYpsgDeviceAddress(){
		return SharedUtil.getString("ypAddress"+GlobeConfig.getPatientId(), null);
	}
	
	public void removeYasgDeviceInfo(){
		SharedUtil.removeData("ypname"+GlobeConfig.getPatientId());
		SharedUtil.removeData("ypAddress"+GlobeConfig.getPatientId());
		// Also clears the local lastPos time, but leaves lastPosServer in place.
		SharedUtil.removeData("lastPos"+GlobeConfig.getPatientId());
	}

	public void removeLaunchAd() {
		SharedUtil.removeLaunchAd();
	}
	
	public void saveXtyImei(String imei){
		SharedUtil.setString("xtyImei"+GlobeConfig.getPatientId(), imei);
	}

	public String getXtyImei(){
		return SharedUtil.getString("xtyImei"+GlobeConfig.getPatientId(), null);
	}

	public String getRBPImei(){
		return SharedUtil.getString(RBP+GlobeConfig.getPatientId(), null);
	}

	public void saveRBpImei(String imei){
		SharedUtil.setString(RBP+GlobeConfig.getPatientId(), imei);
	}

	public int getTarget(){
		// The step target is kept per patient, while daily step counts are kept per date only.
		return SharedUtil.getInt(STEPTARGET+GlobeConfig.getPatientId(), 0);
	}

	public void setTarget(int target){
		SharedUtil.setInt(STEPTARGET+GlobeConfig.getPatientId(), target);
	}

	public int getSteps(){
		return SharedUtil.getInt(String.format(STEPKEY, com.fenrobex.common.utils.TimeUtil.getInstance().getStandardDate("yyyy-MM-dd")),0);
	}

	public void saveSteps(int count){
		 SharedUtil.setInt(String.format(STEPKEY, com.fenrobex.common.utils.TimeUtil.getInstance().getStandardDate("yyyy-MM-dd")),count);
	}


	public String judgeBMI(float bmi){
		// Bands: below 18.5, from 18.5 up to 24, from 24 up to 28, and everything else. So 22.5
		// falls in the second band, and a 0 from getBMI falls in the first.
		if(bmi<18.5f){
			return "偏瘦";
		}else if(bmi>=18.5f && bmi < 24f){
			return  "正常";
		}else if(bmi>=24f && bmi < 28f){
			return  "偏胖";
		}else {
			return "肥胖";
		}

	}

	public void saveUrlsInSugarControll(SugarControllUrlBean urlBean)
	{
		// A null bean is ignored; otherwise all five URLs are overwritten together, including with
		// null values.
		if(urlBean != null){
			SharedUtil.setString(DataModule.COOKDETAILURL, urlBean.getCookDetailUrl());
			SharedUtil.setString(DataModule.DRUGCATEGORYURL, urlBean.getDrugCategoryUrl());
			SharedUtil.setString(DataModule.DRUGDETAILURL, urlBean.getDrugDetailUrl());
			SharedUtil.setString(DataModule.RECIPEDETAILURL, urlBean.getRecipeDetailUrl());
			SharedUtil.setString(DataModule.FOODDETAILURL, urlBean.getFoodDetailUrl());
		}
	}

	public String getCookdetailurl(){
		return SharedUtil.getString(DataModule.COOKDETAILURL, "");
	}

	public String getDrugcategoryurl(){
		return SharedUtil.getString(DataModule.DRUGCATEGORYURL, "");
	}

	public String getDrugdetailurl(){
		return SharedUtil.getString(DataModule.DRUGDETAILURL, "");
	}

	public String getRecipedetailurl(){
		return SharedUtil.getString(DataModule.RECIPEDETAILURL, "");
	}

	public String getFooddetailurl(){
		return SharedUtil.getString(DataModule.FOODDETAILURL, "");
	}

	public String getBiolandImei() {
		return SharedUtil.getString("biolandImei"+GlobeConfig.getPatientId(), null);
	}
	
	public void saveBiolandImei(String imei) {
		SharedUtil.setString("biolandImei"+GlobeConfig.getPatientId(), imei);
	}
	
	public void saveYpsgDevice(Ext2DeviceBindBean device){
		SharedUtil.setString("ypname"+GlobeConfig.getPatientId(), device.getDeviceName());
		SharedUtil.setString("ypAddress"+GlobeConfig.getPatientId(), device.getDeviceMac());
	}

	/**
	 * 保存用户基础信息
	 */
	public void saveBaseInfo(BaseInfo baseInfo){
		MyUtil.showLog("com.fenrobex.user.common.data.DataModule.saveBaseInfo.[baseInfo = "+ baseInfo);
		// The GlobeConfig patient must be non-null. The BaseInfo is merged into it, the whole
		// login save runs again, and the patient is written back to GlobeConfig. The final write
		// stores the given baseInfo under "newuser"+id, so it is what getLoginBaseInfo returns
		// next.
		PatientBean patient = GlobeConfig.getPatient();
		patient.buildWithPatientBaseInfo(baseInfo);
		saveLoginedUserInfo(patient);
		GlobeConfig.setPatient(patient);
		saveBaseInfo(patient.getId(), baseInfo);
	}
}
