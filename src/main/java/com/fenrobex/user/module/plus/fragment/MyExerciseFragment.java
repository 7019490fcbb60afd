/*
 * Lists exercise types for the current patient and lets the user add one. onCreateView builds the
 * list with a footer and sends list request 130211 through RequestAPIUtil. onSuccessCallBack and
 * onFailureCallBack tell the replies apart by the code at the end of the URL or tag. Tapping a row
 * opens a count dialog whose callback carries a SportBean; that bean is sent as add request
 * 130206. A successful add shows a toast and, when the host is AddExerciseListActivity, tells that
 * activity to refresh.
 */
package com.fenrobex.user.module.plus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;
import com.fenrobex.user.module.plus.activity.AddExerciseListActivity;
import com.fenrobex.user.module.sport.adapter.SportListAdapter;
import com.fenrobex.user.module.plus.api.request.DoAddExerciseRequestBean;
import com.fenrobex.user.module.plus.api.response.GetExerciseListResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sport.api.bean.SportBean;

import java.util.ArrayList;
import java.util.List;

public class MyExerciseFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnClickCallBackListener {

	private View view;
	private ListView listView;
	private SportListAdapter adapter;
	private RelativeLayout default_relative;
	private TextView de_text;
	private List<SportsTypeBean> dataList = new ArrayList<SportsTypeBean>();
	private View footView;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_generic_list, null);
		initData();
		// The views and adapter must exist before requesList, since its reply fills them.
		initView();
		setListener();
		requesList(false);
		return view;
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		footView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_add_exercise_foot, null);
		default_relative = (RelativeLayout) view.findViewById(R.id.default_relative);
		de_text = (TextView) view.findViewById(R.id.de_text);
		listView = (ListView) view.findViewById(R.id.listView);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footView);
		listView.setOnItemClickListener(this);
		adapter = new SportListAdapter(mActivity);
		listView.setAdapter(adapter);
		adapter.setData(dataList);
	}

	@Override
	public void setListener() {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row sits at position dataList.size(), so this check ignores taps on it.
		if (position < 0 || position >= dataList.size()) {
			return;
		}
		// The dialog reports back through this fragment's onClickCallBack with the chosen sport.
		DialogUtil.showExerciseCountDialog(mActivity,
				mActivity.getString(R.string.basic_cancel),
				mActivity.getString(R.string.basic_confirm),
				this, dataList.get(position).convert2SportBean(), false);
	}

	@Override
	public void initTitle() {
		
	}
	
	@Override
	public void onClickCallBack(Bundle bundle) {
		// Nothing happens unless the bundle's "sportBean" entry is a SportBean.
		if (bundle.getSerializable("sportBean") != null && bundle.getSerializable("sportBean") instanceof SportBean) {
			addExericse(true, (SportBean)bundle.getSerializable("sportBean"));
		}
	}
	
	/**
	 * 添加运动
	 * @param isShowDialog
	 */
	private void addExericse(boolean isShowDialog, SportBean sportBean){
		if(sportBean == null){
			return;
		}
		DoAddExerciseRequestBean bean = new DoAddExerciseRequestBean(130206, GlobeConfig.getPatientId(), sportBean);
		// The code 130206 is passed along with the request so that onSuccessCallBack can tell an
		// add reply from a list reply.
		RequestAPIUtil.requestAPIV4(this, mActivity, bean, CommonResponseBean.class, isShowDialog, Integer.valueOf(130206));
	}
	
	/**
	 * 请求网络数据
	 * 
	 * @param isShowDialog
	 */
	private void requesList(boolean isShowDialog) {
		CommonRequestBean bean = new CommonRequestBean(130211, GlobeConfig.getPatientId(), 0);
		RequestAPIUtil.requestAPIV4(this, mActivity, bean, GetExerciseListResponseBean.class, isShowDialog, Integer.valueOf(130211));
	}
	
	@Override
	public <T> void onSuccessCallBack(T result, String URL) {
		super.onSuccessCallBack(result, URL);
		if(URL.endsWith(String.valueOf(130211))) {
			// This local list shadows the field; this.dataList below refers to the field the
			// adapter shows.
			List<SportsTypeBean> dataList = ((GetExerciseListResponseBean)result).getRecordList();
			// A non-empty result replaces the list. A null or empty result shows the no-record
			// view but leaves the old items in the field list.
			if (dataList != null && !dataList.isEmpty()) {
				// Results replace the existing list.
				this.dataList.clear();
				this.dataList.addAll(dataList);
				adapter.notifyDataSetChanged();
				default_relative.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}else{
				default_relative.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
			}
		} else if(URL.endsWith(String.valueOf(130206))) {
				ToastUtil.showToast("添加成功");
				// The host activity is told of the new record only when it is an
				// AddExerciseListActivity.
				if (mActivity != null && mActivity instanceof AddExerciseListActivity) {
					((AddExerciseListActivity)mActivity).notifyDietRecordUpdate();
				}
		}	
	}
	
    @Override
    public void onFailureCallBack(String msg,String tag) {
        // Failures of either request only show the server message as a toast; the list is left as
        // it was.
        if(tag.endsWith(String.valueOf(130211))){
            ToastUtil.showToast(msg);
        } 
        else if(tag.endsWith(String.valueOf(130206))){
            ToastUtil.showToast(msg);
        } 
    }

}
