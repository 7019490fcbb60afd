/*
 * Shows the patient's follow-up record, read-only or with edit icons when opened with type 1.
 * onCreateView reads the arguments, binds views and adapters, then fires one detail request.
 * onSuccessCallBack or onFailureCallBack then chooses between the content scroll view and the
 * empty text. updateView copies record fields into text views and refills the three lists the
 * adapters share by reference. The edit icons open the matching editing screens, and two of them
 * receive the loaded record.
 */
package com.fenrobex.user.module.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.module.mine.activity.BodyCheckActivity;
import com.fenrobex.user.module.mine.activity.DrugCheckActivity;
import com.fenrobex.user.module.mine.activity.InspectionReportActivity;
import com.fenrobex.user.module.mine.activity.LabTestActivity;
import com.fenrobex.user.module.mine.activity.LifeWayActivity;
import com.fenrobex.user.module.mine.adapter.LabTestGridAdapter;
import com.fenrobex.user.module.mine.adapter.LabTestListAdapter;
import com.fenrobex.user.module.mine.api.bean.FlupPlanBean;
import com.fenrobex.user.module.mine.api.bean.FlupRecordBean;
import com.fenrobex.user.module.mine.api.bean.FlupRecordBloodsugarBean;
import com.fenrobex.user.module.mine.api.request.FollowupDetailRequest;
import com.fenrobex.user.module.mine.api.response.FollowupDetailResponse;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的随访
 */
public class MyFollowUpFragment extends BaseFragment {
	/**
	 * Root view inflated in onCreateView; every findViewById in initView searches it.
	 */
	private View contentView;
	private TextView tv_name;// 姓名
	private TextView tv_time;// 随访时间
	private TextView tv_suggest;// 随访建议
	private TextView tv_height;// 身高
	private TextView tv_low_bloodpressure;// 低压
	private TextView tv_weigh;// 体重
	private TextView tv_high_bloodpressure;// 高压
	private TextView tv_waistline;// 腰围
	private TextView tv_adverse_reaction;// 是否发生过不良反应
	private TextView tv_use_medicine;//使用药物的剂量，规律
	private TextView tv_medicine_rely;// 服药依从性
	private TextView tv_main_food;//主食 两/餐
	private TextView tv_meat;//肉类 两/餐
	private TextView tv_greens;//蔬菜 两/餐
	private TextView tv_fruit;//水果 两/餐
	private TextView tv_exercise;//运动 分钟/次
	private TextView tv_smoke;//吸烟
	private TextView tv_drink;//饮酒
	private TextView tv_mental;//精神状态
	private ImageView iv_body_update;// 身体
	private ImageView iv_drug_update;// 服药
	private ImageView iv_lab_update;// 检验
	private ImageView iv_report_update;// 报告
	private ImageView iv_lifeway_update;// 生活
	private Button center_btn_confirm;
	private ScrollView ll_content;
	private TextView tv_empty;

	/**
	 * Blood sugar rows; listData is handed to listAdapter once and later refilled in place.
	 */
	private ScrollListView listView;
	private	LabTestListAdapter listAdapter;
	private List<FlupRecordBloodsugarBean> listData = new ArrayList<>();

	// gridview 数据
	private MyGridView gridView;
	private LabTestGridAdapter gridAdapter;
	/**
	 * Image paths from the six lab-test fields, filled by updatePicUrl in updateView.
	 */
	private List<String> gridData = new ArrayList<>();

	private MyGridView reportGridView;
	private LabTestGridAdapter reportGridAdapter;
	/**
	 * Image paths from the four report fields, filled the same way.
	 */
	private List<String> reportGridData = new ArrayList<>();

