/*
 * Shows paged search results for health questions and lets the user run new searches from the
 * title bar. A keyword may arrive in the "data" bundle to prefill the box, but nothing is fetched
 * until the user presses Enter or the right button. Both paths go through checkInfo, save the
 * keyword to search history and request page 1 under code 21202. Pages collect in resultList, and
 * after each response questionList, which the adapter shows, is rebuilt from them; pageNum
 * advances only when a page returns records. Pull-down, pull-up and scroll-to-bottom events reuse
 * requestSearchQuestion with the current pageNum.
 */
package com.fenrobex.user.module.ask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.ask.adapter.AskDoctorAdapter;
import com.fenrobex.user.module.ask.bean.QuesionBean;
import com.fenrobex.user.module.ask.request.PatientSearchQuesionListRequestBean;
import com.fenrobex.user.module.ask.response.PatientPublicQuestionListResponseBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康问答--搜索结果
 */
public class AskSearchQuestionActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnScrollBottomListener {

	private PullToRefreshView refresh_layout;
	private ListView listView;
	private EditText met_search;
	private TextView search_btn_right, de_text;
	private Button search_btn_left;
	private String keyword;
	/**
	 * Next page to request; reset to 1 by checkInfo and by header refresh, incremented only by a
	 * non-empty response.
	 */
	private int pageNum = 1;
	private AskDoctorAdapter adapter;
	private RelativeLayout default_relative;
	/**
	 * Set when a request goes out; checkInfo refuses to send the same keyword again.
	 */
	private String lastKeyWord;//当前搜索的关键词
	private List<QuesionBean> questionList = new ArrayList<QuesionBean>();//用于adapter刷新
	private List<QuesionBean> resultList = new ArrayList<QuesionBean>();//用于保存每次服务器返回的数据
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_singlelistview);
		initTitle();
		initView();
		initData();
		setListener();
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
		search_btn_right = (TextView) findViewById(R.id.search_btn_right);
		search_btn_left = (Button) findViewById(R.id.search_btn_left);
		met_search = (EditText) findViewById(R.id.search_title_center_edittext);
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("data");
		if (bundle != null) {
			keyword = bundle.getString("keyword");
		}
		default_relative = (RelativeLayout) findViewById(R.id.default_relative);
		de_text = (TextView) findViewById(R.id.de_text);
		// Only fills the box; no request is made until the user confirms the search.
		if (!TextUtils.isEmpty(keyword)) {
			met_search.setText(keyword);
		}
		met_search.setHint(StringUtil.fromatETHint(
				getString(R.string.et_hint_knowledgelib), 13));
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new AskDoctorAdapter(this);
		adapter.setData(questionList);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter is handled whatever action the event carries, and the event is consumed so it
		// never reaches the text box. When the up event follows the down, checkInfo normally
		// refuses it because requestSearchQuestion has already stored the keyword as lastKeyWord.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			}
			if (checkInfo()) {
				MyDBUtil.getInstance().addSearch_History(keyword, 1);
				requestSearchQuestion(true, pageNum);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.search_btn_left:
			this.finish();
			break;
		case R.id.search_btn_right:
			if (checkInfo()) {
				MyDBUtil.getInstance().addSearch_History(keyword, 1);
				requestSearchQuestion(true, pageNum);
			}
			break;
		}
	}

	@Override
	public void initData() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The adapter's list has no header rows, so the header count is subtracted;
					// with one header, row 1 maps to index 0.
					position -= (listView.getHeaderViewsCount());
					if (position >= (listView.getCount())) {
						return;
					}
					QuesionBean bean = questionList.get(position);
					if (bean == null) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("question",bean);
				} catch (Exception e) {
					ToastUtil.showToast(getString(R.string.basic_data_error));
				}
			}
		});
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
		search_btn_right.setOnClickListener(this);
		search_btn_left.setOnClickListener(this);
	}

	/**
	 * 检查输入数据
	 */
	private boolean checkInfo() {
		keyword = met_search.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
			return false;
		}

		// Repeating the last keyword is rejected silently, with no toast; a changed keyword
		// restarts paging at page 1 and re-enables auto loading.
		if (keyword.equals(lastKeyWord)) {
			return false;
		}
		refresh_layout.setCanAutoRefresh(true);
		pageNum = 1;
		return true;
	}

	private void requestSearchQuestion(boolean hasDialog, int pageIndex) {
		// Stored before the response arrives, so a failed request still blocks a new search for
		// the same keyword until the text changes; header refresh does not go through checkInfo
		// and can still retry it.
		lastKeyWord = keyword;
		PatientSearchQuesionListRequestBean bean = new PatientSearchQuesionListRequestBean(
				21202, keyword, pageIndex, 0);
		RequestAPIUtil.requestAPI(this, bean,
				PatientPublicQuestionListResponseBean.class, hasDialog,
				Integer.valueOf(21202));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccessCallBack(T result, String flag) {
		super.onSuccessCallBack(result, flag);
		if (flag.endsWith(String.valueOf(21202))) {
			// questionList is rebuilt from scratch on every response, while resultList is cleared
			// only for page 1 so earlier pages survive later loads.
			questionList.clear();
			if (pageNum == 1) {
				resultList.clear();
			}
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			PatientPublicQuestionListResponseBean bean = (PatientPublicQuestionListResponseBean) result;
			List<QuesionBean> beanList = bean.getRecordList();
			// An empty page stops auto loading and shows the server's message. On page 1 the list
			// stays empty; beyond page 1 the pages already gathered are shown again, since
			// questionList was cleared above. Example: page 1 brings 10 items and pageNum becomes
			// 2; an empty page 2 redisplays those 10 and pageNum stays 2.
			if (beanList == null || beanList.isEmpty()) {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(bean.getErrMsg());
				if (pageNum > 1) {
					List<QuesionBean> alistBeans = PublicUtil.formatData(
							resultList, QuesionBean.class);
					questionList.addAll(alistBeans);
				}
				adapter.notifyDataSetChanged();
			} else {
				resultList.addAll(beanList);
				List<QuesionBean> alistBeans = PublicUtil.formatData(resultList,
						QuesionBean.class);
				questionList.addAll(alistBeans);
				adapter.notifyDataSetChanged();
				// Advanced only here, so the next footer or scroll load asks for the following
				// page.
				pageNum++;
				refresh_layout.setCanRefresh();
			}
			// With no records at all, the list and refresh layout are hidden and the no-result
			// message is shown in their place.
			if (questionList.isEmpty() || questionList == null) {
				refresh_layout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				default_relative.setVisibility(View.VISIBLE);
				de_text.setText(getString(R.string.knowledge_search_no_result));
			} else {
				refresh_layout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				default_relative.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onFailureCallBack(String msg, String flag) {
		super.onFailureCallBack(msg, flag);
		if (flag.endsWith(String.valueOf(21202))) {
			// Both refresh indicators are stopped without checking which is active, and pageNum is
			// left as it was so the same page can be requested again.
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			ToastUtil.showToast(msg);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down re-enables auto loading that an empty page turned off and requests page 1
		// without a dialog, using the keyword field as checkInfo last read it.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		requestSearchQuestion(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer and scroll-bottom loads ask for pageNum, the page after the last one that
		// returned records.
		requestSearchQuestion(false, pageNum);
	}

	@Override
	public void onScrollBottomRefresh(int scrollState) {
		requestSearchQuestion(false, pageNum);
	}
}
