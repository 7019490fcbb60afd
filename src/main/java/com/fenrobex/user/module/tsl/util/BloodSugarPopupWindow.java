/*
 * Bottom-anchored popup for picking a blood glucose value. Turning the DiscView dial calls
 * onDegreeChanged, which formats the reading to one decimal in the mmol text and recomputes the
 * mg/dl text through updateMGValue. Building the popup dims the host activity window to alpha 0.4,
 * and the dismiss listener restores it to 1. The OK button runs the caller's listener and then
 * closes the popup, and getValue reads the result back from the mmol text.
 */
package com.fenrobex.user.module.tsl.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.view.DiscView;
import com.fenrobex.user.common.view.DiscView.DiscViewOnChangedListener;

import java.util.Locale;

@SuppressLint("CutPasteId")
public class BloodSugarPopupWindow extends PopupWindow implements DiscViewOnChangedListener {
	private Activity _activity = null;
	private OnClickListener _okListener = null;

	private DiscView _discView;
	private TextView tv_value_mmol;
	private TextView tv_value_mg;

	public BloodSugarPopupWindow(Activity context) {
		super(context);
		_activity = context;
		buildUI(context);
		
		// The lookups must come after buildUI, because the content view is null until
		// setContentView runs there.
		_discView = (DiscView) this.getContentView().findViewById(R.id.discView);
		_discView.setDiscViewOnChangedListener(this);
		
		tv_value_mmol = (TextView) this.getContentView().findViewById(R.id.addbs_tv_value_mmol);
		tv_value_mg = (TextView) this.getContentView().findViewById(R.id.addbs_tv_value_mg);
		
		// This seeds the mg/dl line from the mmol text in the layout, which has to parse as a
		// float or Float.valueOf throws NumberFormatException.
		String mmol = tv_value_mmol.getText().toString();
		updateMGValue(mmol);
	}

	public void setOnBtnOkClickListener(OnClickListener listener) {
		_okListener = listener;
	}
	
	/**
	 * The value is parsed from the displayed text, not from the dial, so it carries the
	 * one-decimal rounding: a dial value of 5.46 reads back as 5.5.
	 */
	public float getValue(){
		String mmol = tv_value_mmol.getText().toString();
		return Float.valueOf(mmol);
	}
	
	public void setValue(float mmol){
		// Zero or negative input is ignored, leaving the text, the mg/dl line and the dial
		// unchanged.
		if(mmol<=0){
			return;
		}
		
		// Rounds to one decimal, so 6.83 shows as 6.8; the Chinese locale keeps '.' as the
		// separator, which Float.valueOf can parse back.
		String mmolStr = String.format(Locale.CHINESE, "%.01f", mmol);
		tv_value_mmol.setText(mmolStr);
		updateMGValue(mmolStr);
		
		// 同步转盘刻度
		float degree = DiscView.value2degree(mmol);
		_discView.setDegree(degree,true);
	}
	
	public void show(View parent){
		// The popup is anchored at the bottom of the parent's window with no offset, matching the
		// slide-in-from-bottom animation.
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	// 建立UI
	private void buildUI(final Activity context) {
		View popupView = View.inflate(context,R.layout.layout_bloodsugar_popwin, null);
		setContentView(popupView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// The animation starts at construction, not in show.
		popupView.startAnimation(AnimationUtils.loadAnimation(context,R.anim.slide_in_from_bottom));
		popupView.setFocusable(true);
		popupView.setFocusableInTouchMode(true);
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置透明背景
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// The dim is applied when the popup is built rather than when it is shown; only the
		// dismiss listener below resets it to 1.
		lp.alpha = 0.4f;
		context.getWindow().setAttributes(lp); // 0.0-1.0活动背景变暗
		// With the transparent background drawable set above, touches outside close the popup, and
		// focus lets the key listener receive Back.
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.update();
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// 弹出菜单消失时，背景变正常
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
			}
		});

		TextView tv_cancel = ((TextView) popupView.findViewById(R.id.btn_cancel));
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Button btn_ok = ((Button) popupView.findViewById(R.id.btn_ok));
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first, while the popup is still showing; the popup
				// closes afterwards whether or not a listener was set.
				if(null != _okListener){
					_okListener.onClick(v);
				}
				dismiss();
			}
		});

		Button btn_cancel = ((Button) popupView.findViewById(R.id.btn_cancel));
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		popupView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is consumed so it closes only this popup; other keys return false and pass
				// on.
				if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回
					dismiss();
					return true;
				}
				return false;
			}
		});
	}
	
	public void updateMGValue(String mmol){
		float mmolValue = Float.valueOf(mmol);
		// The conversion factor is an integer parsed from a string resource, and a non-integer
		// resource value throws NumberFormatException.
		int mmt2mg = Integer.valueOf(_activity.getResources().getString(R.string.mmol2mg)).intValue();
		// For example, a factor of 10 turns "5.5" into 55.0, which is formatted with the pattern
		// "#.0" and given the "mg/dl" suffix.
		float mgValue = mmolValue*mmt2mg;
		String mg = StringUtil.formatnum(mgValue, "#.0");
		String mgStr = null;
		mgStr = mg +"mg/dl";
		tv_value_mg.setText(mgStr);
	}

	@Override
	public void onDegreeChanged(float degree) {
		// Dial angles are converted to mmol by DiscView.degree2value and formatted the same way as
		// setValue, so getValue follows the last dial position.
		float value_mmol = DiscView.degree2value(degree);
		String value_mmol_str = String.format(Locale.CHINESE, "%.01f", value_mmol);
		tv_value_mmol.setText(value_mmol_str);
		updateMGValue(value_mmol_str);
	}

}
