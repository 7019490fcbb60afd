/*
 * Loads blood pressure chart data for a period picked by radio buttons and sends it to the chart
 * view. Pulse figures are shown only for one device type. parseIntent reads that type, sets
 * isHideHeartChart, hides the pulse views and sends the first request; each radio change sets
 * mPeriod and requests again. The success callback either passes real data to the view or, when no
 * dates come back, builds seven placeholder dates and shows "--" values. isHideHeartChart and
 * mPeriod are the state shared by doRequest, the callback and generateEmptyDates.
 */
package com.fenrobex.user.module.sugarmore.presenter;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RadioGroup;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.common.view.CharsequencePharse;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.BaseDataResponse;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.api.SugarMoreApi;
import com.fenrobex.user.module.sugarmore.api.bean.BloodPressureChart;
import com.fenrobex.user.module.sugarmore.api.request.GetBloodPressureChartRequest;
import com.fenrobex.user.module.sugarmore.view.IBloodPressureChartView;

import java.util.Calendar;

public class BloodPressureChartPresenter extends BasePresenter<IBloodPressureChartView>
    implements RadioGroup.OnCheckedChangeListener {

  private static final String MMHG = "mmhg";
  private static final String HEART_SUFFIX = "\u6b21/\u5206";

  public static final String DATEMODULE = "MM/dd";
  public static final int DOUBLEWEEKS = 2;
  public static final int ONEMONTH = 3;
  public static final int TRIPLEMONTHS = 5;
  public static final String DEFAULT_VALUE = "--";

  private boolean isHideHeartChart = false;
  /**
   * Period code sent with every request; it starts at the two-week setting and also sets the
   * spacing of placeholder dates.
   */
  private int mPeriod = DOUBLEWEEKS;

  public boolean isHideHeartChart() {
    return isHideHeartChart;
  }

  @Override
  public void bindView(IBloodPressureChartView view) {
    super.bindView(view);
  }

  @Override
  public void cancelRequest() {

  }

  @Override
  public void loadData() {
  }

  @Override
  public void parseIntent(Bundle bundle) {
    if (!isBundleEmpty(bundle)) {
      // A missing type reads as 0, so pulse stays hidden unless the type is exactly 2.
      int deviceType = bundle.getInt("type", 0);
      // heart beat data is only shown for type 2
      isHideHeartChart = 2 != deviceType;
      getView().hideHeartBeat(isHideHeartChart);
      doRequest();
    }
  }

  public void doRequest() {
    GetBloodPressureChartRequest request = new GetBloodPressureChartRequest();
    request.setIncludePulse(!isHideHeartChart);
    // Hidden pulse sends source type -1 and shown pulse sends 1, the same mapping the list
    // presenter uses for type 2.
    request.setSourceType(isHideHeartChart ? -1 : 1);
    request.setPeriod(mPeriod);
    RequestAPIUtil.getRestAPI(SugarMoreApi.class).getBloodPressureChart(request)
        .enqueue(getCallBack(1012044));
  }

  @Override
  public <T> void onSuccessCallBack(T response, String tag) {
    // Only a response whose tag ends with the code given to getCallBack in doRequest is handled;
    // any other tag is ignored.
    if (tag.endsWith(String.valueOf(1012044))) {
      BloodPressureChart result = ((BaseDataResponse<BloodPressureChart>) response).getData();
      String dates = result == null ? null : result.getDates();
      // A null body or an empty date string counts as no data; placeholder dates fill both the
      // pressure and heart date fields so the view still gets dates for both.
      if (CheckUtil.isEmpty(dates)) {
        if (CheckUtil.isEmpty(dates)) {
          if (result == null) {
            result = new BloodPressureChart();
          }
          result.setDates(generateEmptyDates());
          result.setHeartDates(result.getDates());
        }
        getView().loadEmptyChart(result);
        getView().showLastRecord(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
        if (!isHideHeartChart) {
          getView().showAvgHeartBeat(format(DEFAULT_VALUE, HEART_SUFFIX));
          getView().showMaxHeartBeat(format(DEFAULT_VALUE, HEART_SUFFIX));
        }
      } else {

        // With real data, the last record time and pressures go to the header fields, pulse
        // averages and maxima only when pulse is shown, then the chart is loaded.
        getView().showLastRecord(result.getRecordTime(), String.valueOf(result.getHighPressure()),
            String.valueOf(result.getLowPressure()));
        if (!isHideHeartChart) {
          getView().showAvgHeartBeat(
              format(String.valueOf(result.getAvgHeartBeat()), HEART_SUFFIX));
          getView().showMaxHeartBeat(
              format(String.valueOf(result.getMaxHeartBeat()), HEART_SUFFIX));
        }
        getView().loadChart(result);
      }

    }
  }

  @Override
  public void onFailureCallBack(int requestCode, String tag, String message) {
    handleFailureMsg(tag);
    // The base class first handles the failure by its tag; the view then gets a fixed message
    // together with the value 2.
    getView().loadChartFailed("\u52a0\u8f7d\u5931\u8d25...", 2);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // An unknown id leaves mPeriod unchanged but still sends a fresh request.
    switch (checkedId) {
      case R.id.bloodpressure_chartview_rb_week:
        mPeriod = DOUBLEWEEKS;
        break;
      case R.id.bloodpressure_chartview_rb_month:
        mPeriod = ONEMONTH;
        break;
      case R.id.bloodpressure_chartview_rb_triple_month:
        mPeriod = TRIPLEMONTHS;
        break;
      default:
        break;
    }
    doRequest();
  }

  private String generateEmptyDates() {
    // Days between placeholder points: 3 for the one-month and three-month periods, otherwise 2.
    int offset = (mPeriod == ONEMONTH || mPeriod == TRIPLEMONTHS ? 3 : 2);
    StringBuilder dates = new StringBuilder();
    String dateNow = TimeUtil.getInstance().getStandardDate(DATEMODULE);
    // Seven points from i = -6 to 0. With offset 2 they fall 12, 10, 8, 6, 4, 2 and 0 days before
    // today, giving 'MM/dd','MM/dd',...,'MM/dd'. There is no trailing comma because only i <= -1
    // appends one.
    for (int i = -6; i <= 0; i++) {
      String date =
          TimeUtil.getInstance().dateAdd(i * offset, dateNow, DATEMODULE, Calendar.DAY_OF_MONTH);
      dates.append("'" + date + "'");
      if (i <= -1) {
        dates.append(",");
      }
    }
    return dates.toString();
  }

  public CharSequence formatBloodPressureValue(String value) {
    return format(value, MMHG);
  }

  private CharSequence format(String text, String suffix) {
    // Builds two-part styled text: key 1 is the value (size 26, title bar color) and key 2 is the
    // suffix (size 14). The same keys line up sizes, colors and contents.
    SparseArray<Integer> sizes = new SparseArray<>(2);
    sizes.put(1, 26);
    sizes.put(2, 14);

    SparseArray<Integer> colors = new SparseArray<Integer>(2);
    colors.put(1, ResLoader.Color(getContext(), R.color.default_titlebar));
    colors.put(2, ResLoader.Color(getContext(), R.color.color_black_ff666666));

    SparseArray<String> message = new SparseArray<String>(2);
    message.put(1, text);
    message.put(2, suffix);

    return CharsequencePharse.init() //
        .setTextSizes(sizes) //
        .setColors(colors) //
        .setContents(message).format();
  }
}
