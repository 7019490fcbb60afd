/*
 * Base dialog fragment with the same presenter and context handling as the bottom-sheet variant,
 * spread across the DialogFragment lifecycle. onCreate applies the optional theme and creates the
 * presenter by reflection. onCreateView inflates the layout and calls initView. onViewCreated then
 * runs initData and setListener and sets cancelability. With no theme, the dialog window gets no
 * title and a transparent background. onResume sizes the window from getWidth and getHeight, which
 * default to full width and content height.
 */
package com.fenrobex.appcontainer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenrobex.common.base.AbstractBasePresenter;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 该类作用是 提供基本视图接口，持有presenter 以及提供相关视图基本方法
 *
 * 该方法 写法同{@link AbstractMVPBaseBottomSheetDialogFragment}相差不大 但是扩展性 比{@link AbstractMVPBaseBottomSheetDialogFragment}
 *  更灵活，不能用于与dialog 扩展
 *
 */


public abstract class AbstractMVPBaseDialogFragment<P extends AbstractBasePresenter> extends DialogFragment implements  View.OnClickListener{

	private static final String TAG = "AbstractMVPBaseDialog";

	protected P mPresenter;
	private WeakReference<Context> mContextRef;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept weakly and preferred by getContext until onDestroy clears it.
		mContextRef = new WeakReference<>(context);
	}


	/**
	 * 优先返回 onAttach 时保存的 Context，其次 Fragment 自身的 Context，最后为所在 Activity
	 *
	 */
	@Nullable
	@Override
	public Context getContext() {
		Context ctx = mContextRef != null ? mContextRef.get() : null;
		if (ctx == null) {
			ctx = super.getContext();
		}
		if (ctx == null) {
			ctx = super.getActivity();
		}
		return ctx;
	}

	/**
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int styleRes = getStyleRes();
		// The style must be set in onCreate because DialogFragment applies it when it later builds
		// the dialog. A non-zero theme also removes the title.
		if (styleRes != 0) {
			this.setStyle(DialogFragment.STYLE_NO_TITLE, styleRes);
		}

		// The presenter is created here, before onCreateView, so initView can already use it.
		initInjector();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated against the container without attaching, so the root's layout parameters are
		// resolved while the dialog adds the view itself.
		View contentView = inflater.inflate(getLayoutResId(), container, false);
		initView(contentView);
		// Runs only without a custom theme. The dialog's content is not set yet at this point,
		// which requestWindowFeature requires.
		if(getStyleRes()==0){
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
			getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);//去透明背景
		}
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		int width = getWidth();
		int height = getHeight();
		// Both values must be non-zero. The defaults MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass
		// the check, while 0 for either leaves the size the theme gives. This is done in onResume,
		// when the dialog window exists.
		if ((width != 0) && (height != 0)) {
			getDialog().getWindow().setLayout(width, height);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();
		setListener();
		// setCancelable(false) turns off both back-press and outside-touch dismissal, so
		// isOutSideCancelable governs both.
		setCancelable(isOutSideCancelable());
	}

	protected int getHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	protected int getWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	/**
	 * 获取自定义的主题  默认返回0 则使用 系统默认的Dialog 主题样式
	 * @return
	 */
	@StyleRes
	protected int getStyleRes() {
		return 0;
	}


	protected abstract int getLayoutResId();

	public abstract void initView(View rootView);

	public abstract void initData();

	public abstract void setListener();
	/**
	 *
	 * dialog 是否可以在点击外部时 关闭
	 * 默认可以
	 * @return
	 */
	public boolean isOutSideCancelable() {
		return true;
	}

	/**
	 * presenter 注入控制 初始化
	 */
	protected void initInjector() {
		if (mPresenter == null) {
			try {
				// As in the bottom-sheet variant, only the direct superclass's first type argument
				// is used, and without type arguments mPresenter stays null.
				Type type = getClass().getGenericSuperclass();
				// 判断 父类具备 含有 泛型参数的 父类 eg class aMVPBaseActivity extends xxx<MD extends AbstractBaseModel, S extends AbstractBasePresenter>
				if (type instanceof ParameterizedType) {
					ParameterizedType pt = (ParameterizedType) type;
					Class<P> clazz = (Class<P>) pt.getActualTypeArguments()[0];

					// If construction fails, the two caught exceptions are printed and mPresenter
					// stays null.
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
		// The presenter is released first and the weak reference is cleared before super.onDestroy
		// runs. After that, getContext falls back to the fragment's context or its activity.
		if (mPresenter != null) {
			//onDestroy() 传递视图控制，清理presenter 持有的引用
			mPresenter.onDestroy();
		}

		if (mContextRef != null) {
			mContextRef.clear();
			mContextRef = null;
		}
		super.onDestroy();

	}
}
