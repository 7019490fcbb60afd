/*
 * Shows a blood pressure chart and a heart rate chart, each drawn in its own WebView from an HTML
 * template in assets whose placeholders are filled with strings supplied by the presenter. The
 * presenter drives the screen. It reads the arguments in initData, receives period changes from
 * the RadioGroup and runs the request on reload. It then calls back into the load, success,
 * failure and loading methods here. Each paired method fans out to a blood pressure variant and a
 * heart variant. The heart variants do nothing while the presenter reports the heart chart as
 * hidden. An Activity2ActivityBean posted on EventBus triggers a reload.
 */
package com.fenrobex.user.module.sugarmore.fragment;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryFragment;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.sugarmore.api.bean.BloodPressureChart;
import com.fenrobex.user.module.sugarmore.presenter.BloodPressureChartPresenter;
import com.fenrobex.user.module.sugarmore.view.IBloodPressureChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BloodPressureChartFragment
        extends BaseSecondaryFragment<BloodPressureChartPresenter>
        implements IBloodPressureChartView<BloodPressureChart> {
     /**
      * Chart heights are given in design pixels against a 1080-wide design and scaled to the real
      * screen width in initHeartChart and initBloodPressureChart.
      */
     private static final int DESIGN_HEARTCHART_HEIGHT = 560;
     /**
      * Asset templates with {$xAxis}, {$value1} and {$value2} placeholders; the empty variants are
      * loaded with no values, so only {$xAxis} is filled in them.
      */
     private static final String BLOODPRESSURE_CHART_NAME = "bloodpressure_chart.html";
     private static final String HEART_CHART_NAME = "heart_chart.html";
     private static final String BLOODPRESSURE_EMPTYCHART_NAME = "bloodpressure_chart_empty.html";
     private static final String HEART_EMPTY_CHART_NAME = "heart_chart_empty.html";
     private static final int DESIGN_BLOODPRESSURECHART_HEIGHT = 600;
     private RadioGroup mRgPeriod;
     private TextView mTvAvg;
     private TextView mTvAvgHeart;
     private TextView mTvMax;
     private TextView mTvMaxHeart;
     private TextView mTvLastrecordTime;
     private TextView mTvHighValue;
     private TextView mTvLowValue;
     private View mBloodPressureChartView;
     private ImageView mBloodPressureChartProgressImg;
     private TextView mBloodPressureChartTextView;
     private WebView mBloodPressureChartWebView;

     private WebView mHeartChartWebView;
     private TextView mHeartChartTextView;
     private ImageView mHeartChartProgressImg;
     private View mHeartChartView;


     /**
      * The "type" argument is handed unchanged to the presenter's parseIntent in initData.
      */
     public static BloodPressureChartFragment newInstance(int type){
          Bundle bundle=new Bundle();
          bundle.putInt("type",type);
          BloodPressureChartFragment bloodPressureChartFragment=new BloodPressureChartFragment();
          bloodPressureChartFragment.setArguments(bundle);
          return bloodPressureChartFragment;
     }

     @Override
     public int getLayoutResId(){
          return R.layout.fragment_blood_pressure_chartview;
     }

     /**
      * The isRegistered check lets bindView run more than once, since EventBus throws if the same
      * subscriber registers twice.
      */
     @Override
     public void bindView(){
          mPresenter.bindView(this);
          if(!EventBus.getDefault().isRegistered(this)){
               EventBus.getDefault().register(this);
          }
     }

     /**
      * Unregistering balances the registration in bindView so the bus no longer holds this
      * fragment once it is destroyed.
      */
     @Override
     public void onDestroy(){
          super.onDestroy();
          if(EventBus.getDefault().isRegistered(this)){
               EventBus.getDefault().unregister(this);
          }
     }

     /**
      * Any Activity2ActivityBean, whatever its content, reruns the presenter's request.
      */
     @Subscribe
     public void onMessageEvent(Activity2ActivityBean activity2ActivityBean){
          reload();
     }

     @Override
     public void showLoading(){

     }

     @Override
     public void showEmptyView(){

     }

     @Override
     public void showErrorView(){

     }

     /**
      * The two chart containers must be found before initChartView runs, and initChartView before
      * initWebView, because the later steps look up the WebViews inside these containers.
      */
     @Override
     public void initView(){
          mRgPeriod = (RadioGroup)mContentView.findViewById(R.id.bloodpressure_chartview_rg_period);
          mTvLastrecordTime = (TextView)mContentView.findViewById(R.id.bloodpressure_chartview_tv_lastrecord_time);
          mTvHighValue = (TextView)mContentView.findViewById(R.id.bloodpressure_chartview_tv_high_value);
          mTvLowValue = (TextView)mContentView.findViewById(R.id.bloodpressure_chartview_tv_low_value);
          mBloodPressureChartView = mContentView.findViewById(R.id.bloodpressure_chartview_chart_bp);

          mTvAvg = (TextView)mContentView.findViewById(R.id.bloodpressure_chartview_tv_avg);
          mTvAvgHeart = (TextView)mContentView.findViewById(R.id.bloodpressure_chartview_tv_avg_heart);
          mTvMax = (TextView)mContentView.findViewById(R.id.bloodpressure_chartview_tv_max);
          mTvMaxHeart = (TextView)mContentView.findViewById(R.id.bloodpressure_chartview_tv_max_heart);
          mHeartChartView = mContentView.findViewById(R.id.bloodpressure_chartview_chart_heart);

          initChartView();

          initWebView();
     }

     @Override
     public void initChartView(){
          initBloodPressureChart();
          initHeartChart();
     }

     /**
      * Multiplying before dividing keeps precision: on a 720-pixel-wide screen the height is 720 *
      * 560 / 1080 = 373, whereas 560 / 1080 in integers would be 0.
      */
     @Override
     public void initHeartChart(){
          mHeartChartWebView = (WebView)mHeartChartView.findViewById(R.id.webView);
          mHeartChartProgressImg = (ImageView)mHeartChartView.findViewById(R.id.progressBarImageView);
          mHeartChartTextView = (TextView)mHeartChartView.findViewById(R.id.textView);
          int realHeight = AppUtil.getScreenWidth(getContext()) * DESIGN_HEARTCHART_HEIGHT / 1080;

          mHeartChartView.getLayoutParams().height = realHeight;
          mHeartChartWebView.getLayoutParams().height = realHeight;
     }

     @Override
     public void initBloodPressureChart(){
          mBloodPressureChartWebView = (WebView)mBloodPressureChartView.findViewById(R.id.webView);
          mBloodPressureChartProgressImg = (ImageView)mBloodPressureChartView.findViewById(R.id.progressBarImageView);
          mBloodPressureChartTextView = (TextView)mBloodPressureChartView.findViewById(R.id.textView);

          // Same scaling with 600: a 720-pixel-wide screen gives 720 * 600 / 1080 = 400 pixels for
          // both the container and its WebView.
          int realHeight = AppUtil.getScreenWidth(getContext()) * DESIGN_BLOODPRESSURECHART_HEIGHT / 1080;
          mBloodPressureChartView.getLayoutParams().height = realHeight;
          mBloodPressureChartWebView.getLayoutParams().height = realHeight;
     }

     @Override
     public void initWebView(){
          initBloodPressureWebView();
          initHeartWebView();
     }

     /**
      * Shared setup for both chart WebViews; JavaScript is enabled for the templates, and the view
      * is disabled and not clickable so it takes no user input.
      */
     private void initWebView(final WebView webView){
          webView.getSettings().setJavaScriptEnabled(true);
          webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
          webView.setWebChromeClient(new WebChromeClient());
          webView.setEnabled(false);
          webView.setClickable(false);
          webView.setWebViewClient(new WebViewClient(){
               @Override
               public boolean shouldOverrideUrlLoading(WebView view, String url){
                    view.loadUrl(url);
                    return true;
               }

               // When either page finishes, chartLoading(false) stops and hides both progress
               // images, not just the one for this WebView.
               @Override
               public void onPageFinished(WebView view, String str){
                    webView.setVisibility(View.VISIBLE);
                    chartLoading(false);
               }
          });
     }

     @Override
     public void initBloodPressureWebView(){
          initWebView(mBloodPressureChartWebView);
     }

     @Override
     public void initHeartWebView(){
          initWebView(mHeartChartWebView);
     }

     @Override
     public void initData(){
          mPresenter.parseIntent(getArguments());
     }

     /**
      * The presenter itself is the RadioGroup listener, so period changes go straight to it
      * without passing through the fragment.
      */
     @Override
     public void setListener(){
          mRgPeriod.setOnCheckedChangeListener(mPresenter);
     }

     @Override
     public void showAvgHeartBeat(CharSequence seq){
          mTvAvgHeart.setText(seq);
     }

     @Override
     public void showMaxHeartBeat(CharSequence seq){
          mTvMaxHeart.setText(seq);
     }

     /**
      * Hiding uses GONE, so the heart labels and the heart chart container stop taking layout
      * space.
      */
     @Override
     public void hideHeartBeat(boolean isHide){
          final int visibility = isHide ? View.GONE
              : View.VISIBLE;

          mTvAvg.setVisibility(visibility);
          mTvAvgHeart.setVisibility(visibility);
          mTvMax.setVisibility(visibility);
          mTvMaxHeart.setVisibility(visibility);
          mHeartChartView.setVisibility(visibility);
     }

     /**
      * Expects at least three strings in order: record time, high value, low value; fewer throws
      * ArrayIndexOutOfBoundsException.
      */
     @Override
     public void showLastRecord(String... params){
          mTvLastrecordTime.setText(params[0]);
          mTvHighValue.setText(mPresenter.formatBloodPressureValue(params[1]));
          mTvLowValue.setText(mPresenter.formatBloodPressureValue(params[2]));
     }

     @Override
     public void chartLoading(boolean loading){
          heartChartLoading(loading);
          bloodPressureChartLoading(loading);
     }

     @Override
     public void heartChartLoading(boolean loading){
          chartLoading(loading, mHeartChartProgressImg);
     }

     @Override
     public void bloodPressureChartLoading(boolean loading){
          chartLoading(loading, mBloodPressureChartProgressImg);
     }

     private void chartLoading(boolean loading, ImageView chartProgressImg){
          // The progress image's background must be an AnimationDrawable, or the cast throws
          // ClassCastException; the animation starts before the image is shown and stops after it
          // is hidden.
          AnimationDrawable animationDrawable = (AnimationDrawable)chartProgressImg.getBackground();
          if(loading){
               animationDrawable.start();
               chartProgressImg.setVisibility(View.VISIBLE);
          } else{
               chartProgressImg.setVisibility(View.INVISIBLE);
               animationDrawable.stop();
          }

     }

     @Override
     public void loadChart(BloodPressureChart bloodPressureChart){
          loadHeartChart(bloodPressureChart);
          loadBloodPressureChart(bloodPressureChart);
     }

     /**
      * When the heart chart is hidden, its WebView is never loaded.
      */
     @Override
     public void loadHeartChart(BloodPressureChart bloodPressureChart){
          if(mPresenter.isHideHeartChart()){
               return;
          }
          loadChart(mHeartChartWebView, bloodPressureChart.getHeartDates(), HEART_CHART_NAME,
               bloodPressureChart.getHeartValues());
     }

     /**
      * The blood pressure template takes two series: getValues fills {$value1} and getValues2
      * fills {$value2}.
      */
     @Override
     public void loadBloodPressureChart(BloodPressureChart bloodPressureChart){
          loadChart(mBloodPressureChartWebView, bloodPressureChart.getDates(), BLOODPRESSURE_CHART_NAME,
               bloodPressureChart.getValues(), bloodPressureChart.getValues2());
     }

     /**
      * Builds the page as a string: the template is read from assets and each placeholder is
      * replaced at every occurrence, then the result is loaded into the given WebView; which side
      * reports success or failure is decided by comparing webView with mHeartChartWebView.
      */
     private void loadChart(final WebView webView, String xAxisCategories, String chartTemplateName,
                            String... values){
          // If the x-axis text is empty, the chart asked for shows the failure message with error
          // code 2.
          if(CheckUtil.isEmpty(xAxisCategories)){
               if(webView == mHeartChartWebView){
                    loadHeartChartFailed("加载失败...", 2);
               } else{
                    loadBloodPressureChartFailed("加载失败...", 2);
               }
          } else{
               // This marks the chart as loaded before the page has rendered. The progress
               // images are hidden here and again in onPageFinished.
               if(webView == mHeartChartWebView){
                    loadHeartChartSuccess();
               } else{
                    loadBloodPressureChartSuccess();
               }
               final Resources resources = getContext().getResources();
               String str = FileUtil.getFromAssets(resources, chartTemplateName);
               str = str.replace("{$xAxis}", xAxisCategories);
               // Values are positional: the first fills {$value1} and the second, if given, fills
               // {$value2}; extra values are ignored, and empty-chart calls pass none.
               if(!CheckUtil.isEmpty(values)){
                    str = str.replace("{$value1}", values[0]);
                    if(values.length >= 2){
                         str = str.replace("{$value2}", values[1]);
                    }
               }
               // The full generated HTML is logged only for the empty blood pressure template;
               // every other load logs just the x-axis and template name.
               if(BLOODPRESSURE_EMPTYCHART_NAME.equals(chartTemplateName)){
                    MyUtil.showLog("com.fenrobex.user.module.sugarmore.fragment.BloodPressureChartFragment.loadChart.[webView, xCategories, chartName, values] html = "
                        + str);

               }
               MyUtil.showLog(
                   "com.fenrobex.user.module.sugarmore.fragment.BloodPressureChartFragment.loadChart.[webView, xCategories = "
                       + xAxisCategories + ", chartName " + chartTemplateName + ", values]");
               // The asset base URL lets relative references inside the template resolve against
               // the app's assets folder.
               webView.loadDataWithBaseURL("file:///android_asset/", str, "text/html", "utf-8", "");
          }
     }

     /**
      * Unlike loadChartSuccess, this reports the blood pressure side first and then the heart
      * side.
      */
     @Override
     public void loadChartFailed(String msg, int errorCode){
          loadBloodPressureChartFailed(msg, errorCode);
          loadHeartChartFailed(msg, errorCode);
     }

     @Override
     public void loadBloodPressureChartFailed(String msg, int errorCode){
          loadChartFailed(msg, errorCode, mBloodPressureChartTextView, mBloodPressureChartWebView);
     }

     /**
      * A hidden heart chart shows no failure text either, so its area stays hidden.
      */
     @Override
     public void loadHeartChartFailed(String msg, int errorCode){
          if(mPresenter.isHideHeartChart()){
               return;
          }
          loadChartFailed(msg, errorCode, mHeartChartTextView, mHeartChartWebView);
     }

     /**
      * The error code is stored as the text view's tag, and the WebView is set to GONE so the
      * message takes its place.
      */
     private void loadChartFailed(String msg, int errorCode, TextView textView, WebView webView){
          textView.setText(msg);
          textView.setVisibility(View.VISIBLE);
          textView.setTag(errorCode);
          webView.setVisibility(View.GONE);
     }

     /**
      * Applies success to both sides; the heart side is skipped while the heart chart is hidden.
      */
     @Override
     public void loadChartSuccess(){
          loadHeartChartSuccess();
          loadBloodPressureChartSuccess();

     }

     @Override
     public void loadHeartChartSuccess(){
          if(mPresenter.isHideHeartChart()){
               return;
          }
          loadChartSuccess(mHeartChartTextView, mHeartChartWebView, mHeartChartProgressImg);
     }

     @Override
     public void loadBloodPressureChartSuccess(){
          loadChartSuccess(mBloodPressureChartTextView, mBloodPressureChartWebView,
               mBloodPressureChartProgressImg);
     }

     /**
      * The progress image is set to GONE but its animation is not stopped here; onPageFinished
      * stops it later through chartLoading(false).
      */
     private void loadChartSuccess(TextView textView, WebView webView, ImageView progressImg){
          textView.setVisibility(View.GONE);
          webView.setVisibility(View.VISIBLE);
          progressImg.setVisibility(View.GONE);
     }

     /**
      * Loads the data-free templates; an empty x-axis string still takes the failure path in
      * loadChart.
      */
     @Override
     public void loadEmptyChart(BloodPressureChart bloodPressureChart){
          loadBloodPressureEmptyChart(bloodPressureChart);
          loadHeartEmptyChart(bloodPressureChart);
     }

     @Override
     public void loadBloodPressureEmptyChart(BloodPressureChart bloodPressureChart){
          loadChart(mBloodPressureChartWebView, bloodPressureChart.getDates(), BLOODPRESSURE_EMPTYCHART_NAME);
     }

     /**
      * The heart check comes first, so a hidden heart chart never reads getHeartDates.
      */
     @Override
     public void loadHeartEmptyChart(BloodPressureChart bloodPressureChart){
          if(mPresenter.isHideHeartChart()){
               return;
          }
          loadChart(mHeartChartWebView, bloodPressureChart.getHeartDates(), HEART_EMPTY_CHART_NAME);
     }

     /**
      * Reload only restarts the presenter's request; the charts update when the presenter calls
      * back with results.
      */
     @Override
     public void reload(){
          mPresenter.doRequest();
     }

     @Override
     public void dismissLoading(){

     }

     @Override
     public void finish(){

     }

}
