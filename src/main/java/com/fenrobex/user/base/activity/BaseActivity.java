/*
 * Base screen for the app's activities: it wires lifecycle hooks, analytics, receivers, touch
 * filtering, title-bar helpers, navigation with transition animations, network-failure toasts and
 * a shared date/time picker flow. onCreate registers an exit receiver and a clock-change receiver,
 * and onDestroy unregisters them. The currentYear to currentMinute fields are shared state:
 * parseRecorTime fills them from a record string, and onDateTimeSelected validates a picked value
 * against now. It then writes the value back into those fields and formats it into timeTv.
 * Subclasses opt into EventBus and the login broadcast through the register and unregister pairs,
 * and override the empty callback hooks.
 */
package com.fenrobex.user.base.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.commonlib.view.datetimepicker.DateTimePickerDialogFragment;
import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.calendar.DateUtils;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.constant.NetworkConstant;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Subclasses must implement initView, initData, setListener and initTitle; this class declares
 * them but never calls them, so each subclass decides when they run.
 */
public abstract class BaseActivity extends AppCompatActivity implements
        IHttpCallBack, View.OnClickListener, DateTimePickerDialogFragment.DateTimeSelector,
        OnClickCallBackListener {

    /**
     * Used to parse record strings of 16 or more characters and, in isTimeExceedHM, to compare a
     * picked value including hour and minute.
     */
    protected static final String DATEFORMATYMDHM = "yyyy-MM-dd HH:mm";
    protected static final String DATEFORMAT = "yyyy-MM-dd";
    private static final String ACTION_DATE_CHANGED = Intent.ACTION_DATE_CHANGED;
    private static final String ACTION_TIME_CHANGED = Intent.ACTION_TIME_CHANGED;
    /**
     * Passed to StringUtil.formatnum for every month, day, hour and minute field when building
     * date strings.
     */
    protected static final String TIMEPATTERN = "00";
    /* ***************************时间控件 */
    // 当前时间
    protected int currentYear;
    protected int currentMonth;
    protected int currentDay;
    protected int currentHour;
    protected int currentMinute;
    /**
     * Output target for onTimeSelected and onTimeSelectedNoHM; when null, the picked value is
     * still stored in the fields but nothing is displayed.
     */
    public TextView timeTv;

    protected BaseActivity baseContext = this;
    private String name = getClass().getSimpleName();

    /**
     * Set in onCreate; showKeyboard fetches it again if it is still null.
     */
    public InputMethodManager imm;

    /**
     * Together with preTime this filters repeated presses: with preTime 1000 and a press at 1005,
     * the 5 ms gap is under 10, so the press is consumed and preTime stays 1000.
     */
    private long keepTime = 10;// 两次按下之间的最小间隔（毫秒）
    private long preTime = 0;// 上一次点击屏幕的时间

    /**
     * Set to true by the picker overloads that show a time; the date-only overload does not clear
     * it, so the flag stays true for the rest of this activity's life.
     */
    protected boolean isHM=false;

    /**
     * Assigned by initService during onCreate; clearNotify and clearAllNotify depend on onCreate
     * having run.
     */
    public NotificationManager mNotificationManager;
    /**
     * Built once per activity instance at construction, using the V5 API base URL and a Gson
     * converter.
     */
    public Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(WAPI.getApiUrlV5())
            .addConverterFactory(GsonConverterFactory.create())
            .build();


    public ImageButton btn_left;
    public Button btn_right;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this precedes
        // super.onCreate and any setContentView in subclasses.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The action is the application package name followed by "exit", so one broadcast with
        // that action finishes every open activity built on this class.
        registerReceiver(exitReceiver,
                new IntentFilter(MyApplication.getInstance().getPackageName()
                        + "exit"));
        IntentFilter itf = new IntentFilter();
        itf.addAction(ACTION_DATE_CHANGED);
        itf.addAction(ACTION_TIME_CHANGED);

        // Lets the press filter reset preTime when the user changes the system date or time.
        registerReceiver(timechanged, itf);
        initService();
    }

    /**
     * EventBus rejects a second registration of the same subscriber, so the check makes repeated
     * calls harmless; registration is required for onEventMainThread to receive HttpEvent posts.
     */
    protected void registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Empty or null input leaves the fields unchanged. A 10-character string is parsed as a date
     * only, and 16 or more characters as date plus hour and minute. Any other length, or a failed
     * parse, fills the fields from the current moment.
     */
    protected void parseRecorTime(String recordTime) {
        if (!CheckUtil.isEmpty(recordTime)) {
            Calendar c = Calendar.getInstance(TimeZone.getDefault());
            Date recorderTime = null;
            if (recordTime.length() == 10) {
                recorderTime = TimeUtil.getInstance().strToDate(recordTime,
                        DATEFORMAT);
            } else if (recordTime.length() >= 16) {
                recorderTime = TimeUtil.getInstance().strToDate(recordTime,
                        DATEFORMATYMDHM);
            }
            // If parsing gave null, the calendar keeps the current time, so the fields still
            // receive valid values.
            if (recorderTime != null) {
                c.setTime(recorderTime);
            }
            currentYear = c.get(Calendar.YEAR);
            // Calendar months start at 0, so one is added; the fields hold months 1 to 12, the
            // same range that the picker and formatting use.
            currentMonth = c.get(Calendar.MONTH) + 1;
            currentDay = c.get(Calendar.DAY_OF_MONTH);
            currentHour = c.get(Calendar.HOUR_OF_DAY);
            currentMinute = c.get(Calendar.MINUTE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired on every screen.
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
        ZhugeSDK.getInstance().setDebug(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    public void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
    @Override
    protected void onDestroy() {
        // The receivers are removed inside one try. Any exception is reported to Testin, and
        // super.onDestroy still runs afterwards.
        try {

            unregisterReceiver(timechanged);
            unregisterReceiver(exitReceiver);

        } catch (Exception e) {
            TestinAgent.uploadException(this, e.getMessage(), e.getCause());
        }
        super.onDestroy();
    }

    /**
     * 主动结束本页面的广播接收器
     */
    public BroadcastReceiver exitReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyUtil.showLog("BaseActivity  exitRecevier 接收到结束广播  ");
            try {
                // Failures from the analytics shutdown call are swallowed so that finish is always
                // reached.
                MobclickAgent.onKillProcess(BaseActivity.this);
            } catch (Exception e) {
            }
            finish();
        }

    };
    public BroadcastReceiver timechanged = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            MyUtil.showLog("BaseActivity  时间修改 接收到广播  ");
            // If the clock is set backwards, curTime minus preTime would stay negative and every
            // press would be consumed; resetting preTime to 0 lets the next press through.
            preTime = 0;
        }
    };

    /**
     * This runs before any view sees the event, so the keyboard is hidden on every touch, and
     * filtered presses never reach child views.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        showKeyboard(false);
        // Masking removes the pointer index bits so that multi-touch actions compare against the
        // plain action constants.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 间隔过短的按下视为重复点击，直接消费
                long curTime = System.currentTimeMillis();
                if (curTime - preTime < keepTime) {
                    return true;
                }
                preTime = curTime;
                break;
            // A second finger going down is consumed, so views only ever receive single-pointer
            // gestures.
            case MotionEvent.ACTION_POINTER_DOWN:
                // 屏蔽多点触控
                return true;
        }
        return super.dispatchTouchEvent(ev);

    }

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    public abstract void initTitle();

    @Override
    public void onStartCallBack(String actionTag) {
    }

    // 网络请求成功的回调函数
    @Override
    public <T> void onSuccessCallBack(T object, String message) {

    }

    // 网络请求失败的回调函数，类方法覆写
    @Override
    public void onFailureCallBack(String message, String detail) {

        // A null message shows the generic error string. Messages that look like exception text
        // show the network-error string, and all others are shown verbatim.
        MyUtil.showLog("baseONFailure====" + message + "    "
                + detail);
        if (null == message) {
            Toast.makeText(this,
                    getString(R.string.reterror_error), Toast.LENGTH_LONG).show();

            return;
        }
        // For example, "java.net.SocketTimeoutException" contains "java" and takes the
        // network-error branch, while a plain server message such as "invalid code" is shown as
        // is.
        if ((message.indexOf("java") >= 0) || (message.endsWith("Error"))
                || (message.indexOf("Exception") >= 0)) {
            Toast.makeText(this,
                    getString(R.string.reterror_network_java_net_error), Toast.LENGTH_LONG
            ).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG)
                    .show();
        }

    }

    // 网络请求失败，类实例方法调用
    public void requestFail(String reason) {
        // An empty reason shows the network-error string instead of a blank toast.
        if (reason.length() == 0) {
            Toast.makeText(this,
                    getString(R.string.reterror_network_java_net_error), Toast.LENGTH_LONG
            ).show();
        } else {
            Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancelCallBack(String actionTag) {
    }

    @Override
    public void onClick(View v) {

        // Only the left title button is handled here. setTitleLeft and setTitleRight register this
        // activity as listener, so subclasses override onClick for other ids and call super to
        // keep back navigation.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

        }

    }

    /**
     * The back key finishes the activity, which plays the exit animation, before the event is
     * passed on to the framework.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下手机的buttonKey.BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The transition override must follow finish directly for the exit animation to replace
        // the default one.
        super.finish();
        rightOut(BaseActivity.this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        showKeyboard(false);
        return super.onTouchEvent(event);
    }

    /**
     * 显示或隐藏软键盘
     */
    protected void showKeyboard(boolean isShow) {
        // Showing with no focused view forces the keyboard through a toggle. Showing with focus
        // attaches it to the focused view, and hiding only happens when some view has focus.
        if (null == imm) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (isShow) {
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 页面进入动画
     */
    public static void leftOutRightIn(Context context) {
        ((Activity) context).overridePendingTransition(
                R.anim.in_from_right,
                R.anim.out_to_left);
    }

    /**
     * 页面退出动画
     */
    public static void rightOut(Context context) {
        ((Activity) context).overridePendingTransition(
                R.anim.right_in,
                R.anim.right_out);
    }

    /**
     * 页面跳转，可选择关闭当前页面
     */
    protected void skip(Class<?> class1, boolean isKill) {
        // Starts the target, optionally finishes this screen, then applies the enter animation.
        // The animation call comes last so it follows startActivity.
        Intent intent = new Intent(baseContext, class1);
        startActivity(intent);
        if (isKill) {
            baseContext.finish();
        }
        leftOutRightIn(baseContext);
    }

    protected void skip(Class<?> class1, Bundle bundle, boolean killMe) {
        Intent intent = new Intent(baseContext, class1);
        if (null != bundle) {
            // Target screens read the bundle back under the key "data"; with a null bundle no
            // extra is added.
            intent.putExtra("data", bundle);
        }
        startActivity(intent);
        if (killMe) {
            baseContext.finish();
        }
        leftOutRightIn(baseContext);
    }

    protected void skip(Class<?> class1, ArrayList list, boolean killMe) {
        Intent intent = new Intent(baseContext, class1);
        if (null != list) {
            // A raw ArrayList is stored through the Serializable overload of putExtra, so its
            // elements must be serializable for the intent to be delivered.
            intent.putExtra("data", list);
        }
        startActivity(intent);
        if (killMe) {
            baseContext.finish();
        }
        leftOutRightIn(baseContext);
    }

    protected void skipForResult(Class<?> class1, Bundle bundle, int code) {
        Intent intent = new Intent(baseContext, class1);
        if (null != bundle) {
            intent.putExtra("data", bundle);
        }
        // The result comes back in onActivityResult with this request code; this screen stays
        // open.
        startActivityForResult(intent, code);
        leftOutRightIn(baseContext);
    }

    protected void skipForResult(Class<?> class1, int code) {
        Intent intent = new Intent(baseContext, class1);
        startActivityForResult(intent, code);
        leftOutRightIn(baseContext);
    }

    /**
     * 携带自定义键的Serializable数据跳转
     */
    public void skipCusData(Class<?> class1, Serializable s, String key,
                               boolean killMe) {
        Intent intent = new Intent(baseContext, class1);
        if (null != s) {
            // The extra is stored under the caller's key rather than "data", so the target must
            // read the same key.
            intent.putExtra(key, s);
        }
        baseContext.startActivity(intent);
        if (killMe) {
            baseContext.finish();
        }
        leftOutRightIn(baseContext);
    }

    /**
     * 设置title的背景颜色
     */
    public void setTitleBackground(int colorID) {
        // The value goes straight to setBackgroundColor, so it must be a color value rather than a
        // resource id, and the layout must contain R.id.titlebar.
        View titlebar = findViewById(R.id.titlebar);
        titlebar.setBackgroundColor(colorID);
    }

    public TextView title_center_txt;

    /**
     * 设置标题内容
     *
     * @param title
     */
    public void setTitle(String title) {
        // Null or empty titles are ignored and leave the current text. The centre TextView is
        // looked up once and cached in title_center_txt.
        if (title != null && !title.equals("")) {
            if (null == title_center_txt) {
                title_center_txt = (TextView) findViewById(R.id.title_center_txt);
            }
            title_center_txt.setText(title);
        }
    }

    public void setTitle(String title, int colorID) {
        setTitle(title);
        setTitleBackground(colorID);
    }

    /**
     * 初始化左侧按钮
     */
    public void setTitleLeft() {
        // Requires R.id.btn_left in the layout; the button is shown and its clicks go to onClick,
        // which finishes the screen.
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(this);
    }

    public void setTitleLeft(int bcodeID) {
        setTitleLeft();
        setTitleBackground(bcodeID);
    }

    /**
     * 设置右侧按钮及名称
     */
    public void setTitleRight(String str) {
        // Null or empty text leaves the right button untouched and hidden. Otherwise it is shown
        // with this activity as its click listener.
        if (str != null && !str.equals("")) {
            btn_right = (Button) findViewById(R.id.btn_right);
            btn_right.setText(str);
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setOnClickListener(this);
        }
    }

    public void setTitleRight(String str, int bcodeID) {
        setTitleRight(str);
        setTitleBackground(bcodeID);
    }

    /**
     * 获取LEFT按钮
     */
    protected ImageButton getLeftButton() {
        // Each call does a fresh lookup and does not update the btn_left field.
        return (ImageButton) findViewById(R.id.btn_left);
    }

    /**
     * 显示并获取LEFT按钮
     */
    protected ImageButton getLeftButtonText(String str) {
        // The local variable shadows the btn_left field, so only the returned button is made
        // visible and the field is not assigned.
        ImageButton btn_left = getLeftButton();
        btn_left.setVisibility(View.VISIBLE);
        return btn_left;
    }

    /**
     * 获取RIGHT按钮
     */
    protected Button getRightButton() {
        return (Button) findViewById(R.id.btn_right);
    }

    /**
     * 获取RIGHT按钮及内容
     *
     * @param str
     */
    protected Button getRightButtonText(String str) {
        // Unlike setTitleRight, this does not register a click listener; the caller attaches one
        // to the returned button.
        Button btn_right = getRightButton();
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(str);
        return btn_right;
    }

    /**
     * 初始化
     */
    private void initService() {
        // 初始化通知管理器
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * 清除通知
     *
     * @param notifyId
     */
    public void clearNotify(int notifyId) {
        // Cancels the notification posted with this id.
        mNotificationManager.cancel(notifyId);// 删除通知
    }

    /**
     * 清除所有通知
     */
    public void clearAllNotify() {
        mNotificationManager.cancelAll();// 删除所有通知
    }

    /**
     * 获取指向空Intent的默认PendingIntent
     */
    public PendingIntent getDefalutIntent(int flags) {
        // Uses request code 1 with an empty Intent, so calls with the same code and intent resolve
        // to the same pending intent, and the flags decide how an existing one is reused.
        return PendingIntent.getActivity(this, 1, new Intent(), flags);
    }
    /**
     * 未登陆跳转到登陆页面
     * @return true:已跳转到登陆页面；false:已经在登陆状态下
     */
    public boolean jumpToLogin(int RequestCode) {
        boolean jumpFlag=false;
        // A non-null patient from GlobeConfig counts as logged in. Otherwise LoginDataUtil opens
        // the login screen with the request code, and true is returned.
        if (GlobeConfig.getPatient() != null) {
            return false;
        } else {
            LoginDataUtil.getInstance().jumpToLogin(baseContext, true,RequestCode);
            jumpFlag=true;
        }
        return jumpFlag;
    }

    /**
     * 功能：注册登陆成功后的广播，更新界面。
     *
     */
    public void registeLoginSuccessReceiver() {
        // The action string includes a trailing space; the receiver checks the same string, so
        // senders must use it exactly. Each register call must be matched by
        // unRegisterLoginReceiver.
        IntentFilter filter=new IntentFilter();
        filter.addAction("refresh_data ");
        LocalBroadcastManager.getInstance(baseContext).registerReceiver(receiver,filter);
    }

    /**
     * 功能：反注册登陆成功的广播
     *
     */
    public void unRegisterLoginReceiver(){
        LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(receiver);
    }
    /**
     *功能：收到广播
     */
    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if (TextUtils.equals(action,"refresh_data ")){
                MyUtil.showLog("com.fenrobex.user.base.activity.BaseActivity.onReceive.[context, intent=" + intent+";action="+action);
                // The hook for subclasses; here it does nothing.
                afterLogin();
            }
        }
    };

    /**
     * 功能：子类有关登陆的业务逻辑写在这里。
     *
     */
    public void afterLogin() {

    }

    /**
     * 功能：更新每日必须页面
     * 更新实体类：BaseTimeGroupRecordBean
     *
     */
    public void updatePlusPage() {
        // Posts a new, empty BaseTimeGroupRecordBean on the default EventBus; every registered
        // subscriber for that type receives it.
        BaseTimeGroupRecordBean baseTime = new BaseTimeGroupRecordBean();
        EventBus.getDefault().post(baseTime);
    }


    protected void showDateTimePicker(int currentHour, int currentMinute){
        // Passing -1 for year, month and day means the picker shows no date, and
        // onDateTimeSelected later treats those fields as missing.
        isHM=true;
        showDateTimePicker( -1, -1, -1, currentHour,  currentMinute);
    }
    // 传入当前日期与时间点
    protected void showDateTimePicker(int currentYear, int currentMonth, int currentDate, int currentHour, int currentMinute) {
        // Sets isHM so the selection is checked with hour and minute and formatted by
        // onTimeSelected.
        isHM=true;
        showDateTimePicker( currentYear,  currentMonth,  currentDate,  currentHour,  currentMinute,
                0,  0,  0,  0);
    }
    protected void showDateTimePicker(int currentYear, int currentMonth, int currentDate){
        // Passing -1 for hour and minute leaves them unshown. isHM is not changed here, so a
        // date-only pick uses the non-HM branch only if no time picker was shown earlier.
        showDateTimePicker(currentYear, currentMonth, currentDate, -1, -1,
                 1898,  0,  0,  0);
    }
    protected void showDateTimePicker(int currentYear, int currentMonth, int currentDate, int currentHour, int currentMinute,
                                      int startYear,int maxYear, @LayoutRes int wheelViewItemLayoutRes, @IdRes int wheelViewItemTextRes){

        DateTimePickerDialogFragment fragment=DateTimePickerDialogFragment.DateTimePickerDialogFragmentBuilder.newInstance()
                .withCurrentYear(currentYear)
                .withCurrentMonth(currentMonth)
                .withCurrentDate(currentDate)
                .withCurrentHour(currentHour)
                .withCurrentMinute(currentMinute)
                .withStartYear(startYear)
                .withMaxYear(maxYear)
                .withWheelViewItemLayoutRes(wheelViewItemLayoutRes)
                .withWheelViewItemTextRes(wheelViewItemTextRes)
                .build();
        // Registering this activity as selector routes the user's choice into onDateTimeSelected.
        fragment.setDateTimeSelector(this);
        fragment.show(getSupportFragmentManager(),"DateTimePicker");
    }

    /**
     * Returns true for a null bundle or one with no keys.
     */
    public boolean isBundleEmpty(Bundle data) {
        boolean isEmpty = false;
        if (null == data) {
            isEmpty = true;
        } else {
            if (data.isEmpty()) {
                isEmpty = true;
            }
        }
        return isEmpty;
    }
    public void onTimeSelected(){
        // Builds "year-month-day hour:minute" from the stored fields, each part after the year
        // formatted with TIMEPATTERN, and writes the result into timeTv when it is set.
        StringBuffer resultbfBuffer = new StringBuffer();
        resultbfBuffer.append(currentYear);
        resultbfBuffer.append("-");

        resultbfBuffer.append(StringUtil.formatnum(currentMonth,
                TIMEPATTERN));
        resultbfBuffer.append("-");
        resultbfBuffer.append(StringUtil.formatnum(currentDay,
                TIMEPATTERN));
        resultbfBuffer.append(" ");
        resultbfBuffer.append(StringUtil.formatnum(currentHour,
                TIMEPATTERN));
        resultbfBuffer.append(":");
        resultbfBuffer.append(StringUtil.formatnum(currentMinute,
                TIMEPATTERN));
        String result = resultbfBuffer.toString();
        if(timeTv!=null){
            MyUtil.showLog("com.fenrobex.user.base.activity.BaseActivity.onTimeSelected result = " + result);
            timeTv.setText(result);
        }
        resultbfBuffer.setLength(0);
    }
    public void onTimeSelectedNoHM() {
        // Same as onTimeSelected but without hour and minute; the result ends with a space after
        // the day.
        StringBuffer strbuffer = new StringBuffer();
        strbuffer.append(currentYear);
        strbuffer.append("-");
        strbuffer.append(StringUtil.formatnum(currentMonth, TIMEPATTERN));
        strbuffer.append("-");
        strbuffer.append(StringUtil.formatnum(currentDay, TIMEPATTERN));
        strbuffer.append(" ");
        String result = strbuffer.toString();
        if(timeTv!=null){
            MyUtil.showLog("com.fenrobex.user.base.activity.BaseActivity.onTimeSelected result = " + result);
            timeTv.setText(result);
        }
        strbuffer.setLength(0);
    }
    /**
     * Builds the full date-time string but parses it with DATEFORMAT, so whether it counts as
     * after today is decided by TimeUtil.afterToday using the date pattern.
     */
    public boolean isTimeExceed(int year, int month, int day, int hour, int minute) {
        StringBuffer resultbfBuffer = new StringBuffer();
        resultbfBuffer.append(year);
        resultbfBuffer.append("-");
        resultbfBuffer.append(StringUtil.formatnum(month,TIMEPATTERN));
        resultbfBuffer.append("-");
        resultbfBuffer.append(StringUtil.formatnum(day,TIMEPATTERN));
        resultbfBuffer.append(" ");
        resultbfBuffer.append(StringUtil.formatnum(hour,TIMEPATTERN));
        resultbfBuffer.append(":");
        resultbfBuffer.append(StringUtil.formatnum(minute,TIMEPATTERN));
        MyUtil.showLog("com.fenrobex.user.base.activity.BaseActivity.isTimeExceed.[year = " + year + ", month = "+month
                +", day = " + day+", hour = " + hour +", minute = "+minute +" ; result = " + resultbfBuffer);
        String result = resultbfBuffer.toString();
        return TimeUtil.getInstance().afterToday(result, DATEFORMAT);
    }

    /**
     * Same string as isTimeExceed, but parsed with DATEFORMATYMDHM, so the hour and minute count
     * in the comparison.
     */
    public boolean isTimeExceedHM(int year, int month, int day, int hour, int minute) {
        StringBuffer resultbfBuffer = new StringBuffer();
        resultbfBuffer.append(year);
        resultbfBuffer.append("-");
        resultbfBuffer.append(StringUtil.formatnum(month,TIMEPATTERN));
        resultbfBuffer.append("-");
        resultbfBuffer.append(StringUtil.formatnum(day,TIMEPATTERN));
        resultbfBuffer.append(" ");
        resultbfBuffer.append(StringUtil.formatnum(hour,TIMEPATTERN));
        resultbfBuffer.append(":");
        resultbfBuffer.append(StringUtil.formatnum(minute,TIMEPATTERN));
        MyUtil.showLog("com.fenrobex.user.base.activity.BaseActivity.isTimeExceedHM.[year = " + year + ", month = "+month
                +", day = " + day+", hour = " + hour +", minute = "+minute +" ; result = " + resultbfBuffer);
        String result = resultbfBuffer.toString();
        return TimeUtil.getInstance().afterToday(result, DATEFORMATYMDHM);
    }

    /**
     * 隐藏正在加载对话框
     */
    public void dismissLoadingDialog() {
        // Closes the shared loading dialog from NetworkConstant for this activity; it pairs with
        // showLoadingDialog.
        NetworkConstant.getDialog().dismissDialog(this);
    }
    /**
     * 显示正在加载对话框
     */
    public void showLoadingDialog() {
        NetworkConstant.getDialog().showDialog(this);
    }
    /**
     * 统一处理请求失败提示
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpEvent<BaseV5Response> event) {
        // Runs on the main thread once registerEvent has been called. The loading dialog is closed
        // first, whatever the outcome.
        dismissLoadingDialog();
        // A code of 0 on the event shows the network-error string. Otherwise a response whose own
        // code differs from BaseV5Response.SUCCESS shows its data text, or "请求失败" when that is
        // empty; a successful response shows nothing.
        if (event.getCode() == 0) {
            Toast.makeText(BaseActivity.this,
                    getString(R.string.reterror_network_java_net_error), Toast.LENGTH_LONG
            ).show();
        } else if (!event.getData().getCode().equals(BaseV5Response.SUCCESS)) {
            if (CheckUtil.isNotEmpty(event.getData().getData())) {
                Toast.makeText(BaseActivity.this,
                        event.getData().getData().toString(), Toast.LENGTH_LONG
                ).show();
            } else {
                Toast.makeText(BaseActivity.this, "请求失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClickCallBack(Bundle data) {

    }

    /**
     * 日期时间选择器接口函数，用户选择的年月日时分，未选择的项为-1。
     */
    @Override
    public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
        // The picker reports -1 for a field it did not show, and each such field becomes the
        // current moment. The stored current date falls back to today while still 0.
        boolean dateShown = year != -1;
        // For a time-only pick, year, month and day become today's date here, and the later
        // assignment overwrites the stored date with them.
        if(year==-1) year= TimeUtil.getInstance().getCurrentYear();
        if(month==-1) month=TimeUtil.getInstance().getCurrentMonth();
        if(day==-1) day= TimeUtil.getInstance().getCurrentDay();
        if(hour==-1) hour= TimeUtil.getInstance().getCurrentHour();
        if(minute==-1) minute= TimeUtil.getInstance().getCurrentMinute();
        // The fields are still 0 only if nothing, such as parseRecorTime or an earlier pick, has
        // filled them yet.
        if(currentYear==0) currentYear= DateUtils.getYear();
        if(currentMonth==0) currentMonth= DateUtils.getMonth();
        if(currentDay==0) currentDay= DateUtils.getCurrentDayOfMonth();
        MyUtil.showLog("com.fenrobex.user.base.activity.BaseActivity.onDateTimeSelected.[year = %d, month =%d , day = %d , hour = %d , minute = %d " ,year,month,day,hour,minute);
        // This test uses only the date part (DATEFORMAT), so a later hour on today passes here. In
        // isHM mode the next branch tests the picked hour and minute against the picked date, or
        // against the stored date when the picker showed no date.
        if (isTimeExceed(year, month, day, hour, minute)) {
            MyUtil.showLog("com.fenrobex.user.base.activity.BaseActivity.onDateTimeSelected.[year, month, day, hour, minute] isTimeExceed  超时");
            ToastUtil.showToast(ResLoader.String(this,
                    R.string.text_common_time_can_not_be_future));
        } else if (isHM && (dateShown ? isTimeExceedHM(year, month, day, hour, minute)
                : isTimeExceedHM(currentYear, currentMonth, currentDay, hour, minute))){
            MyUtil.showLog("com.fenrobex.user.base.activity.BaseActivity.onDateTimeSelected.[year, month, day, hour, minute] isTimeExceedHM  超时");
            ToastUtil.showToast(ResLoader.String(this,
                    R.string.text_common_time_can_not_be_future));
        }else if(!isHM){
            currentYear = year;
            currentMonth = month;
            currentDay = day;
            currentHour = hour;
            currentMinute = minute;
            onTimeSelectedNoHM();
        }else{
            // Stores all five values and formats them with hour and minute.
            currentYear = year;
            currentMonth = month;
            currentDay = day;
            currentHour = hour;
            currentMinute = minute;
            onTimeSelected();
        }
    }
}
