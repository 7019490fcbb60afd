/*
 * Base activity for this app's screens. It registers two broadcast receivers in onCreate and
 * unregisters them in onDestroy, reports resume and pause to MobclickAgent, filters touch input,
 * and plays slide transitions on every finish and on each skip helper. Subclasses fill in
 * initTitle, initView, initData and setListener, and override the empty HTTP callbacks they need;
 * onFailureCallBack turns a failure message into a toast. The title-bar helpers look up titlebar,
 * btn_left, title_center_txt and btn_right in the subclass layout, so that layout must hold those
 * ids before the helpers are called.
 */
package com.fenrobex.user.base.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.common.util.MyUtil;
import com.netease.nim.uikit.common.activity.TActivity;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

/**
 * 自定义基类Activity请继承此类, 此类中调整为转场效果,并添加Activity跳转方法
 */
public abstract class NimBaseActivity extends TActivity implements
        IHttpCallBack, IHttpInterceptor, View.OnClickListener {

    /**
     * Points at this instance; the receivers and skip helpers use it as the Activity for finish,
     * analytics and transitions.
     */
    protected NimBaseActivity baseContext;
    private String name;
    /**
     * Minimum gap in milliseconds between two accepted ACTION_DOWN events in dispatchTouchEvent.
     */
    private long keepTime = 10;
    /**
     * Wall-clock time of the last accepted ACTION_DOWN; 0 means no touch yet, so the first press
     * always passes the gap check.
     */
    private long preTime = 0;
    public ImageButton btn_left;
    public TextView title_center_txt;
    public Button btn_right;

    public NimBaseActivity() {
       this.baseContext = this;
        name = this.getClass().getSimpleName();
    }

    /**
     * 广播,接收退出信号 请勿做耗时操作
     */
    public BroadcastReceiver exitReceiver = new BroadcastReceiver() {

        // Fires for the package-name-plus-"exit" action registered in onCreate, so one such
        // broadcast finishes every instance of this class that is still registered; an exception
        // from MobclickAgent.onKillProcess is caught so it cannot escape the receiver.
        @Override
        public void onReceive(Context context, Intent intent) {
            MyUtil.showLog(
                    "BaseActivity  exitRecevier 接收到结束广播  ");
            finish();
            try {
                MobclickAgent.onKillProcess(baseContext);
            } catch (Exception e) {

            }
        }
    };
    private static final String ACTION_DATE_CHANGED = "android.intent.action.DATE_CHANGED";
    private static final String ACTION_TIME_CHANGED = "android.intent.action.TIME_SET";

    /**
     * 广播 接收时间修改
     */
    public BroadcastReceiver timechanged = new BroadcastReceiver() {

        // Resets preTime when the date or clock is changed; without this, a clock moved backwards
        // would make curTime - preTime negative and every ACTION_DOWN would be swallowed until the
        // clock caught up.
        @Override
        public void onReceive(Context context, Intent intent) {
            MyUtil.showLog(
                    "BaseActivity  时间修改 接收到广播  ");
            preTime = 0;

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and any setContentView, because a window feature can
        // only be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 注册广播接收器
        registerReceiver(exitReceiver, new IntentFilter(MyApplication
                .getInstance().getPackageName()
                + "exit"));
        // DATE_CHANGED and TIME_SET share one receiver, since both only need the touch timer
        // reset.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATE_CHANGED);
        filter.addAction(ACTION_TIME_CHANGED);
        registerReceiver(timechanged, filter);// 时间修改
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and MobclickAgent.onPause in onPause are paired for each
        // activity.
        MobclickAgent.onResume(this);
        // ZhugeSDK is initialised with the application context on every resume, and debug output
        // is then switched off.
        ZhugeSDK.getInstance().init(getApplicationContext());// 热力代码
        ZhugeSDK.getInstance().setDebug(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // An exception from either unregister call is reported through TestinAgent, so
        // super.onDestroy still runs.
        try {
            unregisterReceiver(timechanged);
            unregisterReceiver(exitReceiver);
        } catch (Exception e) {
            TestinAgent.uploadException(this, e.getMessage(), e.getCause());
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // ACTION_MASK strips the pointer index bits, so ACTION_POINTER_DOWN matches whichever
        // finger caused it.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Debounces presses: with preTime 1000, a down at 1005 gives 5 < 10 and is
                // consumed, while a down at 1012 passes and becomes the new preTime.
                long curTime = System.currentTimeMillis();
                if (curTime - preTime < keepTime)
                    return true; // 拦截Down事件
                preTime = curTime;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The down event of a second or later finger is consumed here and never reaches
                // the views.
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Pass-through interceptor hooks: request and response bytes are returned unchanged.
     */
    @Override
    public byte[] requestProcess(byte[] sr) {
        return sr;
    }

    @Override
    public byte[] responseProcess(byte[] sr) {
        return sr;
    }

    /**
     * The start, success and cancel callbacks do nothing here; subclasses override the ones they
     * handle.
     */
    @Override
    public void onStartCallBack(String reqId) {
    }

    @Override
    public <T> void onSuccessCallBack(T returnObj, String reqId) {
    }

    @Override
    public void onCancelCallBack(String reqId) {
    }

    /**
     * Picks the toast text: null shows the generic error string; a message containing "java" or
     * "Exception", or ending in "Error", such as "java.net.SocketTimeoutException", shows the
     * network error string; anything else is shown as received.
     */
    @Override
    public void onFailureCallBack(String errorMsg, String reqId) {
        if (errorMsg == null) {
            Toast.makeText(this, getString(R.string.reterror_error),
                    Toast.LENGTH_LONG).show();
        } else if (errorMsg.indexOf("java") >= 0
                || errorMsg.endsWith("Error")
                || errorMsg.indexOf("Exception") >= 0) {
            Toast.makeText(this,
                    getString(R.string.reterror_network_java_net_error),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 初始化标题布局组件
     */
    public abstract void initTitle();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 设置监听器
     */
    public abstract void setListener();

    /**
     * Only btn_left is handled, and it closes the screen; setTitleLeft and setTitleRight both
     * register this activity as the listener, so subclasses handle btn_right and other ids by
     * overriding this.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the overridden finish so the exit transition plays; the event is then
        // still passed to super.onKeyDown.
        switch (keyCode) {
            //回退键
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish, so every finish path, including back,
        // btn_left and the exit broadcast, plays the right_in/right_out pair.
        super.finish();
        rightOut(baseContext);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no child view consumed; it calls the inherited
        // showKeyboard(false) before the default handling.
        showKeyboard(false);
        return super.onTouchEvent(event);
    }

    /**
     * Activity之间的跳转动画，原来的界面出场动画
     *
     * @param context
     */
    public static void leftOutRightIn(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    /**
     * 新开界面的出场动画
     */
    public static void rightOut(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.right_in,
                R.anim.right_out);
    }

    /**
     * 直接在类中分配类型的通用跳转
     */
    protected void skip(Class<?> newClazz, boolean isFinished) {
        // Starts newClazz from this screen, optionally finishes this one, then applies the
        // in_from_right/out_to_left transition after both calls.
        Intent intent = new Intent(baseContext, newClazz);
        startActivity(intent);
        if (isFinished) {
            baseContext.finish();
        }
        leftOutRightIn(baseContext);
    }

    /**
     * 以Bundle类型装数据跳转
     */
    protected void skip(Class<?> newClazz, Bundle bundle, boolean isFinished) {
        Intent intent = new Intent(baseContext, newClazz);
        if (bundle != null) {
            // The whole Bundle travels as one extra under "data", so the target reads it with
            // getBundleExtra("data") rather than as separate extras; a null bundle adds no extra.
            intent.putExtra("data", bundle);
        }
        startActivity(intent);
        if (isFinished) {
            baseContext.finish();
        }
        leftOutRightIn(baseContext);
    }

    /**
     * 以array类型装数据跳转
     */
    protected void skip(Class<?> newClazz, ArrayList array, boolean isFinished) {
        Intent intent = new Intent(baseContext, newClazz);
        if (array != null) {
            // The list goes under the same "data" key; a raw ArrayList resolves to the
            // putExtra(String, Serializable) overload.
            intent.putExtra("data", array);
        }
        startActivity(intent);
        if (isFinished) {
            baseContext.finish();
        }
        leftOutRightIn(baseContext);
    }

    /**
     * 直接在类中分配类型的通用跳转，等待结果
     */
    protected void skipForResult(Class<?> newClazz, Bundle bundle, int code) {
        Intent intent = new Intent(baseContext, newClazz);
        if (bundle != null) {
            intent.putExtra("data", bundle);
        }
        // code comes back as requestCode in onActivityResult; this screen is not finished here,
        // because it waits for the result.
        startActivityForResult(intent, code);
        leftOutRightIn(baseContext);
    }

    /**
     * Same as the overload above, without any extras.
     */
    protected void skipForResult(Class<?> newClazz, int code) {
        Intent intent = new Intent(baseContext, newClazz);
        startActivityForResult(intent, code);
        leftOutRightIn(baseContext);
    }

    /**
     * 设置页面头部线条颜色
     *
     * @param color
     */
    public void setTitleBackground(int color) {
        // Colours the view with id titlebar; the layout must contain it, or findViewById returns
        // null.
        findViewById(R.id.titlebar).setBackgroundColor(color);
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text unchanged; the TextView is looked up once
        // and cached in title_center_txt.
        if (title == null || title.equals("")) {
            return;
        }
        if (title_center_txt == null) {
            title_center_txt = (TextView) findViewById(R.id.title_center_txt);
        }
        title_center_txt.setText(title);
    }

    public void setTitle(String title, int backgroundColor) {
        setTitle(title);
        setTitleBackground(backgroundColor);
    }

    public void setTitleLeft() {
        // Looks up btn_left on every call, shows it, and routes its clicks to onClick, which
        // finishes the screen.
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(this);
    }

    public void setTitleLeft(int backgroundColor) {
        setTitleLeft();
        setTitleBackground(backgroundColor);
    }

    public void setTitleRight(String title) {
        // Null or empty text leaves btn_right untouched; otherwise the button is shown with the
        // text and its clicks go to onClick.
        if (title == null || title.equals("")) {
            return;
        }
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setText(title);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setOnClickListener(this);
    }

    public void setTitleRight(String title, int backgroundColor) {
        setTitleRight(title);
        setTitleBackground(backgroundColor);
    }

    protected ImageButton getLeftButton() {
        // Cached lookup, shared with getLeftButtonText.
        if (btn_left == null) {
            btn_left = (ImageButton) findViewById(R.id.btn_left);
        }
        return btn_left;
    }

    protected ImageButton getLeftButtonText(String title) {
        getLeftButton();
        btn_left.setVisibility(View.VISIBLE);
        return btn_left;
    }

    protected Button getRightButton() {
        // Not cached: each call looks the button up again, unlike getLeftButton.
        return (Button) findViewById(R.id.btn_right);
    }

    protected Button getRightButtonText(String title) {
        // Shows btn_right with the given text but attaches no click listener, unlike
        // setTitleRight.
        Button button = (Button) findViewById(R.id.btn_right);
        button.setVisibility(View.VISIBLE);
        button.setText(title);
        return button;
    }
}
