/*
 * Shows the knowledge-base home screen as one list: an optional auto-scrolling banner and a
 * category grid sit in its header, and articles fill its rows. onCreate sets up the title search
 * button, the headers, the adapters and the click listeners, then sends one request. The request's
 * success callback refills the category and article lists that the two adapters were given.
 * Tapping a category, an article or the search icon opens another screen with a Bundle of values.
 * Banner auto-scroll starts in onResume and stops in onPause.
 */
package com.fenrobex.user.module.knowledge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.commonlib.view.autoscrollviewpager.AutoScrollViewPager;
import com.fenrobex.commonlib.view.autoscrollviewpager.CircleIndicator;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.module.knowledge.adapter.KnowledgeGridAdapter;
import com.fenrobex.user.module.knowledge.adapter.KnowledgeListAdapter;
import com.fenrobex.user.module.knowledge.api.bean.CatagoryBean;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.knowledge.api.response.CatagoryContentResponseBean;
import com.fenrobex.user.module.login.api.bean.BannerBean;
import com.fenrobex.user.module.mine.activity.SearchUnifyActivity;
import com.fenrobex.user.module.pub.adapter.ImagePagerAdapter;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Descrption 知识库
 */
public class KnowledgeLibActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	
	/**
	 * Built only when at least one type-3 banner exists; otherwise it and mViewPager stay null and
	 * no banner header is added.
	 */
	private RelativeLayout layout_banner;
	private AutoScrollViewPager mViewPager;
	private MyGridView mGridView;
	private ListView mListView_content;
	
	private KnowledgeGridAdapter mCatagoryAdapter;
	private KnowledgeListAdapter mContentAdapter;
	/**
	 * These are the same list objects given to the adapters in initData; the success callback
	 * clears and refills them in place rather than replacing them.
	 */
	private List<ContentBean> mContentList= new ArrayList<>();
	private List<CatagoryBean> mCatagoryList = new ArrayList<>();
	
	/**
	 * Starts true, but initViewPager sets it to false for a single banner; with no banner
	 * mViewPager stays null, so onResume and onPause also check for null.
	 */
	private boolean isInfiniteLoop = true; 
	
	public static void start(Context context){
		Intent intent = new Intent(context,KnowledgeLibActivity.class);
		context .startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_knowledgelib);
		
		// Order matters: initView assigns the grid and list that initData and setListener use, and
		// the request goes last so its callback finds both adapters ready.
		initTitle();
		initView();
		initData();
		setListener();
		requestKnowledgeList();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the scrolling that onPause stopped; skipped when there is a single banner or
		// none.
		if(isInfiniteLoop && mViewPager!=null){
			mViewPager.startAutoScroll();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(isInfiniteLoop && mViewPager!=null){
			mViewPager.stopAutoScroll();
		}
	}
	
	@Override
	public void initTitle() {
		setTitle( getString(R.string.knowledgelib_title));
		setTitleLeft();
		
		// Weight 1 and 3 px margins for the search icon inside the right title area.
		LinearLayout.LayoutParams layoutParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,1);
		LinearLayout layout_right = (LinearLayout) findViewById(R.id.titlebar_right_layout);
		layoutParms.setMargins(3, 3, 3, 3);
		ImageView img = new ImageView(this);
		img.setBackgroundResource(R.drawable.glass_search);
		layout_right.addView(img,layoutParms);
		// The listener is on the whole right layout, so a tap anywhere in it opens search, not
		// only a tap on the icon.
		layout_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle mBundle = new Bundle();
				mBundle.putInt("SEARCH_KEY", 3); //3代表  搜的是知识库
				skip(SearchUnifyActivity.class, mBundle, false);	
				
			}
		});
		layout_right.setVisibility(View.VISIBLE);
	}

	@Override
	public void initView() {
		initViewPager();    //是先初始化 layout_banner 再将它 添加到 listview 的头部 
		View header = LayoutInflater.from(this).inflate(R.layout.layout_knowledge_grid, null);
		mGridView = (MyGridView) header.findViewById(R.id.gridView);
		// Header views are added here, before initData calls setAdapter, and the banner is added
		// first so it sits above the category grid.
		mListView_content = (ListView) findViewById(R.id.knowledgelib_content);
		
		if(layout_banner!=null){
			mListView_content.addHeaderView(layout_banner);
		}
		mListView_content.addHeaderView(header);
		
	}

	@Override
	public void initData() {
		//知识库分类
		mCatagoryAdapter = new KnowledgeGridAdapter(this);
		mCatagoryAdapter.setData(mCatagoryList);
		mGridView.setAdapter(mCatagoryAdapter);
		
		//知识库列表内容
		mContentAdapter = new KnowledgeListAdapter(this, true);
		mContentAdapter.setData(mContentList);
		mListView_content.setAdapter(mContentAdapter);
	}

	@Override
	public void setListener() {
		mListView_content.setOnItemClickListener(this);
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position comes from the grid itself, so no header offset applies, unlike the
				// list's onItemClick.
				CatagoryBean bean = (CatagoryBean)mGridView.getItemAtPosition(position);
				if(bean!=null){
					Bundle bundle=new Bundle();
					bundle.putString("name", StringUtil.StrTrim(bean.getName()));
					bundle.putInt("catagory", StringUtil.StrTrimInt(bean.getId()));
					skip(KnowledegListActivity.class, bundle,false);
				}
			}
		});
		
		
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	private void initViewPager(){
		// Banners are read from a locally stored dictionary, not requested here; a null or empty
		// result leaves dataList empty and no banner is built.
		List<BannerBean> list = DataModule.loadDict("banners", BannerBean.class);
		List<BannerBean> dataList = new ArrayList<BannerBean>();
		if((list != null) && (list.size() > 0)){
			for (BannerBean item : list) {
				if(item!=null && 3 == StringUtil.StrTrimInt(item.getType())){ //3代表  知识库
					dataList.add(item);
				}
			}
		}
		MyUtil.showLog(" 知识库页面  解析 Banner 结束   " + dataList.size());
		if(dataList.size()>=1){
			layout_banner = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_banner_viewpager, null);
			mViewPager = (AutoScrollViewPager) layout_banner.findViewById(R.id.viewPager);
			int width = AppUtil.getScreenWidth(this);
			// Keeps a 1080:400 width-to-height ratio, multiplying before dividing to keep
			// precision; a width of 720 gives 288000 / 1080 = 266 px after integer division.
			int height = 400 * width / 1080;
			// AbsListView params are used because this layout becomes a ListView header.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
			layout_banner.setLayoutParams(params);
			// Only two or more banners loop and auto-scroll, every 2000 ms.
			isInfiniteLoop = dataList.size() <=1 ? false : true;
			mViewPager.setAdapter(new ImagePagerAdapter(this, dataList).setInfiniteLoop(isInfiniteLoop));
			if(isInfiniteLoop){
				mViewPager.setInterval(2000);
				mViewPager.startAutoScroll();
			}
			// Starts near the middle of the int range at a multiple of the banner count; with 2
			// banners, 1073741823 - 1073741823 % 2 = 1073741822.
			mViewPager.setCurrentItem(Integer.MAX_VALUE/2 - Integer.MAX_VALUE/2%dataList.size());
			LinearLayout layout =(LinearLayout) layout_banner.findViewById(R.id.viewGroup);
			layout_banner.setVisibility(View.VISIBLE);
			// The indicator follows the pager and draws one dot per banner into the viewGroup
			// layout; init runs only after the pager, dot group and count are set.
			CircleIndicator indicator = new CircleIndicator(this);
			indicator.setViewPager(mViewPager);
			indicator.setPageDotGroup(layout);
			indicator.setItemsCount(dataList.size());
			indicator.init();
		}	
	}
	
	@Override
	public void onItemClick(AdapterView<?> listview, View view, int index, long arg3) {
		// List positions include the header views; with both banner and grid added the count is 2,
		// so position 2 becomes article index 0.
		index = index - mListView_content.getHeaderViewsCount();
		// Taps on headers give a negative index and are ignored, as is any position past the end
		// of the article list.
		if(index < mContentList.size() && index >= 0){
			Bundle mBundle = new Bundle();
			mBundle.putString("image", mContentList.get(index).getImage());
			mBundle.putString("title", mContentList.get(index).getTitle());
			// The article's url travels under the key "content".
			mBundle.putString("content", mContentList.get(index).getUrl());
			mBundle.putInt("id", StringUtil.StrTrimInt(mContentList.get(index).getContentId()));
			skip(KnowledgeDetailActivity.class, mBundle,false);
		}
	}
	
	
	/**      获取  知识库  分类  与  文章列表
	 */
	private void requestKnowledgeList(){
		// The same code, 10211, is passed as the tag to requestAPI, and onSuccessCallBack matches
		// it against the end of heads.
		CommonRequestBean mRequestBean = new CommonRequestBean(10211, GlobeConfig.getPatientId(), 0);
		RequestAPIUtil.requestAPI(this, this, mRequestBean, CatagoryContentResponseBean.class, true, 10211);
	}
	
	@Override
	public <T> void onSuccessCallBack(T t, String heads) {
		super.onSuccessCallBack(t, heads);
		// Only responses whose heads end with 10211 are handled here; any other response gets only
		// the base class handling.
		if (heads.endsWith(String.valueOf(10211))) {   
        	CatagoryContentResponseBean mResponse = (CatagoryContentResponseBean) t;
        	List<CatagoryBean> catagoryList = mResponse.getCategoryList();
        	
        	// A null or empty category list keeps the categories already shown rather than
        	// clearing the grid.
        	if(catagoryList != null && !catagoryList.isEmpty()) {
        		mCatagoryList.clear();
        		mCatagoryList.addAll(catagoryList);
        		MyUtil.showLog(KnowledgeLibActivity.class.getSimpleName(),"onsuccess catagoryList.size "+mCatagoryList.size());
        		mCatagoryAdapter.notifyDataSetChanged();
        		
        	}
        	
     		List<ContentBean> tempList = mResponse.getContentList();
     		// Articles follow the same rule: only a non-empty list replaces the current rows.
     		if(tempList != null && !tempList.isEmpty()) {
     			mContentList.clear();
     			mContentList.addAll(tempList);
     			mContentAdapter.notifyDataSetChanged();
        	}
        	
    		
        }
	}
	
	
	@Override
	public void onFailureCallBack(String url, String code) {
		super.onFailureCallBack(url, code);
    	code.endsWith(String.valueOf(10211));
	}
	
}
