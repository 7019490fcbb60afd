/*
 * Lists online doctors fetched with code 21214 and starts a paid quick consultation with one of
 * them. A row tap opens the doctor's details, while the adapter's click callback stores the chosen
 * doctor in the doctorBean field and sends a consultation request with code 21215 carrying that
 * doctor's point value. The 21215 success path reads the same field, so it must be set before the
 * request goes out; after toasting the remaining points it waits 1.2 seconds, caches the doctor,
 * adds a welcome tip when due and opens a one-to-one chat. Doctors whose isAuto is 1 skip both
 * paths and get a web page at their trimmed schedule URL instead.
 */
package com.fenrobex.user.module.ask.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.netim.cache.NetIMUserInfoCache;
import com.fenrobex.user.component.netim.data.NetIMDataModule;
import com.fenrobex.user.component.netim.session.SessionHelper;
import com.fenrobex.user.module.ask.adapter.OnlineDoctorListAdapter;
import com.fenrobex.user.module.ask.request.DoOnlineConsultationRequestBean;
import com.fenrobex.user.module.ask.response.DoQuickAskResponseBean;
import com.fenrobex.user.module.ask.response.GetOnlineDoctorListResponseBean;
import com.fenrobex.user.module.mine.util.MineUtil;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 快速咨询列表
 */

