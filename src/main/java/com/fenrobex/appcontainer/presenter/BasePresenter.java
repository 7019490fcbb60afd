/*
 * Common base for this app's presenters. It adds visibility, bundle and string helpers, tag-based
 * callback creation and the response-success rule on top of AbstractBasePresenter. A response
 * counts as successful when its code is either 1 or 10000. Request callbacks are tagged with a
 * string, and responses are later matched back by how that tag ends.
 */
package com.fenrobex.appcontainer.presenter;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.common.base.AbstractBasePresenter;
import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.common.net.BaseRetrofitHttpCallBack;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.commonlib.util.ToastUtil;

/**
 * <pre>
 * Desc: Presenter基类
 * @param <V>
 * </pre>
 */

public abstract class BasePresenter<V extends AbstractBaseView> extends AbstractBasePresenter<V> {
    public static final int CODESUCCESS = 10000;
    public static final int CODESUCCESSOLD = 1;
    public void featureRestrict() {
        // Shows a fixed "feature in development" toast.
        ToastUtil.showToast("功能开发中，敬请期待～");
    }


    /**
     * Null and empty bundles are both reported as empty.
     */
    public boolean isBundleEmpty(Bundle bundle) {
        if (bundle == null) {
            return true;
        }

        if (bundle.isEmpty()) {
            return true;
        }
        return false;
    }

    public int getInt(Bundle bundle, String key, int defalutValue) {
        return bundle.getInt(key, defalutValue);
    }

    public boolean isNotEmpty(Object value) {

        return !CheckUtil.isEmpty(value);
    }


    /**
     * A null view counts as gone, while isVisibile and isInVisibile treat null as false.
     */
    public boolean isGone(View view) {

        return view == null || view.getVisibility() == View.GONE;
    }


    public boolean isVisibile(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public boolean isInVisibile(View view) {
        return view != null && view.getVisibility() == View.INVISIBLE;
    }


    /**
     * Hiding sets GONE only when the view is currently VISIBLE, so an INVISIBLE view stays
     * INVISIBLE; a null view is ignored.
     */
    public void hideOrShowView(View view, boolean show) {

        if (view == null) {
            return;
        }
        boolean visibile = isVisibile(view);

        if (show) {
            if (!visibile) {
                view.setVisibility(View.VISIBLE);
            }

        } else {
            if (visibile) {
                view.setVisibility(View.GONE);
            }
        }

    }


    /**
     * 用于内容必填的回车键效果
     */

    public TextView.OnEditorActionListener limitEnterEventListener = (v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;

    /**
     * 获取请求回调的对象
     *
     * @param tagId
     * @return
     */
    public BaseRetrofitHttpCallBack.Callback getCallBack(int tagId) {
        // The numeric tag becomes its decimal string, so tagId 7 and tag "7" give the same tag.
        return getCallBack(String.valueOf(tagId));
    }

    public BaseRetrofitHttpCallBack.Callback getCallBack(String tag) {
        // Uses the default of not skipping the data check.
        return super.getCallBack(tag, false);
    }

    @Override
    public BaseRetrofitHttpCallBack.Callback getCallBack(String tag, boolean skipCheckData) {
        return super.getCallBack(tag, skipCheckData);
    }

    public boolean isTagMatch(String tag, int tagId) {
        return isTagMatch(tag, String.valueOf(tagId));
    }

    public boolean isTagMatch(String tag, String suffix) {
        // Matches by suffix: tag "list_7" matches id 7, and so does "17".
        return tag.endsWith(suffix);
    }

    public String getString(@StringRes int resId) {
        return ResLoader.String(getContext(), resId);
    }

    @Override
    protected boolean isResponseSuccess(int code) {
        return code == CODESUCCESSOLD || code == CODESUCCESS;
    }

    @Override
    protected <T> void onFailureCallBack(String msg, T errorData) {
    }

    @Override
    public void loadData() {

    }
}
