/*
 * Shows the user's step count against a daily target on a circular progress view, with a step
 * chart drawn as HTML in a WebView. The presenter drives the screen through the view interface:
 * initData asks it to load, and results come back through showTarget, updateCurrentStep and
 * updateTargetInChart. Chart pages are built from asset templates by string replacement and loaded
 * with the asset folder as base URL. Step changes also arrive as sticky EventBus events, so the
 * activity registers in initView and unregisters in onDestroy.
 */
package com.fenrobex.user.module.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.bean.eventbus.StepChangeBean;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.component.circleprogress.SportProgressView;
import com.fenrobex.user.module.plus.api.bean.StepChart;
import com.fenrobex.user.module.plus.presenter.StepDetailPresenter;
import com.fenrobex.user.module.plus.view.IStepDetailView;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StepDetailActivity extends MVPBaseActivity<StepDetailPresenter> implements IStepDetailView {

    private LinearLayout mRightLayout;
    private SportProgressView mStepProgress;
    private TextView mTvCurrentStep;
    private TextView mTvTarget;
    private ImageView mImgEdit;

    /**
     * Starts the screen with no extras; all of its data comes from the presenter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StepDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.step_detail_title));

        // The share button is built in code and added to the title bar's right layout, which is
        // then made visible; onClick matches it by the id R.id.share set below.
        mRightLayout = findViewById(R.id.titlebar_right_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        );
        // setMargins takes raw pixels, not dp, so the visible gap changes with screen density.
        params.setMargins(15, 11, 15, 11);
        params.gravity = Gravity.CENTER;

        ImageButton ibShare = new ImageButton(this);
        ibShare.setImageResource(R.drawable.icon_share_blue);
        ibShare.setId(R.id.share);
        ibShare.setOnClickListener(this);

        mRightLayout.addView(ibShare, params);
        mRightLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        mStepProgress = findViewById(R.id.step_detail_progress);
        mTvCurrentStep = findViewById(R.id.step_detail_tv_current_steps);
        mTvTarget = findViewById(R.id.step_detail_tv_target_step);
        mImgEdit = findViewById(R.id.step_detail_img_edit_target);

        // initChartView sizes the chart views and then configures the WebView. Registering
        // afterwards delivers any sticky StepChangeBean at once to onMessageEvent, which needs
        // mStepProgress and mTvCurrentStep already found.
        initChartView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        mPresenter.loadData();
    }

    @Override
    public void setListener() {
        findViewById(R.id.step_detail_layout_progress).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_step_detail;
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Binds the presenter to this view so its callbacks land on the IStepDetailView methods
        // below.
        mPresenter.bindView(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further step event reaches the activity while
        // it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.step_detail_layout_progress:
                mPresenter.showTargetSettingDialog();
                break;
            case R.id.share:
                mPresenter.showBottomShareDialog();
                break;
        }
    }

    private FrameLayout mLayoutChart;
    private WebView mWebView;
    private ImageView mProgressImg;
    private TextView mTextView;

    @Override
    public void initChartView() {
        mLayoutChart = findViewById(R.id.chart_layout);
        mLayoutChart.setBackgroundColor(Color.TRANSPARENT);
        mWebView = findViewById(R.id.webView);
        mProgressImg = findViewById(R.id.progressBarImageView);
        mTextView = findViewById(R.id.textView);

        // Chart height keeps a 580:1080 ratio to the screen width
        int screenWidth = AppUtil.getScreenWidth(this);
        // Integer division truncates, so a 720 px wide screen gives 720 * 580 / 1080 = 386 px, and
        // a 1080 px screen gives exactly 580.
        int height = screenWidth * 580 / 1080;
        View frameLayout = findViewById(R.id.step_detail_chart_parent);
        // The casts require the chart parent and mLayoutChart to sit in a ConstraintLayout and the
        // WebView in a FrameLayout; any other parent throws ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
        params.height = height;
        frameLayout.setLayoutParams(params);

        FrameLayout.LayoutParams webViewParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
        webViewParams.height = height;
        mWebView.setLayoutParams(webViewParams);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLayoutChart.getLayoutParams();
        layoutParams.height = height;
        mLayoutChart.setLayoutParams(layoutParams);

        initWebView();
    }

    @Override
    public void initWebView() {
        // Turns on JavaScript and the no-cache mode for the chart page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient());
        // The WebView is marked disabled and not clickable.
        mWebView.setEnabled(false);
        mWebView.setClickable(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling on an SSL error stops the failing page from loading.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Followed links load in this same WebView instead of leaving the app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner is stopped only when a page finishes loading, so chartLoading(true)
                // stays visible until then.
                mWebView.setVisibility(View.VISIBLE);
                chartLoading(false);
            }
        });
    }

    @Override
    public void chartLoading(boolean needLoading) {
        // Requires the progress image's background to be an AnimationDrawable. INVISIBLE hides it
        // but keeps its space in the layout.
        AnimationDrawable background = (AnimationDrawable) mProgressImg.getBackground();
        if (needLoading) {
            background.start();
            mProgressImg.setVisibility(View.VISIBLE);
        } else {
            mProgressImg.setVisibility(View.INVISIBLE);
            background.stop();
        }
    }

    @Override
    public void updateCurrentStep(int currentStep) {
        // The display only moves forward. With progress at 5000, an update of 4800 is ignored and
        // an update of 5200 updates both the text and the progress.
        if (currentStep > mStepProgress.getCurrentValue()) {
            mTvCurrentStep.setText(String.valueOf(currentStep));
            updateStepProgress(currentStep);
        }
    }

    @Override
    public void showTarget(int target) {
        // Formats the target into the label and also sets it as the progress maximum, so the ring
        // fills relative to the target.
        mTvTarget.setText(String.format("目标：%1s", target));
        updateProgressMax(target);
    }

    @Override
    public void updateStepProgress(int mCurrentStep) {
        mStepProgress.setValue(mCurrentStep);
    }

    @Override
    public void updateProgressMax(int target){
        mStepProgress.setMaxValue(target);
    }

    @Override
    public void loadChartFailed(String message, int code) {
        mTextView.setText(message);
        // The error code is stored as a tag on both the message view and the chart layout so other
        // code can read it.
        mTextView.setTag(code);
        mTextView.setVisibility(View.VISIBLE);
        mLayoutChart.setTag(code);
        chartLoading(false);
    }

    @Override
    public void loadChartSuccess() {
        // Hides the error text and spinner before the template is loaded, so a chart that was
        // showing an error switches back to the WebView.
        mTextView.setVisibility(View.GONE);
        mProgressImg.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTargetInChart(StepChart stepChart) {
        // A null chart is ignored. The fake flag selects the empty template over the normal one.
        if (stepChart != null) {
            if (stepChart.isFake()) {
                loadEmptyChart(stepChart);
            } else {
                loadChart(stepChart);
            }
        }
    }

    @Override
    public void loadEmptyChart(StepChart stepChart) {
        loadChartSuccess();
        // The empty template gets dates, values and one target line; unlike loadChart, there is no
        // doubled-target placeholder.
        String chartData = FileUtil.getFromAssets(getResources(), "step_chart_empty.html");
        chartData = chartData
                .replace("{$date}", stepChart.getDates())
                .replace("{$values}", stepChart.getValues())
                .replace("{$plotline}", String.valueOf(stepChart.getTarget()));
        // Using the asset folder as base URL lets relative references in the template resolve to
        // bundled assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/",
                chartData,
                "text/html",
                "utf-8", "");
    }

    @Override
    public void loadChart(StepChart stepChart) {
        loadChartSuccess();
        String chartData = FileUtil.getFromAssets(getResources(), "step_chart.html");
        // Fills two plot lines. For a target of 8000, {$plotline} becomes 8000 and {$2plotline}
        // becomes 16000.
        chartData = chartData
                .replace("{$date}", stepChart.getDates())
                .replace("{$values}", stepChart.getValues())
                .replace("{$plotline}", String.valueOf(stepChart.getTarget()))
                .replace("{$2plotline}", String.valueOf(stepChart.getTarget() * 2));
        mWebView.loadDataWithBaseURL("file:///android_asset/",
                chartData,
                "text/html",
                "utf-8", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the activity result to the Tencent SDK, with a null listener, for the share flow.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void reload() {

    }

    /**
     * Sticky, so the latest posted step count arrives as soon as the activity registers. Going
     * through updateCurrentStep means a lower count never replaces a higher one.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(StepChangeBean data) {
        if (data != null) {
            updateCurrentStep(data.getStep());
        }
    }
}
