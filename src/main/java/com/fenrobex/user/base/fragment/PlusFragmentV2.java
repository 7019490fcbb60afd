/*
 * Drives a health-record overview screen as the view half of a presenter pair: bindView binds the
 * presenter, initData starts loading with requestData(true), and the presenter calls back into the
 * show* methods to fill each card. Each card pairs a tip view with one or more value views, and
 * updateViewsVisibility switches between them, while values are drawn as multi-segment styled text
 * through showText. A WebView draws the sugar chart from an asset HTML template and stays
 * invisible until its page finishes. EventBus events trigger presenter refreshes, and clicks open
 * list or add screens directly or through the presenter.
 */
package com.fenrobex.user.base.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.view.CharsequencePharse;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.PlusFragmentPresenter;
import com.fenrobex.user.base.view.IPlusFragmentView;
import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.bean.eventbus.StepChangeBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.medicine.activity.MedicalRecordListActivityV5;
import com.fenrobex.user.module.medicine.activity.MedicineActivityV2;
import com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter;
import com.fenrobex.user.module.plus.activity.BloodFatListActivity;
import com.fenrobex.user.module.plus.activity.FoodActivity;
import com.fenrobex.user.module.plus.activity.HWListActivity;
import com.fenrobex.user.module.plus.activity.RenalFunctionListActivity;
import com.fenrobex.user.module.plus.activity.SugarHba1cListActivity;
import com.fenrobex.user.module.plus.api.bean.PlusPageChart;
import com.fenrobex.user.module.pub.activity.PhotoViewActivity;
import com.fenrobex.user.module.sport.activity.DoSportRecordActivity;
import com.fenrobex.user.module.sport.activity.SportRecordListActivitiy;
import com.fenrobex.user.module.sugar.activity.SugarAnalysisActivity;
import com.fenrobex.user.module.sugar.api.bean.SugarUpdateEvent;
import com.fenrobex.user.module.sugarmore.activity.AddBloodFatActivity;
import com.fenrobex.user.module.sugarmore.activity.AddHba1Activity;
import com.fenrobex.user.module.sugarmore.activity.AddHeightWeightActivity;
import com.fenrobex.user.module.sugarmore.activity.AddRenalFunActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlusFragmentV2 extends BaseSecondaryFragment<PlusFragmentPresenter> implements IPlusFragmentView {
    /**
     * The chart height is scaled from a 1080-wide design in which it was 450 tall, so the chart
     * keeps the same aspect ratio on any screen width.
     */
    public static final int DESIGN_WIDTH = 1080;
    public static final int CHART_HEIGHT = 450;

    private TextView mTvRecordCount, mTvRecordPercent;
    private TextView mTvFoodTip, mTvFoodTime, mTvFoodValue1;
    private TextView mTvMedicineTip, mTvMedicineTime, mTvMedicineValue;
    private TextView mTvIntegralTip, mTvIntegralTarget, mTvIntegralValue, mTvAddIntegralRecord;
    private TextView mTvExerciseTip, mTvExerciseTime, mTvExerciseValue1;
    private TextView mTvBmiTip, mTvHeight, mTvWeight;
    private TextView mTvPressureTip, mTvPressureValue1, mTvPressureValue2;
    private TextView mTvHba1cTip, mTvHba1cValue;
    private TextView mTvBloodfatTip, mTvBloodfatValue;
    private TextView mTvRenalfunctionTip, mTvRenalfunctionValue;
    private TextView mTvExamineTip;

    private ImageView mExamImg;

    /**
     * Span colors used by every show* method. They stay 0 until initData resolves them, so any
     * styled text built before then would get a zero color.
     */
    private int colorBlue;
    private int colorNormal;

    /**
     * Views of the included chart layout. They are looked up in initChartView, and setListener
     * needs webViewLayout to be non-null.
     */
    private ImageView chartImg;
    private FrameLayout webViewLayout;
    private WebView mWebView;
    private ImageView progressBarImageView;

    /**
     * Loading label under the chart. initChartView gives it the loading string and hides it.
     */
    private TextView textView;

    /**
     * Font sizes passed to the presenter's size arrays. Several callers pass the same numbers as
     * literals, such as 16 and 12.
     */
    public static final int TEXT_SIZE_12 = 12, TEXT_SIZE_16 = 16;

    @Override
    public int getLayoutResId() {
        // Layout inflated by the base fragment. initView and setListener look up every view id
        // below in this layout.
        return R.layout.fragment_plus;
    }

    @Override
    public void bindView() {
        // The presenter is bound before registering for events, because each subscriber method
        // calls straight into mPresenter.
        mPresenter.bindView(this);
        // The registration check keeps a second bindView from registering twice, which greenrobot
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so events posted after destruction no longer reach
        // this fragment or its presenter.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void reload() {

    }

    /**
     * Empty. A presenter call to any of these state callbacks changes nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void initView() {
        // Plain findViewById lookups. setListener and the show* methods rely on these fields, so
        // initView must run before either of them.
        mTvRecordCount = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_record_count);
        mTvRecordPercent = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_record_percent);

        // Called early because setListener registers a click on webViewLayout, which only this
        // call assigns.
        initChartView();

        mTvFoodTip = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_food_tip);
        mTvFoodTime = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_food_time);
        mTvFoodValue1 = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_food_value1);

        mTvMedicineTip = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_medicine_tip);
        mTvMedicineTime = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_medicine_time);
        mTvMedicineValue = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_medicine_value);

        mTvIntegralTip = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_integral_tip);
        mTvIntegralTarget = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_integral_target);
        mTvIntegralValue = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_integral_value);
        mTvAddIntegralRecord = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_add_integral_record);

        mTvExerciseTip = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_exercise_tip);
        mTvExerciseTime = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_exercise_time);
        mTvExerciseValue1 = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_exercise_value1);

        mTvBmiTip = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_bmi_tip);
        mTvHeight = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_height);
        mTvWeight = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_weight);

        mTvPressureTip = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_pressure_tip);
        mTvPressureValue1 = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_pressure_value1);
        mTvPressureValue2 = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_pressure_value2);

        mTvHba1cTip = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_hba1c_tip);
        mTvHba1cValue = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_hba1c_value);

        mTvBloodfatTip = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_bloodfat_tip);
        mTvBloodfatValue = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_bloodfat_value);

        mTvRenalfunctionTip = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_renalfunction_tip);
        mTvRenalfunctionValue = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_renalfunction_value);

        mTvExamineTip = (TextView) mContentView.findViewById(R.id.fragment_plus_tv_examine_tip);
        mExamImg = (ImageView) mContentView.findViewById(R.id.fragment_plus_exam_img);

    }

    @Override
    public void setListener() {
        // Every registered view routes to onClick, which dispatches on the view id. A view
        // registered here without a matching case does nothing when tapped.
        mContentView.findViewById(R.id.fragment_plus_layout_add_sugarrecord).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_layout_sugar_chart).setOnClickListener(this);
        webViewLayout.setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_ll_eat_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_tv_add_eat_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_ll_medicine_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_tv_add_medicine_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_ll_exercise_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_tv_add_exercise_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_ll_integral_record).setOnClickListener(this);
        // Uses the field rather than a lookup, so it requires initView to have run and set
        // mTvAddIntegralRecord.
        mTvAddIntegralRecord.setOnClickListener(this);

        mContentView.findViewById(R.id.fragment_plus_ll_bmi_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_tv_add_bmi_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_ll_bloodpressure_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_tv_add_bloodpressure_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_ll_thxhdb_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_tv_add_thxhdb_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_ll_bloodfat_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_tv_add_bloodfat_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_ll_renalfunction_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_tv_add_renalfunction_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_ll_examine_record).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_plus_tv_add_examine_record).setOnClickListener(this);
        mExamImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Colors are resolved before requestData(true), so the show* callbacks that use colorBlue
        // and colorNormal have real values even if the presenter answers at once.
        colorBlue = ResLoader.Color(getContext(), R.color.default_titlebar);
        colorNormal = ResLoader.Color(getContext(), R.color.color_black_ff666666);
        mPresenter.requestData(true);
    }

    /**
     * Subscribers use EventBus's default posting thread mode, so each presenter call runs on
     * whatever thread posted the event. A record event reloads the record cards.
     */
    @Subscribe
    public void onMessageEvent(BaseTimeGroupRecordBean event) {
        mPresenter.getPlusRecord();
    }

    @Subscribe
    public void onMessageEvent(StepChangeBean bean) {
        // Guards against a null event before reading the step count.
        if (bean != null)
            mPresenter.onStepChange(bean.getStep());
    }

    @Subscribe
    public void onMessageEvent(SugarUpdateEvent event) {
        // A sugar update only reloads the chart, not the other record cards.
        mPresenter.requestSugarChart();
    }

    @Override
    public void initChartView() {
        // The outer include and the RelativeLayout inside it are looked up by the same id. The
        // chart views are then searched inside the inner layout.
        View layoutWebviewchart = mContentView.findViewById(R.id.layout_webviewchart);
        RelativeLayout viewWebView = (RelativeLayout) layoutWebviewchart.findViewById(R.id.layout_webviewchart);
        chartImg = viewWebView.findViewById(R.id.chart_img);
        webViewLayout = viewWebView.findViewById(R.id.webViewLayout);
        mWebView = viewWebView.findViewById(R.id.webView);
        initWebView();
        // Hidden until onPageFinished shows it, so a half-rendered page is never displayed.
        mWebView.setVisibility(View.INVISIBLE);

        // The spinner must have an AnimationDrawable background, because chartLoading casts to
        // that type.
        progressBarImageView = layoutWebviewchart.findViewById(R.id.progressBarImageView);
        textView = layoutWebviewchart.findViewById(R.id.textView);
        textView.setText(getContext().getString(R.string.basic_data_loading));
        textView.setVisibility(View.INVISIBLE);

        chartImg.setOnClickListener(this);

        int screenWidth = AppUtil.getScreenWidth(getContext());
        // Multiplying before dividing keeps integer precision. For example, 1440 wide gives
        // 1440*450/1080 = 600, and 720 wide gives 300.
        int chartHeight = screenWidth * CHART_HEIGHT / DESIGN_WIDTH;
        // The casts assume the include's parent and the WebView's parent are FrameLayouts, and
        // webViewLayout's parent is a RelativeLayout. Any other parent type would throw
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutWebviewchart.getLayoutParams();
        layoutParams.height = chartHeight;
        layoutParams.width = screenWidth;
        layoutWebviewchart.setLayoutParams(layoutParams);

        // The WebView and its container get the same computed height as the outer layout, so all
        // three line up.
        FrameLayout.LayoutParams lpWebView = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
        lpWebView.height = chartHeight;
        mWebView.setLayoutParams(lpWebView);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) webViewLayout.getLayoutParams();
        layoutParams1.height = chartHeight;
        webViewLayout.setLayoutParams(layoutParams1);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initWebView() {
        // JavaScript is needed for the chart template to draw. With LOAD_NO_CACHE, each load
        // renders fresh data.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient());

        // The WebView is disabled and unclickable, so taps are not consumed by the page and fall
        // to the chart views registered in setListener.
        mWebView.setEnabled(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setClickable(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation stays inside this WebView. Returning true tells the framework the
                // load was already handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Shows the chart and stops the spinner once any page, full or empty, finishes
                // loading.
                mWebView.setVisibility(View.VISIBLE);
                chartLoading(false);
            }
        });
    }

    @Override
    public void chartLoading(boolean value) {
        // Starting the animation before showing the view and hiding it before stopping means the
        // spinner is never seen frozen.
        AnimationDrawable animationDrawable = (AnimationDrawable) progressBarImageView.getBackground();
        if (value) {
            animationDrawable.start();
            progressBarImageView.setVisibility(View.VISIBLE);
        } else {
            progressBarImageView.setVisibility(View.INVISIBLE);
            animationDrawable.stop();
        }
    }

    @Override
    public void loadChart(PlusPageChart data) {
        // The template's placeholders {$datas} and {$chartType} are replaced with the presenter's
        // strings. Every occurrence of each is substituted.
        String template = FileUtil.getFromAssets(getContext().getResources(), "chart_sugar_utang.html");
        String replace = template.replace("{$datas}", data.getDatas()).replace("{$chartType}", data.getChartType());
        // The asset base URL lets relative scripts or styles in the template load from the app's
        // assets folder.
        mWebView.loadDataWithBaseURL("file:///android_asset/", replace, "text/html", "utf-8", "");
    }

    /**
     * Empty. On failure the WebView is left in whatever state it had.
     */
    @Override
    public void loadChartFailed(String message, int code) {
    }

    @Override
    public void loadEmptyChart(PlusPageChart data) {
        // The empty template is loaded as is. The data argument is not read.
        String template = FileUtil.getFromAssets(getContext().getResources(), "chart_sugar_utang_empty.html");
        mWebView.loadDataWithBaseURL("file:///android_asset/", template, "text/html", "utf-8", "");
    }

    @Override
    public void loadChartSuccess() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Chart image taps go through the presenter, while the chart card itself opens the
            // analysis screen directly.
            case R.id.chart_img:
                mPresenter.goSugarDetail();
                break;
            case R.id.fragment_plus_layout_add_sugarrecord:
                mPresenter.goSugarTestActivity();
                break;
            case R.id.fragment_plus_layout_sugar_chart:
                SugarAnalysisActivity.start(getContext());
                break;
            case R.id.fragment_plus_ll_eat_record:
            case R.id.fragment_plus_tv_add_eat_record:
                // Diet recording is gated on the stored login info. If the check fails, a dialog
                // tagged for this screen is shown instead of opening the food screen.
                if (LoginDataUtil.getInstance().perectPersonalInfomation(DataModule.getInstance().getLoginBaseInfo())) {
                    FoodActivity.start(getContext(), false);
                } else {
                    DialogUtil.showPerfectPersonalInfo(getActivity(), CompletePersonalInformationPresenter.plusActivityTag);
                }
                break;
            case R.id.fragment_plus_ll_medicine_record:
                MedicalRecordListActivityV5.start(getContext(), false);
                break;
            case R.id.fragment_plus_tv_add_medicine_record:
                MedicineActivityV2.start(getContext(), 0);
                break;
            case R.id.fragment_plus_ll_exercise_record:
                SportRecordListActivitiy.start(getContext(), false);
                break;
            case R.id.fragment_plus_tv_add_exercise_record:
                DoSportRecordActivity.start(getContext());
                break;
            case R.id.fragment_plus_ll_integral_record:
            case R.id.fragment_plus_tv_add_integral_record:
                // Both the card and its add button go to the same presenter handler.
                mPresenter.onStepClick();
                break;
            case R.id.fragment_plus_ll_bmi_record:
                HWListActivity.start(getContext());
                break;
            case R.id.fragment_plus_tv_add_bmi_record:
                AddHeightWeightActivity.start(getContext());
                break;
            case R.id.fragment_plus_ll_bloodpressure_record:
                mPresenter.goBlooePressureListActivity();
                break;
            case R.id.fragment_plus_tv_add_bloodpressure_record:
                mPresenter.goAddBloodPressureActivity();
                break;
            case R.id.fragment_plus_ll_thxhdb_record:
                SugarHba1cListActivity.start(getContext());
                break;
            case R.id.fragment_plus_tv_add_thxhdb_record:
                AddHba1Activity.start(getContext());
                break;
            case R.id.fragment_plus_ll_bloodfat_record:
                BloodFatListActivity.start(getContext());
                break;
            case R.id.fragment_plus_tv_add_bloodfat_record:
                AddBloodFatActivity.start(getContext());
                break;
            case R.id.fragment_plus_ll_renalfunction_record:
                RenalFunctionListActivity.start(getContext());
                break;
            case R.id.fragment_plus_tv_add_renalfunction_record:
                AddRenalFunActivity.start(getContext());
                break;
            case R.id.fragment_plus_ll_examine_record:
                mPresenter.goCheckExamRecordListActivity();
                break;
            case R.id.fragment_plus_tv_add_examine_record:
                mPresenter.goDoCheckExamActivity();
                break;
            case R.id.fragment_plus_exam_img:
                // Reads the URL that showExamRecord stored in the image's tag, trimmed by
                // StringUtil.StrTrim.
                String url = StringUtil.StrTrim(mExamImg.getTag(R.id.tag_url));
                PhotoViewActivity.start(getContext(), url);
            default:
                break;
        }
    }

    @Override
    public void showWeekRecordCount(int count) {
        // Three segments: label with a line break, count, unit. For example, count 5 shows the
        // label, then "5" in blue at size 19, then the unit.
        SparseArray<String> sparseArrayContents = mPresenter.getSparseArrayContents("本周记录\n", String.valueOf(count), "次");
        showWeekInfo(mTvRecordCount, sparseArrayContents);
    }

    @Override
    public void showWeekPercent(String percent) {
        // The percent string is passed through unchanged and followed by a % unit segment.
        SparseArray<String> sparseArrayContents = mPresenter.getSparseArrayContents("血糖测量次数达标率\n", percent, "%");
        showWeekInfo(mTvRecordPercent, sparseArrayContents);
    }

    private void showWeekInfo(TextView tv, SparseArray<String> contents) {
        // Label, value and unit segments get normal, blue, normal colors and sizes 14, 19, 13.
        // These match the three content segments built by both callers.
        SparseArray<Integer> colors = mPresenter.getSparseArrayTextColor(colorNormal, colorBlue, colorNormal);
        SparseArray<Integer> sizes = mPresenter.getSparseArrayTextSizes(14, 19, 13);
        showText(tv, contents, colors, sizes);
        MyUtil.showLog("com.fenrobex.user.base.fragment.PlusFragmentV2.showWeekInfo.[tv = " + tv + ", contents = " + contents + " ; tv.getText() = " + tv.getText() + " ; tv.getVisibility() = " + tv.getVisibility());
    }

    private void showText(TextView tv, SparseArray<String> contents, SparseArray<Integer> colors, SparseArray<Integer> sizes) {
        // Every caller passes contents, colors and sizes with the same number of entries, so each
        // text segment has its own color and size.
        CharsequencePharse init = CharsequencePharse.init();
        CharSequence charSequence = init.setColors(colors).setContents(contents).setTextSizes(sizes).format();
        tv.setText(charSequence);
    }

    @Override
    public void showDietRecord(String mealtime, String bmr, String totalHeat) {
        // The meal time is formatted into a string resource. The value line combines bmr and
        // totalHeat through a second format string, followed by a smaller unit segment.
        mTvFoodTime.setText(getContext().getString(R.string.text_format_record_plus_diet, mealtime));
        SparseArray<String> sparseArrayContents = mPresenter.getSparseArrayContents(getContext().getString(R.string.text_format_record_plus_diet_value, bmr, totalHeat), "千卡");
        SparseArray<Integer> sparseArrayTextColor = mPresenter.getSparseArrayTextColor(colorBlue, colorNormal);
        SparseArray<Integer> sparseArrayTextSizes = mPresenter.getSparseArrayTextSizes(TEXT_SIZE_16, TEXT_SIZE_12);
        showText(mTvFoodValue1, sparseArrayContents, sparseArrayTextColor, sparseArrayTextSizes);
    }

    @Override
    public void showDietTip(boolean visibile) {
        // This visibility switch runs before the tip text is set, and the same pattern is used in
        // every *Tip method below.
        updateViewsVisibility(visibile, mTvFoodTip, mTvFoodTime, mTvFoodValue1);
        formatTextView(mTvFoodTip, "记录饮食，掌握食物对血糖的影响规律~");
    }

    @Override
    public void showMedicineRecord(String Mealtime, String beforeOrBehindMeal, String drugName, String medicamentalType, String number, String medUnit, String useTime) {
        // The time line is built from meal time, before/after-meal text and drug name.
        mTvMedicineTime.setText(getContext().getString(R.string.text_format_record_medicine, Mealtime, beforeOrBehindMeal, drugName));
        // Four segments: type, padded count, unit, and use time with two leading spaces. Colors
        // alternate normal and blue, and sizes alternate 12 and 16.
        SparseArray<String> contents = mPresenter.getSparseArrayContents(medicamentalType, " " + number + " ", medUnit, "  " + useTime);
        MyUtil.showLog("com.fenrobex.user.base.fragment.PlusFragmentV2.showMedicineRecord.[recordDate = " +
                Mealtime + ", recordTime=" + beforeOrBehindMeal + ", drugName=" + drugName +
                ", useTime=" + medicamentalType + ", useCount=" + number + ", unit=" + medUnit +
                ", medicinePeriod=" + useTime + " ; contents = " + contents);
        SparseArray<Integer> sparseArrayTextColor = mPresenter.getSparseArrayTextColor(colorNormal, colorBlue, colorNormal, colorBlue);
        SparseArray<Integer> sparseArrayTextSizes = mPresenter.getSparseArrayTextSizes(TEXT_SIZE_12, TEXT_SIZE_16, TEXT_SIZE_12, TEXT_SIZE_16);
        showText(mTvMedicineValue, contents, sparseArrayTextColor, sparseArrayTextSizes);
    }

    @Override
    public void showMedicalTip(boolean visible) {
        updateViewsVisibility(visible, mTvMedicineTip, mTvMedicineTime, mTvMedicineValue);
        formatTextView(mTvMedicineTip, "还没有添加用药记录哦~");
    }

    @Override
    public void showIntegralLuckWalk(int target, int steps) {
        int diff = target - steps;
        // Remaining steps are clamped at zero. Target 8000 with 5000 steps shows 3000, and with
        // 9500 steps shows 0.
        mTvIntegralTarget.setText(getContext().getString(R.string.text_format_record_integralwalk, target, diff < 0 ? 0 : diff));
        SparseArray<String> sparseArrayContents = mPresenter.getSparseArrayContents(String.valueOf(steps), "步");
        SparseArray<Integer> sparseArrayTextSizes = mPresenter.getSparseArrayTextSizes(16, 12);
        SparseArray<Integer> sparseArrayTextColor = mPresenter.getSparseArrayTextColor(colorBlue, colorNormal);
        showText(mTvIntegralValue, sparseArrayContents, sparseArrayTextColor, sparseArrayTextSizes);
    }

    @Override
    public void showIntegralLuckWalkTip(boolean visibile) {
        if (visibile) {
            // Only the true branch changes the add-button label. A false call leaves the previous
            // label in place.
            mTvAddIntegralRecord.setText("已开启");
        }
        updateViewsVisibility(visibile, mTvIntegralTip, mTvIntegralTarget, mTvIntegralValue);
    }

    @Override
    public void showExerciseRecord(String recordDate, String recordTime, String minutes, String kalory) {
        mTvExerciseTime.setText(getContext().getString(R.string.text_fromat_record_exercise, recordDate, recordTime));
        // Minutes and the padded kalory value share the blue large style, and a small minutes unit
        // follows them.
        SparseArray<String> sparseArrayContents = mPresenter.getSparseArrayContents(minutes, "  " + kalory + " ", "分钟");
        SparseArray<Integer> sparseArrayTextColor = mPresenter.getSparseArrayTextColor(colorBlue, colorBlue, colorNormal);
        SparseArray<Integer> sparseArrayTextSizes = mPresenter.getSparseArrayTextSizes(16, 16, 12);
        showText(mTvExerciseValue1, sparseArrayContents, sparseArrayTextColor, sparseArrayTextSizes);
    }

    @Override
    public void showExerciseTip(boolean visible) {
        updateViewsVisibility(visible, mTvExerciseTip, mTvExerciseTime, mTvExerciseValue1);
        formatTextView(mTvExerciseTip, "保持良好的运动习惯，有利于血糖健康~");
    }

    @Override
    public void showHeightWeight(String height, String weight) {
        // Height and weight each get a value segment and a unit segment, using the same color and
        // size arrays.
        SparseArray<String> heightContent = mPresenter.getSparseArrayContents(height, "cm");
        SparseArray<String> weightContent = mPresenter.getSparseArrayContents(weight, "kg");

        SparseArray<Integer> sparseArrayTextSizes = mPresenter.getSparseArrayTextSizes(16, 12);
        SparseArray<Integer> sparseArrayTextColor = mPresenter.getSparseArrayTextColor(colorBlue, colorNormal);

        showText(mTvHeight, heightContent, sparseArrayTextColor, sparseArrayTextSizes);
        showText(mTvWeight, weightContent, sparseArrayTextColor, sparseArrayTextSizes);
    }

    @Override
    public void showHeightWeightTip(boolean visible) {
        updateViewsVisibility(visible, mTvBmiTip, mTvHeight, mTvWeight);
        formatTextView(mTvBmiTip, "身高体重是医生为您提供服务的基础哦~");
    }

    @Override
    public void showBloodPressure(String systolic, String diastolic) {
        // Each pressure view shows a label line, the value in blue at 16, and the unit.
        SparseArray<String> sparseArrayContents = mPresenter.getSparseArrayContents("收缩压\n", systolic, "mmhg");
        SparseArray<String> sparseArrayContents1 = mPresenter.getSparseArrayContents("舒张压\n", diastolic, "mmhg");
        SparseArray<Integer> sparseArrayTextColor = mPresenter.getSparseArrayTextColor(colorNormal, colorBlue, colorNormal);
        SparseArray<Integer> sparseArrayTextSizes = mPresenter.getSparseArrayTextSizes(12, 16, 12);
        showText(mTvPressureValue1, sparseArrayContents, sparseArrayTextColor, sparseArrayTextSizes);
        showText(mTvPressureValue2, sparseArrayContents1, sparseArrayTextColor, sparseArrayTextSizes);
    }

    @Override
    public void showBloodPressureTip(boolean visible) {
        updateViewsVisibility(visible, mTvPressureTip, mTvPressureValue1, mTvPressureValue2);
        formatTextView(mTvPressureTip, "监控血压变化，谨防伴发疾病~");
    }

    @Override
    public void showHba1c(String value) {
        // The percent sign has a leading space so it sits apart from the value.
        SparseArray<String> sparseArrayContents = mPresenter.getSparseArrayContents(value, " %");
        SparseArray<Integer> sparseArrayTextSizes = mPresenter.getSparseArrayTextSizes(16, 12);
        SparseArray<Integer> sparseArrayTextColor = mPresenter.getSparseArrayTextColor(colorBlue, colorNormal);
        showText(mTvHba1cValue, sparseArrayContents, sparseArrayTextColor, sparseArrayTextSizes);
    }

    @Override
    public void showHba1cTip(boolean visible) {
        updateViewsVisibility(visible, mTvHba1cTip, mTvHba1cValue);
        formatTextView(mTvHba1cTip, "还没有添加糖化血红蛋白记录哦~");
    }

    @Override
    public void showBloodFat(String value, int color) {
        // Text and color both come from the caller, so this card has no segment styling.
        mTvBloodfatValue.setText(value);
        mTvBloodfatValue.setTextColor(color);
    }

    @Override
    public void showBloodFatTip(boolean visible) {
        updateViewsVisibility(visible, mTvBloodfatTip, mTvBloodfatValue);
        formatTextView(mTvBloodfatTip, "还没有添加血脂记录哦~");
    }

    @Override
    public void showRenalFuctionRecord(String value, int color) {
        mTvRenalfunctionValue.setText(value);
        mTvRenalfunctionValue.setTextColor(color);
    }

    @Override
    public void showRenalFunctionTip(boolean visible) {
        updateViewsVisibility(visible, mTvRenalfunctionTip, mTvRenalfunctionValue);
        formatTextView(mTvRenalfunctionTip, "还没有添加肾功能记录哦~");
    }

    @Override
    public void showExamRecord(String url) {
        // The URL is kept in the view tag so a later tap on the image can open the same picture
        // full-screen.
        ImageLoaderUtil.display(url, mExamImg);
        mExamImg.setTag(R.id.tag_url, url);
    }

    @Override
    public void showExamTip(boolean visible) {
        updateViewsVisibility(visible, mTvExamineTip, mExamImg);
        formatTextView(mTvExamineTip, "添加检查记录，让医生更准确的掌握您的健康状况~");
    }

    /**
     * @Description: 更新视图的显示情况
     * @Param: [visible, views]
     * @return: void
     */
    private void updateViewsVisibility(boolean visible, View... views) {
        // With visible true, the first view (the tip) is hidden and every other view is shown.
        // With false, it is the reverse. An empty or missing varargs array does nothing.
        if (!CheckUtil.isEmpty(views)) {
            views[0].setVisibility(visible ? View.GONE : View.VISIBLE);
            for (int i = 1; i < views.length; i++) {
                views[i].setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * @return void
     * @Description: 格式化textview显示内容, 文字超过14个转折
     */
    private void formatTextView(TextView tv, String text) {
        // Only text longer than 14 characters is written, with a line break after the 14th
        // character. Shorter text leaves whatever the TextView already shows.
        if (!CheckUtil.isEmpty(text) && text.length() > 14) {
            String start = text.substring(0, 14);
            String end = text.substring(14);
            // setText then append splits the string, so the second part starts on the new line.
            tv.setText(start + "\n");
            tv.append(end);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtil.showLog("com.fenrobex.user.base.fragment.PlusFragmentV2.onActivityResult.[requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        // Only request code 100 with RESULT_OK is handled. It shows the personal-info dialog
        // tagged for this screen again, and every other result is ignored.
        switch (requestCode) {
            case 100:
                if (Activity.RESULT_OK == resultCode) {
                    DialogUtil.showPerfectPersonalInfo(getActivity(), CompletePersonalInformationPresenter.plusActivityTag);
                }
                break;
            default:
                break;
        }
    }
}
