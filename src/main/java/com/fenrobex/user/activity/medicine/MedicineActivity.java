/*
 * Shows medication reminders from a local database as pager pages, each a two-column GridView of
 * up to four reminders, and a list of medical records loaded by a background task and grouped
 * under date headers. onCreate finds the views, builds an empty pager, starts the record load and
 * reads the reminders. Later changes arrive through onClickCallBack from the grid adapters and
 * root layout (keyed by a bundle "type"), through onActivityResult for request 300, and through
 * onResume when a shared DataModule flag is set. listGrid, currentPageCount and _curPage track the
 * pages and the shown page, and showGrid keeps them in step.
 */
package com.fenrobex.user.activity.medicine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.activity.medicine.adapter.MedGridAdapter;
import com.fenrobex.user.activity.medicine.adapter.MedicineRecordAdapter;
import com.fenrobex.user.activity.medicine.adapter.MyViewPagerAdapter;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.GetMedicalRecordTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.MyLinearLayout;
import com.fenrobex.user.view.PageControl;
import com.fenrobex.user.wapi.bean.MedicalRecordBean;
import com.fenrobex.user.wapi.bean.MedicalRemindBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MedicalDBUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MedicineActivity extends BaseActivity implements OnClickCallBackListener {
	/**
	 * Last touch point from a type-4 callback, in the same screen coordinates used for the grid
	 * bounds.
	 */
	private int _point_x, _point_y;
	/**
	 * Size of one grid cell from a type-5 callback; used to split the grid into its 2x2 cells.
	 */
	private int _item_width, _item_height;
	private Button _rightBtn;
	private MyLinearLayout _layout_all;
	private RelativeLayout _rl_top;
	private int _position;
	private Dialog loadingDialog;
	/**
	 * Page of records asked of the task; nothing here changes it, so every load asks for page 1.
	 */
	private int pageNum = 1;
	/**
	 * Reminders per grid page; with two columns this makes a 2x2 grid.
	 */
	public static final int PAGE_SIZE = 4;
	private ViewPager viewpager;
	private PageControl pageControl;
	/**
	 * One GridView per reminder page, handed to the pager adapter, so list indices equal page
	 * indices.
	 */
	private List<GridView> listGrid;
	private LinearLayout layout, _layout_remind, _layout_record;
	private TextView _tv_noremind, _tv_norecord;
	private Button btn_add;
	private ListView medicineRecordLv;
	/**
	 * Shared with the record adapter and refilled in place rather than replaced, so the adapter
	 * keeps seeing it.
	 */
	private List<MedicalRecordBean> dataList = new ArrayList<MedicalRecordBean>();
	private MedicineRecordAdapter adapter;
	/**
	 * Pages built by the last showGrid; it starts at zero so the first call builds every page.
	 */
	private int currentPageCount;
	private MyViewPagerAdapter viewpageradapter;
	/**
	 * Page shown in the pager, kept by MyListener.
	 */
	private int _curPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			MyUtils.showLog("MedicineActivity onCreate() "
					+ savedInstanceState.toString());
		else
			MyUtils.showLog("MedicineActivity onCreate() ");
		// The layout must be set before views are looked up, and the views must exist before
		// initTopGrid and the loads use them.
		setContentView(R.layout.activity_medicine);
		findViewById();
		initTopGrid();
		loadingData(true);
		getMedicalRemind();
	}

	protected void findViewById() {
		_layout_all = (MyLinearLayout) this.findViewById(R.id.medicine_layout);
		_layout_all.setOnClickCallBackListener(this);
		this.setTitle(this.getResources().getString(R.string.title_activity_medicine));
		Button backBtn = this.getLeftButtonText(this.getResources().getString(R.string.basic_back));
		_rightBtn = this.getRightButton();
		// The right button is labelled cancel and starts hidden; it shows while a grid cell is
		// selected.
		_rightBtn.setVisibility(View.INVISIBLE);
		_rightBtn.setText(this.getString(R.string.basic_cancel));
		_rightBtn.setOnClickListener(this);
		_rl_top = (RelativeLayout) findViewById(R.id.titleBar);
		if (_rl_top != null)
			_rl_top.setBackgroundColor(getResources().getColor(R.color.color_medical_title));
		backBtn.setOnClickListener(this);
		viewpager = (ViewPager) findViewById(R.id.medicine_viewpager);
		layout = (LinearLayout) findViewById(R.id.medicine_viewGroup);
		_tv_noremind = (TextView) findViewById(R.id.medicine_tv_noremind);
		_layout_remind = (LinearLayout) findViewById(R.id.medicine_img_set);
		_layout_record = (LinearLayout) findViewById(R.id.medicine_img_record);
		btn_add = (Button) findViewById(R.id.medicine_btn_add);
		medicineRecordLv = (ListView) findViewById(R.id.medicine_record_lv);
		_tv_norecord = (TextView) findViewById(R.id.tv_norecord);
		_tv_norecord.setVisibility(View.INVISIBLE);
		// The list view shows the no-record text by itself whenever the adapter is empty.
		medicineRecordLv.setEmptyView(_tv_norecord);
		adapter = new MedicineRecordAdapter(this);
		adapter.setData(dataList);
		medicineRecordLv.setAdapter(adapter);
		btn_add.setOnClickListener(this);
		_layout_record.setOnClickListener(this);
		_layout_remind.setOnClickListener(this);
	}

	/**
	 * Starts the pager on an empty page list; showGrid adds pages later, and the null checks reuse
	 * an existing page control and adapter.
	 */
	private void initTopGrid() {
		listGrid = new ArrayList<GridView>();
		if (pageControl == null)
			pageControl = new PageControl(this, layout);
		if (viewpageradapter == null)
			viewpageradapter = new MyViewPagerAdapter(this);
		viewpageradapter.setArray(listGrid);
		viewpager.setAdapter(viewpageradapter);
		viewpager.setOnPageChangeListener(new MyListener());
	}

	/**
	 * Runs GetMedicalRecordTask and on success replaces the records with the sorted, date-grouped
	 * result. With isShow false no new dialog is made, and the callback dismisses the one already
	 * held in loadingDialog.
	 */
	private void loadingData(boolean isShow) {
		if (isShow) {
			loadingDialog = DialogUtil.createLoadingDialog(this,"正在加载中，请稍候...");
			loadingDialog.show();
		}
		GetMedicalRecordTask task = new GetMedicalRecordTask(pageNum);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					// The task's result bundle carries the records under the key "list".
					ArrayList<MedicalRecordBean> tempList = result.getBundle().getParcelableArrayList("list");
					if (dataList != null && dataList.size() > 0)
						dataList.clear();
					// Sorting by MedicalRecordBean's natural order puts equal dates next to each
					// other, which formatData needs.
					Collections.sort(tempList);
					dataList.addAll(formatData(tempList));
					adapter.notifyDataSetChanged();
					// On an empty result the no-record text shows the message carried with the
					// result.
					if (tempList.size() == 0) {
						_tv_norecord.setText(result.getErrorMessage());
						_tv_norecord.setTag(0);
						_tv_norecord.setVisibility(View.VISIBLE);
					}
				} else {
					loadingDialog.dismiss();
					ToastUtil.showToast(result.getErrorMessage());
				}
				loadingDialog.dismiss();
			}
		});
		task.executeParallel("");
	}

	/**
	 * Puts a header before each run of equal dates: dates A, A, B give header A, A, A, header B,
	 * B, five items from three. Headers are new beans with only the date and TYPE_CATEGORY. Only
	 * neighbouring records are compared, so the input must be sorted; empty input gives an empty
	 * list.
	 */
	private List<MedicalRecordBean> formatData(
			List<MedicalRecordBean> oldDataList) {
		List<MedicalRecordBean> lastList = new ArrayList<MedicalRecordBean>();
		for (int i = 0; i < oldDataList.size(); i++) {
			MedicalRecordBean item = new MedicalRecordBean();
			if (i == 0) {
				item.setDate(oldDataList.get(i).getDate());
				item.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
				lastList.add(item);
			} else {
				if (!oldDataList.get(i).getDate().equals(oldDataList.get(i - 1).getDate())) {
					item.setDate(oldDataList.get(i).getDate());
					item.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
					lastList.add(item);
				}
			}
			lastList.add(oldDataList.get(i));
		}
		return lastList;
	}

	/**
	 * Rereads every reminder from the local database; a non-empty list is paged into the grid from
	 * page 0, otherwise the no-reminder text is shown.
	 */
	private void getMedicalRemind() {
		remindList = MedicalDBUtil.getIntance().selectAllMedicalRemind();
		if (remindList != null && remindList.size() > 0)
			showGrid(0);
		else {
			_tv_noremind.setText("还没有提醒记录，快去添加吧");
			_tv_noremind.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reminders now shown; generateData slices it per page and a type-2 callback removes from it.
	 */
	List<MedicalRemindBean> remindList;

	/**
	 * Brings listGrid in line with remindList. Page count is size over PAGE_SIZE rounded up: 9
	 * reminders give 9/4 = 2, plus 1 for the remainder, so 3 pages. Missing pages are built, every
	 * page is refilled, then pages past the count are dropped. A pos below zero keeps the current
	 * page, or the last page if it is gone.
	 */
	private void showGrid(int pos) {
		int pageCount = remindList.size() / PAGE_SIZE;
		if (remindList.size() % PAGE_SIZE != 0)
			pageCount++;

		// Only pages from currentPageCount on are built; each adapter gets its page index and
		// reports clicks back to this activity.
		for (int i = currentPageCount; i < pageCount; i++) {
			GridView gridView = new GridView(this);
			MedGridAdapter adapter = new MedGridAdapter(this, i);
			adapter.setHeight(MyUtils.dp2px(172,this));
			adapter.setOnClickCallBackListener(this);
			gridView.setAdapter(adapter);
			gridView.setNumColumns(2);
			gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
			gridView.setVerticalSpacing(8);
			gridView.setHorizontalSpacing(8);
			gridView.setPadding(3, 0, 3, 0);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setOnItemClickListener(adapter);
			gridView.setOnItemLongClickListener(adapter);
			gridView.setOnFocusChangeListener(adapter);
			listGrid.add(gridView);
		}

		// Each page is refilled even if it existed, since a removal shifts later reminders onto
		// earlier pages.
		for (int i = 0; i < pageCount; i++)
			((MedGridAdapter) listGrid.get(i).getAdapter()).setData(generateData(i));

		// remove surplus pages from the end so indices stay valid
		if (pageCount < currentPageCount)
			for (int i = currentPageCount - 1; i >= pageCount; i--) {
				((MedGridAdapter) listGrid.get(i).getAdapter()).setData(null);
				listGrid.remove(i);
			}
		pageControl.setPageSize(pageCount);

		// Stored so the next call knows which pages already exist.
		currentPageCount = pageCount;

		viewpageradapter.setArray(listGrid);
		viewpageradapter.notifyDataSetChanged();
		// Example: on page 2 of 3, dropping to 8 reminders leaves 2 pages; listGrid.size() 2 is
		// not above _curPage 2, so pos becomes 1.
		if (pos < 0)
			if (listGrid.size() <= _curPage)
				pos = pageCount - 1;
			else
				pos = _curPage;
		viewpager.setCurrentItem(pos);
		// Shows the grid and hides the empty text only if the grid was hidden, as when the first
		// reminder arrives.
		if (layout.getVisibility() != View.VISIBLE) {
			layout.setVisibility(View.VISIBLE);
			viewpager.setVisibility(View.VISIBLE);
			_tv_noremind.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 300 is the one the settings button starts; an OK result rereads the reminders.
		if (resultCode == Activity.RESULT_OK && requestCode == 300)
			getMedicalRemind();
	}

	/**
	 * Returns the reminders at indices pos*4 up to pos*4+4, capped at the list end: with 9
	 * reminders, pos 2 gives only index 8, and a page past the end gives an empty list.
	 */
	public List<MedicalRemindBean> generateData(int pos) {
		List<MedicalRemindBean> list = new ArrayList<MedicalRemindBean>();
		int page_size = pos * PAGE_SIZE + PAGE_SIZE;
		for (int i = pos * PAGE_SIZE;
				i < remindList.size() && i < page_size; i++)
			list.add(remindList.get(i));
		return list;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_right : {
				((MedGridAdapter) listGrid.get(_curPage).getAdapter()).setSelected(-1);
				_rightBtn.setVisibility(View.INVISIBLE);
			}
				break;
			case R.id.medicine_img_set :
				skipForResult(MedicineSettingActivity.class, 300);
				break;
			case R.id.btn_left :
				this.finishThisActivity();
				break;
			case R.id.medicine_img_record :
				skip(MedicineRecordActivity.class, false);
				break;
			case R.id.medicine_btn_add :
				skip(MedicalListActivity.class, false);
				break;
		}
	}

	@Override
	public void onClickCallBack(Bundle bundle) {
		if (bundle == null)
			_rightBtn.setVisibility(View.VISIBLE);
		else {
			switch (bundle.getInt("type")) {
				case 1 :
					loadingData(false);
					break;
				case 5 :
					if (_rightBtn.getVisibility() != View.VISIBLE)
						_rightBtn.setVisibility(View.VISIBLE);
					_position = bundle.getInt("position");
					_item_width = bundle.getInt("width");
					_item_height = bundle.getInt("height");
					break;
				case 2 :
					if (View.INVISIBLE != _rightBtn.getVisibility())
						_rightBtn.setVisibility(View.INVISIBLE);
					// remove(Object) matches by MedicalRemindBean's equals, so the parcelled bean
					// must equal the stored one to be removed.
					MedicalRemindBean bean = bundle.getParcelable("data");
					// When the last reminder goes, the grid is emptied and hidden and the empty
					// message is shown.
					remindList.remove(bean);
					if (remindList.size() == 0) {
						// With an empty list showGrid finds 0 pages and drops every page before
						// the views are hidden.
						showGrid(0);
						layout.setVisibility(View.INVISIBLE);
						viewpager.setVisibility(View.INVISIBLE);
						_tv_noremind.setText("还没有提醒记录，快去添加吧");
						_tv_noremind.setVisibility(View.VISIBLE);
					} else
						showGrid(-1);
					break;
				case 3 :
					if (View.INVISIBLE != _rightBtn.getVisibility())
						_rightBtn.setVisibility(View.INVISIBLE);
					break;
				case 4 :
					_point_x = bundle.getInt("x");
					_point_y = bundle.getInt("y");
					// The touch check runs only when a cell on the shown page is selected.
					if (listGrid != null && listGrid.size() > 0) {
						GridView gv = listGrid.get(_curPage);
						MedGridAdapter adapter = (MedGridAdapter) gv.getAdapter();
						_position = adapter.get_selectedPosition();
						if (-1 != _position) {
							int gvWidth = gv.getWidth();
							int gvHeight = gv.getHeight();
							int left, rigth, bottom, top;
							Rect outRect = new Rect();
							getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
							// The grid's top is the visible frame's top plus the title bar height,
							// and its left the pager's screen x; the grid's width and height give
							// right and bottom.
							top = outRect.top + _rl_top.getHeight();
							int location[] = new int[2];
							viewpager.getLocationOnScreen(location);
							left = location[0];
							bottom = top + gvHeight;
							rigth = left + gvWidth;
							MyUtils.showLog("MedicineActivity  gridView.getWidth == "
									+ gvWidth + " height == " + gvHeight
									+ " bottom == " + bottom + " top == " + top
									+ " left == " + left + " rigth == " + rigth
									+ " position == " + _position
									+ " _item_width == " + _item_width
									+ " _item_height == " + _item_height
									+ " _point_x == " + _point_x
									+ " _point_y == " + _point_y);
							// A touch above or below the grid clears the selection and hides
							// cancel; break leaves the switch.
							if (_point_y > bottom || _point_y < top) {
								adapter.setSelected(-1);
								if (View.INVISIBLE != _rightBtn.getVisibility())
									_rightBtn.setVisibility(View.INVISIBLE);
								break;
							}
							// find which of the 2x2 grid cells the touch point lies in
							int position = -1;
							// The gaps are what the grid's size leaves beyond two cells: a grid
							// 600 wide with cells 290 wide gives 20, so the right column starts at
							// left + 310.
							int horizontalSpace = gvWidth - 2 * _item_width;
							int verticalSpace = gvHeight - 2 * _item_height;
							if (_point_x >= left
									&& _point_x <= _item_width
									&& _point_y >= top
									&& _point_y <= _item_height + top
									+ 0) // get
								// position
								position = 0;
							else if (_point_x >= left
									+ horizontalSpace
									+ _item_width
									&& _point_x <= rigth
									&& _point_y >= top
									&& _point_y <= _item_height + top
									+ 0) // get
								// position
								position = 1;
							else if (_point_x >= left
									&& _point_x <= _item_width
									&& _point_y >= top
									+ verticalSpace
									+ _item_height
									&& _point_y <= bottom + 0) // get position
								position = 2;
							else if (_point_x >= left + horizontalSpace
									+ _item_width
									&& _point_x <= rigth
									&& _point_y >= verticalSpace
									+ top
									+ _item_height
									&& _point_y <= bottom + 0) // get
								// position
								position = 3;

							// A touch in a gap, or on a cell with no child view as on a page under
							// four reminders, clears the selection.
							if (-1 == position || gv.getChildAt(position) == null) {
								adapter.setSelected(-1);
								if (View.INVISIBLE != _rightBtn.getVisibility())
									_rightBtn.setVisibility(View.INVISIBLE);
							}
						}
					}
					break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MedicineActivity");
		MobclickAgent.onResume(this);
		MyUtils.showLog("MedicineActivity onResume " + DataModule.getInstance().isUpdateMedical());
		if (DataModule.getInstance().isUpdateMedical()) {
			loadingData(false);
			DataModule.getInstance().setUpdateMedical(false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		MyUtils.showLog("MedicineActivity::onSaveInstanceState");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MedicineActivity");
		MobclickAgent.onPause(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
		MyUtils.showLog("MedicineActivity onPause ");
	}

	@Override
	public void onStop() {
		MyUtils.showLog("MedicineActivity onStop()");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		MyUtils.showLog("MedicineActivity onDestroy()");
		super.onDestroy();
	}

	/**
	 * Only onPageSelected acts: it sets _curPage, which cancel and the touch check read, and moves
	 * the page indicator.
	 */
	class MyListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			_curPage = arg0;
			pageControl.selectPage(arg0);
		}
	}
}
