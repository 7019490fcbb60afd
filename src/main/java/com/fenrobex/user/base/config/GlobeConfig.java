/*
 * Holds the signed-in patient's session values and a few lookup lists in static fields, so any
 * screen can read them without passing them around. Most getters load lazily: when the cached
 * field is still at its unset value (null, blank or 0), they read it from DataModule,
 * LoginDataUtil, AppUtil or the application, then keep it. init fills these caches up front,
 * setters overwrite them, and logout resets the per-user ones so the next getter reloads. The
 * profile checks read the cached patient to decide whether the basic, height-and-weight, or
 * detailed information has been filled in.
 */
package com.fenrobex.user.base.config;

import android.content.Context;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.common.bean.DistrictBean;
import com.fenrobex.user.common.bean.HospitalBean;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.common.bean.LevelBean;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.bean.TroubleitemBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.diet.bean.FoodNutritionBean;
import com.fenrobex.user.module.diet.bean.FoodTypeBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All members are static, so the values are shared process-wide and not per instance. Nothing here
 * synchronizes, so two threads that find a field unset at the same moment may both load it.
 */
public class GlobeConfig {
    /*
     *正式环境
     */
    public static final boolean DEPLOY_MODE = true;


    /*
     * 线上测试环境
     */
    public static final boolean BEICHEN_MODE = false;


    /**
     * 其他测试环境
     */
    public static final boolean TESTIN_MODE = false;

    /**
     * Returns false when the string resource is blank or contains the fragment "f92", and true
     * otherwise.
     */
    public static boolean checkKey() {
        String key = MyApplication.getInstance().getResources().getString(R.string.nim_appkey);
        if (StringUtil.isBlank(key)) {
            return false;
        }
        if (key.contains("f92")) {
            return false;
        }
        return true;
    }

    //跳过启动页数据初始化
    public final static boolean SKIP_INIT_DATA = false;

    //使用蓝牙采集血糖仪都设置为true
    public final static boolean BLUETOOTH_MODE = true;

    public final static boolean isShareEnable = true;

    public final static boolean NETIM_ENABLE = false;

    /**
     * Drawable ids of the three splash images, in display order.
     */
    public static int[] imgs = {R.drawable.img_splash1, R.drawable.img_splash2,
            R.drawable.img_splash3};

    /**
     * Fills every cache in one pass, so getters called later return stored values without
     * reloading. Callers pass a Context because the device identifiers and the UUID need one.
     */
    public static void init(Context context) {

        patient = DataModule.getInstance().getLoginUserInfo();
        patientId = DataModule.getInstance().getLoginedUserId();
        provinceId = DataModule.getInstance().getProvinceId();
        provinceName = DataModule.getInstance().getProvinceName();
        channel = DataModule.getInstance().getChannelId();
        fileDir = MyApplication.getInstance().getFilesDir().toString();
        mobile = DataModule.getInstance().getMobile();
        uuid = LoginDataUtil.getInstance().getUUID(context);
        imei = AppUtil.getIMEI(context);
        imsi = AppUtil.getIMSI(context);

        // The districts dictionary is loaded twice: one copy is kept as loaded, and the other goes
        // through formatDistrict, which edits the lists it receives in place.
        provinceList = DataModule.loadDict("districts", DistrictBean.class);
        provinceListForSelect = formatDistrict(DataModule.loadDict("districts", DistrictBean.class));
        hospitalList = DataModule.loadDict("hospitals", HospitalBean.class);
        levelList = DataModule.loadDict("levels", LevelBean.class);
    }

    private static PatientBean patient;

    /**
     * Reloads the patient from DataModule only while the cache is null, so after logout the next
     * call fetches whatever DataModule then holds.
     */
    public static PatientBean getPatient() {
        if (patient == null) {
            patient = DataModule.getInstance().getLoginUserInfo();
        }
        return patient;
    }

    /**
     * A null argument is ignored and leaves the old patient in place. Otherwise the head image,
     * mobile and id of the new patient are written into their own caches too, so those getters
     * match it without reloading.
     */
    public static void setPatient(PatientBean _patient) {
        if (_patient == null) {
            return;
        }
        patient = _patient;
        setUserHeadImage(patient.getImage());
        setMobile(patient.getMobile());
        setPatientId(patient.getId());
    }

    /**
     * A value of 0 means not loaded yet. A stored id that really is 0 therefore makes getPatientId
     * query DataModule on every call. The province, channel, started and quick-ask getters use 0
     * the same way.
     */
    private static int patientId = 0;

    public static int getPatientId() {
        if (patientId == 0) {
            patientId = DataModule.getInstance().getLoginedUserId();
        }
        return patientId;
    }

    public static void setPatientId(int patientId) {
        GlobeConfig.patientId = patientId;
    }

    private static int provinceId = 0;

