/*
 * onCreate wraps the subclass's content in two LinearLayouts. mLlTop fills the screen and centres
 * mLlControlHeight, which holds the content and is the view that gets sized and animated.
 * onCreateView runs only once, when the dialog is first created. Sizing, setUiBeforShow, the show
 * animation and the auto-dismiss timer all run in onAttachedToWindow, so they repeat on every
 * show. A tap on mLlTop outside the content closes the dialog unless outside-cancel was turned
 * off, and dismiss always cancels a pending auto-dismiss.
 */
package com.fenrobex.user.common.view.animationdialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenrobex.user.common.view.animationdialog.BaseAnimatorSet;

/**
 * Base of the app's animated dialogs. A subclass builds its content in onCreateView and fills it
 * in setUiBeforShow, which runs each time the dialog is shown. The content is centred on a dimmed,
 * otherwise transparent window; its width and height are fractions of the screen (widthScale,
 * heightScale; 0 for a height means wrap the content). The optional show animation plays on the
 * content when the dialog appears; with autoDismiss the dialog closes itself autoDismissDelay ms
 * later. The setters return the dialog itself (T) so they can be chained before show().
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

	protected Context mContext;
	protected DisplayMetrics mDisplayMetrics;
	/** Content width as a fraction of the screen width. */
	protected float mWidthScale = 1f;
	/** Content height as a fraction of the screen height, 0 to wrap the content. */
	protected float mHeightScale;
	protected LinearLayout mLlTop;
	protected LinearLayout mLlControlHeight;
	protected View mOnCreateView;
	private BaseAnimatorSet mShowAnim;
	private boolean mAutoDismiss;
	private long mAutoDismissDelay = 1500;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * The isShowing check means a timer firing after the dialog was closed some other way does
	 * nothing.
	 */
	private final Runnable mDismissRunnable = new Runnable() {
		@Override
		public void run() {
			if (isShowing()) {
				dismiss();
			}
		}
	};

	public BaseDialog(Context context) {
		super(context);
		this.mContext = context;
		this.mDisplayMetrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * The dialog's content view, created once.
	 */
	public abstract View onCreateView();

	/**
	 * Fills the content and sets its listeners; called each time the dialog is shown.
	 */
	public abstract void setUiBeforShow();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		mLlTop = new LinearLayout(mContext);
		mLlTop.setGravity(Gravity.CENTER);
		mLlControlHeight = new LinearLayout(mContext);
		mLlControlHeight.setOrientation(LinearLayout.VERTICAL);
		mOnCreateView = onCreateView();
		mLlControlHeight.addView(mOnCreateView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mLlTop.addView(mLlControlHeight);
		// The top layout takes the full screen size in pixels, so taps anywhere outside the
		// content land on it.
		setContentView(mLlTop, new ViewGroup.LayoutParams(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels));

		mLlTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCanceledOnTouchOutside) {
					dismiss();
				}
			}
		});
		// Makes the content consume its own taps, so they do not fall through to mLlTop and close
		// the dialog.
		mOnCreateView.setClickable(true);
	}

	private boolean mCanceledOnTouchOutside = true;

	/**
	 * The flag is kept in this class because mLlTop's click handler reads it when a tap misses the
	 * content.
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		this.mCanceledOnTouchOutside = cancel;
		super.setCanceledOnTouchOutside(cancel);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		setUiBeforShow();

		// Example: a screen 1080 pixels wide with widthScale 0.8 gives 864. A heightScale of 0
		// leaves the height to the content.
		int width = (int) (mDisplayMetrics.widthPixels * mWidthScale);
		int height = mHeightScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
				: (int) (mDisplayMetrics.heightPixels * mHeightScale);
		mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(width, height));

		if (mShowAnim != null) {
			mShowAnim.playOn(mLlControlHeight);
		}
		if (mAutoDismiss && mAutoDismissDelay > 0) {
			mHandler.postDelayed(mDismissRunnable, mAutoDismissDelay);
		}
	}

	@Override
	public void dismiss() {
		// Removing a pending auto-dismiss means a dialog that is closed and shown again within the
		// delay is not closed early by the old timer.
		mHandler.removeCallbacks(mDismissRunnable);
		super.dismiss();
	}

	/**
	 * The cast holds when a subclass names itself as T, as in class A extends BaseDialog<A>.
	 */
	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}

	public T widthScale(float widthScale) {
		this.mWidthScale = widthScale;
		return self();
	}

	public T heightScale(float heightScale) {
		this.mHeightScale = heightScale;
		return self();
	}

	public T showAnim(BaseAnimatorSet showAnim) {
		this.mShowAnim = showAnim;
		return self();
	}

	public T autoDismiss(boolean autoDismiss) {
		this.mAutoDismiss = autoDismiss;
		return self();
	}

	public T autoDismissDelay(long autoDismissDelay) {
		this.mAutoDismissDelay = autoDismissDelay;
		return self();
	}
}
