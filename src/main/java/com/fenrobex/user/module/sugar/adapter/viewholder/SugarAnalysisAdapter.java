/*
 * Renders one glucose chart row per SugarAnalysisChartBean for a list view. getView inflates a row
 * once and keeps a ChartViewHolder in the view tag. showChartViews then picks an empty or a data
 * HTML template from assets and fills its {$chartType}, {$datas} and {$date} placeholders. The
 * result is loaded into a script-enabled WebView whose height is scaled from the screen width.
 * Category-type beans also show a header with the achievement rate and a week range; other beans
 * hide it.
 */
package com.fenrobex.user.module.sugar.adapter.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.common.view.CharsequencePharse;
import com.fenrobex.user.R;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.plus.api.bean.SugarRecordBean;
import com.fenrobex.user.module.sugar.api.bean.SugarAnalysisChartBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.List;
import java.util.Locale;

/**
 * 智能报告适配器
 */

public class SugarAnalysisAdapter extends BaseAdapter<SugarAnalysisChartBean> {

    /**
     * DATEPATTERN parses the bean's day date. DATEPATTERNLONG parses each record's timestamp.
     * WEEK_HEADER_PATTERN is the short form used in week headers and chart labels.
     */
    private static final String DATEPATTERN = "yyyy-MM-dd";
    private static final String DATEPATTERNLONG = "yyyy-MM-dd HH:mm:ss";
    private static final String WEEK_HEADER_PATTERN = "MM/dd";
    /**
     * Screen width in pixels, read once at construction and shared by every holder for its chart
     * height.
     */
    private int screenWidth;

    public SugarAnalysisAdapter(Context context) {
        super(context);
        screenWidth = AppUtil.getScreenWidth(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChartViewHolder holder;
        // The holder, with its WebView setup, is built only for a freshly inflated view. Recycled
        // views reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_sugar_analysis_chart, parent, false);

            holder = new ChartViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ChartViewHolder) convertView.getTag();

        SugarAnalysisChartBean item = getItem(position);
        showChartViews(item, position, holder);

        return convertView;
    }