public class QuickAskListActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener,
		OnClickCallBackListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_quickasklist);
		initTitle();
		initView();
		initData();
		setListener();
		// The list is loaded once on creation with a progress indicator; later loads come only
		// from the pull-down header.
		requestOnlineDoctorList();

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
	public void initTitle() {
		setTitle(getString(R.string.quickask_title));
		setTitleLeft();

	}

	@Override
	public void initView() {
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		// Footer paging is off and there is no page cursor: each load fetches the whole list.
		refresh_layout.setmFooterAble(false);
		refresh_layout.setCanAutoRefresh(false);
		listView = (ListView) findViewById(R.id.listView);

	}

	@Override
	public void initData() {
		adapter = new OnlineDoctorListAdapter(this);
		adapter.setOnClickCallBackListener(this);
		adapter.setData(dataList);
		listView.setAdapter(adapter);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccessCallBack(T data, String tag) {
		super.onSuccessCallBack(data, tag);
		if (tag.endsWith(String.valueOf(21214))) {
			GetOnlineDoctorListResponseBean respBean = (GetOnlineDoctorListResponseBean) data;
			List<DoctorBean> list = respBean.getRecordList();
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (list != null && !list.isEmpty()) {
				// A non-empty response replaces the whole list; an empty or null one toasts a data
				// error and leaves the current rows in place.
				if (!dataList.isEmpty()) {
					dataList.clear();
				}
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.showToast(getString(R.string.basic_data_error));
			}
		} else if (tag.endsWith(String.valueOf(21215))) {
			// doctorBean is the field set by onClickCallBack, so this response is handled for the
			// last doctor chosen there.
			if (1==doctorBean.getIsAuto()) {
				// 自动接诊的医生打开网页咨询
				skip2Sobot(doctorBean);
				return;
			}
			DoQuickAskResponseBean respBean = (DoQuickAskResponseBean) data;
			// Flags the points balance as changed before showing the remaining points from the
			// response.
			MineUtil.setIntegralChanged(true);
			ToastUtil.showToast(PublicUtil.formatString(
					getString(R.string.format_quickask_integral),
					respBean.getSurplusPoint()));
			// Used only as a 1200 ms delay: onTick ignores its 200 ms ticks and all work happens
			// in onFinish.
			CountDownTimer countDownTimer = new CountDownTimer(1200, 200) {

				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish() {
					// 把医生信息加入缓存
					NetIMUserInfoCache.getInstance().addUser(doctorBean);

					// A tip is written at most once per 30 minutes per doctor account: 30 * 60 *
					// 1000 = 1,800,000 ms, so a tip saved 10 minutes ago suppresses a new one
					// while the chat still opens.
					long lastTime = NetIMDataModule.getTipMessageTime(doctorBean.getAccount());
					if ((System.currentTimeMillis() - lastTime) >= (30 * 60 * 1000))// 注意：毫秒
					{
						IMMessage message = MessageBuilder.createTipMessage(
								doctorBean.getAccount(), SessionTypeEnum.P2P);
						String welcome = String.format(
								Locale.getDefault(),
								ResLoader.String(QuickAskListActivity.this,
										R.string.rc_welcome), doctorBean.getName());
						message.setContent(welcome);

						CustomMessageConfig config = new CustomMessageConfig();
						config.enableUnreadCount = false;// 不计算未读数
						config.enablePush=false;// 不推送通知
						message.setConfig(config);

						// The tip is stored in the local message history rather than sent, and its
						// time is then saved so the 30-minute check sees it next time.
						NIMClient.getService(MsgService.class)
								.saveMessageToLocal(message, false);

						// save last welcome tip send time
						NetIMDataModule.saveTipMessageTime(doctorBean.getAccount());
					}

					// Opens the chat whether or not a tip was added, passing the doctor's account,
					// name and id with a fixed 2.
					SessionHelper.startP2PSession(QuickAskListActivity.this,doctorBean.getAccount(),doctorBean.getName(), doctorBean.getId(), 2);
				}
			};
			countDownTimer.start();
		}
	}

	@Override
	public void onFailureCallBack(String errorCode, String tag) {
		super.onFailureCallBack(errorCode, tag);
		// A failed list load only ends the refresh animation; a failed consultation request is
		// left to the base class.
		if (tag.endsWith(String.valueOf(21214))) {
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
		} else if (tag.endsWith(String.valueOf(21215))) {

		}
	}
	
	
	private void skip2Sobot(DoctorBean doctorBean){
		// Opens the doctor's schedule URL, trimmed, in a web page titled with the quick-ask title.
		ShopWebViewActivity.startActivity(this, StringUtil.StrTrim(doctorBean.getScheduleUrl()), getString(R.string.quickask_title));
	}

	private void requestOnlineDoctorList() {
		CommonRequestBean requestBean = new CommonRequestBean(
				21214, GlobeConfig.getPatientId(), 0);
		// Sent with a progress indicator; the code 21214 is also the tag the callbacks match.
		RequestAPIUtil.requestAPI(this, this, requestBean,
				GetOnlineDoctorListResponseBean.class, true,
				21214);
	}

	/**
	 * Reads the doctorBean field, so callers must set it first; the given point value goes into
	 * the request together with the doctor's id.
	 */
	private void doOnlineConsultation(int point) {
		DoOnlineConsultationRequestBean requestBean = new DoOnlineConsultationRequestBean(
				point, doctorBean.getId());
		RequestAPIUtil.requestAPI(this, this, requestBean,
				DoQuickAskResponseBean.class, true, 21215);
	}

	private PullToRefreshView refresh_layout;
	private ListView listView;
	private OnlineDoctorListAdapter adapter;

	private List<DoctorBean> dataList = new ArrayList<DoctorBean>();
	/**
	 * The doctor most recently chosen through onClickCallBack; onItemClick uses a local of the
	 * same name and leaves this field untouched.
	 */
	private DoctorBean doctorBean;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Header rows are subtracted and the index is checked against dataList, so taps past
			// the data return early; any exception shows a data-error toast with its message and
			// cause.
			position -= listView.getHeaderViewsCount();
			if (position >= dataList.size()) {
				return;
			}
			final DoctorBean doctorBean = dataList.get(position);
			if (doctorBean == null) {
				return;
			}
			if (1==doctorBean.getIsAuto()) {
				// 自动接诊的医生打开网页咨询
				skip2Sobot(doctorBean);
				return;
			}
			
			Bundle bundle = new Bundle();
			bundle.putInt("doctorId", doctorBean.getId());
			bundle.putInt("isAuto",doctorBean.getIsAuto());
			skip(DoctorDetailActivity.class, bundle, false);
		} catch (Exception e) {
			ToastUtil.showToast(getString(R.string.basic_data_error)
					+ e.getLocalizedMessage() + "  " + String.valueOf(e.getCause()));
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestOnlineDoctorList();

	}

	@Override
	public void onClickCallBack(Bundle bundle) {
		if (bundle != null) {

			// Assigns the field before any check, so a doctor is remembered even when it goes to
			// the web page; a bundle without a doctor toasts a data error, and a null bundle is
			// ignored.
			if ((doctorBean = (DoctorBean) bundle.getSerializable("doctor")) != null) {
				if (1==doctorBean.getIsAuto()) {
					// 自动接诊的医生打开网页咨询
					skip2Sobot(doctorBean);
					return;
				}
				doOnlineConsultation(doctorBean.getPoint());
			} else {
				ToastUtil.showToast(getString(R.string.basic_data_error));
			}
		}
	}
}
