/*
 * Hosts three SugarDetailFragment pages in a ViewPager, switched by three tab layouts whose
 * highlight follows the selected page. Depending on which meter SugarUtil reports as bound, it
 * offers either a record-list title button or a popup menu that also lets the user rebind a meter.
 * A rebind runs as a chain. A menu tap sets mCurrentDeviceCategory and sends an unbind request.
 * Its success clears the stored IMEI, posts an event and opens the QR scanner. The scan comes back
 * to onActivityResult, is checked and sent as a bind request, and that request's success stores
 * the new IMEI. mCurrentDeviceCategory is the state shared along the whole chain.
 */
package com.fenrobex.user.module.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.view.ViewUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.adapter.FragmentViewPagerAdapter;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.eventbus.Activity2FragmentBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.device.activity.mibox.QRScanActivity;
import com.fenrobex.user.module.plus.api.request.BindBoxRequestBean;
import com.fenrobex.user.module.plus.api.response.BindBoxResponseBean;
import com.fenrobex.user.module.plus.fragment.SugarDetailFragment;
import com.fenrobex.user.module.pub.activity.QRCodeScanFailedActivity;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.SugarRecordListActivity;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SugarListActivity extends BaseActivity {
	private ViewPager viewPager;
	/**
	 * Each tab layout holds a TextView at child 0 and an indicator view at child 1, which
	 * onPageSelected relies on.
	 */
	private RelativeLayout rl_two_weeks, rl_one_month, rl_three_months;
	private ArrayList<Fragment> fragmentList;
	private View imgMenu;
	/**
	 * Holds the popup most recently built by showWindow so menu clicks can dismiss it; it stays
	 * null until the menu first opens.
	 */
	private PopupWindow popupWindow;
	private SugarDetailFragment twoWeeksFragment, oneMonthFragment,
			threeMonthsFragment;
	/**
	 * IMEI taken from the scanned QR code, kept in a field because the bind success callback saves
	 * it only after the request returns.
	 */
	private String imei;
	/**
	 * Set to 2 by the Xty rebind item and 6 by the Bioland one; every check compares only with 2,
	 * so any other value takes the Bioland path.
	 */
	private int mCurrentDeviceCategory;
	
	public static void start(Context context) {
		Intent intent = new Intent(context, SugarListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suger_list);
		// initView must run before initData and setListener, which both use the views it looks up.
		initView();
		initTitle();
		initData();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume rather than once, so the title bar matches a binding that may
		// have changed on another screen.
		if (SugarUtil.isXtyBinded() || SugarUtil.isBiolandBinded()) {
			imgMenu.setVisibility(View.VISIBLE);
			imgMenu.setOnClickListener(this);
			super.btn_right.setVisibility(View.GONE);
		} else {
			setTitleRight("记录列表");
			imgMenu.setVisibility(View.GONE);
		}
	}

	public void initTitle() {
		super.setTitleLeft();
		super.setTitle(getString(R.string.suger_list_title));
		imgMenu = findViewById(R.id.sugardetail_img_menu);
		super.btn_right = (Button) findViewById(R.id.btn_right);
	}

	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.free_consult_viewpager);
		rl_two_weeks = (RelativeLayout) findViewById(R.id.rl_two_weeks);
		rl_one_month = (RelativeLayout) findViewById(R.id.rl_one_month);
		rl_three_months = (RelativeLayout) findViewById(R.id.rl_three_months);

		// The first tab starts disabled to match page 0, which the ViewPager shows by default.
		rl_two_weeks.setEnabled(false);
		rl_one_month.setEnabled(true);
		rl_three_months.setEnabled(true);
		final int selectedColor = ResLoader.Color(this,
				R.color.default_titlebar);
		final int normlColor = ResLoader.Color(this,
				R.color.color_text_gray_black_333);

		// onPageSelected fires both for swipes and for setCurrentItem from tab clicks, so it is
		// the one place the tab highlight and enabled state change.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// 重复点击无效
				if (position == 0) {
					((TextView) rl_two_weeks.getChildAt(0))
							.setTextColor(selectedColor);
					((TextView) rl_one_month.getChildAt(0))
							.setTextColor(normlColor);
					((TextView) rl_three_months.getChildAt(0))
							.setTextColor(normlColor);
					rl_two_weeks.getChildAt(1).setVisibility(View.VISIBLE);
					rl_one_month.getChildAt(1).setVisibility(View.GONE);
					rl_three_months.getChildAt(1).setVisibility(View.GONE);
					// 切换时 不可重复点击
					rl_two_weeks.setEnabled(false);
					rl_one_month.setEnabled(true);
					rl_three_months.setEnabled(true);
				} else if (position == 1) {
					((TextView) rl_two_weeks.getChildAt(0))
							.setTextColor(normlColor);
					((TextView) rl_one_month.getChildAt(0))
							.setTextColor(selectedColor);
					((TextView) rl_three_months.getChildAt(0))
							.setTextColor(normlColor);
					rl_two_weeks.getChildAt(1).setVisibility(View.GONE);
					rl_one_month.getChildAt(1).setVisibility(View.VISIBLE);
					rl_three_months.getChildAt(1).setVisibility(View.GONE);
					// 切换时 不可重复点击
					rl_two_weeks.setEnabled(true);
					rl_one_month.setEnabled(false);
					rl_three_months.setEnabled(true);
				} else {
					((TextView) rl_two_weeks.getChildAt(0))
							.setTextColor(normlColor);
					((TextView) rl_one_month.getChildAt(0))
							.setTextColor(normlColor);
					((TextView) rl_three_months.getChildAt(0))
							.setTextColor(selectedColor);
					// Reached for position 2, the last page; any position past 1 lands here.
					rl_two_weeks.getChildAt(1).setVisibility(View.GONE);
					rl_one_month.getChildAt(1).setVisibility(View.GONE);
					rl_three_months.getChildAt(1).setVisibility(View.VISIBLE);
					// 切换时 不可重复点击
					rl_two_weeks.setEnabled(true);
					rl_one_month.setEnabled(true);
					rl_three_months.setEnabled(false);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	public void initData() {
		// Pages are added in the order that onClick uses as indexes: 0 for twoWeeksFragment, 1 for
		// oneMonthFragment, 2 for threeMonthsFragment.
		fragmentList = new ArrayList<Fragment>();
		twoWeeksFragment = new SugarDetailFragment();
		twoWeeksFragment.setPeriod(2);
		oneMonthFragment = new SugarDetailFragment();
		oneMonthFragment.setPeriod(3);
		threeMonthsFragment = new SugarDetailFragment();
		threeMonthsFragment.setPeriod(5);
		fragmentList.add(twoWeeksFragment);
		fragmentList.add(oneMonthFragment);
		fragmentList.add(threeMonthsFragment);
		viewPager.setAdapter(new FragmentViewPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// A limit equal to the page count (3) keeps every fragment alive, so switching tabs
		// doesn't rebuild any page.
		viewPager.setOffscreenPageLimit(fragmentList.size());
	}

	public void setListener() {
		rl_one_month.setOnClickListener(this);
		rl_two_weeks.setOnClickListener(this);
		rl_three_months.setOnClickListener(this);
	} 

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_two_weeks:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_one_month:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rl_three_months:
			viewPager.setCurrentItem(2);
			break;
		// The menu icon only gets this listener in onResume when a meter is bound.
		case R.id.sugardetail_img_menu:
			MyUtil.showLog("com.fenrobex.user.module.plus.activity.SugarListActivity.onClick.[v] id_menu");
			showWindow(v);
			break;
		case R.id.sugardetail_menu_tv_list:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// falls through to open the record list
		case R.id.btn_right:
			SugarRecordListActivity.start(this);
			break;
		case R.id.sugardetail_menu_tv_rebind:
			// The category is set before unbinding because the unbind success, the scanner and the
			// scan result all read it later.
			mCurrentDeviceCategory = 2;
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			unbindDevice();
			break;
		case R.id.sugardetail_menu_tv_bioland_rebind:
			mCurrentDeviceCategory = 6;
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			unbindDevice();
			break;
		default:
			break;
		}
	}

	private void showWindow(View parent) {
		LayoutInflater layoutInflater = (LayoutInflater) 
				getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated fresh on every open, so the rebind items start from the layout's defaults and
		// only those of bound meters become visible.
		View view = layoutInflater.inflate(R.layout.layout_sugardetail_menu,
				null);
		view.findViewById(R.id.sugardetail_menu_tv_list)
			.setOnClickListener(this);
		if (SugarUtil.isXtyBinded()) {
			View tv = view.findViewById(R.id.sugardetail_menu_tv_rebind);
			tv.setVisibility(View.VISIBLE);
			view.findViewById(R.id.sugardetail_menu_devider_xty)
				.setVisibility(View.VISIBLE);
			tv.setOnClickListener(this);
		}
		if (SugarUtil.isBiolandBinded()) {
			view.findViewById(R.id.sugardetail_menu_devider_bioland)
				.setVisibility(View.VISIBLE);
			View tv = view.findViewById(R.id.sugardetail_menu_tv_bioland_rebind);
			tv.setVisibility(View.VISIBLE);
			tv.setOnClickListener(this);
		}
		// Dims the screen behind the popup; the dismiss listener restores full alpha however the
		// popup closes.
		DialogUtil.setAlpha(this, (float) 0.5);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOnDismissListener(() -> DialogUtil.setAlpha(SugarListActivity.this, (float) 1));
		// The horizontal offset is the screen width less ViewUtil.dp2px(4.0f), which pushes the
		// popup toward the right. The vertical offset of -18 raises it by 18 pixels.
		popupWindow.showAsDropDown(parent, AppUtil.getScreenWidth(this)
				- ViewUtil.dp2px(4.0f, this), -18);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyUtil.showLog("com.fenrobex.user.module.plus.activity.SugarListActivity.onActivityResult.[requestCode=" 
				+ requestCode + ", resultCode=" + resultCode + ", data = " + data);
		// Only the "__camera_data__" extra is used; a result with no data or with empty extras is
		// ignored.
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null && !bundle.isEmpty()) {
				// Example: after the Bioland rebind item, the category is 6, so the code goes
				// through isBiolandQrcodeValid. A failure opens the failure screen with 6.
				if (isQrcodeValid(bundle.getString("__camera_data__"))) {
					imei = bundle.getString("__camera_data__");
					changeBox();
				} else {
					QRCodeScanFailedActivity.start(this, mCurrentDeviceCategory);
				}
			}
		}
	}

	private boolean isQrcodeValid(String qrcode) {
		if (mCurrentDeviceCategory == 2) {
			return SugarUtil.isXtyQrcodeValid(qrcode);
		} else {
			return SugarUtil.isBiolandQrcodeValid(qrcode);
		}

	}
	
	private void unbindDevice() {
		// Category 2 uses requestAPI and any other value uses requestAPIV4. The last argument is
		// the request tag that onSuccessCallBack matches.
		if (mCurrentDeviceCategory == 2) {
			RequestAPIUtil.requestAPI(this, 
					new BaseRequest(23107), 
					BaseRespone.class, true,  23107);
		} else {
			RequestAPIUtil.requestAPIV4(this, 
					new BaseRequest(130128), 
					BaseRespone.class, true, 130128);
		}
	}
	
	private void changeBox() {
		// The same number goes into the request bean and serves as the request tag, so the success
		// handler can tell which meter was bound.
		int tag;
		if (mCurrentDeviceCategory == 2) {
			tag = 23105;
		} else {
			tag = 130130;
		}
		BindBoxRequestBean request = new BindBoxRequestBean(imei, tag);
		if (mCurrentDeviceCategory == 2) {
			RequestAPIUtil.requestAPI(this, request, BindBoxResponseBean.class, true, tag);
		} else {
			RequestAPIUtil.requestAPIV4(this, request, BindBoxResponseBean.class, true, tag);
		}
		
		
	}

	@Override
	public <T> void onSuccessCallBack(T response, String requestTag) {
		super.onSuccessCallBack(response, requestTag);
		// Tags are matched by suffix, so a prefix on the tag still matches. Bind tags are checked
		// first, then the two unbind tags, and any other tag gets only the base handling.
		if (requestTag.endsWith(String.valueOf(23105)) 
				|| requestTag.endsWith(String.valueOf(130130))) {
			BindBoxResponseBean bean = (BindBoxResponseBean) response;
			ToastUtil.showToast(bean.getTips());
			if (requestTag.endsWith(String.valueOf(130130))) {
				// Which store gets the IMEI is chosen from the tag, not from
				// mCurrentDeviceCategory.
				DataModule.getInstance().saveBiolandImei(imei);
			} else {
				DataModule.getInstance().saveXtyImei(imei);
			}
		} else if (requestTag.endsWith(String.valueOf(23107))) {
			ToastUtil.showToast("解绑成功");
			// Saving an empty string clears the stored Xty IMEI.
			DataModule.getInstance().saveXtyImei("");
			sendDeviceUnbindEvent();
		} else if (requestTag.endsWith(String.valueOf(130128))) {
			ToastUtil.showToast("解绑成功");
			DataModule.getInstance().saveBiolandImei("");
			sendDeviceUnbindEvent();
		}
	}
	
	private void sendDeviceUnbindEvent() {
		Activity2FragmentBean bean = new Activity2FragmentBean();
		bean.setOperation(Activity2FragmentBean.Operations.OPERATION_DEVICE_UNBIND);
		// The event reaches any EventBus subscriber before the scanner opens.
		EventBus.getDefault().post(bean);
		// The rebind goes on with the scan of the new meter's code, which onActivityResult takes.
		QRScanActivity.start(this, mCurrentDeviceCategory, false);
	}

	@Override
	public void onFailureCallBack(String requestTag, String message) {
		super.onFailureCallBack(requestTag, message);
	}
}
