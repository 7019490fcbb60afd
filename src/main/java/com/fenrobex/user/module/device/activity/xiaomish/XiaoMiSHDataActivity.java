/*
 * Shows the Xiaomi band's sport data after binding and lets the user step through the last seven
 * days. On create it computes a seven-day window ending today, sends the first-sync request 11402
 * and starts a thread that posts to the handler about every millisecond. Each message moves the
 * circular progress view 10 steps closer to the shown day's step count. Download responses, 11402
 * or 11404 from the sync button, replace dataList and show today. The arrows move key_number
 * between 0 (today) and 6 days back, and changeDate looks that date up in dataList. Unbinding
 * (11405) asks for confirmation first and then returns to XiaoMiSHActivity. stepnum and num are
 * shared between showUIData and the handler, and boolThread stops the thread.
 */
package com.fenrobex.user.module.device.activity.xiaomish;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.CustomView;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.device.bean.XiaoMiSportBean;
import com.fenrobex.user.module.device.request.UnBindingXiaoMiSHRequestBean;
import com.fenrobex.user.module.device.request.XiaoMiSHDownLoadingFirstRequestBean;
import com.fenrobex.user.module.device.request.XiaoMiSHDownLoadingRequestBean;
import com.fenrobex.user.module.device.response.XiaoMiSHDownLoadingResponseBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

 public class XiaoMiSHDataActivity extends BaseActivity {
	//小米运动手环绑定之后的数据界面
	private TextView text_xiaomi_id,text_step_numner,text_mileage_numner,text_consume_numner;
	/**
	 * Date format string from time_format_10. Entries in dataList match only when their getDate
	 * string uses this same format, because changeDate compares with equals.
	 */
	private String TIMEMODULE;
	/**
	 * endTime is today and startTime is six days earlier; nowTime is the date currently shown, set
	 * only by changeDate.
	 */
	private String endTime,startTime,nowTime;
	private ImageButton ima_button_arrowleft,ima_button_arrowright;
	private CustomView cv;
	private Button button_xiaomi_synchronization,button_xiaomi_unbind;
	private String xmAppId;


	private Thread mThread;
	/**
	 * Current animated progress value; showUIData resets it to 0 so the ring refills from empty
	 * for each new day.
	 */
	private int num=0;
	/**
	 * Step count of the shown day as a string, the target the handler animates towards.
	 */
	private String stepnum;
	private List<XiaoMiSportBean> dataList= new ArrayList<XiaoMiSportBean>();
	/**
	 * Days back from today that are shown, kept in 0..6 by the arrow handling in onClick.
	 */
	private int key_number = 0;
	/**
	 * Loop flag for mThread, set true when the thread starts and false in onDestroy.
	 */
	private boolean boolThread=false;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xiaomi_data);

        initTitle();
        initView();
        setListener();
		formatTime();
		// This request needs no dates; its response fills dataList and the first screen.
		downloadingFirstData();
        initData();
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
		setTitleLeft();
        setTitle("",getResources().getColor(R.color.color_xiaomish_title));
		setTitleRight(getString(R.string.title_activity_sport_record));
    }

	@Override
	public void initView() {
		ima_button_arrowleft = (ImageButton) findViewById(R.id.ima_button_arrowleft);
		ima_button_arrowright = (ImageButton) findViewById(R.id.ima_button_arrowright);
		text_xiaomi_id = (TextView) findViewById(R.id.text_xiaomi_id);
		text_step_numner = (TextView) findViewById(R.id.text_step_numner);
		text_mileage_numner = (TextView) findViewById(R.id.text_mileage_numner);
		text_consume_numner = (TextView) findViewById(R.id.text_consume_numner);
		button_xiaomi_synchronization = (Button) findViewById(R.id.button_xiaomi_synchronization);
		button_xiaomi_unbind = (Button) findViewById(R.id.button_xiaomi_unbind);
		ResLoader.setBackgroundDrawable(button_xiaomi_synchronization, this, R.drawable.xiaomi_binding_button,
				R.drawable.xiaomi_binding_button_press, 0);
		ResLoader.setBackgroundDrawable(button_xiaomi_unbind, this, R.drawable.xiaomi_binding_button,
				R.drawable.xiaomi_binding_button_press, 0);
		cv = (CustomView) findViewById(R.id.custom_pressbar);
		// The radius is 100 dp converted to pixels, so the ring keeps its size across screen
		// densities.
		cv.setRadius(ScreenUtil.dip2px(100));
		cv.setBackStrokeCircleWidth(20);
		cv.setFrontStrokeCircleWidth(20);
		cv.setTextColor(getResources().getColor(R.color.color_xiaomish_title));
		cv.setTextSize(100);
		// Maximum of the progress ring, on the same scale as the step values passed to
		// setProgress.
		cv.setmMax(10000);


	}
	//格式化时间：
	private void formatTime(){
		TIMEMODULE = getString(R.string.time_format_10);
		String nowstarTime = TimeUtil.getInstance().getStandardDate(TIMEMODULE);
		endTime = TimeUtil.getInstance().dateAdd(0, nowstarTime, TIMEMODULE, Calendar.DATE);
		// The window runs from today minus six days to today, seven days inclusive, matching the
		// seven positions of key_number.
		startTime=TimeUtil.getInstance().dateAdd(-6, endTime, TIMEMODULE, Calendar.DATE);
	}

		@Override
	public void initData() {

			MyUtil.showLog("------------","THREADTHREAD");
			num =0;
			mThread = new Thread(new Runnable() {
				public void run() {
					boolThread=true;
					while(boolThread){
						try {
							// Sleeping 1 ms gives roughly one message per millisecond. At 10 steps
							// per message, 5000 steps fill in about 500 messages.
							Thread.sleep(1);
							handler.sendEmptyMessage(0);
						} catch (InterruptedException e) {
							// An interrupt is only printed and the loop continues while boolThread
							// is true.
							e.printStackTrace();
						}
					}
				}
			});

			mThread.start();
	}

	@Override
	public void setListener() {
		ima_button_arrowleft.setOnClickListener(this);
		ima_button_arrowright.setOnClickListener(this);
		button_xiaomi_synchronization.setOnClickListener(this);
		button_xiaomi_unbind.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left:
				finish();
				break;
			case R.id.btn_right:
				Bundle bundle = new Bundle();
				// The type 2 is read by BloodSugarRecordListActivity.
				bundle.putInt("type", 2);
				skip(BloodSugarRecordListActivity.class, bundle, false);
				break;
			case R.id.button_xiaomi_synchronization:
				// Recomputes the window first, so a sync after midnight still ends on the current
				// day.
				formatTime();
				downloadingXiaoMiSHData(startTime,endTime);
				break;
			//解除绑定
			case R.id.button_xiaomi_unbind:
				DialogUtil.confirmDialog(this, getString(R.string.xiaomi_jiebang), getString(R.string.basic_confirm), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {

					@Override
					public void onOKClick(Bundle args) {
						unBindingXiaoMiSH();
					}

					@Override
					public void onCancleClick() {

					}
				}).show();

				break;
			//向左按钮
			case R.id.ima_button_arrowleft:
				//小米绑定日期前七天
				if(key_number<6){
					if(key_number==0){
						ima_button_arrowleft.setBackgroundResource(R.drawable.xiaomi_arrow_left_orange);
						ima_button_arrowright.setBackgroundResource(R.drawable.xiaomi_arrow_right_gray);
					}
					key_number++;
					changeDate(key_number);
					if(key_number>0){
						ima_button_arrowleft.setBackgroundResource(R.drawable.xiaomi_arrow_left_orange);
						ima_button_arrowright.setBackgroundResource(R.drawable.xiaomi_arrow_right_orange);
					}
					if(key_number==6){
						ima_button_arrowleft.setBackgroundResource(R.drawable.xiaomi_arrow_left_gray);
						ima_button_arrowright.setBackgroundResource(R.drawable.xiaomi_arrow_right_orange);
					}
				}
				break;
			//向右按钮
			case R.id.ima_button_arrowright:
				// The condition holds for every value in 0..6. At 0 the counter stays 0 and today
				// is shown again with the right arrow gray.
				if(0<=key_number&&key_number<7){
					if(key_number>0){
						key_number--;
					}
					changeDate(key_number);
					if(key_number<6&&key_number>0){
						ima_button_arrowleft.setBackgroundResource(R.drawable.xiaomi_arrow_left_orange);
						ima_button_arrowright.setBackgroundResource(R.drawable.xiaomi_arrow_right_orange);
					}
					if(key_number==0){
						ima_button_arrowleft.setBackgroundResource(R.drawable.xiaomi_arrow_left_orange);
						ima_button_arrowright.setBackgroundResource(R.drawable.xiaomi_arrow_right_gray);
					}
				}
				break;
		}
	}
	//切换日期
	private void changeDate(int key){
		TIMEMODULE = getString(R.string.time_format_10);
		String nowtime = TimeUtil.getInstance().getStandardDate(TIMEMODULE);
		// The shown date is today minus key days; for example, key 2 shows the day before
		// yesterday.
		nowTime = TimeUtil.getInstance().dateAdd(-key, nowtime, TIMEMODULE, Calendar.DATE);
		// Zeros are shown first, so a date with no entry in dataList stays at zero. If several
		// entries match, the last one wins.
		showUIData("0",0,"0",nowTime);
		for(int i=0;i<dataList.size();i++){
			if(nowTime.equals(dataList.get(i).getDate())){
				stepnum=dataList.get(i).getStep();
				showUIData(dataList.get(i).getWalkDistance(),dataList.get(i).getCalorie(),dataList.get(i).getStep(),nowTime);
			}
		}
	}
	//UI 显示
	private void showUIData(String a,float b,String c,String d){
		setTitle(d, getResources().getColor(R.color.color_xiaomish_title));
		text_step_numner.setText(PublicUtil.formatTextViewData(this, c, getString(R.string.sport_unit_step),1), TextView.BufferType.SPANNABLE);
		text_consume_numner.setText(PublicUtil.formatTextViewData(this, b+"", getString(R.string.sport_unit_k),2), TextView.BufferType.SPANNABLE);
		text_mileage_numner.setText(PublicUtil.formatTextViewData(this, a + "", getString(R.string.sport_unit_meter), 1), TextView.BufferType.SPANNABLE);
		// An empty or missing app id shows the xiaomi_canot text; otherwise the id follows the
		// xiaomi_already_unbind text.
		if(xmAppId==null||"".equals(xmAppId)){
			text_xiaomi_id.setText(getString(R.string.xiaomi_canot));
		}else{
			text_xiaomi_id.setText(getString(R.string.xiaomi_already_unbind) + xmAppId);
		}
		// Resetting the target and num here restarts the ring animation for every displayed day.
		stepnum=c;
		num =0;
		MyUtil.showLog("sssssssss",d+"  "+c);
	}

	//小米解除绑定
	private void unBindingXiaoMiSH() {
		// Sends request 11405, which onSuccessCallBack answers by going back to the binding
		// screen.
		RequestAPIUtil.requestAPI(XiaoMiSHDataActivity.this, new UnBindingXiaoMiSHRequestBean(11405, GlobeConfig.getPatientId(),3), CommonResponseBean.class, true, 11405);
	}

	//下载小米运动手环数据
	private void downloadingXiaoMiSHData(String start,String end) {
		RequestAPIUtil.requestAPI(XiaoMiSHDataActivity.this, new XiaoMiSHDownLoadingRequestBean(11404, GlobeConfig.getPatientId(),start,end), XiaoMiSHDownLoadingResponseBean.class, true, 11404);
	}

	//首次同步数据调用
	private void downloadingFirstData(){
		RequestAPIUtil.requestAPI(XiaoMiSHDataActivity.this, new XiaoMiSHDownLoadingFirstRequestBean(GlobeConfig.getPatientId(),11402), XiaoMiSHDownLoadingResponseBean.class, true, 11402);
	}

	@Override
	public <T> void onSuccessCallBack(T response,String requestTag){
		super.onSuccessCallBack(response,requestTag);
		if(requestTag.endsWith(String.valueOf(11404))||requestTag.endsWith(String.valueOf(11402))){
			// Cleared first, so dataList holds only the latest response and not a merge of earlier
			// ones.
			dataList.clear();
			XiaoMiSHDownLoadingResponseBean xiaoMiSHDownLoadingResponseBean=(XiaoMiSHDownLoadingResponseBean)response;
			List<XiaoMiSportBean> xiaomilist=xiaoMiSHDownLoadingResponseBean.getXmlist();
			xmAppId=xiaoMiSHDownLoadingResponseBean.getXmAppId();
			if(xiaomilist.size()>0){
				dataList.addAll(xiaomilist);
				// With data present, today is shown whatever day the arrows pointed at before the
				// sync.
				changeDate(0);
			}else{
				stepnum="0";
				// An empty list shows zeros, with stepnum set to "0" so the handler keeps the ring
				// empty.
				showUIData("0",0,"0",nowTime);
			}

		}else if(requestTag.endsWith(String.valueOf(11405))){
			skip(XiaoMiSHActivity.class,true);
			// Result code 101 is left for the activity that started this one.
			setResult(101);
		}
	}

	@Override
	public void onFailureCallBack(String failureMsg,String requestTag) {
		super.onFailureCallBack(failureMsg, requestTag);
		if(requestTag.endsWith(String.valueOf(11404))||requestTag.endsWith(String.valueOf(11402))){
			MyUtil.showLog("failureMsg",failureMsg);
		}else if(requestTag.endsWith(String.valueOf(11405))){


		}
	}

	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what == 0){
				// The ring climbs 10 steps per message and is clamped to the target. For a target
				// of 25 the values are 10, then 20, then 25 on every later message.
				num = num+10;

				if(num<=StringUtil.StrTrimInt(stepnum)){
					cv.setProgress(num);
				}else{
					cv.setProgress(StringUtil.StrTrimInt(stepnum));
				}
				// A step count of "0" forces the ring to zero.
				if("0".equals(stepnum)){
					cv.setProgress(0);
				}

			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the loop, so mThread exits after its current sleep and stops posting to the
		// handler.
		boolThread=false;
	}

}
