package com.fenrobex.user.base.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.netim.cache.NetIMUserInfoCache;
import com.fenrobex.user.component.netim.data.NetIMDataModule;
import com.fenrobex.user.component.netim.session.SessionHelper;
import com.fenrobex.user.module.ask.activity.AskDetailsActivity;
import com.fenrobex.user.module.ask.activity.DoctorListActivity;
import com.fenrobex.user.module.ask.activity.MyAskDoctorActivity;
import com.fenrobex.user.module.ask.activity.MyAskQuestionActivity;
import com.fenrobex.user.module.ask.activity.MyDoctorActivity;
import com.fenrobex.user.module.ask.activity.QuestionEssenceActivity;
import com.fenrobex.user.module.ask.adapter.AskDoctorAdapter;
import com.fenrobex.user.module.ask.bean.QuesionBean;
import com.fenrobex.user.module.ask.response.DoQuickAskResponseBean;
import com.fenrobex.user.module.ask.response.PatientPublicQuestionListResponseBean;
import com.fenrobex.user.module.login.api.bean.BannerBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.activity.SearchUnifyActivity;
import com.fenrobex.user.module.mine.util.MineUtil;
import com.fenrobex.user.module.msgcenter.bean.MessageBean;
import com.fenrobex.user.module.msgcenter.response.MessageResponseBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;
import com.fenrobex.user.module.tyq.activity.TyqActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.rh.android.network_common.xutils.bitmap.PauseOnScrollListener;
import com.rh.android.network_common.xutils.util.BitmapHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AskDoctorFragmentNew extends BaseFragment implements AdapterView.OnItemClickListener {

	private View contentView;
	private TextView tv_my_question, tv_my_doctor, tv_all_doc;
	private LinearLayout linear_all_question, linear_openclass, linear_tw_ys;
	private ListView listView;
	private int pageNum = 1;
	private ImageView ima_left, ima_middle, ima_right, img_horn;
	private ImageButton img_btn_tw;
	private TextView tv_txz;
	private DoctorBean doctorBean;
	private List<QuesionBean> questionList = new ArrayList<>();
	private AskDoctorAdapter adapter;
	private LinearLayout.LayoutParams linearParams;
	private View layout_wy;
	private List<BannerBean> bannerList = new ArrayList<BannerBean>();

	private View manageImageList() {
		List<BannerBean> dScene = DataModule.loadDict("banners", BannerBean.class);
		if (null != dScene && dScene.size() > 0) {
			bannerList.clear();
			for (BannerBean dictScene : dScene) {
				if (null != dictScene && StringUtil.StrTrimInt(dictScene.getType()) == 11) {
					bannerList.add(dictScene);
				}
			}
		}
		View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_ask_middle_layout, null);
		ima_left = view.findViewById(R.id.ima_button_left);
		ima_middle = view.findViewById(R.id.ima_button_middle);
		ima_right = view.findViewById(R.id.ima_button_right);
		img_horn = view.findViewById(R.id.img_horn);
		ResLoader.setBackgroundDrawable(ima_left, mActivity, R.drawable.ima_button_tyq, R.drawable.ima_button_tyq_press, 0);
		ResLoader.setBackgroundDrawable(ima_middle, mActivity, R.drawable.ima_button_mst, R.drawable.ima_button_mst_press, 0);
		ResLoader.setBackgroundDrawable(ima_right, mActivity, R.drawable.ima_button_xyyc, R.drawable.ima_button_xyyc_press, 0);
		return view;
	}

	private void requestMsgSessionInfo(boolean isShowDialog) {
		CommonRequestBean data = new CommonRequestBean(11108, GlobeConfig.getPatientId(), 0);
		RequestAPIUtil.requestAPI(this, mActivity, data, MessageResponseBean.class, isShowDialog, 11108);
	}

	private void requestPublicQuestionList(boolean isShowDialog, int pageNum) {
		CommonRequestBean data = new CommonRequestBean(21218, GlobeConfig.getPatientId(), 0);
		RequestAPIUtil.requestAPI(this, mActivity, data, PatientPublicQuestionListResponseBean.class, isShowDialog, 21218);
	}

	private void skip2Sobot() {
		Bundle bundle = new Bundle();
		bundle.putString("title", getString(R.string.quickask_title));
		bundle.putString("content", StringUtil.StrTrim(LoginDataUtil.getInstance().getTangHelperUrl()));
		bundle.putString("right", mActivity.getResources().getString(R.string.basic_close));
		skip(WebViewActivity2.class, bundle, false);
	}

	@Override
	public void initData() {
		img_btn_tw.setImageDrawable(ResLoader.generateClickBgDrawable(mActivity, R.drawable.img_wy_false, R.drawable.img_wy_true, 0));
		adapter = new AskDoctorAdapter(mActivity);
		adapter.setData(questionList);
		listView.setAdapter(adapter);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		linearParams = (LinearLayout.LayoutParams) linear_tw_ys.getLayoutParams();
		linearParams.height = AppUtil.getScreenHeight(mActivity) / 5;
		linear_tw_ys.setLayoutParams(linearParams);
		View view = manageImageList();
		linear_openclass.addView(view);
	}

	@Override
	public void initTitle() {
		setTitle(mActivity.getString(R.string.askdoctor_title));
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		LinearLayout layout = contentView.findViewById(R.id.titlebar_right_layout);
		param1.setMargins(3, 3, 3, 3);
		ImageView imageView = new ImageView(mActivity);
		imageView.setBackgroundResource(R.drawable.glass_search);
		layout.addView(imageView, param1);
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("SEARCH_KEY", 1);
				skip(SearchUnifyActivity.class, bundle, false);
			}
		});
		layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void initView() {
		// @formatter:off
		img_btn_tw = contentView.findViewById(R.id.img_btn_tw);
		listView = contentView.findViewById(R.id.listView);
		layout_wy = LayoutInflater.from(mActivity).inflate(R.layout.layout_wy, null);
		tv_my_question = layout_wy.findViewById(R.id.tv_my_question);
		tv_my_doctor = layout_wy.findViewById(R.id.tv_my_doctor);
	    linear_openclass = layout_wy.findViewById(R.id.linear_openclass);
		linear_tw_ys = layout_wy.findViewById(R.id.linear_tw_ys);
		linear_all_question = layout_wy.findViewById(R.id.linear_all_question);
		tv_all_doc = layout_wy.findViewById(R.id.tv_all_doc);
		tv_txz = layout_wy.findViewById(R.id.tv_txz);
		listView.addHeaderView(layout_wy);
		// @formatter:on
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_my_question: {// 我的问题
			Bundle bundle=new Bundle();
			bundle.putInt("index", 0);
			skip(MyAskDoctorActivity.class, bundle, false);
			
		}
			break;
		case R.id.tv_all_doc: {// 全部医生
			skip(DoctorListActivity.class, false);// 全部医生
		}
			break;
		case R.id.tv_my_doctor: {// 我的医生
			skip(MyDoctorActivity.class, false);

		}
			break;
		case R.id.linear_all_question: {// 全部问题
			Bundle bundle=new Bundle();
			bundle.putInt("index", 1);
			skip(QuestionEssenceActivity.class, bundle,false);

		}
			break;
		case R.id.img_btn_tw:// 马上提问
			ThirdPartyUtil.addEvent(mActivity, "tang500001", "提问按钮的点击量");
			skip(MyAskQuestionActivity.class, false);
			break;

		case R.id.tv_txz:
			ThirdPartyUtil.addEvent(mActivity, "tang500003", "糖小助的点击量");
			skip2Sobot();
			break;
		case R.id.ima_button_left:
			skip(TyqActivity.class, false);
			break;
		case R.id.ima_button_middle: {
			if (bannerList.size() > 1) {
				ShopWebViewActivity.startActivity(mActivity,bannerList.get(1).getHyperlink()+"?"+GlobeConfig.getPatientId(),bannerList.get(1).getName());
			}
            break;
		}
		case R.id.ima_button_right:
			if (bannerList.size() > 0) {
				ShopWebViewActivity.startActivity(mActivity,bannerList.get(0).getHyperlink(),bannerList.get(0).getName());
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_ask_doctor_new, null);
		return contentView;
	}

	@Override
	public void onFailureCallBack(String result, String tag) {
		if (tag.endsWith(String.valueOf(21201)) || tag.endsWith(String.valueOf(21202))) {
			ToastUtil.showToast(result);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (position - listView.getHeaderViewsCount() < listView.getCount()) {
				QuesionBean question = (QuesionBean) listView.getItemAtPosition(position);
				if (null != question) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("question", question);
					skip(AskDetailsActivity.class, bundle, false);
				}
			}
		} catch (Exception e) {
			ToastUtil.showToast(getString(R.string.basic_data_error));
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		requestMsgSessionInfo(false);

	}

	@Override
	public <T> void onSuccessCallBack(T result, String tag) {
		super.onSuccessCallBack(result, tag);
		if (tag.endsWith(String.valueOf(21218))) {
			questionList.clear();
			PatientPublicQuestionListResponseBean responseBean = (PatientPublicQuestionListResponseBean) result;
			List<QuesionBean> tempList = responseBean.getRecordList();
			if (tempList != null && !tempList.isEmpty()) {
				questionList.addAll(tempList);
			}
			adapter.notifyDataSetChanged();
		} else if (tag.endsWith(String.valueOf(21215))) {
			if (1 != doctorBean.getIsAuto()) {
				DoQuickAskResponseBean responseBean = (DoQuickAskResponseBean) result;
				MineUtil.setIntegralChanged(true);
				ToastUtil.showToast(
						PublicUtil.formatString(getString(R.string.format_quickask_integral), responseBean.getSurplusPoint()));
				new CountDownTimer(1200L, 200L) {
					@Override
					public void onTick(long l) {
					}

					@Override
					public void onFinish() {
						NetIMUserInfoCache.getInstance().addUser(doctorBean);
						long time = NetIMDataModule.getTipMessageTime(doctorBean.getAccount());
						long ms = System.currentTimeMillis() - time;
						// show the welcome tip at most once every 30 minutes
						if (ms >= 30 * 60 * 1000) {
							IMMessage message = MessageBuilder.createTipMessage(doctorBean.getAccount(), SessionTypeEnum.P2P);
							message.setContent(String.format(Locale.getDefault(), ResLoader.String(mActivity, R.string.rc_welcome), doctorBean.getName()));
							CustomMessageConfig config = new CustomMessageConfig();
							config.enableUnreadCount = false;
							config.enablePush = false;
							message.setConfig(config);
							NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
							NetIMDataModule.saveTipMessageTime(doctorBean.getAccount());
						}
						SessionHelper.startP2PSession(mActivity, doctorBean.getAccount(), doctorBean.getName(), doctorBean.getId(), 2);
					}
				}.start();

			}

		} else if (tag.endsWith(String.valueOf(11108))) {
			MessageResponseBean bean = (MessageResponseBean) result;
			List<MessageBean> list = bean.getRecordList();
			if (null != list && list.size() > 0) {
				MessageBean messageBean = null;
				for (MessageBean msg : list) {
					if (2 == msg.getType()) {
						messageBean = msg;
					}
				}

				if (null != messageBean && messageBean.getNoreadNum() > 0) {
					img_horn.setVisibility(View.VISIBLE);
				} else {
					img_horn.setVisibility(View.GONE);
				}

				int unreadMessageNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
				if (unreadMessageNum > 0) {
					img_horn.setVisibility(View.VISIBLE);
				} else {
					img_horn.setVisibility(View.GONE);
				}
			}

		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		initView();
		initData();
		setListener();
		requestPublicQuestionList(true, pageNum);
	}

	@Override
	public void setListener() {
		tv_txz.setOnClickListener(this);
		img_btn_tw.setOnClickListener(this);
		tv_all_doc.setOnClickListener(this);
		tv_my_question.setOnClickListener(this);
		tv_my_doctor.setOnClickListener(this);
		linear_all_question.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		PauseOnScrollListener onScrollListener = new PauseOnScrollListener(BitmapHelp.getBitmapUtils(mActivity.getApplicationContext()), false, true);
		listView.setOnScrollListener(onScrollListener);
		ima_left.setOnClickListener(this);
		ima_middle.setOnClickListener(this);
		ima_right.setOnClickListener(this);
	}
}
