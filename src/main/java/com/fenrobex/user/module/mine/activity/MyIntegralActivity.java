/*
 * Shows the patient's points balance and a task list split into three tabs by task category, where
 * tapping a task opens the screen named in its URL field. onCreate sends a balance request (flag
 * 10301) and a task list request (flag 21803) through RequestAPIUtil, and onSuccessCallBack tells
 * the replies apart by flag suffix. Task replies are sorted into interactList, recordsList and
 * fileList. dataList, the list that onItemClick indexes into, is then refilled from the tab that
 * gets selected. Coming back from a launched screen with RESULT_OK reloads both the balance and
 * the tasks.
 */
package com.fenrobex.user.module.mine.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.mine.adapter.IntegralTaskListAdaper;
import com.fenrobex.user.module.mine.api.bean.TaskBean;
import com.fenrobex.user.module.mine.api.response.IntegralBalanceResponseBean;
import com.fenrobex.user.module.mine.api.response.TaskListResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.register.activity.RegistPhoneActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;
import com.fenrobex.user.module.shop.activity.SigninActivity;
import com.fenrobex.user.module.sugarmore.activity.HydCfyzActivity;
import com.testin.agent.TestinAgent;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ImageView ima_integral_singin;

	private ImageView ima_presentexchange_one;
	private ImageView ima_presentexchange_two;
	private ImageView ima_presentexchange_three;
	private TextView text_integral_number;
	private FrameLayout present_exchange_framelayout;
	private ListView listView;

	private IntegralTaskListAdaper adapter;
	//Task数据
	private List<TaskBean> dataList = new ArrayList<>();
	//互动
	private List<TaskBean> interactList = new ArrayList<>();
	//记录
	private List<TaskBean> recordsList = new ArrayList<>();
	//档案
	private List<TaskBean> fileList = new ArrayList<>();
	//默认显示tab[互动]
	private int mCurrentSelectedIdx = 1;


	//礼品兑换依赖参数
	private String awardUrl;
	/**
	 * Set only from the balance reply together with awardUrl. Both stay null until that reply
	 * arrives and are then passed to the gift exchange web view.
	 */
	private String historyUrl;

	public static void start(Context context) {
		Intent intent = new Intent(context, MyIntegralActivity.class);
		context.startActivity(intent);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myintegral);
		initTitle();
		initView();
		initData();
		setListener();
		// Both requests go out together, and their replies can reach onSuccessCallBack in either
		// order.
		requestGetIntegralBalance();
		requestIntegralTaskList(true);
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
	protected void onDestroy() {
		setResult(Activity.RESULT_OK);
		super.onDestroy();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.mine_integral));
		setTitleLeft();
		setTitleRight(getString(R.string.mine_detail_record));
	}

	@Override
	public void initView() {

		ima_integral_singin = (ImageView) findViewById(R.id.ima_integral_singin);
		ima_presentexchange_one = (ImageView) findViewById(R.id.ima_presentexchange_one);
		ima_presentexchange_two = (ImageView) findViewById(R.id.ima_presentexchange_two);
		ima_presentexchange_three = (ImageView) findViewById(R.id.ima_presentexchange_three);
		text_integral_number = (TextView) findViewById(R.id.text_integral_number);
		present_exchange_framelayout =(FrameLayout) findViewById(R.id.present_exchange_framelayout);
		listView = (ListView) findViewById(R.id.integral_listView);
	}

	@Override
	public void initData() {

        // The adapter is given dataList itself, which starts empty and is later cleared and
        // refilled in place.
        adapter = new IntegralTaskListAdaper(this);
        listView.setAdapter(adapter);
		adapter.setData(dataList);
	}

	@Override
    public void setListener() {
        listView.setOnItemClickListener(this);

        // The three tab images, the sign-in image and the gift exchange frame all share this
        // activity's onClick.
        ima_presentexchange_one.setOnClickListener(this);
        ima_presentexchange_two.setOnClickListener(this);
       	ima_presentexchange_three.setOnClickListener(this);
        ima_integral_singin.setOnClickListener(this);
       	present_exchange_framelayout.setOnClickListener(this);
    }

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {

			case R.id.ima_integral_singin:
				skip(SigninActivity.class,false);
				break;
			case R.id.btn_right://明细记录
				skip(IntegralDetailActivity.class, false);
				break;
			case R.id.present_exchange_framelayout://礼品兑换
				// Request code 200 sends the web view's result to onActivityResult, which reloads
				// the balance and tasks on RESULT_OK.
				ShopWebViewActivity.startActivity(MyIntegralActivity.this,awardUrl, getResources().getString(R.string.mine_present_exchange),null,historyUrl,false,200);
				setResult(Activity.RESULT_OK);
				break;

			case R.id.ima_presentexchange_one:
				// Each tab shows its own red drawable and resets the other two, then loads its
				// category list. The tab numbers 1 to 3 match the task category values.
				ima_presentexchange_one.setBackgroundResource(R.drawable.ima_presentexchange_onered);
				ima_presentexchange_two.setBackgroundResource(R.drawable.ima_presentexchange_two);
				ima_presentexchange_three.setBackgroundResource(R.drawable.ima_presentexchange_three);
				changeItem(interactList,1);
				break;
			case R.id.ima_presentexchange_two:
				ima_presentexchange_one.setBackgroundResource(R.drawable.ima_presentexchange_one);
				ima_presentexchange_two.setBackgroundResource(R.drawable.ima_presentexchange_twored);
				ima_presentexchange_three.setBackgroundResource(R.drawable.ima_presentexchange_three);
				changeItem(recordsList,2);
				break;
			case R.id.ima_presentexchange_three:
				ima_presentexchange_one.setBackgroundResource(R.drawable.ima_presentexchange_one);
				ima_presentexchange_two.setBackgroundResource(R.drawable.ima_presentexchange_two);
				ima_presentexchange_three.setBackgroundResource(R.drawable.ima_presentexchange_threered);
				changeItem(fileList,3);
				break;
			default:
				break;
		}
	}

	/**
	 * 切换项目
	 */
	private void  changeItem(List<TaskBean> list,int number){
		// The tab is recorded before filling so that a later task reply can reselect it. dataList
		// gets the category's entries copied in rather than replaced, so the list onItemClick
		// reads stays the same one. A null or empty list leaves it empty.
		this.mCurrentSelectedIdx = number;
		//清空DataList
		if (dataList.size() > 0){
			dataList.clear();
		}

		if (!CheckUtil.isEmpty(list)){
			dataList.addAll(list);
		}
		adapter.setData(dataList);
	}


	/**
	 * 请求当前任务列表
	 */
	private void requestIntegralTaskList(boolean flagLoading) {
		CommonRequestBean bean = new CommonRequestBean(21803,
				GlobeConfig.getPatientId(), 0);

		// flagLoading is true on first load and after request 200 returns 201, and false for the
		// refresh that follows a RESULT_OK return.
		RequestAPIUtil.requestAPI(this, this, bean, TaskListResponseBean.class,flagLoading, Integer.valueOf(21803));
	}

	/**
	 * 请求当前积分
	 */
	private void requestGetIntegralBalance() {
		CommonRequestBean bean = new CommonRequestBean(
				10301, GlobeConfig.getPatientId(),
				0);

		RequestAPIUtil.requestAPI(this, bean,
				IntegralBalanceResponseBean.class, false,
				Integer.valueOf(10301));
	}



	@Override
	public <T> void onSuccessCallBack(T responseBean, String flag) {
		super.onSuccessCallBack(responseBean, flag);

		// Flags are matched by suffix, so any flag ending in these digits is treated as this
		// reply.
		if (flag.endsWith(String.valueOf(10301))) {//当前积分

			IntegralBalanceResponseBean rsBean = (IntegralBalanceResponseBean) responseBean;
			this.awardUrl = StringUtil.StrTrim(rsBean.getPointAwardUrl());
			// The gift exchange frame is only made visible when the trimmed URL is valid, and
			// nothing here hides it again.
			if(StringUtil.isValidURLString(this.awardUrl)){
				present_exchange_framelayout.setVisibility(View.VISIBLE);

			}
			this.historyUrl = StringUtil.StrTrim(rsBean.getPointHistoryUrl());
			text_integral_number.setText(String.valueOf(rsBean.getPoint()));

		}else if(flag.endsWith(String.valueOf(21803))){//当前任务
			TaskListResponseBean rsBean = (TaskListResponseBean) responseBean;
			List<TaskBean> taskList = rsBean.getRecordList();
			/**
			 * category 
			 * 1(互动),2(记录),3(档案))
			 */
			if(taskList!=null&&taskList.size()>0){
				// The lists are cleared before sorting so a repeated reply does not duplicate
				// tasks. Tasks with a category other than 1, 2 or 3 are dropped.
				interactList.clear();
				recordsList.clear();
				fileList.clear();
				for (TaskBean bean:taskList){

					if (bean.getCategory() == 1){
						interactList.add(bean);
					}else if (bean.getCategory() == 2){
						recordsList.add(bean);
					}else if (bean.getCategory() == 3){
						fileList.add(bean);
					}
				}

				// The field, which onItemClick indexes into, is refilled in place with the first
				// non-empty tab in order 1, 2, 3. For example, with no interaction tasks and two record tasks, it
				// gets the two records and newTabIndex becomes 2. If no category has tasks,
				// newTabIndex is 0 and all three tab buttons are hidden. Hidden buttons are never
				// made visible again here.
				dataList.clear();
				int newTabIndex = -1;

				if (CheckUtil.isEmpty(interactList)){ //为空隐藏
					ima_presentexchange_one.setVisibility(View.GONE);

					newTabIndex = 2;

				}else{
					dataList.addAll(interactList);

					newTabIndex = 1;

				}

				if (CheckUtil.isEmpty(recordsList)){ //为空隐藏
					ima_presentexchange_two.setVisibility(View.GONE);
					// If no interaction tasks went into dataList, the files tab becomes the
					// candidate. The files check below may lower that to 0.
					if (CheckUtil.isEmpty(dataList)) {
						newTabIndex = 3;
					}
				}else{
					if (CheckUtil.isEmpty(dataList)){
						dataList.addAll(recordsList);
					}
				}

				if (CheckUtil.isEmpty(fileList)){ //为空隐藏

					ima_presentexchange_three.setVisibility(View.GONE);
					if (CheckUtil.isEmpty(dataList)){
						newTabIndex = 0;
					}
				}else{
					if (CheckUtil.isEmpty(dataList)){
						dataList.addAll(fileList);
					}
				}

				// If the first non-empty tab is the current one, that tab's list is shown.
				// Otherwise the current tab is reselected if it has tasks, else the first
				// non-empty tab is selected.
				if (newTabIndex == mCurrentSelectedIdx) {
					// A match means the current tab is the first non-empty one, so dataList
					// already holds the same tasks. For example, with the current tab at 1 and
					// three interaction tasks, the adapter shows interactList and item positions
					// still match dataList.
					switch (mCurrentSelectedIdx) {
						case 1:
							adapter.setData(interactList);
							break;
						case 2:
							adapter.setData(recordsList);
							break;
						case 3:
							adapter.setData(fileList);
							break;
					}


				}else {
					ImageView[] tabs = {ima_presentexchange_one, ima_presentexchange_two, ima_presentexchange_three};
					// Any index other than 2 or 3 falls back to interactList.
					List<TaskBean> current = mCurrentSelectedIdx == 2 ? recordsList : (mCurrentSelectedIdx == 3 ? fileList : interactList);
					if (!CheckUtil.isEmpty(current)) {
						// performClick runs onClick for that tab, which resets the drawables and
						// refills dataList through changeItem. For example, with the current tab
						// at 2 and both interaction and record tasks present, newTabIndex is 1, so
						// tab two is clicked and records are shown.
						tabs[mCurrentSelectedIdx - 1].performClick();
					} else if (newTabIndex > 0) {
						tabs[newTabIndex - 1].performClick();
					} else {
						// This is reached only when newTabIndex is 0, so the emptied dataList is
						// shown.
						adapter.setData(dataList);
					}
				}
			}
		}



	}

	@Override
	public void onFailureCallBack(String message, String flag) {
		super.onFailureCallBack(message, flag);
		if(flag.endsWith(String.valueOf(21803))){
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		// ListView positions include header rows, so those rows are subtracted to index dataList.
		// Positions past the end of dataList are ignored.
		int realPos = position - listView.getHeaderViewsCount();

		if (realPos >= dataList.size()) {
			return;
		}
		TaskBean selTask = dataList.get(realPos);

		// The URL field holds a fully qualified activity class name, which is compared against the
		// class names below.
		String urlClass = selTask.getUrl();

		if (TextUtils.isEmpty(urlClass)) {
			return;
		}

		// 跳转到HydCfyzActivity
		if (HydCfyzActivity.class.getName().equals(urlClass)) {

			// The type extra is chosen by matching the task name against string resources, giving
			// 1 or 2. Other names open nothing but still return.
			if (selTask.getName().equals(getString(R.string.mine_up_test))) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				skipForResult(HydCfyzActivity.class, bundle,200);
			} else if (selTask
					.getName()
					.equals(getString(R.string.mine_up_written_order))) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				skipForResult(HydCfyzActivity.class, bundle,200);
			}
			return;
		}

		// 注册页不跳转
		if (RegistPhoneActivity.class.getName().equals(urlClass)) {
			// Tasks that point to the registration page are ignored here.
			return;
		}

		//跳转到{@link MyRecommendsActivity}
		if(MyRecommendsActivity.class.getName().equals(urlClass)){
			// TYPE_NUMBER is 11 for the patient recommendation task and 22 for the doctor one. Any
			// other name opens nothing.
			if (selTask.getName().equals(getString(R.string.mine_recommend_success_patient))) {//成功推荐患者
				Bundle bundle = new Bundle();
				bundle.putInt("TYPE_NUMBER",11);
				skipForResult(MyRecommendsActivity.class, bundle,200);
			} else if (selTask.getName().equals(getString(R.string.mine_recommend_success_doctor))) {
				Bundle bundle = new Bundle();
				bundle.putInt("TYPE_NUMBER",22);
				skipForResult(MyRecommendsActivity.class, bundle,200);
			}
			return;
		}


		// 按任务给出的类名跳转
		try {
			Intent signInIntent = new Intent();
			Bundle bundle = new Bundle();

			bundle.putBoolean("falg", true);
			signInIntent.putExtra("data", bundle);

			// The class is resolved in this app's package. If it is not a declared activity,
			// startActivityForResult throws, and the exception is sent to TestinAgent instead of
			// crashing.
			signInIntent.setComponent(new ComponentName(this, urlClass));
			startActivityForResult(signInIntent,200);
		} catch (Exception e) {
			TestinAgent.uploadException(this,e.getMessage(), e.getCause());
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The caller is given RESULT_OK whatever came back.
		setResult(Activity.RESULT_OK);
		// RESULT_OK is -1, so this refresh and the 201 branch below never both run for one result.
		if (resultCode == RESULT_OK){
			requestGetIntegralBalance();
			requestIntegralTaskList(false);
		}
		if (requestCode == 200 && resultCode == 201){
			requestIntegralTaskList(true);
		}
	}

}
