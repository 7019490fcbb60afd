/*
 * Pages through check and exam records grouped by day and flattens them into header rows and value
 * rows for a pull-to-refresh list. doRequest asks for the current page, and the base class routes
 * matching responses to hasData and handleData. handleData builds the rows in an RxJava chain
 * whose completion hands the list to the view. The chain's Disposable is kept so onDestroy can
 * stop it. Tapping a row, or calling goDoCheckExamActivity, opens DoCheckExamActivity.
 */
package com.fenrobex.user.module.sugarmore.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.PageRequest;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.util.DateGroupHandleUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.activity.DoCheckExamActivity;
import com.fenrobex.user.module.sugarmore.api.SugarMoreApi;
import com.fenrobex.user.module.sugarmore.api.bean.CheckExamRecordBean;
import com.fenrobex.user.module.sugarmore.api.bean.DailyCheckexamRecorBean;
import com.fenrobex.user.module.sugarmore.api.bean.DateGroupCheckExamBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CheckExamRecordListPresenter
    extends BasePullToRefreshPresenter<IRefreshLoadMoreView<DateGroupCheckExamBean>> {

  /**
   * Latest subscription made by handleData; it is disposed in onDestroy.
   */
  private Disposable subscribe;

  @Override
  public void cancelRequest() {

  }

  @Override
  public void loadData() {

  }

  @Override
  protected <T> boolean hasData(T response) {
    // A page has data only when its list of daily groups is non-empty.
    return !CheckUtil.isEmpty((List<DailyCheckexamRecorBean>) ((BaseResponseV5) response).getData());
  }

  @Override
  public void parseIntent(Bundle bundle) {

  }

  @Override
  public void onDestroy() {
    // Disposing stops a pending chain from calling showLoadResult after the screen is gone; any
    // exception is swallowed so super.onDestroy still runs.
    try {
      if (subscribe != null && !subscribe.isDisposed()) {
        subscribe.dispose();
      }
    } catch (Exception e) {
    }
    super.onDestroy();
  }

  @Override
  protected <T> void handleData(T response) {
    BaseResponseV5<List<DailyCheckexamRecorBean>> result =
        (BaseResponseV5<List<DailyCheckexamRecorBean>>) response;
    List<DailyCheckexamRecorBean> data = result.getData();
    // Initial capacity assumes a header plus one record per day; the list grows if days hold more.
    List<DateGroupCheckExamBean> dataList = new ArrayList<>(data.size() * 2);
    subscribe = Observable.fromIterable(data)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap((Function<DailyCheckexamRecorBean, Observable<CheckExamRecordBean>>) bean -> {
          // Each day first adds its header row, then emits its records. The inner source is
          // synchronous, so each day's records land right after their own header.
          dataList.add(new DateGroupCheckExamBean().buildDateCategoryBean(bean.getRecordDate(),
              bean.getRecordWeek()));
          return Observable.fromIterable(bean.getRecordList());
        }).subscribe(bean -> {
          DateGroupCheckExamBean groupItemBean = new DateGroupCheckExamBean();
          groupItemBean.setLayoutType(RecordLayoutType.TYPE_VALUE);
          // Value rows store a year-month-day date and an hour-minute time, both derived from the
          // record time.
          groupItemBean.setRecordDate(DateGroupHandleUtil.changeTimeFormat2YMD(bean.getRecordTime()));
          groupItemBean.setRecordTimeHM(DateGroupHandleUtil.changeTimeFormat2HM(bean.getRecordTime()));
          groupItemBean.setRecord(bean);
          dataList.add(groupItemBean);
        },
            e -> e.printStackTrace(),
            () -> mViewRef.get().showLoadResult(dataList));
  }

  @Override
  protected boolean isTagMatch(String tag) {
    // Must match the code passed to getCallBack in doRequest.
    return tag.endsWith(String.valueOf(15031103));
  }

  @Override
  protected void doRequest() {
    PageRequest request = new PageRequest(15031103);
    request.setPageNum(pageNum);
    RequestAPIUtil.getRestAPIV5(SugarMoreApi.class).getCheckExamList(request)
        .enqueue(getCallBack(15031103));
  }

  @Override
  protected <T> void onItemClick(T item, int position) {
    if (item != null) {
      DateGroupCheckExamBean checkExamBean = (DateGroupCheckExamBean) item;
      // The row's record is passed to the exam screen.
      DoCheckExamActivity.start(getContext(), checkExamBean.getRecord());
    }
  }

  public void goDoCheckExamActivity(boolean isActivity) {
    // A null record opens the exam screen without an existing record. When isActivity is true, the
    // current view is also finished.
    DoCheckExamActivity.start(getContext(), null);
    if (isActivity) {
      mViewRef.get().finish();
    }

  }

}
