/*
 * Paged list of drugs for one direction value, from which the user picks a drug and sets a dose.
 * Pull-down, pull-up and scroll-to-bottom each send a request tagged 100724. On success, the page
 * is appended to mDataList and pageNum advances; pull-down resets pageNum to 1, so the next
 * success clears the list first. Tapping a row opens a dose dialog whose stepper moves count in
 * steps of 0.5 between 0.5 and 100. Confirming builds a MedicalRecordBean with the dose, then
 * either opens MedicineTimeActivity or returns the bean to the caller, depending on the type
 * extra.
 */
package com.fenrobex.user.module.drug.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.drug.adpter.DrugListAdapter;
import com.fenrobex.user.module.drug.bean.EmsDrugBean;
import com.fenrobex.user.module.drug.request.GetDrugListByDrugDirectionRequest;
import com.fenrobex.user.module.drug.response.GetDrugResponseBean;
import com.fenrobex.user.module.medicine.activity.MedicineTimeActivity;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

public class DrugListActivity extends BaseActivity
            implements PullToRefreshView.OnHeaderRefreshListener,
            PullToRefreshView.OnFooterRefreshListener,
            AdapterView.OnItemClickListener,
            PullToRefreshView.OnScrollBottomListener {

	private ListView listView;
	private DrugListAdapter mAdapter;
	private List<EmsDrugBean> mDataList = new ArrayList<>();
	/**
	 * Next page to request. It starts at 1, goes up only after a non-empty page, and returns to 1
	 * on pull-down.
	 */
	private int pageNum = 1;  //药品列表数据加载页数
	/**
	 * Sent as the request's use value. It comes from the bundle's data key and is 0 if absent.
	 */
	private int mDrugDirection = 0; //数据分类
	private String mTitle;
	/**
	 * Comes from the bundle's type extra. A value of 0 or 3 sends the chosen drug on to
	 * MedicineTimeActivity; any other value returns it to the caller through setResult.
	 */
	private int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_refreshlist);
		// initData must run before initTitle, because initTitle reads the mTitle value that
		// initData sets.
		initData();
		initTitle();
		initView();
		setListener();

	}

	private PullToRefreshView refreshView;
	private View emptyview;
	private TextView tv_empty;

	@Override
	public void initView() {
		// Every view is looked up inside the refreshViewContainer layout, including the empty view
		// whose text the callbacks change.
		View rootview = findViewById(R.id.refreshViewContainer);
		refreshView = (PullToRefreshView) rootview.findViewById(R.id.refresh_layout);
		listView = (ListView) rootview.findViewById(R.id.listView);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setClipToPadding(false);
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(getResources().getDrawable(R.color.cutline));
		emptyview = rootview.findViewById(R.id.emptyview);
		tv_empty = (TextView) emptyview.findViewById(R.id.emptyview_tv);

		mAdapter = new DrugListAdapter(this);
		mAdapter.setData(mDataList);
		listView.setAdapter(mAdapter);


	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if (null != bundle) {
			mDrugDirection = bundle.getInt("data");
			mTitle=bundle.getString("title");
			type = bundle.getInt("type", 0);
		}
	}

	@Override
	public void setListener() {
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnScrollBottomListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initTitle() {
		// A null or empty title falls back to the add-medicine string.
		setTitle(CheckUtil.isEmpty(mTitle)?getString(R.string.medicine_add_medical):mTitle);
		setTitleLeft();
	}




	/**
	 * Asks the server for page pageNum of mDrugDirection. The dialog flag is passed straight to
	 * requestAPIV4, and every caller in this class passes false.
	 */
	private void requestDrugs(boolean dialog) {
		GetDrugListByDrugDirectionRequest request = new GetDrugListByDrugDirectionRequest();
		request.setUse(mDrugDirection);
		request.setPage(pageNum);
		RequestAPIUtil.requestAPIV4(this, request, GetDrugResponseBean.class, dialog, 100724);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * top 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down turns auto refresh back on, because an earlier empty page turned it off.
		if (refreshView.isCanAutoRefresh() == false) {
			refreshView.setCanAutoRefresh(true);
		}
		// Resetting to page 1 makes the next success clear the old rows before adding the fresh
		// page.
		pageNum = 1;
		requestDrugs(false);
	}

	/**
	 * foot 上拉加载
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up asks for the current pageNum, which already points one past the last page
		// loaded. For example, after pages 1 and 2 it asks for page 3.
		requestDrugs(false);
	}


	@Override
	public void onScrollBottomRefresh(int firstItem ) {
		// Reaching the bottom while scrolling loads the next page in the same way as pull-up.
		requestDrugs(false);
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		MyUtil.showLog("DrugListActivity.onSuccessCallBack","[t, tag=" + tag + ";" + t);
      // Only tags ending in 100724 are handled here; other tags get only the base class handling.
      if (tag.endsWith(String.valueOf(100724))) {
        if (mDataList == null) {
          mDataList = new ArrayList<>();
        }
        // Page 1 means a fresh load, so the old rows are dropped before the new page is added.
        if (pageNum == 1)
          mDataList.clear();

        // Only the refresh that is in progress, header or footer, is ended.
        if (refreshView.isHead())
          refreshView.onHeaderRefreshComplete();
        if (refreshView.isFoot())
          refreshView.onFooterRefreshComplete();
        GetDrugResponseBean responseBean = (GetDrugResponseBean) t;
        List<EmsDrugBean> list = responseBean.getRecordList();
        MyUtil.showLog("DrugListActivity.onSuccessCallBack", " responseBean=" + responseBean +";list="+list);
        // An empty page ends paging. Auto refresh is turned off, the server message becomes the
        // done text, and on the first page it also becomes the empty-view text. pageNum stays
        // where it is.
        if (CheckUtil.isEmpty(list)) {
          refreshView.setCanAutoRefresh(false); //去掉自动刷新
          refreshView.setDoneRefresh(responseBean.getErrMsg());
					mAdapter.notifyDataSetChanged();
					MyUtil.showLog("DrugListActivity.onSuccessCallBack","[t, tag  无数据  " +responseBean.getErrMsg());
          if (pageNum == 1) {
            tv_empty.setText(responseBean.getErrMsg());
          }
        } else {
					// Rows are appended, so the list grows page by page until a pull-down resets
					// it.
					mDataList.addAll(list);
					MyUtil.showLog("DrugListActivity.onSuccessCallBack","[t, tag]  "+ mDataList );
          mAdapter.notifyDataSetChanged();
          pageNum++;
          refreshView.setCanRefresh();
        }
      }
	}

	@Override
	public void onFailureCallBack(String errorMsg, String tag) {
		// Failure leaves pageNum unchanged, so the next pull-up retries the same page. The empty
		// view is attached only here, and only once.
		if (tag.endsWith(String.valueOf(100724))) {
			if (listView.getEmptyView() == null) {
				listView.setEmptyView(emptyview);
			}
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			// On the first page the error goes into the empty view. On later pages the loaded rows
			// stay and the error is shown as a toast.
			if (pageNum == 1) {
				tv_empty.setText(errorMsg);
			} else {
				ToastUtil.showToast(errorMsg);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
		// Header rows are subtracted to get the data index. Taps beyond the data, such as on a
		// footer row, are ignored.
		int p = position - listView.getHeaderViewsCount();
		if (p >= mDataList.size()) {
			return;
		}
		showInputDialog(p);
	}

	/**
	 * This field is shared by every dose dialog the activity opens, so the last stepped value
	 * carries over to the next drug. Typed text never changes it; only the stepper buttons do.
	 */
	float count = 1;    //用药数量
	private float _perClick = 0.5f;   //每次减/添加的数量

	//填写用量的弹出框
	private void showInputDialog(final int position) {
		final Dialog dialog = new Dialog(this, R.style.NoTitleDialog);
		View groupView = LayoutInflater.from(this).inflate(R.layout.layout_medical_dose, null);
		TextView title = (TextView) groupView.findViewById(R.id.medical_dose_dialog_tv_title);
		title.setText("输入用量");
		TextView tvName = (TextView) groupView.findViewById(R.id.medical_dose_tv_name);
		ImageButton imgLeft = (ImageButton) groupView.findViewById(R.id.medical_dose_left);    //减少用量
		ImageButton imgRight = (ImageButton) groupView.findViewById(R.id.medical_dose_right);    //增加用量
		final EditText et_input = (EditText) groupView.findViewById(R.id.medical_dose_et_input);
		final Button btn_confirm = (Button) groupView.findViewById(R.id.bottom_btn_confirm);
		final Button btn_cancel = (Button) groupView.findViewById(R.id.bottom_btn_cancel);
		// The starting text is count as a float string, so a count of 1 shows as "1.0".
		et_input.setText(count + "");
		EmsDrugBean bean = mDataList.get(position);
		tvName.setText(new StringBuffer().append(bean.getDrugName()).append("\n").append(bean.getDrugSpec()).toString());

		et_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence str, int start, int array, int after) {
				String result = str.toString();
				if (result.contains(".")) {
					// dIndex is the number of digits after the point, and only one is kept. For
					// "1.25" dIndex is 2, so the text is cut to "1.2". A leading point gets a 0 in
					// front, so ".5" becomes "0.5".
					int dIndex = str.length() - 1 - result.indexOf(".");
					if (dIndex >= 2) {
						str = result.subSequence(0, result.indexOf(".") + 2);
						et_input.setText(str);
						et_input.setSelection(str.length());
					}

					if (result.startsWith(".")) {
						str = ("0" + str);
						et_input.setText(str);
						et_input.setSelection(str.length());
					}
				}


			}

			@Override
			public void afterTextChanged(Editable s) {
				// Out-of-range numbers are clamped by rewriting the text. Below 0.5 shows the
				// minimum toast and becomes "0.5", and above 100 becomes "100". Text that is not a
				// pure number is left as typed.
				if (s != null && !s.equals("")) {
					float temp = count;
					if (StringUtil.pureNum(s.toString())) {
						temp = Float.parseFloat(s.toString());
						if (temp < 0.5f) {
							ToastUtil.showToast(getString(R.string.medicine_medical_count_min));
							et_input.setText("0.5");
						} else if (temp > 100) {
							et_input.setText("100");
						}
					}

				}

			}
		});


		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.medical_dose_right://添加药品
						// The exact float comparisons hold because count starts at 1 and moves
						// only in steps of 0.5, which floats represent exactly. At 100 the plus
						// button does nothing.
						if (count == 100.0f) {
							return;
						}
						count += _perClick;
						et_input.setText(String.valueOf(count));
						break;
					case R.id.medical_dose_left://减少药品
						// At 0.5 the minus button only shows the minimum-dose toast and leaves
						// count unchanged.
						if (count == 0.5f) {
							ToastUtil.showToast(getString(R.string.medicine_medical_count_min));
							return;
						}
						count -= _perClick;
						et_input.setText(String.valueOf(count));
						break;
					case R.id.bottom_btn_confirm://确定
						// The saved dose is read from the text field, not from count, so a typed
						// value wins over the stepper value.
						String text = et_input.getText().toString().trim();
						if (TextUtils.isEmpty(text)) {
							ToastUtil.showToast(getString(R.string.basic_target_value));
							return;
						}
						if (!StringUtil.pureNum(text)) {
							ToastUtil.showToast(getString(R.string.basic_data_error_inpputagain));
							return;
						}
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						//规范返回参数  ----》由哪里进入的就跳转到哪里去
						MedicalRecordBean data = new MedicalRecordBean();
						data.copyFromMedicalBean(mDataList.get(position));
						//处理 ".0"结尾的
						if (text.endsWith(".0")) {
							// Strips the trailing ".0", so "2.0" is saved as "2" while "2.5" is
							// kept as is.
							text = text.substring(0, text.length() - 2);
						}
						data.setCount(text);

						bundle.putSerializable("data", data);
						bundle.putInt("type", type);
						intent.putExtra("data", bundle);

						// Type 0 or 3 starts MedicineTimeActivity with request code 200 and keeps
						// this screen open. Any other type returns the intent with RESULT_OK and
						// closes this screen.
						if (type == 0||type==3) {

							intent.setClass(DrugListActivity.this, MedicineTimeActivity.class);
							startActivityForResult(intent, 200);
						} else {

							setResult(Activity.RESULT_OK, intent);
							finish();
						}
						if (null != dialog && dialog.isShowing()) dialog.dismiss();

						break;
					case R.id.bottom_btn_cancel:
						if (null != dialog && dialog.isShowing()) dialog.dismiss();
						break;
				}
			}
		};
		imgLeft.setOnClickListener(listener);
		imgRight.setOnClickListener(listener);
		btn_cancel.setOnClickListener(listener);
		btn_confirm.setOnClickListener(listener);


		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(groupView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The dialog is shown only while PublicUtil.isExistActivity reports this activity as still
		// present.
		if (PublicUtil.isExistActivity(this)) {
			dialog.show();
		}
	}
}
