/*
 * Base fragment that creates its presenter by reflection from its own generic type argument and
 * forwards lifecycle events to it. The layout is inflated once and cached; onViewCreated then
 * builds the presenter, runs the subclass hooks in a fixed order, marks the view as initiated and
 * asks the presenter to fetch data.
 */
package com.fenrobex.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractBaseFragment<P extends AbstractBasePresenter> extends Fragment implements View.OnClickListener {
    private static final String TAG = "AbstractBaseFragment";
    /**
     * Inflated only once, so a view recreated after onDestroyView gets this same View object back.
     */
    protected View mContentView;
    protected P mPresenter;
    protected WeakReference<Context> mContextRef;

    public AbstractBaseFragment() {
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContextRef = new WeakReference(context);
    }

    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.mContentView == null) {
            this.mContentView = inflater.inflate(this.getLayoutResId(), container, false);
        }

        if (this.mContentView == null) {
            throw new IllegalArgumentException("contentView can not be null ,please confirm getLayoutResId is not empty");
        } else {
            return this.mContentView;
        }
    }

    /**
     * The order matters: the presenter must exist before the subclass hooks run, and
     * setViewInitiated(true) must come before prepareFetchData so the visible-and-initiated check
     * can pass.
     */
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initInjector();
        this.bindView();
        this.initView();
        this.initData();
        this.setListener();
        this.mPresenter.setViewInitiated(true);
        // The visibility hint is passed as forceUpdate, so an already visible fragment loads at
        // once; otherwise loading waits for setUserVisibleHint(true).
        this.mPresenter.prepareFetchData(this.getUserVisibleHint());
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.mPresenter.setViewDestroyed(true);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onViewCreated has created the presenter, so it is skipped
        // until then.
        if (this.mPresenter != null) {
            this.mPresenter.setVisibleToUser(isVisibleToUser);
        }

    }

    /**
     * Works only when the concrete class directly extends this one with a concrete type argument.
     * For example, FooFragment extends AbstractBaseFragment<FooPresenter> yields a new
     * FooPresenter, which needs a public no-argument constructor. A presenter assigned beforehand
     * is kept.
     */
    protected void initInjector() {
        if (this.mPresenter == null) {
            Type superClass = this.getClass().getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                Class classz = (Class) ((ParameterizedType) superClass).getActualTypeArguments()[0];

                try {
                    this.mPresenter = (P) classz.newInstance();
                    this.mPresenter.setContext(this.getContext());
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Nullable
    public Context getContext() {
        // Prefers the context captured in onAttach; before onAttach it falls back to the
        // framework's context.
        return this.mContextRef != null ? this.mContextRef.get() : super.getContext();
    }

    public void onDestroy() {
        if (this.mPresenter != null) {
            this.mPresenter.onDestroy();
        }
        mPresenter = null;
        super.onDestroy();
        this.mContextRef.clear();
        this.mContextRef = null;
        this.mContentView = null;
    }

    @Override
    public void onClick(View v) {

    }

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    public abstract void bindView();

}
