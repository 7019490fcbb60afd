/*
 * Loads one diabetes-control star's details from the server by id and shows them: profile, before
 * and after management results, and HTML peer feedback in a WebView. The id comes from the "data"
 * int extra. onCreate reads it before the views are set up and then sends request 300007 without a
 * progress indicator. When the reply arrives, the three show methods fill their sections from the
 * same response bean.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.pub.HtmlUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.CircleImageView;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarControllStarBean;
import com.fenrobex.user.module.sugar.api.request.DoSugarControllStarRequestBean;
import com.fenrobex.user.module.sugar.api.response.SugarControllStarResponseBean;

/** 控糖明星详情 */
public class SugarControllStarInfoActivity extends BaseActivity {

	/**
	 * Set from the intent in initData. A value below 1 counts as invalid.
	 */
	private int starId;

	private CircleImageView mStarinfoImg;
	private TextView mStarinfoTvName;
	private TextView mStarinfoTvJointime;
	private TextView mStarinfoTvInfo;
	private TextView mStarinfoTvWishes;
	private TextView mStarinfoTvBeforecared;
	private TextView mStarinfoTvAftercared;
	private WebView mStarinfoWebview;

	/**
	 * The star id travels as an int extra under "data", which is the key initData reads.
	 */
	public static void start(Context context, int id) {
		Intent starter = new Intent(context, SugarControllStarInfoActivity.class);
		starter.putExtra("data", id);
		context.startActivity(starter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sugarcontroll_starinfo);
		initData();
		// A missing extra yields the default 0, which fails this check and triggers the error
		// toast.
		if (starId < 1) {
			ToastUtil.showToast(getString(R.string.basic_data_error));
			finish();
		}
		initTitle();
		initView();
		setListener();
		requestData(false);
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle("控糖明星");
	}

	@Override
	public void initView() {
		mStarinfoImg = (CircleImageView) findViewById(R.id.starinfo_img);
		mStarinfoTvName = (TextView) findViewById(R.id.starinfo_tv_name);
		mStarinfoTvJointime = (TextView) findViewById(R.id.starinfo_tv_jointime);
		mStarinfoTvInfo = (TextView) findViewById(R.id.starinfo_tv_info);
		mStarinfoTvWishes = (TextView) findViewById(R.id.starinfo_tv_wishes);
		mStarinfoTvBeforecared = (TextView) findViewById(R.id.starinfo_tv_beforecared);
		mStarinfoTvAftercared = (TextView) findViewById(R.id.starinfo_tv_aftercared);
		mStarinfoWebview = (WebView) findViewById(R.id.starinfo_webview);
	}

	@Override
	public void initData() {
		starId = getIntent().getIntExtra("data", 0);
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case -1:
			break;
		default:
			break;
		}
	}

	/** 命令号:30-00-07 控糖明星详情 */
	private void requestData(boolean isProgress) {
		// Command number 300007. The reply is matched in onSuccessCallBack by the request code
		// ending in "300007".
		RequestAPIUtil.requestAPIV4(this, new DoSugarControllStarRequestBean(starId),
				SugarControllStarResponseBean.class, isProgress, Integer.valueOf(300007));
	}

	@Override
	public <T> void onSuccessCallBack(T result, String requestCode) {
		super.onSuccessCallBack(result, requestCode);
		if (requestCode.endsWith(String.valueOf(300007))) {
			SugarControllStarResponseBean wapiBean = (SugarControllStarResponseBean) result;
			SugarControllStarBean starInfo = wapiBean.getData();
			// A reply without data leaves every view in its initial state.
			if (starInfo != null) {
				showPersonalInfo(starInfo);
				showEffect(starInfo);
				showFeedBack(starInfo);
			}
		}
	}

	/** 同行评价 */
	private void showFeedBack(SugarControllStarBean starInfo) {
		WebView webView = mStarinfoWebview;
		WebSettings settings = webView.getSettings();
		// LOAD_NO_CACHE makes the WebView skip its HTTP cache. SINGLE_COLUMN and overview mode
		// make wide content fit the screen width.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setLoadsImagesAutomatically(true);
		settings.setNeedInitialFocus(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		settings.setAppCachePath(appCachePath);
		settings.setAppCacheEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setBlockNetworkImage(false);
		settings.setLoadWithOverviewMode(true);
		// The feedback is an HTML string rendered in place, with no base URL, using UTF-8.
		webView.loadDataWithBaseURL(null, starInfo.getFeedback(), "text/html", "UTF-8", null);
	}

	/** 管理成效 */
	private void showEffect(SugarControllStarBean starInfo) {
		mStarinfoTvBeforecared.setText(HtmlUtil.fromHtmlPureText(starInfo.getBeforeManaged()));
		mStarinfoTvAftercared.setText(HtmlUtil.fromHtmlPureText(starInfo.getAfterManaged()));
	}

	/** 个人资料 */
	private void showPersonalInfo(SugarControllStarBean starInfo) {
		// Gender 0 selects the male default avatar and male icon. Any other value, including a
		// string that does not parse, selects the female ones.
		boolean isman = StringUtil.StrTrimInt(starInfo.getGender()) == 0;
		ImageLoaderUtil.display(starInfo.getThumb(), mStarinfoImg,
				isman ? R.drawable.default_head_man : R.drawable.default_head_woman);

		mStarinfoTvName.setText(starInfo.getName());
		mStarinfoTvJointime.setText(String.format("加入时间：%s", starInfo.getJoinTime()));

		mStarinfoTvInfo.setCompoundDrawablesWithIntrinsicBounds(
				ResLoader.Drawable(this, isman ? R.drawable.male : R.drawable.female), null, null, null);
		// Each %Ns has a minimum width of 1, so values print unchanged. Example: age "45" yields "
		// | 45岁 | " followed by the illness length and diabetes type.
		mStarinfoTvInfo.setText(String.format(" | %1s岁 | %2s | %3s", StringUtil.StrTrim(starInfo.getAge()),
				starInfo.getSickLength(), starInfo.getDiabetesType()));
		mStarinfoTvWishes.setText(String.format("最想解决的问题：%s", starInfo.getWish()));
	}

	@Override
	public void onFailureCallBack(String message, String requestCode) {
		super.onFailureCallBack(message, requestCode);
		if (requestCode.endsWith(String.valueOf(300007))) {
		}
	}
}