    public static int getProvinceId() {
        if (provinceId == 0) {
            provinceId = DataModule.getInstance().getProvinceId();
        }
        return provinceId;
    }

    private static String provinceName = "";

    public static String getProvinceName() {
        if (StringUtil.isBlank(provinceName)) {
            provinceName = DataModule.getInstance().getProvinceName();
        }
        return provinceName;
    }

    private static int channel = 0;

    public static int getChannel() {
        if (channel == 0) {
            channel = DataModule.getInstance().getChannelId();
        }
        return channel;
    }

    /**
     * Filled from LoginDataUtil on the first getIsStarted call whose result is non-zero, and never
     * cleared by logout.
     */
    private static int isStarted = 0;

    public static int getIsStarted(Context context) {
        if (isStarted == 0)
            isStarted = LoginDataUtil.getInstance().getIsStarted(context);
        return isStarted;
    }

    /**
     * String caches such as this one count blank as unloaded, so an empty stored value is fetched
     * again on each call.
     */
    private static String location;

    public static String getLocation() {
        if (StringUtil.isBlank(location)) {
            location = StringUtil.StrTrim(DataModule.getInstance().getAddress());
        }
        return location;
    }


    private static String userHeadImage;

    public static String getUserHeadImage() {
        if (StringUtil.isBlank(userHeadImage)) {
            userHeadImage = StringUtil.StrTrim(DataModule.getInstance().getUserHeadImage());
        }
        return userHeadImage;
    }

    public static void setUserHeadImage(String _url) {
        userHeadImage = _url;
    }

    private static String fileDir;

    /**
     * Falls back to the application's files directory, trimmed through StrTrim, when init has not
     * run or left the cache blank.
     */
    public static String getFileDir() {
        if (StringUtil.isBlank(fileDir)) {
            fileDir = StringUtil.StrTrim(MyApplication.getInstance()
                    .getFilesDir());
        }
        return fileDir;
    }

    private static String mobile;

    public static String getMobile() {
        if (StringUtil.isBlank(mobile)) {
            mobile = StringUtil.StrTrim(DataModule.getInstance().getMobile());
        }
        return mobile;
    }

    public static void setMobile(String _mobile) {
        mobile = _mobile;
    }

    private static String uuid;

    public static String getUUID(Context context) {
        if (StringUtil.isBlank(uuid)) {
            uuid = StringUtil.StrTrim(LoginDataUtil.getInstance().getUUID(
                    context));
        }
        return uuid;
    }

    private static String imei;

    public static String getIMEI(Context context) {
        if (StringUtil.isBlank(imei)) {
            imei = StringUtil.StrTrim(AppUtil.getIMEI(context));
        }
        return imei;
    }

    private static String imsi;

    public static String getIMSI(Context context) {
        if (StringUtil.isBlank(imsi)) {
            imsi = StringUtil.StrTrim(AppUtil.getIMSI(context));
        }
        return imsi;
    }

    private static String zfbUrl;

    public static String getZfbUrl() {
        if (StringUtil.isBlank(zfbUrl)) {
            zfbUrl = StringUtil.StrTrim(LoginDataUtil.getInstance().getZfbUrl());
        }
        return zfbUrl;
    }

    private static String shopIndexUrl;

    public static void setShopIndexUrl(String shopIndexUrl) {
        GlobeConfig.shopIndexUrl = shopIndexUrl;
    }

    /**
     * Tries the cached value first, then the URL kept by LoginDataUtil. If both are blank, it
     * stores a fixed default, so the result is never blank and later calls return it directly.
     */
    public static String getShopIndexUrl() {
        if (StringUtil.isBlank(shopIndexUrl)) {
            shopIndexUrl = StringUtil.StrTrim(LoginDataUtil.getInstance().getShopIndexUrl());
        }
        if (StringUtil.isBlank(shopIndexUrl)) {
            shopIndexUrl = "http://cms.shop.example/tyscms/admin.php?r=wechat/MallUser/mallIndexV4H5";
        }
        return shopIndexUrl;
    }

    private static List<DistrictBean> provinceList;

    public static List<DistrictBean> getDistrict() {
        if (provinceList == null) {
            provinceList = DataModule.loadDict("districts",
                    DistrictBean.class);
        }
        return provinceList;
    }

    private static List<DistrictBean> provinceListForSelect;

    /**
     * The first call loads the districts and inserts the placeholder entries. Later calls return
     * the same edited list.
     */
    public static List<DistrictBean> getDistrictForSelect() {
        if (provinceListForSelect == null) {
            provinceListForSelect = DataModule.loadDict("districts",
                    DistrictBean.class);
            provinceListForSelect = formatDistrict(provinceListForSelect);
        }
        return provinceListForSelect;
    }

    private static List<HospitalBean> hospitalList;

