/*
 * Base bottom-sheet dialog fragment that builds its BottomSheetDialog in onCreateDialog. It uses
 * the subclass's layout and optional theme, and routes cancel, show and dismiss to abstract hooks.
 * A presenter is then created by reflection from the first type argument of the direct superclass.
 * After that, initView, initData and setListener run in that order, so subclasses can use
 * mPresenter in all three. The Context from onAttach is kept weakly and preferred by getContext.
 * onDestroy releases the presenter and drops that reference.
 */
package com.fenrobex.appcontainer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.fenrobex.common.base.AbstractBasePresenter;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 该类作用是 提供基本视图接口，持有presenter 以及提供相关视图基本方法
 *
 */


public abstract class AbstractMVPBaseBottomSheetDialogFragment<P extends AbstractBasePresenter> extends BottomSheetDialogFragment implements View.OnClickListener {

    protected P mPresenter;
    /**
     * Held weakly so this fragment does not keep the attached Context reachable.
     */
    private WeakReference<Context> mContextRef;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContextRef = new WeakReference<>(context);
    }


    @Nullable
    @Override
    public Context getContext() {
        // Fallback order: the Context saved in onAttach, then the fragment's own context, then its
        // activity. Returns null if all three are null.
        Context ctx = mContextRef != null ? mContextRef.get() : null;
        if (ctx == null) {
            ctx = super.getContext();
        }
        if (ctx == null) {
            ctx = super.getActivity();
        }
        return ctx;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract int getLayoutResId();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void setListener();

    /**
     * dialog 是否可以在点击外部时 关闭
     * 默认可以
     *
     * @return
     */
    public boolean isOutSideCancelable() {
        return true;
    }

    /**
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A style of 0 lets BottomSheetDialog use its default theme.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(),getStyleRes());

        // Inflated with no parent, so the layout parameters on the layout's root element are not
        // applied.
        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
        bottomSheetDialog.setContentView(contentView);
        bottomSheetDialog.setOnCancelListener(dialog -> onDialogCanceled());
        bottomSheetDialog.setOnShowListener(dialog -> onDialogShow());
        bottomSheetDialog.setOnDismissListener(dialog -> onDialogDismiss());
        // Back-press cancelling follows the fragment's isCancelable, while outside-touch
        // cancelling follows isOutSideCancelable.
        bottomSheetDialog.setCancelable(isCancelable());
        bottomSheetDialog.setCanceledOnTouchOutside(isOutSideCancelable());

        // Runs before initView so the presenter already exists when the subclass's setup methods
        // use it.
        initInjector();

        initView(contentView);
        initData();
        setListener();
        return bottomSheetDialog;
    }

    protected abstract void onDialogCanceled();

    protected abstract void onDialogShow();

    protected abstract void onDialogDismiss();

    /**
     * presenter 注入控制 初始化
     */
    protected void initInjector() {
        if (mPresenter == null) {
            try {
                // Only the direct superclass is inspected. A subclass declared as extends
                // AbstractMVPBaseBottomSheetDialogFragment<SomePresenter> gets SomePresenter. When
                // the direct superclass has no type arguments, mPresenter stays null.
                Type type = getClass().getGenericSuperclass();
                // 判断 父类具备 含有 泛型参数的 父类 eg class aMVPBaseActivity extends xxx<MD extends AbstractBaseModel, S extends AbstractBasePresenter>
                if (type instanceof ParameterizedType) {
                    ParameterizedType pt = (ParameterizedType) type;
                    Class<P> clazz = (Class<P>) pt.getActualTypeArguments()[0];

                    // Needs an accessible no-argument constructor. If construction fails, the two
                    // caught exceptions are printed and mPresenter stays null.
                    mPresenter = clazz.newInstance();
                    mPresenter.setContext(getContext());
                }
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onDestroy() {

        // The presenter is released before the fragment's own teardown.
        if (mPresenter != null) {
            //onDestroy() 传递视图控制，清理presenter 持有的引用
            mPresenter.onDestroy();
        }

        super.onDestroy();

        // Once the reference is gone, getContext falls back to the fragment's context or its
        // activity.
        mContextRef.clear();
        mContextRef = null;
    }

    /**
     * * 获取自定义的主题 默认返回0 则使用 系统默认的Dialog 主题样式
     *
     * @return
     */
    protected int getStyleRes() {
        return 0;
    }
}
