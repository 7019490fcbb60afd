/*
 * Base presenter that holds its context and view weakly and builds one shared HTTP callback. That
 * callback forwards success and failure to the subclass hooks only while the owning activity
 * exists. Each tag passed to getCallBack is recorded so cancelRequest can cancel them all. Rx
 * disposables are collected for disposal in onDestroy. Loading is gated by the isViewInitiated and
 * isVisibleToUser flags, which the fragment sets before calling prepareFetchData, which in turn
 * calls loadData.
 */
package com.fenrobex.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.fenrobex.common.R;
import com.fenrobex.common.net.BaseRetrofitHttpCallBack;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractBasePresenter<V extends AbstractBaseView> {
    private static final String TAG = "AbstractBasePresenter";
    /**
     * context for the activity/fragment where model belong
     */
    private WeakReference<Context> mContextRef;
    /**
     * set receive data call back
     */
    protected BaseRetrofitHttpCallBack mCallBack;
    /**
     * Set true by the fragment once its view hooks have run; it is half of the lazy-load
     * condition.
     */
    protected boolean isViewInitiated;
    protected boolean isVisibleToUser;
    /**
     * A weak reference, so the presenter does not keep a destroyed view from being garbage
     * collected.
     */
    public WeakReference<V> mViewRef;
    /**
     * Once true, becoming visible no longer triggers a fetch in setVisibleToUser.
     */
    protected boolean isViewDestroyed = false;
    /**
     * Tags go into a set, so repeated requests with the same tag are cancelled only once.
     */
    private Set<String> mRequestTags;
    private CompositeDisposable mDisposable;

    /**
     * The callback is built here, so it exists before any request.
     */
    public AbstractBasePresenter() {
        initHttpCallBack();
    }

    private void initHttpCallBack() {
        // After onDestroy sets the callback to null, a later getCallBack rebuilds it through this
        // check.
        if (mCallBack == null) {
            mCallBack = new BaseRetrofitHttpCallBack() {
                @Override
                public <T> void onSuccess(T data, String msg) {
                    // Results that arrive after the activity is gone are dropped without reaching
                    // the subclass.
                    if (isExistActivity(getContext())) {//if exist activity do handle or discard the data
                        onSuccessCallBack(data, msg);
                    }
                }

                @Override
                public void onFailure(int resCode, String url, String errMsg) {
                    if (isExistActivity(getContext())) {//if exist activity do handle or discard the data
                        onFailureCallBack(resCode, url, errMsg);
                    }
                }
            };
        }
    }

    public void bindView(V view) {
        if (view == null) {
            throw new IllegalArgumentException("View can not be null");
        }
        mViewRef = new WeakReference<>(view);
    }

    /**
     * get binding view if not null return binding View,else return null
     *
     * @return return corresponding view you binding
     */
    @Nullable
    public V getView() {
        return mViewRef != null ? mViewRef.get() : null;
    }

    /**
     * @param presenterTag use presenter tag as request tag
     * @param show         show loading progress
     * @return http request callback
     */
    public BaseRetrofitHttpCallBack.Callback getCallBack(int presenterTag, boolean show) {
        // The int tag becomes its decimal string, e.g. 7 becomes "7", and shares one tag set with
        // URLs.
        return getCallBack(String.valueOf(presenterTag), show);
    }

    /**
     * @param url  request url
     * @param show show loading progress
     * @return http request callback
     */
    public BaseRetrofitHttpCallBack.Callback getCallBack(String url, boolean show) {
        initHttpCallBack();
        saveRequestTag(url);
        return mCallBack.getCallBack(url, show);
    }

    /**
     * @param url request url
     */
    private void saveRequestTag(String url) {
        if (mRequestTags == null) {
            mRequestTags = new HashSet<>();
        }
        mRequestTags.add(url);
    }

    public abstract <T> void onSuccessCallBack(T data, String msg);

    public abstract void onFailureCallBack(int resCode, String url, String errMsg);

    protected abstract <T> void onFailureCallBack(String errMsg, T data);

    /**
     * judge request is success by status code
     */
    protected abstract boolean isResponseSuccess(int code);

    @Nullable
    public Context getContext() {
        return mContextRef == null ? null : mContextRef.get();
    }

    public void setContext(@NonNull Context context) {
        mContextRef = new WeakReference<>(context);
    }

    public abstract void parseIntent(Bundle bundle);

    public void cancelRequest() {
        // Does nothing when no tag was recorded or the callback is cleared; tags stay in the set
        // after cancelling.
        if (CheckUtil.isNotEmpty(mRequestTags) && mCallBack != null) {
            for (String url : mRequestTags) {
                mCallBack.onDestroy(url);
            }
        }
    }

    /**
     * add to dispose list
     */
    public void add(Disposable d) {
        // Null or already disposed values are ignored, and the composite is created on first use.
        if (d != null && !d.isDisposed()) {
            if (mDisposable == null) {
                mDisposable = new CompositeDisposable();
            }
            mDisposable.add(d);
        }
    }

    /**
     * clear() disposes every collected Disposable, but the composite can still accept new ones.
     * After this, getContext and getView return null.
     */
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
        if (mCallBack != null) {
            mCallBack.onDestroy();
            mCallBack = null;
        }
        if (mContextRef != null) {
            mContextRef.clear();
            mContextRef = null;
        }
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * handle failure message
     */
    public void handleFailureMsg(String failureMsg) {
        handleFailureMsg(wrapperFailureMsg(failureMsg), true);
    }

    /**
     * Substring checks run in order and the first match wins; a message that matches none comes
     * back unchanged. For example, "connection timed out" has no "java", "Error" or "Exception",
     * so it falls to "time" and maps to the network error text. "SocketTimeoutException" instead
     * stops at "Exception" and maps to the request error text.
     */
    protected String wrapperFailureMsg(String failureMsg) {
        if (CheckUtil.isEmpty(failureMsg)) {
            failureMsg = getContext().getResources().getString(R.string.reterror_error);
        } else if (failureMsg.contains("java") || failureMsg.contains("Error") || failureMsg.contains("Exception")) {//request error
            failureMsg = getContext().getResources().getString(R.string.reterror_requesterror);
        } else if (failureMsg.contains("time")//超时
                || failureMsg.contains("404")//文件找不到
                || failureMsg.contains("Connection")//连接失败,unable to connect,connection was reset,connection timed out
                || failureMsg.contains("connection")
                || failureMsg.contains("EOF")//unexpected end of stream
                || failureMsg.contains("tangyisheng")//Unresolved host
                || failureMsg.contains("resolve")//Unable to resolve host
        ) {
            failureMsg = getContext().getResources().getString(R.string.reterror_network_error);
        }
        return failureMsg;
    }

    /**
     * The toast shows only when the flag is true; the public overload always passes true.
     */
    protected void handleFailureMsg(String failureMsg, boolean isFailureShowMsg) {
        if (isFailureShowMsg) {
            Toast.makeText(getContext(), failureMsg, Toast.LENGTH_LONG).show();
        }
    }

    public void setViewInitiated(boolean isViewInitiated) {
        this.isViewInitiated = isViewInitiated;
    }

    public void setVisibleToUser(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // Becoming visible asks for a non-forced fetch, which loads only if the view is also
        // initiated.
        if (isVisibleToUser && !isViewDestroyed) {
            prepareFetchData();
            setViewDestroyed(false);
        }
    }

    public boolean isViewInitiated() {
        return isViewInitiated;
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public boolean isViewDestroyed() {
        return isViewDestroyed;
    }

    public void setViewDestroyed(boolean viewDestroyed) {
        isViewDestroyed = viewDestroyed;
    }

    protected void prepareFetchData() {
        prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {

        Log.e(TAG, "com.fenrobex.common.base.AbstractBasePresenter.prepareFetchData.[forceUpdate]: " + "forceUpdate = " + forceUpdate + " ; isViewInitiated = " + isViewInitiated + " ; isVisibleToUser = " + isVisibleToUser);

        // && binds tighter than ||, so this reads forceUpdate || (isVisibleToUser &&
        // isViewInitiated). For example, false, true, false yields no load, and the method returns
        // false.
        boolean take = forceUpdate || isVisibleToUser && isViewInitiated;
        if (take) {
            loadData();
            return true;
        }
        return false;
    }

    /**
     * is exist activity for key which presenter is in.
     *
     * @return return true if exist activity
     */
    @SuppressLint("NewApi")
    protected boolean isExistActivity(Context mContext) {
        return AppUtil.isExistActivity(mContext);
    }

    /**
     * True only while the owning activity exists and the view has not been collected or unbound.
     */
    protected boolean isAlive() {
        return isExistActivity(getContext()) && getView() != null;
    }

    public abstract void loadData();
}
