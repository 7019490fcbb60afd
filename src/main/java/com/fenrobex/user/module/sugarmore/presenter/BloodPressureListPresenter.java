/*
 * Pages through blood pressure records and turns each page into a flat list of date header rows
 * and value rows for a pull-to-refresh view. parseIntent chooses the source type and doRequest
 * sends it with the current page number. The base class routes matching responses through hasData
 * and handleData. Tapping a row opens that record in BloodPressureActivity.
 */
package com.fenrobex.user.module.sugarmore.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.common.bean.BaseGroupItemBean;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DateGroupHandleUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.plus.api.request.CommonChartListRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity;
import com.fenrobex.user.module.sugarmore.api.SugarMoreApi;
import com.fenrobex.user.module.sugarmore.api.bean.BloodBean;
import com.fenrobex.user.module.sugarmore.api.response.BloodPressureListResponseBean;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureListPresenter
    extends BasePullToRefreshPresenter<IRefreshLoadMoreView<BaseGroupItemBean<BloodBean>>> {

  /**
   * Stays -1 unless the intent carries type 2, which maps to 1.
   */
  int sourceType = -1;

  @Override
  public boolean isLazyMode() {
    return true;
  }

  @Override
  public void cancelRequest() {
  }

  @Override
  public void parseIntent(Bundle bundle) {
    if (!isBundleEmpty(bundle)) {
      int dataSource = bundle.getInt("type", 0);
      sourceType = 2 == dataSource ? 1 : -1;
    }
  }

  @Override
  protected <T> boolean hasData(T response) {
    // An empty record list counts as no data for the base class.
    return !CheckUtil.isEmpty(
        ((BloodPressureListResponseBean) response).getRecordList());
  }

  @Override
  protected <T> void handleData(T response) {
    List<BloodBean> bloodBeans = ((BloodPressureListResponseBean) response).getRecordList();
    List<BaseGroupItemBean<BloodBean>> groupBeans = new ArrayList<BaseGroupItemBean<BloodBean>>(bloodBeans.size());
    for (int i = 0; i < bloodBeans.size(); i++) {
      // Each record gets its display date, weekday and hour-minute from its raw time before
      // grouping, because the header check below compares these derived dates.
      bloodBeans.get(i).setRecordDate(TimeUtil.getInstance()
          .formatDate2(bloodBeans.get(i).getTime()));
      bloodBeans.get(i).setRecordWeek(
          DateGroupHandleUtil.formatTimeWeek(bloodBeans.get(i).getRecordDate()));
      bloodBeans.get(i).setRecordTimeHM(
          DateGroupHandleUtil.changeTimeFormat2HM(bloodBeans.get(i).getTime()));
      BaseGroupItemBean<BloodBean> groupItemBean = new BaseGroupItemBean<BloodBean>();
      groupItemBean.setT(bloodBeans.get(i));
      // insert a date header before the first record of each day
      if (i == 0
          || (i >= 1 && !bloodBeans.get(i)
          .getRecordDate()
          .equals(bloodBeans.get(i - 1).getRecordDate()))) {
        BaseGroupItemBean<BloodBean> dateCategoryItem = new BaseGroupItemBean<BloodBean>();
        // The header wraps the same record object as the value row that follows it.
        dateCategoryItem.setT(bloodBeans.get(i));
        dateCategoryItem.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
        groupBeans.add(dateCategoryItem);
      }
      groupItemBean.setLayoutType(RecordLayoutType.TYPE_VALUE);
      groupBeans.add(groupItemBean);
    }
    // The whole page, headers included, is handed to the view in one call.
    getView().showLoadResult(groupBeans);
  }

  @Override
  protected boolean isTagMatch(String tag) {
    // Must match the code passed to getCallBack in doRequest, or responses are not routed here.
    return tag.endsWith(String.valueOf(101204));
  }

  @Override
  protected boolean showLoadingDialog() {
    return true;
  }

  @Override
  protected void doRequest() {
    CommonChartListRequestBean requestBean = new CommonChartListRequestBean(101204, pageNum);
    requestBean.setSourceType(sourceType);
    RequestAPIUtil.getRestAPI(SugarMoreApi.class)
        .getBloodPressureRecordList(requestBean)
        .enqueue(getCallBack(101204));
  }

  @Override
  protected <T> void onItemClick(T item, int position) {
    MyUtil.showLog("com.fenrobex.user.module.sugarmore.presenter.BloodPressureListPresenter.onItemClick.[item = " + item
        + ", position= " + position);
    // The clicked item is cast to the group wrapper, and its inner record is passed to the detail
    // screen.
    BaseGroupItemBean<BloodBean> bloodBeanBaseGroupItemBean = (BaseGroupItemBean<BloodBean>) item;
    BloodPressureActivity.startWithRecord(getContext(), bloodBeanBaseGroupItemBean.getT());
  }

}
