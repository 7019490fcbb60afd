/*
 * Base activity that builds its presenter by reflection, so subclasses never construct it, and
 * then runs the setup hooks in a fixed order once the layout is set; by the time initView runs,
 * the presenter exists. onDestroy cancels the presenter's requests and destroys it before the
 * activity itself goes. A subclass can ignore multi-finger touches by overriding
 * interceptMultiTouch.
 */
package com.fenrobex.common.base.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.fenrobex.common.base.AbstractBasePresenter;
import com.fenrobex.common.utils.CheckUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base activity of the MVP screens. onCreate sets the layout, creates the presenter from the
 * class's type argument, then calls bindView, initTitle, initView, initData and setListener in
 * that order.
 */
public abstract class AbstractBaseActivity<P extends AbstractBasePresenter> extends AppCompatActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResId = getLayoutResId();
        // A layout id of 0 skips setContentView.
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        // The presenter is created before bindView, so every later hook can use mPresenter.
        initInjector();
        bindView();
        initTitle();
        initView();
        initData();
        setListener();
    }

    /**
     * Creates the presenter from the first concrete class found as type argument along the
     * superclass chain, and hands it this activity as context.
     */
    @SuppressWarnings("unchecked")
    protected void initInjector() {
        // A presenter that is already set is kept.
        if (mPresenter != null) {
            return;
        }
        Class<?> clazz = getClass();
        // Walks up from the concrete class: for a class declared as extending
        // AbstractBaseActivity<SomePresenter>, its generic superclass yields SomePresenter. A
        // type-variable argument is not a Class and is skipped, and the search then moves on to
        // the next superclass.
        while (clazz != null && clazz != AbstractBaseActivity.class) {
            Type superClass = clazz.getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                for (Type type : ((ParameterizedType) superClass).getActualTypeArguments()) {
                    if (type instanceof Class && AbstractBasePresenter.class.isAssignableFrom((Class<?>) type)) {
                        try {
                            // newInstance needs an accessible no-argument constructor; if it
                            // fails, the error is printed and the search goes on, leaving
                            // mPresenter null when nothing else matches.
                            mPresenter = (P) ((Class<?>) type).newInstance();
                            mPresenter.setContext(this);
                            return;
                        } catch (InstantiationException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    /**
     * Shows getTitleText, or the getTitleTextRes string when the text is empty.
     */
    public void initTitle() {
        String title = getTitleText();
        // A resource id of 0 means there is no title resource.
        if (CheckUtil.isEmpty(title) && getTitleTextRes() != 0) {
            title = getString(getTitleTextRes());
        }
        if (CheckUtil.isNotEmpty(title)) {
            showActivityTitle(title);
        }
    }

    protected void showActivityTitle(String title) {
        setTitle(title);
    }

    /**
     * Screens returning true ignore touches made with a second finger.
     */
    protected boolean interceptMultiTouch() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so while two or more pointers are down, no view
        // receives touch events.
        if (interceptMultiTouch() && ev.getPointerCount() > 1) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Pending requests are cancelled first and the presenter is destroyed second, both
            // before super.onDestroy.
            mPresenter.cancelRequest();
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void bindView();

    protected abstract String getTitleText();

    protected abstract int getTitleTextRes();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();
}