    public static List<HospitalBean> getHospital() {
        if (hospitalList == null) {
            hospitalList = DataModule.loadDict("hospitals",
                    HospitalBean.class);
        }
        return hospitalList;
    }

    private static List<LevelBean> levelList;

    public static List<LevelBean> getLevel() {
        if (levelList == null) {
            levelList = DataModule.loadDict("levels",
                    LevelBean.class);
        }
        return levelList;
    }

    /**
     * Each of the four deprecated getters returns an immutable empty list and reads no data.
     */
    @Deprecated
    public static List<TroubleitemBean> getTroubleList() {
        return Collections.emptyList();
    }

    @Deprecated
    public static List<IllnessBean> getIllnessList() {
        return Collections.emptyList();
    }

    @Deprecated
    public static List<FoodTypeBean> getFoodTypeList() {
        return Collections.emptyList();
    }

    @Deprecated
    public static List<FoodNutritionBean> getFoodNutritionList() {
        return Collections.emptyList();
    }

    /**
     * Checks nickname, height, weight, real name and ID card in that order. It logs the first
     * missing item and returns false at once, so later fields go unchecked.
     */
    public static boolean isBasicInfoComplete() {

        if (getPatient() == null) {
            MyUtil.showLog(GlobeConfig.class.getSimpleName(), "isBasicInfoComplete patient is null");
            return false;
        } else {
            MyUtil.showLog(GlobeConfig.class.getSimpleName(), "isBasicInfoComplete patient " + getPatient().toString());
            if (StringUtil.isBlank(getPatient().getNickName())) {
                MyUtil.showLog(GlobeConfig.class.getSimpleName(), "isBasicInfoComplete nickname is empty");
                return false;
            }
            // Height and weight are strings turned into ints by StrTrimInt, so any value it reads
            // as 0 counts as missing.
            if (StringUtil.StrTrimInt(getPatient().getHeight()) == 0) {
                MyUtil.showLog(GlobeConfig.class.getSimpleName(), "isBasicInfoComplete height ==0 ");
                return false;
            }
            if (StringUtil.StrTrimInt(getPatient().getWeight()) == 0) {
                MyUtil.showLog(GlobeConfig.class.getSimpleName(), "isBasicInfoComplete weight == 0");
                return false;
            }
            if (StringUtil.isBlank(getPatient().getRealName())) {
                // 认证
                MyUtil.showLog(GlobeConfig.class.getSimpleName(), "isBasicInfoComplete realname is empty");
                return false;
            }
            if (StringUtil.isBlank(getPatient().getIdcard())) {
                // 认证
                MyUtil.showLog(GlobeConfig.class.getSimpleName(), "isBasicInfoComplete idcard is empty ");
                return false;
            }
            return true;
        }
    }

    /**
     * Needs only a non-null patient and non-zero height and weight, a subset of the basic check.
     */
    public static boolean isBMIInfoComplete() {
        if (getPatient() == null) {
            MyUtil.showLog(GlobeConfig.class.getSimpleName(), "isBMIInfoComplete patient is null");
            return false;
        } else {
            MyUtil.showLog(GlobeConfig.class.getSimpleName(), "isBMIInfoComplete patient " + getPatient().toString());
            if (StringUtil.StrTrimInt(getPatient().getHeight()) == 0) {
                MyUtil.showLog(GlobeConfig.class.getSimpleName(), "isBMIInfoComplete height ==0 ");
                return false;
            }
            if (StringUtil.StrTrimInt(getPatient().getWeight()) == 0) {
                MyUtil.showLog(GlobeConfig.class.getSimpleName(), "isBMIInfoComplete weight == 0");
                return false;
            }
            return true;
        }
    }

    /**
     * Type is checked before the exception for type "42", so a blank type fails even for that
     * patient. Other types also need confirmed, mode of onset, symptoms and medical insurance to
     * be non-blank.
     */
    public static boolean isDetailInfoComplete() {
        if (getPatient() == null) {
            return false;
        }
        if (StringUtil.isBlank(getPatient().getType())) {
            MyUtil.showLog(GlobeConfig.class.getSimpleName(), "isDetailInfoComplete type ie empty");
            return false;
        }
        // 类型 42 无需其余详细信息
        if ("42".equals(getPatient().getType())) {
            return true;
        }
        if (StringUtil.isBlank(getPatient().getConfirmed())) {
            return false;
        }
        if (StringUtil.isBlank(getPatient().getModeonset())) {
            return false;
        }
        if (StringUtil.isBlank(getPatient().getSymptoms())) {
            return false;
        }
        if (StringUtil.isBlank(getPatient().getMedicalinsurance())) {
            return false;
        }
        return true;
    }

