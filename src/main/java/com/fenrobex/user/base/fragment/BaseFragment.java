/*
 * Base class for this app's plain fragments, bundling network-callback handling, EventBus
 * delivery, title-bar helpers and activity navigation. onAttach stores the host activity in
 * mActivity, and the toast, navigation and login helpers then use it. Network failures arrive
 * either through onFailureCallBack or as HttpEvent posts on the main thread, and both paths turn
 * an error into a long toast. The success, start and cancel callbacks do nothing until a subclass
 * overrides them. onResume and onPause bracket each page for MobclickAgent statistics under the
 * subclass's simple name.
 */
package com.fenrobex.user.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrobex.user.R;
import com.fenrobex.user.base.interfaces.OnConnectFragmentActivityListener;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 封装了 Fragment 的基类，提供网络请求的方法封装。
 *
 */
public abstract class BaseFragment extends Fragment implements IHttpCallBack,
        IHttpInterceptor, View.OnClickListener, OnConnectFragmentActivityListener {
    /**
     * Set in onAttach and null before it; onFailureCallBack, every skip overload and jumpToLogin
     * read it, so they need the fragment to be attached.
     */
    public Activity mActivity;
    /**
     * Assigned only by setTitleRight, so it stays null until that method runs with non-empty text.
     */
    public Button btn_right;
    private String name = getClass().getSimpleName();
    //------------网络用
    /* WAPI用的5.0 */
    public Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(WAPI.getApiUrlV5())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * 覆盖生命周期
     * 在 onAttach 时保存 Activity 引用
     * attach是将fragment附加到activity之上
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeping the Activity here lets the static transition helpers receive an Activity rather
        // than a plain Context.
        this.mActivity = activity;
    }


    //-------------------------------------------------网络请求数据处理

    /* 注册 EventBus 事件 */

    protected void registerEvent() {
        // EventBus throws if an already registered subscriber registers again, so this check makes
        // repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /* 移除 EventBus 事件 */

    protected void unRegisterEvent() {
        // The check makes this a no-op when not registered, so it can be paired with registerEvent
        // in any lifecycle method; onEventMainThread only receives events between the two calls.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 处理请求失败返回的数据
     *
     * @param errorMsg
     * @param requestCode
     */
    @Override
    public void onFailureCallBack(String errorMsg, String requestCode) {
        // A null message falls back to the generic error string rather than an empty toast.
        if (errorMsg == null) {
            Toast.makeText(mActivity, getString(R.string.reterror_error), Toast.LENGTH_LONG).show();
        } else if (errorMsg.indexOf("java") > -1 || errorMsg.endsWith("Error") || (errorMsg.indexOf("Exception") > -1)) {
            // Text that looks like raw exception output is replaced by the network-error string;
            // for example "java.net.SocketTimeoutException" contains "java" and so shows that
            // string instead of itself.
            Toast.makeText(mActivity, getString(R.string.reterror_network_java_net_error), Toast.LENGTH_LONG).show();
        } else {
            // Any other message, such as a readable server reply, is shown verbatim.
            Toast.makeText(mActivity, errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 默认处理 Eventbus 事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpEvent<BaseV5Response> event) {
        // Code 0 is treated as a transport failure; for any other code the event must carry data
        // whose code is non-null, since equals is called on it.
        if (event.getCode() == 0)
            Toast.makeText(getActivity(), getString(R.string.reterror_network_java_net_error), Toast.LENGTH_LONG).show();
        else {
            // A response whose code equals BaseV5Response.SUCCESS produces no toast; only
            // non-success replies show their inner data's text.
            if (!event.getData().getCode().equals(BaseV5Response.SUCCESS))
                Toast.makeText(getActivity(), event.getData().getData().toString(), Toast.LENGTH_LONG).show();
        }
    }
    //---------------------------------------------------------------------

    @Override
    public void onStartCallBack(String requestCode) {
    }

    /**
     * 请求网络返回成功回调方法
     *
     * @param requestType
     * @param result
     */
    @Override
    public <T> void onSuccessCallBack(T result, String requestType) {

    }

    /**
     * 请求网络失败时提示信息，信息为空时显示默认网络错误提示
     *
     * @param message
     */
    public void requestFail(String message) {
        // The message must be non-null; an empty string selects the default network-error text.
        if (message.length() == 0)
            Toast.makeText(getActivity(), getString(R.string.reterror_network_java_net_error), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * 取消请求网络回调方法
     *
     * @param requestCode
     */
    @Override
    public void onCancelCallBack(String requestCode) {

    }

    /**
     * 设置监听、实现 OnClickListener 接口
     *
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume; both use the simple class name, so each subclass is
        // counted as its own page.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        if (!isVisible()) {
        }

    }

    /**
     * The four abstract hooks are not called anywhere in this class; each subclass must implement
     * them.
     */
    public abstract void initTitle();

    public abstract void setListener();

    public abstract void initView();

    public abstract void initData();

    /**
     * 设置主标题
     *
     * @param title
     */
    protected void setTitle(String title) {
        // Passing 0 leaves the title's current color unchanged.
        setTitle(title, 0);
    }

    /**
     * 设置主标题
     *
     * @param title
     * @param titleColor
     */
    protected void setTitle(String title, int titleColor) {
        // getView() must already return the inflated layout, so this can only run after
        // onCreateView; a layout without the title view is silently skipped.
        TextView title_txt = (TextView) getView().findViewById(R.id.title_center_txt);
        if (title_txt != null) {
            title_txt.setText(title);
            // 0 acts as "no color", so setTitle("x") sets only the text and a fully transparent
            // color cannot be applied here.
            if (titleColor != 0)
                title_txt.setTextColor(titleColor);
        }
    }

    /**
     * 按钮的初始化，以及设置点击事件
     *
     * @param text
     */
    public void setTitleRight(String text) {
        // Null or empty text returns early, leaving the button hidden and btn_right unassigned.
        if (text == null || text.equals(""))
            return;
        // Unlike setTitle, there is no null check, so the layout must contain the btn_right view.
        btn_right = (Button) getView().findViewById(R.id.btn_right);
        btn_right.setText(text);
        btn_right.setVisibility(View.VISIBLE);
        // Clicks go to this fragment's onClick, which does nothing unless a subclass overrides it.
        btn_right.setOnClickListener(this);
    }

    @Override
    public void notifyFragment(Bundle data) {
    }

    // -------------------------------------------Activity跳转

    /**
     * 跳转到指定Activity界面
     *
     * @param clazz
     * @param isFinish
     */
    public void skip(Class<?> clazz, boolean isFinish) {
        Intent intent = new Intent(mActivity, clazz);
        mActivity.startActivity(intent);
        if (isFinish) {
            // finish runs after startActivity so the new screen is already launched when the host
            // closes.
            mActivity.finish();
        }
        // Android applies overridePendingTransition only right after startActivity or finish, so
        // it is called last.
        leftOutRightIn(mActivity);
    }

    /**
     * 跳转到指定Activity界面
     *
     * @param clazz
     * @param isFinish
     */
    public void skip(Class<?> clazz, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(mActivity, clazz);
        if (bundle != null) {
            // A null bundle just omits the extra; the target reads it with getBundleExtra("data").
            intent.putExtra("data", bundle);
        }
        mActivity.startActivity(intent);
        if (isFinish) {
            mActivity.finish();
        }
        leftOutRightIn(mActivity);
    }

    /**
     * 跳转到指定Activity界面
     *
     * @param clazz
     * @param isFinish
     */
    public void skip(Class<?> clazz, Serializable data, boolean isFinish) {
        Intent intent = new Intent(mActivity, clazz);
        if (data != null) {
            // Uses the same "data" key as the Bundle overload; the target reads it with
            // getSerializableExtra.
            intent.putExtra("data", data);
        }
        mActivity.startActivity(intent);
        if (isFinish) {
            mActivity.finish();
        }
        leftOutRightIn(mActivity);
    }

    /* 默认动画 */
    public static void leftOutRightIn(Context mContext) {
        ((Activity) mContext).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public static void rightOut(Context mContext) {
        ((Activity) mContext).overridePendingTransition(R.anim.right_in,
                R.anim.right_out);
    }

    /**
     * Identity interceptor: request bytes are passed through unchanged unless a subclass overrides
     * this.
     */
    @Override
    public byte[] requestProcess(byte[] data) {
        // 不做处理，原样返回
        return data;
    }

    /**
     * Mirror of requestProcess for response bytes.
     */
    @Override
    public byte[] responseProcess(byte[] data) {
        // 不做处理，原样返回
        return data;
    }

    /**
     * 跳转登录
     */
    public void jumpToLogin() {
        // Hands the attached activity to the shared login helper, so mActivity must be set.
        LoginDataUtil.getInstance().jumpToLogin(mActivity, true, 0);
    }
}
