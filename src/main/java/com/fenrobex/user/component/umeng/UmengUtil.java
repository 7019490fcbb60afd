package com.fenrobex.user.component.umeng;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.shop.activity.OrderDetailActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.activity.SubmitFreeTrialReportActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UmengUtil {

    /**
     * Routes begin with this prefix followed by one separator character, and parseUmengMessage
     * skips both.
     */
    private static final String MSG_PREFIX = "app://activity";
    private static final String MSG_HTTP = "http://";
    private static final String MSG_HTTPS = "https://";
    private static final String PUSHENABLE = "PUSHENABLE";
    private final String DEVICETOKEN = "DEVICETOKEN";
    private static final int DISPLAY_NOTIFICATION_NUMBER = 3;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UmengUtil instance = null;

    private UmengUtil() {
    }

    public static UmengUtil getInstance() {
        if (instance == null) {
            synchronized (UmengUtil.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (instance == null) {
                    instance = new UmengUtil();
                }
            }
        }
        return instance;
    }

    public void initUmeng(Context context) {
        try {
            // Statistics are set up first. Then the saved push preference (true if never set) is
            // written back and applied, and then push is registered. An exception escaping any
            // step skips the steps after it and is only printed.
            initUmengStat(context);
            enablePush(isPushEnable());
            initUmengPush(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUmengDevcieToken() {
        // Returns an empty string until the register callback in initUmengPush has saved a token.
        return SharedUtil.getString(DEVICETOKEN, "");
    }

    private void saveUmengDeviceToken(String deviceToken) {
        MyUtil.showLog("com.fenrobex.user.common.util.ThirdPartyUtil.saveUmengDeviceToken.[deviceToken = "
                + deviceToken);
        SharedUtil.setString(DEVICETOKEN, deviceToken);
    }

    public void addEvent(Context context, String id, String value) {
        MobclickAgent.onEvent(context, id);
    }

    public void initUmengPush(Context context) {
        try {
            // The click handler set here sends notification taps to
            // CustomUmengNotificationClickHandler, and from there to handleMsgClick.
            PushAgent.getInstance(context).setNotificationClickHandler(
                    new CustomUmengNotificationClickHandler());
            PushAgent.getInstance(context).setNotificationPlaySound(1); // 声音
            PushAgent.getInstance(context).setDisplayNotificationNumber(DISPLAY_NOTIFICATION_NUMBER); // 显示通知最大条数

            PushAgent.getInstance(context).setNotificationPlayLights(1);
            PushAgent.getInstance(context).setNotificationPlayVibrate(1);
            // The token arrives later in onSuccess and is saved for getUmengDevcieToken; failures
            // are only logged.
            PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String s) {
                    MyUtil.showLog("com.fenrobex.user.component.umeng.UmengUtil.onSuccess. 注册友盟成功 deviceToken = "
                            + s);
                    saveUmengDeviceToken(s);
                }

                @Override
                public void onFailure(String s, String s1) {
                    MyUtil.showLog("com.fenrobex.user.common.util.ThirdPartyUtil.onFailure. 友盟注册失败  s =" + s
                            + ", s1 = " + s1);
                }
            });
            PushAgent.getInstance(context).setCallback(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    MyUtil.showLog("com.fenrobex.user.component.umeng.UmengUtil.IUmengCallback.onSuccess.[]");
                }

                @Override
                public void onFailure(String s, String s1) {
                    MyUtil.showLog("com.fenrobex.user.component.umeng.UmengUtil.onFailure.[s =" + s + ", s1 = " + s1);
                }
            });
            PushAgent.getInstance(context).setPushCheck(false);
        } catch (Exception e) {
        }

    }

    public void initUmengStat(Context context) {
        try {
            UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
            MobclickAgent.setCatchUncaughtExceptions(true);
            UMConfigure.setEncryptEnabled(true);
            UMConfigure.setLogEnabled(false);
            // In manual mode, page views are counted only where the app reports them itself.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

            // 60 * 1000 = 60000 ms, so a return to the app within 60 seconds continues the same
            // session.
            MobclickAgent.setSessionContinueMillis(60 * 1000);
            UMConfigure.setProcessEvent(false);
        } catch (Exception e) {
        }
    }

    public void onAcountStatistics(int accountId) {
        // The numeric id becomes a string by concatenation; for example, 42 becomes "42".
        MobclickAgent.onProfileSignIn("" + accountId);
    }

    public void logout() {
        MobclickAgent.onProfileSignOff();
    }

    public void enablePush(boolean enable) {
        // The preference is saved first, keyed by PUSHENABLE plus the current patient id, so each
        // patient keeps a separate switch. The SDK callbacks below only log, so a failed enable or
        // disable leaves the saved value as written.
        SharedUtil.setBoolean(PUSHENABLE + GlobeConfig.getPatientId(), enable);
        if (enable) {
            PushAgent.getInstance(MyApplication.getInstance().getApplicationContext()).enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    MyUtil.showLog("com.fenrobex.user.component.umeng.UmengUtil.onSuccess.[] 开启推送成功");
                }

                @Override
                public void onFailure(String s, String s1) {
                    MyUtil.showLog("com.fenrobex.user.component.umeng.UmengUtil.onSuccess.[] 开启推送失败 s = " + s + " ;  s1 = " + s1);
                }
            });
        } else {
            PushAgent.getInstance(MyApplication.getInstance().getApplicationContext()).disable((new IUmengCallback() {
                @Override
                public void onSuccess() {
                    MyUtil.showLog("com.fenrobex.user.component.umeng.UmengUtil.onSuccess.[] 关闭推送成功");
                }

                @Override
                public void onFailure(String s, String s1) {
                    MyUtil.showLog("com.fenrobex.user.component.umeng.UmengUtil.onSuccess.[] 关闭推送失败 s = " + s + " ; s1 = " + s1);
                }
            }));
        }
    }

    public boolean isPushEnable() {
        // Defaults to true, so a patient with no saved choice receives pushes. The handlers in
        // CustomMessageHandle read this value for every message.
        return SharedUtil.getBoolean(PUSHENABLE + GlobeConfig.getPatientId(), true);
    }

    public void addTags(String... tags) {
        // Nothing is sent when CheckUtil rejects the tags. The tag callback ignores the result.
        if (CheckUtil.isNotEmpty(tags)) {
            PushAgent.getInstance(MyApplication.getInstance().getApplicationContext()).getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean b, ITagManager.Result result) {
                }
            }, tags);
        }
    }

    public void addAlias(Map<String, String> params) {
    }

    public boolean isValidNotifyProtocol(String path) {
        // path must be non-null; handleMsgClick checks the target before calling this.
        return path.startsWith(MSG_PREFIX);
    }

    public boolean isHttpUrl(String path) {
        return path.startsWith(MSG_HTTP) || path.startsWith(MSG_HTTPS);
    }

    public CustomUmengMsg parseUmengMessage(String activity, Map<String, String> extra) {
        // skip the prefix and the separator character that follows it
        String str = activity.substring(MSG_PREFIX.length() + 1);
        String[] msgInfos = str.split("\\?");
        CustomUmengMsg msg = new CustomUmengMsg();
        String page = msgInfos[0];
        msg.setPath(page);
        // A caller's map is written into directly, so the query pairs also appear in the extra map
        // passed in. A new map is created only when none was given.
        if (extra == null) {
            extra = new HashMap<String, String>(2);
        }
        if (msgInfos.length >= 2) {
            String params = msgInfos[1];
            String[] enties = params.split("&");
            for (String hash : enties) {
                String[] temp = hash.split("=");
                // Pairs without exactly one usable '=' split are dropped, for example "flag", "a="
                // or "a=b=c". For a repeated key the last value wins, and query pairs overwrite
                // SDK extras that have the same key.
                if (temp.length == 2) {
                    extra.put(temp[0], temp[1]);
                }
            }
        }
        msg.setExtra(extra);
        MyUtil.showLog("com.fenrobex.user.component.umeng.UmengUtil.parseUmengMessage.[activity, extra = " + extra);
        return msg;
    }

    /**
     * @param context
     * @param activity    Activity
     * @param title       标题
     * @param extra       附加参数
     * @param withNewTask 是否以新任务启动页面
     */
    public void handleMsgClick(Context context, String activity, String title, Map<String, String> extra, boolean withNewTask) {
        // Nothing happens when CheckUtil.isNotEmpty rejects the target.
        if (CheckUtil.isNotEmpty(activity)) {
            if (UmengUtil.getInstance().isValidNotifyProtocol(activity)) {//app://activity
                CustomUmengMsg msg = UmengUtil.getInstance().parseUmengMessage(activity, extra);
                MyUtil.showLog("com.fenrobex.user.component.umeng.UmengUtil.handleMsgClick.[context, activity = " + activity + ", title = " + title + ", extra = " + extra + ", withNewTask = " + withNewTask + "; msg = " + msg);
                if (CheckUtil.isNotEmpty(msg.getPath())) {
                    switch (msg.getPath()) {
                        case ActivityPath.ACTIVTY_MAIN:
                            // recordType, taken from the field or from the query, selects the main
                            // tab. The activity is always started, but the tab-change event is
                            // posted only for values 0 to 4.
                            int type = StringUtil.StrTrimInt(msg.getRecordType());
                            MainTabActivity.startWithNewTAsk(context, type);
                            if (type >= 0 && type <= 4) {
                                Activity2ActivityBean bean = new Activity2ActivityBean(MainTabActivity.EVENT_CHANGE_TAB);
                                // The tab index travels in the event's msgId field.
                                bean.setMsgId(type);
                                EventBus.getDefault().post(bean);
                            }

                            break;
                        case ActivityPath.ACTIVTY_ORDER:
                            int id = StringUtil.StrTrimInt(msg.getRecordId());
                            // Ids of 0 or below open nothing. withNewTask chooses between the
                            // notification starter and the normal one.
                            if (id > 0) {
                                if (withNewTask) {
                                    OrderDetailActivity.startByNotyfication(context, id);
                                } else {
                                    OrderDetailActivity.start(context, id);
                                }
                            }

                            break;
                        case ActivityPath.ACTIVTY_FREETRIALAPPLICATION: {
                            int recordId = StringUtil.StrTrimInt(msg.getRecordId());
                            if (recordId > 0) {
                                if (withNewTask) {
                                    SubmitFreeTrialReportActivity.startWithNewTask(context, recordId);
                                } else {
                                    SubmitFreeTrialReportActivity.start(context, recordId);
                                }
                            }
                        }
                        break;
                        case ActivityPath.ACTIVTY_FREETRIALLIST: {

                            // This route ignores recordId; withNewTask is passed through to the
                            // starter.
                            TabFragmentActivity.startDefaultWithNewTask(context, 0, 8, false, withNewTask);

                        }
                        break;
                        // Unknown paths are ignored without any log.
                        default:
                            break;
                    }
                }
            } else if (UmengUtil.getInstance().isHttpUrl(activity)) {
                // A notification's context is not an activity: the page then needs a new task.
                ShopWebViewActivityV2.startWithFalg(context, activity, title == null ? "" : title,
                        withNewTask ? Intent.FLAG_ACTIVITY_NEW_TASK : 0);
            } else {
                // Otherwise the target is taken as an activity class name within this context's
                // package. NEW_TASK is always added here, whatever withNewTask says.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context, activity));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity returns null when no activity matches. Checking first avoids the
                // ActivityNotFoundException that startActivity would throw, and the miss is only
                // logged.
                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_ALL) != null) {
                    context.startActivity(intent);
                } else {
                    MyUtil.showLog("com.fenrobex.user.component.umeng.CustomUmengNotificationClickHandler.openActivity.[context, uMessage] 没找到Activity " + activity);
                }
            }
        }
    }

    public String printUMessage(UMessage uMessage) {
        // uMessage must be non-null. Only the raw payload has a null guard; other null fields
        // print as "null".
        return "Raw " + (uMessage.getRaw() == null ? " is null " : uMessage.getRaw()) + "  text = " + uMessage.text + " ; title = " + uMessage.title +
                " ; activity = " + uMessage.activity + "  ; after_open = " + uMessage.after_open + " ; clickOrDismiss = " + uMessage.clickOrDismiss + " ; custom = " + uMessage.custom +
                " ; message_id= " + uMessage.message_id + " ; build_id = " + uMessage.builder_id + " ; pulled_package= " + uMessage.pulled_package + " ; url= " + uMessage.url + " ; isAction = " + uMessage.isAction;
    }
}