	/**
	 * Record from the last successful response. It is null until then, and it is what
	 * BodyCheckActivity and InspectionReportActivity receive on click, so a click before loading
	 * passes null.
	 */
	private FlupRecordBean recordBean;
	/**
	 * Mode read from the "type" argument; 1 enables the editing controls, and the value is also
	 * sent in the detail request.
	 */
	private int type;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against a
		// container.
		contentView = inflater.inflate(R.layout.fragment_my_followup, null);
		initTitle();
		// initData must run before initView, because initView reads type to show or hide the edit
		// controls. The request goes last so the callbacks find every view bound.
		initData();
		initView();
		setListener();
		requestDetail(false);
		return contentView;
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		tv_name = (TextView) contentView.findViewById(R.id.tv_name);
		tv_time = (TextView) contentView.findViewById(R.id.tv_time);
		tv_suggest = (TextView) contentView.findViewById(R.id.tv_suggest);
		tv_height = (TextView) contentView.findViewById(R.id.tv_height);
		tv_low_bloodpressure = (TextView) contentView.findViewById(R.id.tv_low_bloodpressure);
		tv_weigh = (TextView) contentView.findViewById(R.id.tv_weigh);
		tv_high_bloodpressure = (TextView) contentView.findViewById(R.id.tv_high_bloodpressure);
		tv_waistline = (TextView) contentView.findViewById(R.id.tv_waistline);
		tv_adverse_reaction = (TextView) contentView.findViewById(R.id.tv_adverse_reaction);
		tv_use_medicine = (TextView) contentView.findViewById(R.id.tv_use_medicine);
		tv_medicine_rely = (TextView) contentView.findViewById(R.id.tv_medicine_rely);
		tv_main_food = (TextView) contentView.findViewById(R.id.tv_main_food);
		tv_meat = (TextView) contentView.findViewById(R.id.tv_meat);
		tv_greens = (TextView) contentView.findViewById(R.id.tv_greens);
		tv_fruit = (TextView) contentView.findViewById(R.id.tv_fruit);
		tv_exercise = (TextView) contentView.findViewById(R.id.tv_exercise);
		tv_smoke = (TextView) contentView.findViewById(R.id.tv_smoke);
		tv_drink = (TextView) contentView.findViewById(R.id.tv_drink);
		tv_mental = (TextView) contentView.findViewById(R.id.tv_mental);
		iv_body_update = (ImageView) contentView.findViewById(R.id.iv_body_update);
		iv_drug_update = (ImageView) contentView.findViewById(R.id.iv_drug_update);
		iv_lab_update = (ImageView) contentView.findViewById(R.id.iv_lab_update);
		iv_report_update = (ImageView) contentView.findViewById(R.id.iv_report_update);
		iv_lifeway_update = (ImageView) contentView.findViewById(R.id.iv_lifeway_update);
		center_btn_confirm = (Button) contentView.findViewById(R.id.center_btn_confirm);

		listView = (ScrollListView) contentView.findViewById(R.id.listView);
		listAdapter = new LabTestListAdapter(mActivity, 2);
		listAdapter.setData(listData);
		listView.setAdapter(listAdapter);

		gridView = (MyGridView) contentView.findViewById(R.id.gridView);
		gridAdapter = new LabTestGridAdapter(mActivity, 2);
		gridAdapter.setData(gridData);
		gridView.setAdapter(gridAdapter);

		reportGridView = (MyGridView) contentView.findViewById(R.id.reportGridView);
		reportGridAdapter = new LabTestGridAdapter(mActivity, 2);
		reportGridAdapter.setData(reportGridData);
		reportGridView.setAdapter(reportGridAdapter);

		ll_content = (ScrollView) contentView.findViewById(R.id.ll_content);
		tv_empty = (TextView) contentView.findViewById(R.id.tv_empty);