    /**
     * Adds an id-0 "不限" entry at index 0 of each city's area list and of each province's city
     * list, so a picker can offer "any" at every level. The lists are changed in place and the
     * same list is returned; null in gives null out.
     */
    private static List<DistrictBean> formatDistrict(List<DistrictBean> pList) {
        if (pList == null) {
            return null;
        }
        for (int i = 0; i < pList.size(); i++) {
            DistrictBean currentProvince = pList.get(i);
            List<DistrictBean> cityList = currentProvince.getCitys();
            if (cityList != null) {
                for (int j = 0; j < cityList.size(); j++) {
                    List<DistrictBean> areaList = cityList.get(j).getAreas();
                    // A city whose area list is null gets no placeholder area.
                    if (areaList != null) {
                        DistrictBean area = new DistrictBean();
                        area.setId(0);
                        area.setName("不限");
                        areaList.add(0, area);
                    }
                }
                // The city placeholder is built with a one-item area list holding its own "不限"
                // entry. A province with one city A whose areas are [x, y] ends as [不限 with areas
                // [不限], A with areas [不限, x, y]].
                DistrictBean city = new DistrictBean();
                city.setId(0);
                city.setName("不限");
                List<DistrictBean> areas = new ArrayList<DistrictBean>();
                DistrictBean area = new DistrictBean();
                area.setId(0);
                area.setName("不限");
                areas.add(area);
                city.setAreas(areas);
                currentProvince.getCitys().add(0, city);
            }
        }
        return pList;
    }

    /**
     * Kept as a String so that null means not loaded, separate from a stored false. The
     * message-push and sugar-update flags use the same scheme.
     */
    private static String isGPSEnable;

    public static boolean isGPSEnable() {
        if (isGPSEnable == null) {
            isGPSEnable = String.valueOf(DataModule.getInstance().isGPSEnable());
        }
        // Boolean.valueOf gives true only for the text "true", ignoring case, and false otherwise.
        return Boolean.valueOf(isGPSEnable);
    }

    /**
     * Updates the cache and DataModule together, so the next isGPSEnable call returns this value
     * without a reload. setMsgPushState and setUpdateSugarState follow the same pattern.
     */
    public static void setGPSState(boolean isEnable) {
        GlobeConfig.isGPSEnable = String.valueOf(isEnable);
        DataModule.getInstance().setGPSState(isEnable);
    }

    private static String isMSGPushEnable;

    public static boolean isMsgPushEnable() {
        if (isMSGPushEnable == null) {
            isMSGPushEnable = String
                    .valueOf(DataModule.getInstance().isMsgPushEnable());
        }
        return Boolean.valueOf(isMSGPushEnable);
    }

    public static void setMsgPushState(boolean isEnable) {
        GlobeConfig.isMSGPushEnable = String.valueOf(isEnable);
        DataModule.getInstance().setMessagePushState(isEnable);
    }

    /**
     * Public, so code can write it directly as well as through setRestart. logout does not reset
     * it.
     */
    public static int restart = 0;

    public static int getRestart() {
        return restart;
    }

    public static void setRestart(int restart) {
        GlobeConfig.restart = restart;
    }

    /**
     * Clears the patient, flag, province, head image, location and mobile caches and the patient
     * id, so getters reload them from DataModule after its logout. Channel, UUID, IMEI, IMSI, the
     * file directory, both URLs, the dictionaries and the quick-ask time keep their cached values.
     */
    public static void logout() {
        patient = null;
        isGPSEnable = null;
        isMSGPushEnable = null;

        isUpdateSugarEnable = null;

        provinceId = 0;
        provinceName = null;
        userHeadImage = null;
        location = null;
        mobile = null;
        DataModule.getInstance().logout();
        patientId = 0;
    }

    //是否更新血糖数据
    private static String isUpdateSugarEnable;


    public static boolean isUpdateSugarEnable() {
        if (isUpdateSugarEnable == null) {
            isUpdateSugarEnable = String.valueOf(DataModule.getInstance().isUpdateSugarEnable());
        }
        return Boolean.valueOf(isUpdateSugarEnable);
    }

    public static void setUpdateSugarState(boolean isEnable) {
        GlobeConfig.isUpdateSugarEnable = String.valueOf(isEnable);
        DataModule.getInstance().setUpdateSugarState(isEnable);
    }

    //快速问答时间段
    private static int quickask_window_time;

    /**
     * Stored both in the cache and in DataModule. Storing 0 sets the cache back to unloaded, so
     * the next getter call reads DataModule again.
     */
    public static void setQuickask_window_time(int quickask_window_time) {
        GlobeConfig.quickask_window_time = quickask_window_time;
        DataModule.getInstance().setQuickask_window_time(quickask_window_time);
    }

    /**
     * Loaded from DataModule while the cached value is 0.
     */
    public static int getQuickask_window_time() {
        if (quickask_window_time == 0) {
            quickask_window_time = DataModule.getInstance()
                    .getQuickask_window_time();
        }
        return quickask_window_time;
    }
}
