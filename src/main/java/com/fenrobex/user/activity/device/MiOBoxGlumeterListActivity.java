/*
 * Lists the glucose meters that can pair with a box whose serial arrives in the "device" intent
 * extra, and binds the one the user picks. onCreate sets the layout and runs findViewById, which
 * wires the views, reads the serial and attaches the adapter to _dataList. It then starts the list
 * fetch, whose result is appended to that same list. The bind button reads the adapter's selection
 * and sends the box serial with its typeId; a successful bind sets RESULT_OK and closes the
 * screen.
 */
package com.fenrobex.user.activity.device;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.adapter.MiOBoxSingleAdapter;
import com.fenrobex.user.task.DoBindMioBoxTask;
import com.fenrobex.user.task.GetMioBoxGluListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.wapi.bean.MioGlucoseMeterBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MiOBoxGlumeterListActivity extends BaseActivity {

	private TextView _tv_device;
	private ListView _listView;
	private Button _btn_bind;
	private Dialog _loadingDialog;
	private MiOBoxSingleAdapter adapter;
	/**
	 * 数据集合
	 */
	private List<MioGlucoseMeterBean> _dataList = new ArrayList<MioGlucoseMeterBean>();

	/**
	 * Box sn
	 */
	private String _boxSn;

	/**
	 * 密友盒子绑定
	 * 
	 * @param typeId
	 *            血糖仪类型
	 */
	private void doMioBoxBind(String typeId) {
		// The field is reassigned for each request, and the dialog stays up until the task
		// callback dismisses it on success or failure.
		_loadingDialog = DialogUtil.createLoadingDialog(this);
		_loadingDialog.show();
		DoBindMioBoxTask task = new DoBindMioBoxTask( _boxSn, typeId);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
				if (_loadingDialog != null) {
					_loadingDialog.dismiss();
				}
				// Only RetError.NONE counts as success; any other error shows the returned message
				// and leaves the screen open so the user can try again.
				if (result.getError() == RetError.NONE) {//绑定成功
					ToastUtil.showToast("绑定成功");
					setResult(RESULT_OK);
					finishThisActivity();
				} else {
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		task.executeParallel("");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.miobox_glu_btn_bind:
			// A null or empty map means no meter is selected; otherwise its "typeId" entry is the
			// meter type sent with the bind request.
			Map data = adapter.getSelectedData();
			MyUtils.showLog("选择的数据   " + (data == null ? "data is null " : data.toString()));
			if(data != null && !data.isEmpty()){
				doMioBoxBind((String) data.get("typeId"));
			} else {
				ToastUtil.showToast("请选择与盒子搭配使用的血糖仪");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 查找控件
	 */
	private void findViewById() {
		setTitle("密友盒子");
		Button btnLeft = getLeftButton();
		btnLeft.setText(getString(R.string.basic_back));
		btnLeft.setOnClickListener(this);
		
		_tv_device = (TextView) findViewById(R.id.miobox_glu_tv_device);
		_btn_bind = (Button) findViewById(R.id.miobox_glu_btn_bind);
		_btn_bind.setOnClickListener(this);
		_listView = (ListView) findViewById(R.id.miobox_glu_list);

		adapter = new MiOBoxSingleAdapter(this);
		adapter.setData(_dataList, "");

	
		_listView.setAdapter(adapter);
	

		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows shift the positions, so they are subtracted; the size check ignores
				// clicks on rows past the data, such as footers.
				int  pos = (position - _listView.getHeaderViewsCount());
				if(pos < _dataList.size()){
					boolean isSelected =	((MiOBoxSingleAdapter.SingleViewHolder)view.getTag()).rb_check.isChecked();
					// Clicking a row that is already checked changes nothing; only an unchecked
					// row becomes the new selection.
					if(!isSelected){
						adapter.setSelected(pos);
					}
					
				}
			}
		});

		// The serial is read here so it is set before any bind request and is shown on screen.
		_boxSn = getIntent().getStringExtra("device");
		
		_tv_device.setText(String.format("设备号：%s", _boxSn));
	}
	
	/**
	 * 获取Mio 盒子血糖仪列表
	 */
	private void getMioBoxGluList() {
		_loadingDialog = DialogUtil.createLoadingDialog(this);
		_loadingDialog.show();
		GetMioBoxGluListTask task = new GetMioBoxGluListTask();
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
				MyUtils.showLog("taskFinish  " + (_loadingDialog != null && _loadingDialog.isShowing()));
				if (_loadingDialog != null) {
					_loadingDialog.dismiss();
				}
				if (result.getError() == RetError.NONE) {//访问数据成功
					Bundle data = result.getBundle();
					ArrayList<MioGlucoseMeterBean> list = data.getParcelableArrayList("list");
					// A null or empty list adds nothing and shows no message, so the screen keeps
					// whatever rows it already had.
					if(list != null && list.size() > 0){
						_dataList.addAll(list);
						adapter.notifyDataSetChanged();
					} 
				} else {
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		task.executeParallel("");
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mioglumeterlist);
		findViewById();
		getMioBoxGluList();
	}
}
