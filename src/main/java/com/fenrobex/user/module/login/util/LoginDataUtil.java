/*
 * Lazily created singleton that keeps login-related settings in SharedUtil key/value storage:
 * service URLs, a diet room id, a start flag, a dictionary serial, a device UUID, splash-ad
 * fields, quick-login tokens keyed by the logged-in user id, and flags keyed by
 * GlobeConfig.getPatientId(). Objects round-trip as JSON strings through saveObject and getObject,
 * and getDictCodeData reads one back, which checkDictFileExists combines with a districts.dic file
 * check. Other helpers turn dictionary maps into numbered text or IllnessBean lists, test whether
 * BaseInfo profile fields are filled in, and open LoginCodeActivity for a result.
 */
package com.fenrobex.user.module.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.JSONUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.component.umeng.UmengUtil;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.login.api.bean.CodeDataBean;
import com.fenrobex.user.module.login.api.response.LoginResponseBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LoginDataUtil {
    /**
     * Double-checked locking: the unlocked first check avoids synchronizing once the instance
     * exists, the second check inside the lock stops two threads that both saw null from each
     * creating one, and the volatile field makes the finished object visible to other threads.
     */
    public static LoginDataUtil getInstance() {
        if (instance == null) {
            synchronized (LoginDataUtil.class) {
                if (instance == null) {
                    instance = new LoginDataUtil();
                }
            }
        }

        return instance;
    }

    private static volatile LoginDataUtil instance = null;

    private static final String HYPELINK = "hypelink";

    /**
     * Blank URLs are ignored, so an empty value never overwrites one saved earlier; the getter
     * returns "" when nothing was saved, and the shop index and tangHelper pairs follow the same
     * pattern.
     */
    public void saveZfbURl(String url) {
        if (StringUtil.isBlank(url)) {
            return;
        }
        SharedUtil.setString("zfbUrl", url);
    }

    public String getZfbUrl() {

        return SharedUtil.getString("zfbUrl", "");
    }

    public void saveShopIndexURl(String url) {
        if (StringUtil.isBlank(url)) {
            return;
        }
        SharedUtil.setString("shopIndexUrl", url);
    }

    public String getShopIndexUrl() {

        return SharedUtil.getString("shopIndexUrl", "");
    }

    public void saveTangHelperUrl(String url) {
        if (StringUtil.isBlank(url)) {
            return;
        }
        SharedUtil.setString("tangHelper", url);
    }

    public String getTangHelperUrl() {

        return SharedUtil.getString("tangHelper", "");
    }

    public void saveDietRoomId(int id) {
        // Ids of zero or below are not stored, so the getter's default of 0 means no valid id has
        // been saved.
        if (0 >= id) {
            return;
        }
        SharedUtil.setInt("dietRoomId", id);
    }

    public int getDietRoomId() {

        return SharedUtil.getInt("dietRoomId", 0);
    }

    public void saveIsStarted(Context ctx) {

        // getIsStarted returns 0 until this has stored 1 under the same key.
        SharedUtil.setInt("isstarted81", 1);
    }

    public void saveDicSN(int sn) {
        // A serial of 0 is stored as 1, matching getDicSN's default of 1; for example saveDicSN(0)
        // stores 1 and saveDicSN(5) stores 5.
        SharedUtil.setInt("dicsn", 0 == sn ? 1 : sn);
    }

    public static void setLoginedUserId(int val) {

        // The id is reported to UmengUtil account statistics before it is stored under
        // "session_userid".
        UmengUtil.getInstance().onAcountStatistics(val);
        SharedUtil.setInt("session_userid", val);
    }

    public int getIsStarted(Context ctx) {

        return SharedUtil.getInt("isstarted81", 0);
    }

    public int getDicSN() {
        return SharedUtil.getInt("dicsn", 1);
    }

    public String getUUID(Context ctx) {

        // Reuses the stored UUID when present; otherwise it takes one from AppUtil and saves it,
        // so later calls return the same value.
        String uuid = SharedUtil.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = AppUtil.getUUID(ctx);
            SharedUtil.setString("uuid", uuid);
        }

        return uuid;
    }

    /**
     * 判断字典是否存在，
     *
     * @return
     */
    public boolean checkDictFileExists() {
        // Both must hold: the districts.dic file exists, and a CodeDataBean can be read back from
        // the "codedata" key.
        if (!checkDictFileExists("districts")) {
            return false;
        }

        return null != getInstance().getDictCodeData();
    }

    private boolean checkDictFileExists(String filename) {
        try {
            // Builds "<filesDir>/<filename>.dic", so "districts" gives ".../districts.dic"; any
            // exception while resolving the path counts as the file being absent.
            String destPath = String.format(Locale.CHINESE, "%s/%s.%s", MyApplication.getInstance().getFilesDir()
                    .toString(), filename, "dic");

            File file = new File(destPath);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }


    public void saveList(List list, String code) {
        // Null or empty lists are skipped, so JSONUtil.updateDict only receives at least one
        // element.
        if (null == list || 0 == list.size()) {
            return;
        }

        JSONUtil.updateDict(list, code);
    }


    public void saveTencentQuickLoginInfo(String openId, long expires, String accessToken) {
        // Each key is suffixed with the logged-in user id, keeping one user's tokens apart from
        // another's; the id is read once per value, so it must not change during the call.
        SharedUtil.setString("tencent_openId" + DataModule.getInstance().getLoginedUserId(), openId);
        SharedUtil.setLong("tencent_expires" + DataModule.getInstance().getLoginedUserId(), expires);
        SharedUtil.setString("tencent_access_token" + DataModule.getInstance().getLoginedUserId(), accessToken);
    }

    public void saveRecommendUrl(String recommendurl) {
        SharedUtil.setString("recommendurl", recommendurl);
    }

    /**
     * 保存开屏广告信息
     *
     * @param hypelink       开屏广告跳转   ---广告URL跳转
     * @param hiddenTitleBar 不显示标题栏 link参数，可选，0-默认显示标题栏，1-不显示
     * @param name           开屏广告存在跳转，跳转文字
     * @param type           开屏广告跳转类型
     */
    public void saveSplashAd(String hypelink, int hiddenTitleBar, String name, int type) {
        MyUtil.showLog("保存  开屏图信息  hypelink " + hypelink + " name " + name + " bannertype " + type);
        // The four fields use separate keys, and clearSplashAdInfo removes exactly these four.
        SharedUtil.setString(HYPELINK, hypelink);
        SharedUtil.setString("name", name);
        SharedUtil.setInt("type", type);
        SharedUtil.setInt("hiddenTitleBar", hiddenTitleBar);

    }

    /**
     * 清理开屏广告
     */
    public void clearSplashAdInfo() {
        SharedUtil.removeData("hiddenTitleBar");
        SharedUtil.removeData(HYPELINK);
        SharedUtil.removeData("type");
        SharedUtil.removeData("name");
    }

    /**
     * @return link参数，可选，0-默认显示标题栏，1-不显示
     */
    public int getHiddenTitleBar() {
        return SharedUtil.getInt("hiddenTitleBar", 0);
    }

    public int getSplashAdType() {
        return SharedUtil.getInt("type", 0);
    }

    public String getSplashAdHypeLink() {
        return SharedUtil.getString(HYPELINK, "");
    }

    public String getSplashAdName() {
        return SharedUtil.getString("name", "");
    }


    public void saveObject(Object object, String key) {
        // A null object or empty JSON output is skipped, leaving any earlier value under key
        // unchanged.
        if (null == object) {
            return;
        }

        String content = JSONUtil.beanToJSONString(object);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        SharedUtil.setString(key, content);
    }

    public <T> T getObject(String key, Class<T> tClass) {
        String content = SharedUtil.getString(key, "");
        // A missing or empty entry yields null without calling the JSON parser.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        return JSONUtil.jsonStringToBean(content, tClass);

    }


    public CodeDataBean getDictCodeData() {
        return getObject("codedata", CodeDataBean.class);
    }

    /**
     * @param dic
     * @Title: dicMapToString
     * @return: {@link String }
     */
    public String dicMapToString(Map dic) {
        // Returns null for an empty map. Each value becomes a numbered line in the map's key
        // order; %2s pads to width 2, so values "A" and "B" give "1、 A。\n2、 B。\n".
        if (CheckUtil.isEmpty(dic)) {
            return null;
        }

        Set keySet = dic.keySet();
        StringBuffer sb = new StringBuffer();
        int i = 1;
        for (Object key : keySet) {
            sb.append(String.format("%1d、%2s。\n", i++, dic.get(key)));
        }

        return sb.toString();
    }

    /**
     * @param dic
     * @param type
     * @Title: dicMapToIllnessList
     * @return: {@link List<IllnessBean> }
     */
    public List<IllnessBean> dicMapToIllnessList(Map dic, int type) {
        if (CheckUtil.isEmpty(dic)) {
            // Returns the immutable empty list for an empty map. Otherwise each key becomes the
            // bean id via StrTrimInt, each value the trimmed name, and every bean gets type as
            // text, e.g. 2 becomes "2".
            return Collections.emptyList();
        }

        Set keySet = dic.keySet();
        List<IllnessBean> list = new ArrayList(dic.size());
        IllnessBean illnessBean;
        for (Object key : keySet) {
            illnessBean = new IllnessBean();
            illnessBean.setId(StringUtil.StrTrimInt(key));
            illnessBean.setType(String.valueOf(type));
            illnessBean.setName(StringUtil.StrTrim(dic.get(key)));
            list.add(illnessBean);
        }

        return list;
    }

    /**
     * @param id
     * @param list
     * @Title: getMatchedItemById
     * @return: {@link int }
     */
    public int getMatchedItemById(Integer id, List<IllnessBean> list) {
        // Returns -1 for an empty list, a null id or no match; otherwise the index of the first
        // item whose id equals id after both pass through StrTrimInt.
        if (CheckUtil.isEmpty(list) || null == id) {
            return -1;
        }

        for (int i = 0; i < list.size(); i++) {
            if (StringUtil.StrTrimInt(id) == StringUtil.StrTrimInt(list.get(i).getId())) {
                return i;
            }
        }

        return -1;
    }


    public void jumpToLogin(Activity activity, boolean isForResult, int resultCode) {

        if (null == activity) {
            return;
        }

        WeakReference<Activity> activityWeakReference = new WeakReference(activity);

        // isForResult travels in a Bundle under "data" with key "falg", and resultCode is used as
        // the request code.
        Intent intent = new Intent(activityWeakReference.get(), LoginCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("falg", isForResult);
        intent.putExtra("data", bundle);
        activity.startActivityForResult(intent, resultCode);
        // The slide transition must come right after startActivityForResult to apply to that
        // launch.
        activityWeakReference.get().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void saveShunganUrl(String url) {
        SharedUtil.setString("shunganUrl", url);
    }

    public String getShunganUrl() {
        // Without a saved URL, a fixed default address is returned.
        return SharedUtil.getString("shunganUrl", "http://events.example/events/sugar/index.html");
    }

    /**
     * @param loginResponseBean
     * @Title: perectInfomation
     * @Description: 判断用户信息是否完善：姓名、性别、出生年月
     * @return: {@link boolean }
     */
    public boolean perectInfomation(LoginResponseBean loginResponseBean) {
        // loginResponseBean must not be null, because getBaseinfo is called on it directly.
        return perectInfomation(loginResponseBean.getBaseinfo());
    }

    public boolean perectInfomation(BaseInfo base) {
        // Name, gender and birth must all be non-empty; a null base counts as incomplete.
        if (null == base) {
            return false;
        }

        if (TextUtils.isEmpty(base.getName())) {
            return false;
        }

        if (TextUtils.isEmpty(base.getGender())) {
            return false;
        }

        if (TextUtils.isEmpty(base.getBirth())) {
            return false;
        }

        return true;
    }

    public boolean perectPersonalInfomation(BaseInfo base) {
        // Builds on the basic check, then needs diabetes type, labour intensity, and height and
        // weight that StrTrimFloat parses to nonzero values; a height of "0" fails.
        if (!perectInfomation(base)) {
            return false;
        }

        MyUtil.showLog("com.fenrobex.user.module.login.util.LoginDataUtil.perectPersonalInfomation.[base = " + base);

        if (TextUtils.isEmpty(base.getDiabetesType())) {
            return false;
        }

        if (TextUtils.isEmpty(base.getLabourIntensity())) {
            return false;
        }

        //身高
        if (0 == StringUtil.StrTrimFloat(base.getHeight())) {
            return false;
        }

        //体重
        if (0 == StringUtil.StrTrimFloat(base.getWeight())) {
            return false;
        }

        //糖尿病类型【0-未回答，1-2型，2-1型，3-糖尿病前期，4-妊娠糖尿病】
        if (0 != com.fenrobex.common.utils.StringUtil.StrTrimInt(base.getDiabetesType())) {

            //患糖尿病时间，患糖尿病时间【0-1年以下 1-1年以上 2-2年以上 3-5年以上 4-10年以上 5-15年以上 6-15年以下】
            if (TextUtils.isEmpty(base.getSugarAge())) {
                // Reached only when the diabetes type parses to nonzero; for type "0" (not
                // answered) these disease fields are not required and the method returns true.
                return false;
            }

            //血糖控制情况【0-未回答，1-良好，2-偶尔超标，3-总是超标】
            if (TextUtils.isEmpty(base.getSugarControlSituation())) {
                return false;
            }

            //治疗方式【0-未回答，1-饮食控制 2-口服药 3-胰岛素 4-口服药＋胰岛素】
            if (TextUtils.isEmpty(base.getTreatmentMethod())) {
                return false;
            }

            //睡眠情况【0-未回答，1-良好，2-偶尔睡不醒，3-经常失眠】
            if (0 == com.fenrobex.common.utils.StringUtil.StrTrimInt(base.getSleepSituation())) {
                // Unlike its neighbours, sleep situation is tested by value, so a stored "0" (not
                // answered) fails even though it is non-empty.
                return false;
            }

            //其他健康情况【0-未回答，1-正常，2-有高血压，3-有高血脂，4-有痛风】
            if (TextUtils.isEmpty(base.getHealthAction())) {
                return false;
            }

            //并发症【0-未回答，1-多尿，2-多饮，3-多食，4-视力模糊，5-嗜睡，6-手脚麻木】
            if (TextUtils.isEmpty(base.getComplication())) {
                return false;
            }
        }

        return true;
    }

    public void saveCompleteDiabeteInfoTag() {
        // Combining the tag with the patient id gives each patient a separate flag.
        SharedUtil.setBoolean(CompleteDiabeteInfoTag + GlobeConfig.getPatientId(), true);
    }

    public boolean isCompleteDiabeteInfo() {
        boolean isCompleteDiabeteInfo = SharedUtil.getBoolean(CompleteDiabeteInfoTag + GlobeConfig.getPatientId(),
                false);
        // Without the stored flag, it falls back to the logged-in BaseInfo and needs all six
        // disease fields non-empty; this fallback result is returned but not saved.
        if (!isCompleteDiabeteInfo) {
            BaseInfo base = DataModule.getInstance().getLoginBaseInfo();
            if (null != base) {
                isCompleteDiabeteInfo = (CheckUtil.isNotEmpty(base.getComplication()) && CheckUtil
                        .isNotEmpty(base.getSugarAge()) && CheckUtil
                        .isNotEmpty(base.getHealthAction()) && CheckUtil
                        .isNotEmpty(base.getSleepSituation()) && CheckUtil
                                .isNotEmpty(base.getSugarControlSituation()) && CheckUtil
                                .isNotEmpty(base.getTreatmentMethod()));
            }
        }

        return isCompleteDiabeteInfo;
    }

    private static final String CompleteDiabeteInfoTag = "CompleteDiabeteInfoTag";

    /**
     * 控制显示弹窗：completediabeteinfo
     *
     * @return
     */
    public boolean showCompleteInfoTip() {
        // Defaults to true, so the tip shows until shutCompleteInfoTip stores false for this
        // patient; the "Switch" suffix keeps this key apart from the completion flag.
        return SharedUtil.getBoolean(CompleteDiabeteInfoTag + GlobeConfig.getPatientId() + "Switch", true);
    }

    public void shutCompleteInfoTip() {
        SharedUtil.setBoolean(CompleteDiabeteInfoTag + GlobeConfig.getPatientId() + "Switch", false);
    }


    /**
     * 隐私提示标记
     */
    private static final String PRIVACY_AGREE_STATE = "privacyAgreeState";

    public boolean isPrivacyDialogShown() {
        // Only state 1 counts as shown, so states 0 and 2 both let the dialog appear again.
        return getPrivacyProtocalState() == 1;// 0未点击 1同意且不提示 2不同意,下次继续提示
    }

    public int getPrivacyProtocalState() {
        // The state is kept per patient id and reads 0 until savePrivacyState stores a value.
        return SharedUtil.getInt(PRIVACY_AGREE_STATE + GlobeConfig.getPatientId(), 0);
    }

    public void savePrivacyState(int privacyAgreeState) {
        SharedUtil.setInt(PRIVACY_AGREE_STATE + GlobeConfig.getPatientId(), privacyAgreeState);
    }
}