    private void showChartViews(SugarAnalysisChartBean item, int position, ChartViewHolder holder) {
        String date = item.getDate();
        List<SugarRecordBean> data = item.getRecordList();
        // An empty record list loads the empty template instead, which still receives its date
        // label in loadChart.
        if (CheckUtil.isEmpty(data)) {
            MyUtil.showLog("com.fenrobex.user.module.sugar.adapter.viewholder.SugarAnalysisAdapter.showChartViews.[item, position, holder]chart数据为空");
            holder.loadEmptyChart(date, position);
        } else {
            holder.loadChartWithData(date, position, data);
        }
        // The two kinds are compared by enum ordinal. Header visibility is set in both branches
        // because one holder is reused across rows of either kind.
        if (item.getLayoutType().ordinal() == RecordLayoutType.TYPE_CATEGORY.ordinal()) {
            // 周 表头设置
            holder.sugarAnalysisHeaderLayout.setVisibility(View.VISIBLE);
            holder.showPercent(item.getRate());
            holder.showWeekTitle(item.getStartDate(), item.getEndDate());
        } else {
            // 日 隐藏表头
            holder.sugarAnalysisHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ViewHolder包装
     */
    class ChartViewHolder {
        //头部 周
        private TextView sugarAnalysisTvWeeks;
        //头部 achieve percent
        private TextView sugarAnalysisTvPercent;
        //头部
        private LinearLayout sugarAnalysisHeaderLayout;

        private RelativeLayout layoutWebviewchart;
        private FrameLayout webViewLayout;
        private WebView webView;


        public ChartViewHolder(View itemView) {
            sugarAnalysisTvWeeks = itemView.findViewById(R.id.sugar_analysis_tv_weeks);
            sugarAnalysisTvPercent = itemView.findViewById(R.id.sugar_analysis_tv_percent);
            sugarAnalysisHeaderLayout = itemView.findViewById(R.id.sugar_analysis_header_layout);
            layoutWebviewchart = itemView.findViewById(R.id.layout_webviewchart);
            webViewLayout = itemView.findViewById(R.id.webViewLayout);
            webView = itemView.findViewById(R.id.webView);
            // The progress image and extra text view in the layout are hidden once here and are
            // not touched again by this holder.
            View progressBarImageView = itemView.findViewById(R.id.progressBarImageView);
            progressBarImageView.setVisibility(View.GONE);
            View textView = itemView.findViewById(R.id.textView);
            textView.setVisibility(View.GONE);

            // The height is set and the WebView client installed before any chart is loaded into
            // this holder.
            initChartHeight();
            initWebView();
        }

        /**
         * 初始化图表高度
         */
        private void initChartHeight() {
            // Keeps a 1080:450 width-to-height ratio with truncating integer math; for example,
            // 720 px wide gives 720*450/1080 = 300 px. The WebView and its FrameLayout parent get
            // the same height. The casts rely on those parent layout types in the row XML.
            int webViewHeight = (screenWidth * 450 / 1080);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.height = webViewHeight;
            webView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) webViewLayout.getLayoutParams();
            layoutParams1.height = webViewHeight;
            webViewLayout.setLayoutParams(layoutParams1);
        }

        /**
         * init webview
         */
        @SuppressLint("SetJavaScriptEnabled")
        private void initWebView() {
            // Scripts are enabled and caching is off, so every generated chart page is rendered
            // fresh.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebChromeClient(new WebChromeClient());
            //设置webview不可点击
            webView.setEnabled(false);
            //支持缩放竖屏自适应
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.setClickable(false);
            //模拟web页面的loadingView
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    webView.setVisibility(View.VISIBLE);
                    showChartLoading(false);

                }
            });
        }


        /**
         * 显示达标率
         */
        public void showPercent(int rate) {


            // Both arrays are keyed by text segment. Segment 1 is the rate at size 19 and segment
            // 2 the percent sign at size 10, each with its own color. For rate 0 only segment 1 is
            // filled, with "--", so no percent sign appears. Rate 85 yields "85" followed by a
            // smaller "%".
            SparseArray<String> contents = new SparseArray<>(2);
            SparseArray<Integer> sizes = new SparseArray<>(2);
            sizes.put(1, 19);
            sizes.put(2, 10);

            SparseArray<Integer> colors = new SparseArray<>(2);
            colors.put(1,
                    ResLoader.Color(getContext(), R.color.default_titlebar));
            colors.put(2,
                    ResLoader.Color(getContext(), R.color.color_black_ff666666));
            if (rate == 0) {
                contents.put(1, "--");

            } else {
                contents.put(1, String.valueOf(rate));
                contents.put(2, "%");
            }
            sugarAnalysisTvPercent.setText(CharsequencePharse.init()
                    .setTextSizes(sizes)
                    .setColors(colors)
                    .setContents(contents).format());
        }


        /**
         * 显示周标题
         */
        public void showWeekTitle(String startDate, String endDate) {
            //endDate为当天，则显示  本周
            String DATEPATTERN = "yyyy-MM-dd";
            // If endDate equals today's date in yyyy-MM-dd, the label reads "this week". Otherwise
            // both dates are reformatted to MM/dd and joined with a hyphen.
            if (TimeUtil.getInstance().getStandardDate(DATEPATTERN).equals(endDate)) {
                sugarAnalysisTvWeeks.setText("本周");
            } else {
                startDate = TimeUtil.getInstance().changeDateFormat(startDate, DATEPATTERN, WEEK_HEADER_PATTERN);
                endDate = TimeUtil.getInstance().changeDateFormat(endDate, DATEPATTERN, WEEK_HEADER_PATTERN);
                sugarAnalysisTvWeeks.setText(String.format("%1s-%2s", startDate, endDate));
            }

        }

        private void loadEmptyChart(String date, int position) {
            String empty = FileUtil.getFromAssets(getContext().getResources(), "sugar_analysis_chart_empty.html");
            loadChart(empty, date, false, position);
        }


        private void loadChartWithData(String date, int position, List<SugarRecordBean> valueList) {

            String chartType;
            // Four or fewer records are drawn as a scatter plot and more as a spline. The value
            // carries its own single quotes because it is pasted straight into the template
            // source.
            if (valueList.size() <= 4) {
                chartType = "'scatter'";
            } else {
                chartType = "'spline'";
            }
            String chartTemplate = FileUtil.getFromAssets(getContext().getResources(), "sugar_analysis_chart.html");
            chartTemplate = chartTemplate.replace("{$chartType}", chartType);

            StringBuffer datas = new StringBuffer();
            // Midnight of the bean's date in milliseconds. Points with a null value at this time
            // and at one day later bracket the real records on either side.
            long zeroTime = TimeUtil.getInstance().dateStr2Long(date, DATEPATTERN);

            datas.append(SugarUtil.formatVirtualData(zeroTime, null));
            // Each record adds a comma and one point built from its parsed timestamp and its value
            // as a string. Three records give five comma-separated points, counting the two
            // brackets.
            for (SugarRecordBean record : valueList) {
                datas.append(",");
                datas.append(SugarUtil.formatVirtualData(
                        TimeUtil.getInstance().dateStr2Long(record.getRecordTime(), DATEPATTERNLONG),
                        String.valueOf(record.getValue())));
            }
            datas.append(",");
            datas.append(SugarUtil.formatVirtualData(zeroTime + DateUtils.DAY_IN_MILLIS, null));

            String temp = datas.toString();
            String html = chartTemplate.replace("{$datas}", temp);
            datas.setLength(0);
            loadChart(html, date, true, position);
        }

        // 加载图表
        private void loadChart(String html, String date, boolean usingData, int position) {
            String today = TimeUtil.getInstance().getStandardDate(DATEPATTERN);
            // A compareTime result of 0 labels the chart "today" and 1 labels it "yesterday"; any
            // other result falls back to the MM/dd date. The label is wrapped in single quotes
            // because it is inserted into the template as a literal.
            int i = TimeUtil.getInstance().compareTime(date, today, DATEPATTERN);
            MyUtil.showLog("com.fenrobex.user.module.sugar.adapter.ChartViewHolder.loadChart.[html, date" + " = " + date + " ; " + "today = " + today + " ; " + "i = " + i);
            final String DEFAULT_LETTERS = "'%s'";
            if (i == 0) {
                date = String.format(DEFAULT_LETTERS, "今天");
            } else if (i == 1) {
                date = String.format(DEFAULT_LETTERS, "昨天");
            } else {
                date = String.format(DEFAULT_LETTERS, TimeUtil.getInstance().changeDateFormat(date, DATEPATTERN, WEEK_HEADER_PATTERN));
            }
            MyUtil.showLog("com.fenrobex.user.module.sugar.adapter.ChartViewHolder.loadChart.[html, date, DEFAULT_LETTERS, position] date = " + date);
            html = html.replace("{$date}", date);

            // A copy of the final HTML is written to the cache directory. Its name is built from
            // the chart kind and the row position, so each row overwrites its own file when
            // rebound.
            String path = getContext().getCacheDir().getPath();
            String fileName = String.format(Locale.CHINESE, "%s/%s.%s", path, "sugar-" + (usingData ? "-analysis-chart" : "-analysis_chart_empty") + position,
                    "html");
            FileUtil.writeFile(fileName, html);

            // The asset base URL lets relative references in the HTML resolve against the app's
            // assets folder. The last argument is an empty history URL.
            webView.loadDataWithBaseURL("file:///android_asset/", html,
                    "text/html", "utf-8", "");
        }

        private void loadChartFailed(String msg, int position) {
            showChartLoading(false);
        }

        private void showChartLoading(boolean show) {
        }
    }

    @Deprecated
    class HeaderViewHolder {
        //头部 周
        private TextView sugarAnalysisTvWeeks;
        //头部 achieve percent
        private TextView sugarAnalysisTvPercent;


        public HeaderViewHolder(View itemView) {
            sugarAnalysisTvWeeks = itemView.findViewById(R.id.sugar_analysis_tv_weeks);
            sugarAnalysisTvPercent = itemView.findViewById(R.id.sugar_analysis_tv_percent);
        }


        /**
         * 显示达标率
         */
        public void showPercent(int rate) {


            SparseArray<String> contents = new SparseArray<>(2);
            SparseArray<Integer> sizes = new SparseArray<>(2);
            sizes.put(1, 19);
            sizes.put(2, 10);

            SparseArray<Integer> colors = new SparseArray<>(2);
            colors.put(1,
                    ResLoader.Color(getContext(), R.color.default_titlebar));
            colors.put(2,
                    ResLoader.Color(getContext(), R.color.color_black_ff666666));
            if (rate == 0) {
                contents.put(1, "--");

            } else {
                contents.put(1, String.valueOf(rate));
                contents.put(2, "%");
            }
            sugarAnalysisTvPercent.setText(CharsequencePharse.init()
                    .setTextSizes(sizes)
                    .setColors(colors)
                    .setContents(contents).format());
        }


        /**
         * 显示周标题
         */
        public void showWeekTitle(String startDate, String endDate) {
            //endDate为当天，则显示  本周
            String DATEPATTERN = "yyyy-MM-dd";
            if (TimeUtil.getInstance().getStandardDate(DATEPATTERN).equals(endDate)) {
                sugarAnalysisTvWeeks.setText("本周");
            } else {
                startDate = TimeUtil.getInstance().changeDateFormat(startDate, DATEPATTERN, WEEK_HEADER_PATTERN);
                endDate = TimeUtil.getInstance().changeDateFormat(endDate, DATEPATTERN, WEEK_HEADER_PATTERN);
                sugarAnalysisTvWeeks.setText(String.format("%1s-%2s", startDate, endDate));
            }

        }

    }
}
