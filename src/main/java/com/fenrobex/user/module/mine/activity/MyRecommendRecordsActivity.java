/*
 * Shows the user's recommendation records in a paged list with two tabs, optionally filtered to
 * one year-month, and lets the user re-send a recommendation for an entry. Tab taps, the month
 * dialog and pull-to-refresh gestures all call getCommentList with the current pagenumber,
 * tab-derived type and dataTime. Results arrive asynchronously in onSuccessCallBack, matched by
 * URL suffix: 60203 carries list pages and 60202 the re-send result. Pages pile up in resultList,
 * and dataList, which backs the adapter, is rebuilt from it on each list response.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.mine.adapter.MyRecommendRecordsAdapter;
import com.fenrobex.user.module.mine.api.bean.RecommentList;
import com.fenrobex.user.module.mine.api.request.AddRecomentRequestBean;
import com.fenrobex.user.module.mine.api.request.RecommentRequestListBean;
import com.fenrobex.user.module.mine.api.response.RecommentResponseListBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendRecordsActivity extends BaseActivity implements
		OnClickCallBackListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {
	// 界面控件
	private RelativeLayout default_relative;
	private TextView de_text;
	private PullToRefreshView refresh_layout;
	private ListView listView;
	private ImageView ima_recommendrecord_patient, ima_recommendrecord_doctor;
	// 推荐记录列表adapter
	private MyRecommendRecordsAdapter adapter;
	private List<RecommentList> list;
	// 时间筛选
	private TextView text_time_screen;
	private String dataTime; // 筛选的年月, 格式 yyyy-MM
	// tab切换
	private int tabType = 0;// 默认0表示是患者记录
	/**
	 * Next page to request; it is reset to 1 on tab change, filter change or header refresh, and
	 * advanced only after a non-empty page arrives.
	 */
	private int pagenumber = 1;
	/**
	 * Rows shown by the adapter; it is cleared and refilled on every list response.
	 */
	private List<RecommentList> dataList = new ArrayList<RecommentList>();
	/**
	 * All pages fetched since the last reset to page 1.
	 */
	private List<RecommentList> resultList = new ArrayList<RecommentList>();
	/**
	 * Holds exactly one mobile number, taken from the row chosen for a re-send.
	 */
	private List<String> mobileList = new ArrayList<String>();
	/**
	 * Set on every item click and read later by requestAddRecommend once the dialog confirms.
	 */
	private int selectedPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myrecommend_recordsactivity);

		initTitle();
		initView();
		setListener();
		initData();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.mine_contact_title_recommend));
		text_time_screen = (TextView) findViewById(R.id.text_time_screen);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initView() {
		default_relative = (RelativeLayout) findViewById(R.id.default_relative);
		de_text = (TextView) findViewById(R.id.de_text);
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.line_recommrecord_down_list);
		ima_recommendrecord_patient = (ImageView) findViewById(R.id.ima_recommendrecord_patient);
		ima_recommendrecord_doctor = (ImageView) findViewById(R.id.ima_recommendrecord_doctor);

		listView.setSelector(R.drawable.list_selector);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);

		// 绑定adapter
		adapter = new MyRecommendRecordsAdapter(this);
		// dataList is handed to the adapter here; onSuccessCallBack later calls
		// notifyDataSetChanged after rewriting dataList.
		adapter.setData(dataList);
		listView.setAdapter(adapter);

	}

	@Override
	public void initData() {
		// 获取上一页传来的数据 判断tab切换
		Bundle bundle = getIntent().getBundleExtra("data");
		// A "data" bundle whose "int" is 1 opens on the doctor tab; any other value, or no bundle,
		// keeps the patient tab.
		if (bundle != null) {
			if (bundle.getInt("int") == 1) {
				ima_recommendrecord_doctor
						.setBackgroundResource(R.drawable.recommend_record_reddoctor);
				ima_recommendrecord_patient
						.setBackgroundResource(R.drawable.recommend_record_patient);
				tabType = 1;
				pagenumber = 1;
			}
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				selectedPosition = position;

				// Ignores clicks whose header-adjusted position lies past the loaded rows.
				if (position - listView.getHeaderViewsCount() >= dataList
						.size()) {
					return;
				}

				// The confirm dialog is offered only for entries whose point is 0.
				if (dataList.get(position).getPoint() == 0) {
					DialogUtil.confirmDialogSingleButton(
							MyRecommendRecordsActivity.this,
							new OnClickCallBackListener() {
								@Override
								public void onClickCallBack(Bundle arg0) {
									String key = arg0.getString("KEY_NUMBER");
									// The re-send goes out only when the dialog reports the
									// "KEY_NUMBER" key.
									if (key.equals("KEY_NUMBER")) {
										requestAddRecommend();
									}
								}
							});
				}
			}
		});
	}

	private void requestAddRecommend() {
		mobileList.clear();
		mobileList.add(dataList.get(selectedPosition).getMobile());
		// The reply is handled by the 60202 branch of onSuccessCallBack, which toasts the server
		// message.
		RequestAPIUtil.requestAPI(MyRecommendRecordsActivity.this,
				new AddRecomentRequestBean(GlobeConfig.getPatientId(), 0, mobileList, 0,tabType),
				CommonResponseBean.class, true, 60202);
	}

	@Override
	public void setListener() {
		ima_recommendrecord_patient.setOnClickListener(this);
		ima_recommendrecord_doctor.setOnClickListener(this);
		text_time_screen.setOnClickListener(this);
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}

	private void getCommentList(int page, int reType, String dataTime) {
		// The request code 60203 is also the URL suffix that onSuccessCallBack uses to recognise
		// list replies.
		RecommentRequestListBean recommentRequestListBean = new RecommentRequestListBean(
				60203, 0,
				GlobeConfig.getPatientId(), reType, page, dataTime);
		RequestAPIUtil.requestAPI(this, recommentRequestListBean,
				RecommentResponseListBean.class, false,
				60203);
	}

	@Override
	public <T> void onSuccessCallBack(T response, String url) {
		super.onSuccessCallBack(response, url);
		if (url.endsWith(String.valueOf(60203))) {

			dataList.clear();

			// Page 1 starts a fresh accumulation, so earlier tabs or filters do not leak into the
			// new list.
			if (pagenumber == 1) {
				resultList.clear();
			}
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			RecommentResponseListBean serverData = (RecommentResponseListBean) response;
			List<RecommentList> serverList = serverData.getRecordList();
			// An empty page ends paging: auto refresh is switched off until the next header
			// refresh, and the server message is shown as the done text. On later pages the rows
			// already fetched are put back, because dataList was cleared above.
			if (serverList == null || serverList.isEmpty()) {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(serverData.getErrMsg());
				if (pagenumber > 1) {
					dataList.addAll(resultList);
				}
				adapter.notifyDataSetChanged();
			} else {
				// For example, 10 rows on page 1 make dataList 10 and pagenumber 2; 5 more on page
				// 2 make resultList 15, dataList 15 and pagenumber 3.
				resultList.addAll(serverList);
				dataList.addAll(resultList);
				adapter.notifyDataSetChanged();
				pagenumber++;
				refresh_layout.setCanRefresh();
			}

			// When page 1 comes back empty, dataList stays empty, so the list is hidden and the
			// no-record placeholder is shown instead.
			if (dataList == null || dataList.isEmpty()) {
				default_relative.setVisibility(View.VISIBLE);
				refresh_layout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				de_text.setText(getString(R.string.mine_mon_no_record));
			} else {
				refresh_layout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				default_relative.setVisibility(View.GONE);
			}

		} else if (url.endsWith(String.valueOf(60202))) {
			CommonResponseBean serverData = (CommonResponseBean) response;
			ToastUtil.showToast(serverData.getErrMsg());
		}
	}

	@Override
	public void onFailureCallBack(String result, String url) {
		super.onFailureCallBack(result, url);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// 医生记录tab切换
		case R.id.ima_recommendrecord_doctor:
			// Only acts when switching from the patient tab, so tapping the active doctor tab
			// sends no request.
			if (tabType == 0) {
				ima_recommendrecord_doctor
						.setBackgroundResource(R.drawable.recommend_record_reddoctor);
				ima_recommendrecord_patient
						.setBackgroundResource(R.drawable.recommend_record_patient);
				tabType = 1;
				pagenumber = 1;
				// A missing month filter is sent as an empty string.
				getCommentList(pagenumber, 2, dataTime != null ? dataTime : "");

			}
			break;

		// 患者记录tab切换
		case R.id.ima_recommendrecord_patient:
			// Only acts when switching from the doctor tab.
			if (tabType == 1) {
				ima_recommendrecord_patient
						.setBackgroundResource(R.drawable.recommend_record_redpatient);
				ima_recommendrecord_doctor
						.setBackgroundResource(R.drawable.recommend_record_doctor);
				tabType = 0;
				pagenumber = 1;
				getCommentList(pagenumber, 1, dataTime != null ? dataTime : "");

			}
			break;

		case R.id.text_time_screen:
			DialogUtil.showYearMonthDateTimeDialog(this, R.color.default_titlebar,
					getString(R.string.basic_cancel),
					getString(R.string.basic_confirm),
					new OnClickCallBackListener() {
						@Override
						public void onClickCallBack(Bundle arg0) {

							int flag = arg0.getInt("type");
							int year = arg0.getInt("year");
							int month = arg0.getInt("month");
							// The flag 8 matches the mode passed as the dialog's last argument;
							// other flags leave the filter unchanged.
							if (flag == 8) {
								// Months are zero-padded to the yyyy-MM form, so month 3 gives
								// "-03" and month 11 gives "-11".
								if (month < 10) {
									dataTime = year + "-0" + month;
								} else {
									dataTime = year + "-" + month;
								}
								int index = TimeUtil.getInstance().judgeDate(
										dataTime, null, "yyyy-MM");
								// Reloads from page 1 only when judgeDate returns zero or less;
								// otherwise it shows a warning. dataTime has already been
								// overwritten at this point, so later paging uses the new value
								// either way.
								if (index <= 0) {
									pagenumber = 1;
									if (tabType == 1) {
										getCommentList(pagenumber, 2, dataTime);
									} else if (tabType == 0) {
										getCommentList(pagenumber, 1, dataTime);
									}
								}else {
									ToastUtil
									.showToast(getString(R.string.check_login_time_before));
									return;
								}

							}
						}
					}, 8);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickCallBack(Bundle arg0) {

	}

	/**
	 * Fetches pagenumber, which already points past the last non-empty page received.
	 */
	@Override
	public void onScrollBottomRefresh(int arg0) {
		if (dataTime!=null) {
			
			if (tabType == 1) {
				getCommentList(pagenumber, 2, dataTime);
			} else if (tabType == 0) {
				getCommentList(pagenumber, 1, dataTime);
			}
		}else {
			if (tabType == 1) {
				getCommentList(pagenumber, 2, "");
			} else if (tabType == 0) {
				getCommentList(pagenumber, 1, "");
			}}
	}

	/**
	 * Same request as onScrollBottomRefresh, driven by the footer pull.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView arg0) {
		if (dataTime!=null) {
			
			if (tabType == 1) {
				getCommentList(pagenumber, 2, dataTime);
			} else if (tabType == 0) {
				getCommentList(pagenumber, 1, dataTime);
			}
		}else {
			if (tabType == 1) {
				getCommentList(pagenumber, 2, "");
			} else if (tabType == 0) {
				getCommentList(pagenumber, 1, "");
			}}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView arg0) {
		// Re-enables auto refresh, which an empty page switched off, so that scrolling to the
		// bottom can load more after the reload.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		// Starting at page 1 makes onSuccessCallBack clear resultList before adding the new rows.
		pagenumber = 1;
		if (dataTime!=null) {
			
			if (tabType == 1) {
				getCommentList(pagenumber, 2, dataTime);
			} else if (tabType == 0) {
				getCommentList(pagenumber, 1, dataTime);
			}
		}else{
			if (tabType == 1) {
				getCommentList(pagenumber, 2, "");
			} else if (tabType == 0) {
				getCommentList(pagenumber, 1, "");
			}
		}
	}
}
