/*
 * Shows the user's shop delivery addresses and lets the caller pick one, add a new one, or delete
 * several at once. The address list is loaded by an async task into _dataList, and the adapter
 * reads that list directly. The title bar's right button switches between browse and edit mode,
 * and its tag (0 or 1) is the mode flag that the bottom button and item taps both read. In browse
 * mode a tapped address goes back to the caller with result code 1. In edit mode taps toggle check
 * marks, and the bottom button sends the checked ids to a delete task; the rows are removed
 * locally only after that task succeeds.
 */
package com.fenrobex.user.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.module.shop.api.bean.AddressBean;
import com.fenrobex.user.task.DeleteRecordTask;
import com.fenrobex.user.task.GetShopAddressListTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.module.shop.api.bean.DeliverBean;
import com.fenrobex.user.module.shop.activity.AddNewAddressActivity;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class ShopAddressListActivity extends BaseActivity implements
AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	private ListView _listView;
	private TextView _tv_norecord;
	/**
	 * Backing list for the adapter; getView and the click handlers index it by list position, and
	 * each change to it is followed by notifyDataSetChanged so the rows stay in step.
	 */
	private List<MyDeliverBean> _dataList = new ArrayList<MyDeliverBean>();
	private AddressListAdapter _adapter;
	private Button _bottomButton;
	/**
	 * Replaced on each load or delete; the task callbacks dismiss whichever dialog is current at
	 * that moment.
	 */
	private Dialog _loadingDialog = null;
	/**
	 * Id of the address the caller currently uses, taken from the "deliverid" extra; 0 when the
	 * extra is absent.
	 */
	private int _currentId = 0;
	/**
	 * Set once a successful delete included _currentId; finishBack then reports the deletion to
	 * the caller.
	 */
	private boolean _isCurrentAddressDel = false;
	
	/**
	 * Wraps one loaded address with per-row screen state: whether its check mark is shown (edit
	 * mode) and whether it is checked.
	 */
	private class MyDeliverBean
	{
		DeliverBean deliverBean;
		boolean bSelected = false;
		boolean bShowCheckbox = false;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_shop_addresslist);
		
		_currentId = getIntent().getIntExtra("deliverid", 0);
		
		initUI();
		
		/**
		 * 加载数据过程中，隐藏内容视图
		 */
		showContentUI(false);
		_adapter = new AddressListAdapter(this);
		_listView.setAdapter(_adapter);
		
		// The default result is canceled, so leaving without a pick or a deletion reports nothing;
		// an item tap and finishBack replace it with code 1.
		setResult(RESULT_CANCELED, null);
		
		loadDataList();
	}
	
	/**
	 * Shows or hides the button bar and the list together; INVISIBLE keeps their layout space, so
	 * the screen keeps its shape while data loads.
	 */
	private void showContentUI(boolean b)
	{
		RelativeLayout buttonBarLayout = (RelativeLayout)findViewById(R.id.buttonBarLayout);
		
		if (b)
		{
			buttonBarLayout.setVisibility(View.VISIBLE);
			_listView.setVisibility(View.VISIBLE);
		}
		else
		{
			buttonBarLayout.setVisibility(View.INVISIBLE);
			_listView.setVisibility(View.INVISIBLE);
		}
	}
	
	protected void initUI()
	{
		setTitle(getResources().getString(R.string.sc_addressmanager));
		
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.titleBar);
		if (rl != null)
		{
			rl.setBackgroundColor(getResources().getColor(R.color.default_titlebar));
		}
		getLeftButton().setText("返回");
		getRightButton().setText("编辑");
		// Tag 0 marks browse mode; on_btn_edit flips it to 1 for edit mode, and onClick and
		// onItemClick cast it back to Integer to choose their behavior.
		getRightButton().setTag(0);
		getLeftButton().setOnClickListener(this);
		getRightButton().setOnClickListener(this);
		
		getLeftButton().setVisibility(View.VISIBLE);
		getRightButton().setVisibility(View.VISIBLE);
		_bottomButton = (Button)findViewById(R.id.btn_add);
		_bottomButton.setText(getResources().getString(R.string.sc_addnewaddress));
		_bottomButton.setOnClickListener(this);
		_listView = (ListView)findViewById(R.id.listView);
		_listView.setOnItemClickListener(this);
		_listView.setOnItemLongClickListener(this);
		_tv_norecord = (TextView)findViewById(R.id.tv_norecord);
		_tv_norecord.setVisibility(View.INVISIBLE);
		// The list view swaps in this text view automatically whenever the adapter count is 0.
		_listView.setEmptyView(_tv_norecord);
	}
	
	public class AddressListAdapter extends BaseAdapter<AddressBean>
	{
	    public AddressListAdapter(Context context) 
	    {
	        super(context);
	    }

	    @Override
	    public int getCount() 
	    {
	        // The count comes from the activity's _dataList, not from any data held by the base
	        // adapter.
	        return _dataList == null ? 0 : _dataList.size();
	    }
	    
	    @Override
	    public View getView(int position, View view, ViewGroup parent) 
	    {
	        ViewHolder viewHolder = null;
	        
	        // A recycled row keeps its holder in the view tag, so findViewById runs only when a
	        // row is first inflated.
	        if (view == null)
	        {
	            view = inflater.inflate(R.layout.layout_addresslist_item, parent, false);
	            viewHolder = new ViewHolder();
	            viewHolder.tv_name = (TextView)view.findViewById(R.id.addresslist_item_tv_name);
	            viewHolder.tv_phone = (TextView)view.findViewById(R.id.addresslist_item_tv_phone);
	            viewHolder.tv_address = (TextView)view.findViewById(R.id.addresslist_item_tv_address);
	            viewHolder.rl_checkBox = (RelativeLayout)view.findViewById(R.id.rl_checkbox);
	            viewHolder.iv_check_flag = (ImageView)view.findViewById(R.id.flagImageView);
	            
	            view.setTag(viewHolder);
	        } 
	        else 
	        {
	            viewHolder = (ViewHolder)view.getTag();
	        }
	        
	        viewHolder.dataIndex = position;
	        MyDeliverBean bean = _dataList.get(position);
	        // GONE removes the checkbox area in browse mode; the flag image is updated only while
	        // it is visible.
	        viewHolder.rl_checkBox.setVisibility(bean.bShowCheckbox?View.VISIBLE:View.GONE);
	        if (bean.bShowCheckbox)
	        {
	        	if (bean.bSelected)
	        	{
	        		viewHolder.iv_check_flag.setBackgroundResource(R.drawable.flag_checked);
	        	}
	        	else
	        	{
	        		viewHolder.iv_check_flag.setBackgroundResource(R.drawable.flag_uncheck);
	        	}
	        }
	        viewHolder.tv_name.setText(bean.deliverBean.getName());
	        viewHolder.tv_phone.setText(bean.deliverBean.getMobile());
	        viewHolder.tv_address.setText(bean.deliverBean.getAddress());
	        return view;
	    }
	    
	    private class ViewHolder 
	    {
	        private TextView tv_name;
	        private TextView tv_phone;
	        private TextView tv_address;
	        private RelativeLayout rl_checkBox;
	        private ImageView iv_check_flag;//选中标记
	        private int dataIndex;
	    }
	}
	
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		
		switch (v.getId()) 
		{
		case R.id.btn_left:
		{
			finishBack();
		}
			break;
		case R.id.btn_right:
		{
			on_btn_edit();
		}
			break;
		case R.id.btn_add:
		{
			// The bottom button deletes in edit mode and opens the add-address screen otherwise.
			int mode = (Integer)getRightButton().getTag();
			if (mode == 1)
			{
				on_btn_del();
			}
			else
			{
				on_btn_add();
			}
		}
			break;
		default:
			break;
		}
	}
	
	private void do_delete()
	{
		// Walks backwards so a removal never shifts indexes still to be visited; with rows 0 to 3
		// and rows 1 and 2 checked, row 2 goes first, then row 1, leaving rows 0 and 3.
		for (int i = _dataList.size() - 1; i >= 0; i--)
		{
			MyDeliverBean bean = _dataList.get(i);
			if (bean.bSelected)
				_dataList.remove(i);
		}
		
		_adapter.notifyDataSetChanged();
		
		ToastUtil.showToast("删除成功！");
	}
	
	private void on_btn_del()
	{
		// Collects the checked rows' ids as a comma-separated string; checked ids 5 and 12 give
		// "5,12".
		StringBuffer selcted = new StringBuffer();
		
		for (int i = 0; i < _dataList.size(); i++)
		{
			MyDeliverBean bean = _dataList.get(i);
			if (bean.bSelected)
			{
				if (selcted.length() > 0)
					selcted.append(",");
				
				selcted.append(bean.deliverBean.getId() + "");
				
				MyUtils.showLog(i + " selected");
			}
		}
		
		if (selcted.length() == 0)
		{
			ToastUtil.showToast("请选择要删除的记录！");
		}
		else
		{
			_loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			
			_loadingDialog.show();
			
			String records = selcted.toString();
			
			MyUtils.showLog("选择删除的地址有  " + records);
			
			DeleteRecordTask task = new DeleteRecordTask(records, 17);
			task.setTaskCallBack(new TaskPostCallBack<RetError>() {
				@Override
				public void taskFinish(RetError result) 
				{
					_loadingDialog.dismiss();
					
					if (result == RetError.NONE)
					{
						// match whole ids in the comma separated list
						if (("," + records + ",").contains("," + _currentId + ","))
						{
							// With records "5,12" and _currentId 1, ",5,12," does not contain
							// ",1,", so the 1 inside 12 is not counted as a match.
							_isCurrentAddressDel = true;
						}
						
						// Rows are removed locally only after the delete task returns NONE, so a
						// failed delete leaves the list and its check marks unchanged.
						do_delete();
					}
					else
					{
						ToastUtil.showToast(result.getErrorMessage());
					}
				}
			});
			task.executeParallel(new String[]{""});
		}
	}
	
	private void on_btn_add()
	{
		Intent intent = new Intent(this, AddNewAddressActivity.class);
		// Request code 0 lets onActivityResult reload the whole list on return, unless the result
		// code is 1.
		startActivityForResult(intent, 0);
	}
	
	private void on_btn_edit()
	{
		int mode = (Integer)getRightButton().getTag();
		
		if (mode == 0)//当前为非编辑模式
		{
			getRightButton().setTag(1);
			getRightButton().setText("完成");
			
			_bottomButton.setText("删除");
			// Entering edit mode shows a checkbox on every row and clears old selections, so a
			// delete never acts on a row checked in an earlier edit session.
			for (int i = 0; i < _dataList.size(); i++)
			{
				MyDeliverBean bean = _dataList.get(i);
				bean.bShowCheckbox = true;
				bean.bSelected = false;
			}
		}
		else
		{
			getRightButton().setTag(0);
			getRightButton().setText("编辑");
			
			_bottomButton.setText(getResources().getString(R.string.sc_addnewaddress));
			// Leaving edit mode hides the checkboxes and drops all selections, and the bottom
			// button goes back to adding.
			for (int i = 0; i < _dataList.size(); i++)
			{
				MyDeliverBean bean = _dataList.get(i);
				bean.bShowCheckbox = false;
				bean.bSelected = false;
			}
		}
		
		_adapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key also goes through finishBack, so a deletion of the current address is
			// still reported.
			finishBack();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void finishBack()
	{
		if (_isCurrentAddressDel)//地址有删除操作
		{
			Intent intent = new Intent();
			
			Bundle bundle = new Bundle();
			bundle.putBoolean("del", _isCurrentAddressDel);
			
			// An address with id 0 and empty fields is sent under "data" together with "del" true,
			// so the caller gets the deletion notice with no real address attached.
			DeliverBean deliverBean = new DeliverBean();
			deliverBean.setId(0);
			deliverBean.setName("");
			deliverBean.setMobile("");
			deliverBean.setAddress("");
			
			bundle.putSerializable("data", deliverBean);
			
			intent.putExtras(bundle);
			
			setResult(1, intent);
		}
		finishThisActivity();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		MyDeliverBean bean = _dataList.get(position);
		
		int mode = (Integer)getRightButton().getTag();
		
		// In edit mode a tap only toggles the row's check mark; otherwise the tapped address is
		// returned under "data" with result code 1 and the screen closes.
		if (mode == 1)//编辑模式
		{
			bean.bSelected = !bean.bSelected;
			
			_adapter.notifyDataSetChanged();
		}
		else
		{
			Intent i = new Intent();
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", bean.deliverBean);
			
			i.putExtras(bundle);
			
			setResult(1, i);
			
			// Calls finish rather than finishBack, so the returned result is the picked address
			// and not the deletion notice.
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{  
	    // Result code 1 inserts the returned address at the top of the list without reloading; any
	    // other result reloads only when the request code is 0, the add-address request.
	    if (resultCode == 1)//从发货地址管理界面，返回 
	    {
	    	Bundle bundle = intent.getExtras();  
	    
	    	DeliverBean respData = (DeliverBean)bundle.getSerializable("data");
	    	
	    	if (respData != null)
	    	{
	    		MyDeliverBean myDeliverBean = new MyDeliverBean();
	    		myDeliverBean.bSelected = false;
	    		myDeliverBean.deliverBean = respData;
	    		
	    		_dataList.add(0, myDeliverBean);
	    		
	    		_adapter.notifyDataSetChanged();
	    	}
	    }
	    else if (requestCode == 0)//从新增地址界面返回，重新加载
	    {
	    	loadDataList();
	    }
	}
	
	/**
	 * Shows a loading dialog and fetches the address list asynchronously; on success the "list"
	 * entry of the result bundle replaces every current row.
	 */
	private void loadDataList()
	{
		_loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
		_loadingDialog.show();
		
		GetShopAddressListTask task = new GetShopAddressListTask();
		
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) 
			{
				    if (result.getError() == RetError.NONE)
				    {
						@SuppressWarnings("unchecked")
						List<DeliverBean> list = (List<DeliverBean>)result.getBundle().getSerializable("list");
						// Clearing before refilling means a reload after adding an address does
						// not duplicate rows; the new rows start unchecked.
						_dataList.clear();
						for (int i = 0; i < list.size(); i++)
						{
							MyDeliverBean bean = new MyDeliverBean();
							bean.deliverBean = list.get(i);
							bean.bSelected = false;
							
							_dataList.add(bean);
						}
						_adapter.notifyDataSetChanged();
						
				        /**
						 * 记载完数据后，显示内容视图
						 */
						showContentUI(true);
						
						if (_loadingDialog != null)
						{
							_loadingDialog.dismiss();
						}
						// An empty result shows the task's message in the empty view rather than a
						// toast.
						if (_dataList.size() == 0)
						{
							_tv_norecord.setText(result.getErrorMessage());
							_tv_norecord.setVisibility(View.VISIBLE);
						}
				    }
					else
				    {
				    	if (_loadingDialog != null)
				    	{
				    		_loadingDialog.dismiss();
				    	}
				    	// On failure the existing rows are left as they were, and only a toast
				    	// reports the error.
				    	ToastUtil.showToast(result.getErrorMessage());
				    }
			    }
		});
		
		task.executeParallel(new String[]{""});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DialogUtil.confirmDialog(this, "确实要清空购物车吗？", "清空", "取消", new DialogUtil.ConfirmDialog() {
			@Override
			public void onOKClick(Bundle extras) {
			}
			
			@Override
			public void onCancleClick() {
				
			}
		});
		// Returning false reports the long press as not consumed.
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd here pairs with onPageStart in onResume, so the analytics SDK records each
		// period this screen is visible.
		MobclickAgent.onPageEnd("ShopAddressListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShopAddressListActivity");
		MobclickAgent.onResume(this);
		// The second analytics SDK is initialized with the application context on every resume,
		// not only once.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}
}
