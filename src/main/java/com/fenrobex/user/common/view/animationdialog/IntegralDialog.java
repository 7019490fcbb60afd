/*
 * Shows a points dialog: onCreateView inflates the layout and keeps the value text, a sign-in
 * image and a close image, and setUiBeforShow then fills them and wires them up. The value text is
 * formatted from the colors, text sizes and contents passed to the setters, so those must be set
 * before setUiBeforShow runs. A tap on the sign-in image opens the sign-in screen and dismisses
 * the dialog. A lift in the image's close-image corner is instead routed to the close image, which
 * also dismisses.
 */
package com.fenrobex.user.common.view.animationdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.common.util.CharsequencePharse;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.animationdialog.base.BaseDialog;
import com.fenrobex.user.module.shop.activity.SigninActivity;

/**
 *积分弹出框
 */
public class IntegralDialog extends BaseDialog<IntegralDialog>{
	
	private static final String TAG = "IntegralDialog";
	private SparseArray<Integer> colors;
	private SparseArray<Integer> textsizes;
	private SparseArray<String> contents;
	
	//积分值
	TextView tv_value;
	//去签到
	ImageView img;
	//关闭
	ImageView img_close;
	
	public IntegralDialog(Context context) {
		super(context);
	}
	
	public void setColors(SparseArray<Integer> colors) {
		this.colors = colors;
	}
	
	public void setTextsizes(SparseArray<Integer> textsizes) {
		this.textsizes = textsizes;
	}
	
	public void setContents(SparseArray<String> contents) {
		this.contents = contents;
	}

	

	@Override
	public View onCreateView() {
		heightScale(1f);
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_integral, null);
		img = (ImageView) inflate.findViewById(R.id.integral_img);
		tv_value = (TextView) inflate.findViewById(R.id.integral_tv_value);
		img_close = (ImageView) inflate.findViewById(R.id.integral_img_close);
		return inflate;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void setUiBeforShow() {
		tv_value.setText(CharsequencePharse.init().setColors(colors).setTextSizes(textsizes).setContents(contents).format());
		
		// Only the finger lift is checked; down and move events return false, so the image's
		// normal click handling still runs.
		img.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean b = false;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					MyUtil.showLog(TAG, "img.onTouch  event.getX "+event.getX() +" event.getY = "+event.getY()+"" +
							" img_close.getLeft() "+img_close.getLeft() +" img_close.getBottom() "+img_close.getBottom() +" img.getRight "+img.getRight() +" img.getBottom "+img.getBottom());
					// A lift outside the image's right and bottom bounds is consumed here, so no
					// click and no sign-in follows.
					if (event.getX() < 0 || event.getY()<0 || event.getX()>img.getRight() || event.getY()>img.getBottom()) {
						return true;
					}
					// A lift right of the close image's left edge and above its bottom goes to the
					// close image instead of opening sign-in. For example, if those edges are 300
					// and 80, a lift at x 320, y 50 is routed this way.
					if (event.getX()>=img_close.getLeft() && event.getY()<=img_close.getBottom()) {
						b = img_close.dispatchTouchEvent(event);
						MyUtil.showLog(TAG, "onTouch  传递到img_close.ontouch onTouchEvent "+b);
						return b;
					}
				}
				return b;
			}
		});
		
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyUtil.showLog(TAG, "img.onClick  ");
					if (mContext != null) {
						SigninActivity.startActivity(mContext);
						dismiss();
					}
			}
		});
		img_close.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MyUtil.showLog(TAG, "img_close.onTouch  ");
				// callOnClick exists only from API 15, so older devices get no dismiss from this
				// touch path.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					img_close.callOnClick();
				}
				// Returning false leaves the event to the close image's default handling as well.
				return false;
			}
		});
		img_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyUtil.showLog(TAG, "img_close.onClick  ");
				dismiss();
			}
		});
	}
	

}
