/*
 * Shows a grid of FAQ categories above a paged list of public questions. The grid lives in a
 * header view added to the list, and its categories are loaded once from onCreate with code 11201;
 * the question list (code 21201) is fetched only when a refresh or scroll-to-bottom callback
 * fires. pageNum is the paging cursor shared by the request method and the callbacks: a header
 * refresh resets it to 1, each non-empty page advances it, and page 1 responses replace
 * questionList while later pages append. Tapping a category opens either the user's own questions
 * or that category's FAQ list, and tapping a question opens its details.
 */
package com.fenrobex.user.module.ask.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.module.ask.adapter.AskDoctorAdapter;
import com.fenrobex.user.module.ask.adapter.GridAdapter;
import com.fenrobex.user.module.ask.bean.FaqCategoryBean;
import com.fenrobex.user.module.ask.bean.QuesionBean;
import com.fenrobex.user.module.ask.request.FaqCategoryListRequestBean;
import com.fenrobex.user.module.ask.response.FaqCategoryListReqsponseBean;
import com.fenrobex.user.module.ask.response.PatientPublicQuestionListResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩问题列表
 */
public class QuestionEssenceActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnScrollBottomListener {
	private PullToRefreshView refresh_layout;
	private ListView listView;
	private AskDoctorAdapter adapter;
	private int pageNum = 1;
	private List<QuesionBean> questionList = new ArrayList<QuesionBean>();
	private MyGridView gridView;
	private GridAdapter gridAdapter;
	private List<FaqCategoryBean> faqList = new ArrayList<FaqCategoryBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_essence);
		initTitle();
		initView();
		// initData must follow initView because it attaches adapters to gridView and listView,
		// which initView looks up; setListener likewise needs both views to exist.
		initData();
		setListener();
		faqCategoryList();// 请求问题分类
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.askdoctor_allqueslist));
		setTitleLeft();
	}

	@Override
	public void initView() {
		// The header layout is inflated without a parent and only supplies the category grid; it
		// becomes visible once added to the list below.
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_question_top, null);
		gridView = (MyGridView) view.findViewById(R.id.gridView);
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listView);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		// The header is added before initData calls setAdapter, an order older Android list views
		// require; it also shifts item positions by one, which onItemClick undoes.
		listView.addHeaderView(view);
	}

	@Override
	public void initData() {
		gridAdapter = new GridAdapter(this);
		gridAdapter.setData(faqList);
		gridView.setAdapter(gridAdapter);
		adapter = new AskDoctorAdapter(this);
		listView.setAdapter(adapter);
		adapter.setData(questionList);
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(this);
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FaqCategoryBean faq = (FaqCategoryBean) gridView
						.getItemAtPosition(position);
				// A category whose id is 1 opens MyAskDoctorActivity with index 1; any other
				// category opens FaqListActivity with its id and name.
				if (faq != null) {
					// 我的问题
					if (faq.getId()==1) {
						Bundle bundle=new Bundle();
						bundle.putInt("index", 1);
						skip(MyAskDoctorActivity.class, bundle, false);
					}else {
						Bundle bundle=new Bundle();
						bundle.putInt("categoryId", faq.getId());
						bundle.putString("name", faq.getName());
						skip(FaqListActivity.class, bundle, false);
					}
				}
			}
		});
	}
	
	/**
	 * Requested without a progress indicator; the response only ever appends to faqList, so
	 * calling this again would repeat categories.
	 */
	private void faqCategoryList(){
		FaqCategoryListRequestBean requestBean = new FaqCategoryListRequestBean(
				11201);
		RequestAPIUtil.requestAPI(this, requestBean,
				FaqCategoryListReqsponseBean.class, false,
				11201);
	}

	private void requestPublicQuestionList(boolean canShowProgress,
			int pageNumber) {
		// Builds the list request for the current patient with a fixed 0 argument and the given
		// page; the code 21201 is also the tag the callbacks match.
		CommonListRequestBean requestBean = new CommonListRequestBean(
				21201, GlobeConfig.getPatientId(), 0,
				pageNumber);
		RequestAPIUtil.requestAPI(this, requestBean,
				PatientPublicQuestionListResponseBean.class, canShowProgress,
				21201);
	}

	@Override
	public <T> void onSuccessCallBack(T data, String tag) {
		super.onSuccessCallBack(data, tag);
		// Responses tagged 21201 or 21203 are both handled as question list pages.
		if (tag.endsWith(String.valueOf(21201))
				|| tag.endsWith(String.valueOf(21203))) {
			// Example: after a header refresh pageNum is 1, the old list is cleared and the new
			// page shown; pageNum becomes 2, so the next footer or scroll-bottom request appends
			// page 2.
			if (pageNum == 1) {
				questionList.clear();
			}
			if (refresh_layout.isHead()) {
				refresh_layout.onHeaderRefreshComplete();
			}
			if (refresh_layout.isFoot()) {
				refresh_layout.onFooterRefreshComplete();
			}
			PatientPublicQuestionListResponseBean patientQuestionListResponseBean = (PatientPublicQuestionListResponseBean) data;
			List<QuesionBean> list = patientQuestionListResponseBean
					.getRecordList();
			if (list != null && !list.isEmpty()) {
				questionList.addAll(list);
				adapter.notifyDataSetChanged();
				pageNum++;
				refresh_layout.setCanRefresh();
			} else {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(patientQuestionListResponseBean
						.getErrMsg());
				adapter.notifyDataSetChanged();
			}

		}else if (tag.endsWith(String.valueOf(11201))) {
			FaqCategoryListReqsponseBean response = (FaqCategoryListReqsponseBean) data;
			List<FaqCategoryBean> list = response.getRecordList();
			if (list != null && list.size() > 0) {
				faqList.addAll(list);
				gridAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailureCallBack(String errorCode, String tag) {
		super.onFailureCallBack(errorCode, tag);
		if (tag.endsWith(String.valueOf(21201))
				|| tag.endsWith(String.valueOf(21203))) {
			refresh_layout.onHeaderRefreshComplete();
			refresh_layout.onFooterRefreshComplete();
			// A failed first page shows the no-data tip inside the refresh layout; a failed later
			// page keeps the rows shown and only toasts the error code.
			if (pageNum == 1) {
				refresh_layout.showNoDataTips(errorCode, 0);
			} else {
				ToastUtil.showToast(errorCode);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Positions count the header row, so the header count is subtracted; with one header a
			// tap at position 3 reads questionList index 2. Any exception here, such as an
			// out-of-range index, ends in a data-error toast.
			position -= listView.getHeaderViewsCount();
			if (position >= listView.getCount()) {
				return;
			}
			QuesionBean bean = questionList.get(position);
			if (bean == null) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("question", bean);
			skip(AskDetailsActivity.class, bundle, false);
		} catch (Exception e) {
			ToastUtil.showToast(getString(R.string.basic_data_error));
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Re-enables auto refresh that an empty page switched off, then restarts from page 1.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		pageNum = 1;
		requestPublicQuestionList(false, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestPublicQuestionList(false, pageNum);
	}

	@Override
	public void onScrollBottomRefresh(int position) {
		requestPublicQuestionList(false, pageNum);
	}

	private void printKeyValue() {
	}
}