		// Only type 1 shows the five edit icons and the confirm button. Any other value hides
		// them, including 0 when no argument was given.
		if (type ==1){
			iv_body_update.setVisibility(View.VISIBLE);
			iv_drug_update.setVisibility(View.VISIBLE);
			iv_lab_update.setVisibility(View.VISIBLE);
			iv_report_update.setVisibility(View.VISIBLE);
			iv_lifeway_update.setVisibility(View.VISIBLE);
			center_btn_confirm.setVisibility(View.VISIBLE);
		}else{
			iv_body_update.setVisibility(View.GONE);
			iv_drug_update.setVisibility(View.GONE);
			iv_lab_update.setVisibility(View.GONE);
			iv_report_update.setVisibility(View.GONE);
			iv_lifeway_update.setVisibility(View.GONE);
			center_btn_confirm.setVisibility(View.GONE);
		}


	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		// A null or empty bundle leaves type at its default of 0.
		if (bundle != null && !bundle.isEmpty()) {
			type = bundle.getInt("type");
		}
	}

	private void requestDetail(boolean button) {
		// The constant 102006 is both the request code and the suffix the callbacks match on.
		// Changing one without the other makes both callbacks ignore the response. The button flag
		// is passed straight to requestAPIV4.
		FollowupDetailRequest request = new FollowupDetailRequest(102006, GlobeConfig.getPatientId(), type);
		RequestAPIUtil.requestAPIV4(this, mActivity, request, FollowupDetailResponse.class, button, 102006);
	}


	@Override
	public <T> void onSuccessCallBack(T t, String requestAPIName) {
		super.onSuccessCallBack(t, requestAPIName);
		// Responses to other requests are handled only by the superclass call above.
		if (requestAPIName.endsWith(String.valueOf(102006))) {
			FlupPlanBean planBean = ((FollowupDetailResponse) t).getRecord();
			// No plan, or a plan id of 0 or less, counts as empty: the empty text is shown and the
			// content hidden. For example, id 0 or -1 takes this branch, while id 5 continues.
			if (planBean ==null||planBean.getId()<=0){
				tv_empty.setVisibility(View.VISIBLE);
				ll_content.setVisibility(View.GONE);
				return;
			}
			// The plan's record may still be null. The suggestion is set and the content shown
			// anyway, while updateView returns early and leaves the other fields unchanged.
			recordBean = planBean.getFlupRecord();
			tv_suggest.setText(planBean.getSuggest());
			updateView(recordBean);
			ll_content.setVisibility(View.VISIBLE);
			tv_empty.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailureCallBack(String msg, String requestAPIName) {
		super.onFailureCallBack(msg, requestAPIName);
		// A failed detail request shows the same empty state as a missing plan.
		if (requestAPIName.endsWith(String.valueOf(102006))) {
			tv_empty.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
		}
	}

	private void updateView(FlupRecordBean recordBean) {
		// With no record nothing is touched, so the texts and lists keep their earlier values.
		if (recordBean ==null){
			return;
		}
		tv_name.setText(recordBean.getFlupName(mActivity));// 姓名 随访级别
		tv_time.setText(recordBean.getFlupDate());// 随访时间
		// Appending "" turns the value into a String, so setText treats it as text and never as a
		// resource id.
		tv_height.setText(recordBean.getHeight()+"");// 身高
		tv_weigh.setText(recordBean.getWeight()+"");// 体重
		tv_waistline.setText(recordBean.getWaistline()+"");// 腰围
		tv_high_bloodpressure.setText(recordBean.getPressureSystolic()+"");// 高压
		tv_low_bloodpressure.setText(recordBean.getPressureDiastolic()+"");// 低压
		tv_adverse_reaction.setText(recordBean.getAdverseReaction());// 是否发生过不良反应
		tv_medicine_rely.setText(recordBean.getMedicineRely(mActivity));//服药依从性

		// The smoke value is inserted into the lifeway_smoke_count template through
		// StringUtil.format.
		tv_smoke.setText(StringUtil.format(getString(R.string.lifeway_smoke_count), recordBean.getSmoke()+""));
		tv_mental.setText(recordBean.getMental(mActivity));//精神状态

		//血糖
		listData.clear();
		listData.addAll(recordBean.getBloodsugarList());
		// listData, gridData and reportGridData are the same list objects handed to the adapters
		// in initView. Adding to them and notifying each adapter is enough to refresh the rows.
		// Each call replaces whatever the lists held before.
		listAdapter.notifyDataSetChanged();
		//检验
		gridData.clear();
		// Paths are appended in the order of these six calls, so the grid shows images in that
		// order.
		updatePicUrl(gridData,recordBean.getBloodFat());
		updatePicUrl(gridData,recordBean.getHba1c());
		updatePicUrl(gridData,recordBean.getCreatinine());
		updatePicUrl(gridData,recordBean.getMicroalbuminuria());
		updatePicUrl(gridData,recordBean.getLiverFunction());
		updatePicUrl(gridData,recordBean.getTsh());
		gridAdapter.notifyDataSetChanged();
		//报告
		reportGridData.clear();
		// The report grid is rebuilt the same way from four fields.
		updatePicUrl(reportGridData,recordBean.getElectrocardiogram());
		updatePicUrl(reportGridData,recordBean.getFundusPhotography());
		updatePicUrl(reportGridData,recordBean.getDorsalisPedis());
		updatePicUrl(reportGridData,recordBean.getNeuropathy());
		reportGridAdapter.notifyDataSetChanged();

	}

	private void updatePicUrl(List<String> list,String pathStr){
		// A null list, or a null or empty string, adds nothing. Otherwise each comma-separated
		// part is appended unchanged: "a.jpg,b.jpg" adds two entries. String.split drops trailing
		// empty parts, so "a.jpg," adds one entry, but "a.jpg,,b.jpg" adds an empty entry between
		// the two. Spaces are not trimmed.
		if(list!=null && !TextUtils.isEmpty(pathStr)){
			String[] paths = pathStr.split(",");
			if(paths!=null){
				for (int i=0;i<paths.length;i++){
					list.add(paths[i]);
				}
			}

		}
	}

	@Override
	public void setListener() {
		// All five icons get listeners whatever the type; when type is not 1 they are GONE and
		// cannot be tapped.
		iv_body_update.setOnClickListener(this);
		iv_drug_update.setOnClickListener(this);
		iv_lab_update.setOnClickListener(this);
		iv_report_update.setOnClickListener(this);
		iv_lifeway_update.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every click, then the id picks the target screen. Only the
		// body and report screens receive recordBean, under the key "flupRecord"; the drug, lab
		// and lifeway screens open without extras.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_body_update: {// 身体
				Bundle bundle = new Bundle();
				bundle.putSerializable("flupRecord", recordBean);
				skip(BodyCheckActivity.class, bundle, false);
				break;
			}
			case R.id.iv_drug_update: {// 服药
				skip(DrugCheckActivity.class, false);
				break;
			}
			case R.id.iv_lab_update: {// 检验
				skip(LabTestActivity.class, false);
				break;
			}
			case R.id.iv_report_update: {// 报告
				Bundle bundle = new Bundle();
				bundle.putSerializable("flupRecord", recordBean);
				skip(InspectionReportActivity.class, bundle,false);
				break;
			}
			case R.id.iv_lifeway_update: {// 生活
				skip(LifeWayActivity.class, false);
				break;
			}

		}
	}
}
