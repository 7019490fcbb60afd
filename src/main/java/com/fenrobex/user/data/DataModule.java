/*
 * Process-wide singleton in front of persisted settings and login state, most of which it forwards
 * to MyProfile. It also keeps a few values only in memory: a cached copy of the logged-in patient,
 * the sugar and diet lists, and boolean update flags. Static helpers check for and parse
 * dictionary files stored as JSON arrays, map status codes to labels, compute BMI, build a
 * temporary photo path, derive a persistent device UUID and capture the WebView user agent.
 * saveLoginedUserInfo updates the cache, MyProfile and the analytics identity together. logout
 * clears the cached patient, the stored info and id, and the saved quick-login data.
 */
package com.fenrobex.user.data;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.wapi.bean.BloodBean;
import com.fenrobex.user.wapi.bean.DietBean;
import com.fenrobex.user.wapi.bean.EvaluationBean;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.user.common.bean.TslPatientBean;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.common.pub.MD5Util;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.utils.SharedUtils;
import com.fenrobex.user.common.pub.TimeUtil;
import com.google.gson.Gson;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataModule {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static DataModule _instance = null;

	/**
	 * Stays null until setUserAgent succeeds; getUserAgent returns whatever is stored here.
	 */
	private static String userAget = null;

	public HashMap<String, Object> registerInfoMap = new HashMap<String, Object>();

	public HashMap<String, Object> activityMap = new HashMap<String, Object>();

	/**
	 * Filled lazily from MyProfile by getLoginedUserInfo, updated in place on save, and set to
	 * null on logout or when null is saved.
	 */
	private PatientBean _patientBean = null;

	private List<BloodBean> sugarList;
	private List<DietBean> dietList;
	private boolean isUpdateSugar = false;
	private boolean isUpdateDiet = false;
	private boolean isUpdateMedical = false;

	public boolean isUpdateSugar() {
		return isUpdateSugar;
	}
	public void setUpdateSugar(boolean isUpdateSugar) {
		this.isUpdateSugar = isUpdateSugar;
	}
	public boolean isUpdateDiet() {
		return isUpdateDiet;
	}
	public void setUpdateDiet(boolean isUpdateDiet) {
		this.isUpdateDiet = isUpdateDiet;
	}
	public boolean isUpdateMedical() {
		return isUpdateMedical;
	}
	public void setUpdateMedical(boolean isUpdateMedical) {
		this.isUpdateMedical = isUpdateMedical;
	}

	/**
	 * Gives true only when every named dictionary exists; && stops at the first missing file.
	 */
	public static boolean checkDictFileExists() {
		return checkDictFileExists("glucometers")
				&& checkDictFileExists("districts")
				&& checkDictFileExists("illnesss")
				&& checkDictFileExists("districts")
				&& checkDictFileExists("medicals")
				&& checkDictFileExists("hospitals")
				&& checkDictFileExists("departments")
				&& checkDictFileExists("levels")
				&& checkDictFileExists("foods");
	}

	/**
	 * Looks for the file <dict dir>/<name>.dic; an exception while building the path counts as
	 * missing.
	 */
	public static boolean checkDictFileExists(String fileName) {
		try{
			String fname = String.format(Locale.CHINESE, "%s/%s.%s", MyProfile.getDictFilePath(), fileName, "dic");
			File f = new File(fname);
			if (f.exists()) return true;
		}catch(Exception e){}
		return false;
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> loadDict(String fileName, Class<T> cls) {
		String js = MyUtils.readFile(String.format(Locale.CHINESE, "%s/%s.%s", MyProfile.getDictFilePath(), fileName, "dic"));
		if (js == null) return null;
		try{
			Gson gson = new Gson();
			List<T> list = new ArrayList<T>();
			JSONArray jarr = new JSONArray(js);
			for(int i=0; i<jarr.length(); i++){
				Object obj = gson.fromJson(jarr.getJSONObject(i).toString(), cls);
				if (obj != null) {
					list.add((T) obj);
				}
			}
			return list;
		}catch(Exception e){
			MyUtils.showLog("DataModule loadDict dictName == " + fileName + " 解析数据出错  " + e.getMessage());
		}
		return null;
	}

	/**
	 * Lazily creates the one instance; every caller shares its cached patient, lists and flags.
	 */
	public static DataModule getInstance() {
		if (_instance == null) _instance = new DataModule();
		return _instance;
	}

	public static String getOrderStatusName(int status) {
		String[] orderStatus = {"未知", "未支付", "已支付", "已发货", "未发货", "已发货", "已完结", "已超时"};
		// Codes outside the table fall back to index 0; e.g. status 9 returns the first label.
		if (status < 0 || status >= orderStatus.length) status = 0;
		return orderStatus[status];
	}

	// 支付状态
	public static String getPayStatusName(int payStatus) {
		String[] payStatuss = {"未知", "未支付", "待确认", "已支付"};
		// The increment shifts codes by one, so -1 maps to index 0 and 2 to index 3; codes below
		// -1 or above 2 fall back to index 0.
		payStatus++;
		if (payStatus < 0 || payStatus >= payStatuss.length) payStatus = 0;
		return payStatuss[payStatus];
	}

	/**
	 * Height is taken in centimetres and turned into metres; e.g. 170 and 65 give 65 / 2.89, about
	 * 22.5. A zero input returns 0 instead of dividing.
	 */
	public static float getBMI(int height, float weight){
		if (height == 0 || weight == 0) return 0;
		return weight / ((height / 100f) * (height / 100f));
	}

	/**
	 * E.g. suffix "a" gives <image cache dir>/tmp-a.jpg, so the same suffix always reuses the same
	 * file.
	 */
	public static String getTakePhotoTempFilename(String suffix) {
		return String.format(Locale.CHINESE, "%s/tmp-%s.jpg",
				FilePathUtil.getImageCachePath().getAbsolutePath(), suffix);
	}

	public EvaluationBean getHealthReportResult(){
		return MyProfile.getHealthReport();
	}

	public void saveHealthReportResult(EvaluationBean result){
		MyProfile.saveHealthReportResult(result);
	}

	public float[] getSugarBound() {
		return MyProfile.getSugarBound();
	}

	/**
	 * Logged in means the stored id is positive; saving a null user writes 0.
	 */
	public boolean isLogined(){
		return getLoginedUserId() > 0;
	}

	/**
	 * The first call copies the stored patient into a new cached bean with setData; later calls
	 * return that cached object until it is cleared.
	 */
	public PatientBean getLoginedUserInfo(){
		if (_patientBean == null) {
			MyUtils.showLog("_patientBean == null");
			PatientBean nui = MyProfile.getLoginedUserInfo();
			if (nui != null) {
				MyUtils.showLog("userInfo != null");
				_patientBean = new PatientBean();
				_patientBean.setData(nui);
			}
		}else {
			MyUtils.showLog("_patientBean != null");
		}
		return _patientBean;
	}

	public int getLoginedUserId(){
		return MyProfile.getLoginedUserId();
	}

	public void saveLoginedUserInfo(PatientBean userInfo){
		// A null user clears the cache and stores id 0, so isLogined becomes false.
		if (userInfo == null) {
			_patientBean = null;
			MyProfile.setLoginedUserId(0);
		}else {
			// 增加一条ZhugeSDK 设置用户属性
			try {
				//注册登陆信息
				String uid = String.valueOf(userInfo.getId());
				// Sends the user's profile to the analytics SDK; sex "0" gives the first gender
				// label and any other value the second. A JSON error only skips this step.
				JSONObject jo = new JSONObject();
				jo.put("avatar", userInfo.getImage());				//头像
				jo.put("name", userInfo.getName());					//用户姓名
				jo.put("gender", "0".equals(userInfo.getSex()) ? "男" : "女");				//性别
				jo.put("birthday", userInfo.getBirthday());			//生日
				jo.put("身高", userInfo.getHeight());				//身高
				jo.put("体重", userInfo.getWeight());				//体重
				ZhugeSDK.getInstance().identify(MyApplication.getInstance().getApplicationContext(), uid, jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The existing bean is updated in place, so references already handed out by
			// getLoginedUserInfo see the new values.
			if (_patientBean == null) {
				_patientBean = new PatientBean();
			}
			_patientBean.copyFrom(userInfo);
			MyProfile.setLoginedUserId(userInfo.getId());
			MyProfile.setLoginedUserInfo(userInfo);
			if (userInfo!=null&&userInfo.getMobile()!=null) {
				SharedUtils.setMobile(userInfo.getMobile());
			}
		}
	}	
	public void removeloginedUserInfo(){
		_patientBean =null;
		MyProfile.removeLoginedUserInfo();
	}
	public void removeLogineduserId(){
		MyProfile.removeLoginedUserId();
	}

	/**
	 * Clears the cached and stored user info, then the stored id, then the saved quick-login token
	 * data.
	 */
	public void logout() {
		removeloginedUserInfo();
		removeLogineduserId();
		removeTencentQuickLoginInfo();
	}

	public boolean isMsgPushEnable(){
		return MyProfile.isMsgPushEnable();
	}

	public boolean isGPSEnable(){
		return MyProfile.isGPSEnable();
	}

	public String getAddress(){
		return MyProfile.getAddress();
	}

	public String getRecommendUrl(){
		return MyProfile.getRecommendUrl();
	}

	public void saveRecommendUrl(String recommendUrl){
		MyProfile.saveRecommendUrl(recommendUrl);
	}

	public void saveZfbURl(String zfbUrl){
		MyProfile.saveZfbURl(zfbUrl);
	}

	public String getZfbUrl(){
		return MyProfile.getZfbUrl();
	}

	public double getLatitude(){
		return MyProfile.getLatitude();
	}

	public double getLongtitude(){
		return MyProfile.getLongtitude();
	}

	public void setMessagePushState(boolean enable){
		MyProfile.setMessagePushState(enable);
	}

	public void setGPSState(boolean enable){
		MyProfile.setGPSState(enable);
	}

	public void saveLocation(String address, double latitude, double longitude){
		MyProfile.saveLocation(address, latitude, longitude);
	}

	public String getTencentAccessToken(){
		return MyProfile.getTencentAccessToken();
	}

	public long getTencentExpires(){
		return MyProfile.getTencentExpires();
	}

	public String getOpenId(){
		return MyProfile.getOpenId();
	}

	public void saveTencentQuickLoginInfo(String accessToken, long expires, String openId){
		MyProfile.saveTentcentQuickLoginInfo(accessToken, expires, openId);
	}

	public void removeTencentQuickLoginInfo(){
		MyProfile.removeTencentQuickLoginInfo();
	}

	public void updateTSLUserInfo(JSONObject tslLogininfo){
		try {
			// Only a mobileArea of 22 enables the user; any other value, or none, stores 0 for the
			// allow flag. The auth status first resets to 0 and is then refined from tslPatient.
			if(tslLogininfo.has("mobileArea")
					&& tslLogininfo.optInt("mobileArea") == 22){
				MyProfile.tsl_setAuthStatus(0); // 初始状态：未认证
				MyProfile.tsl_setIsAllowUser(1);
				if(tslLogininfo.has("tslPatient")){
					JSONObject tslPatient = tslLogininfo.getJSONObject("tslPatient");
					if(tslPatient != null){
						TslPatientBean tslPatientBean = new Gson().fromJson(tslPatient.toString(), TslPatientBean.class);
						if(tslPatientBean != null){
							int flagstate = tslPatientBean.getFlagstate();
							// flagstate 2 stores status 10 and flagstate 0 stores 20 with a
							// message; any other value stores 1.
							if(flagstate == 2){ // 审核成功
								MyProfile.tsl_setAuthStatus(10);
							}else if(flagstate == 0){ // 审核失败
								MyProfile.tsl_setAuthStatus(20);
								if(tslPatientBean.getFlagmsg() == null){
									MyProfile.tsl_setAuthMessage("未知错误");
								}else{
									MyProfile.tsl_setAuthMessage(tslPatientBean.getFlagmsg());
								}
							}else { // 待审核
								MyProfile.tsl_setAuthStatus(1);
							}
							MyProfile.setTslUserInfo(tslPatientBean);
						}
					}
				}
			}else{
				MyProfile.tsl_setIsAllowUser(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 步数目标是否已更新
	private boolean _stepGoalUpdated = false;

	public boolean isStepGoalUpdated(){
		return _stepGoalUpdated;
	}

	public void setStepGoalUpdated(boolean flag){
		_stepGoalUpdated = flag;
	}

	/**
	 * Built once from an MD5 of IMEI, IMSI and the current timestamp, then saved; later calls
	 * return the saved value.
	 */
	public static String getUUID() {
		String uuid = SharedUtils.getUUID();
		if (TextUtils.isEmpty(uuid)) {
			uuid = MD5Util.getMD5Encoding(MyUtils.getIMEI(MyApplication
					.getInstance().getApplicationContext()) 
					+ MyUtils.getIMSI(MyApplication
							.getInstance().getApplicationContext())
					+ TimeUtil.getInstance().getStandardDate("yyyyMMddHHmmss"));
			SharedUtils.setUUID(uuid);
		}
		return uuid;
	}

	/**
	 * Creates a throwaway WebView only to read its default user agent string; if this throws, the
	 * stored value is left unchanged.
	 */
	public static void setUserAgent(Context context){
		try{
			WebView webView = new WebView(context);
			webView.layout(0, 0, 0, 0);
			//生成userAgent  
			WebSettings ws = webView.getSettings();  
			userAget = ws.getUserAgentString();  
		} catch (Exception e) {
		}

	}

	public static String getUserAgent(){
		return userAget;
	}

	/**
	 * These remote-bound setters take max before min, while the local setters below take min
	 * before max.
	 */
	public void setSugarBoundBefore(float max, float min) {
		MyProfile.setSugarBoundBefore(max, min);
	}

	public void setSugarBoundAfter(float max, float min) {
		MyProfile.setSugarBoundAfter(max, min);
	}

	public float[] getLocalSugarBound() {
		return MyProfile.getLocalSugarBound();
	}

	public void setLocalSugarBoundBefore(float min, float max) {
		MyProfile.setLocalSugarBoundBefore(min, max);
	}

	public void setLocalSugarBoundAfter(float min, float max) {
		MyProfile.setLocalSugarBoundAfter(min, max);
	}
	
	public String getRYToken() {
		return MyProfile.getRYToken();
	}

	public void saveRYToken(String token) {
		MyProfile.saveRYToken(token);
	}

	public String getRYUserId() {
		return MyProfile.getRYUserId();
	}

	public void saveRYUserId(String uid) {
		MyProfile.saveRYUserId(uid);
	}

	public boolean getSurvey1State(){
		return MyProfile.getSurvey1State();
	}

	public void setSurvey1State(boolean state){
		MyProfile.setSurvey1State(state);
	}

	/**
	 * Kept in memory only and null until setSugarList is called.
	 */
	public List<BloodBean> getSugarList() {
		return sugarList;
	}
	public void setSugarList(List<BloodBean> sugarList) {
		this.sugarList = sugarList;
	}
	public List<DietBean> getDietList() {
		return dietList;
	}
	public void setDietList(List<DietBean> dietList) {
		this.dietList = dietList;
	}
	
}
