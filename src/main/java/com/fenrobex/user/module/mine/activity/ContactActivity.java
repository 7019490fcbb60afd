/*
 * Reads phone entries from the contacts provider asynchronously, turns each into a ContactBean
 * with a cleaned number, pinyin and a sort letter, and shows them in a multi-select list that a
 * letter side bar can jump through. onCreate sets up the views and then calls searchContact, whose
 * handler fills contactList in onQueryComplete. filledData assigns the letters, and the same beans
 * are appended to mList before the adapter is notified. Each item tap toggles the row's check box
 * and records the choice in the adapter's selection maps. The recommend button returns the
 * adapter's selected list as an activity result.
 */
package com.fenrobex.user.module.mine.activity;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.adapter.MultiChoiceHolder;
import com.fenrobex.user.model.ContactBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.CharacterParser;
import com.fenrobex.user.common.view.DePinyinHelper;
import com.fenrobex.user.common.view.SideBar;
import com.fenrobex.user.module.mine.adapter.ContactListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener {
	private static final String TAG = "ContactActivity";
	private ListView listView;
	private TextView tv_show;
	private SideBar side_bar;
	private Button mButton;
	private int position;

	/**
	 * Beans built from the cursor rows; filledData returns these same objects, so mList holds them
	 * in the same order.
	 */
	private List<ContactBean> contactList = new ArrayList<ContactBean>();
	/**
	 * List given to the adapter in initView; it stays empty until onQueryComplete appends to it.
	 */
	private List<ContactBean> mList = new ArrayList<ContactBean>();
	private AsyncQueryHandler asyncQuery;
	private ContactListAdapter adapter;

	public static void start(Context context) {
		Intent intent = new Intent(context, ContactActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters: initView creates the adapter and views before setListener attaches to
		// them, and both run before searchContact can deliver rows.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_contactlist);
		initTitle();
		initView();
		initData();
		setListener();
		//初始化
		searchContact();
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
		setTitle(getString(R.string.mine_contact_title));
		setTitleLeft();
	}

	@Override
	public void initView() {
		mButton = (Button) findViewById(R.id.one_key_recomm);
		side_bar = (SideBar) findViewById(R.id.sidebar);
		tv_show = (TextView) findViewById(R.id.contact_tv);
		listView = (ListView) findViewById(R.id.contact_list);

		adapter = new ContactListAdapter(this);
		// mList is still empty here; onQueryComplete later appends to it and calls
		// notifyDataSetChanged.
		adapter.setData(mList, null);
		listView.setAdapter(adapter);
		// Gives the side bar the overlay text view it uses alongside the letter touches.
		side_bar.setTextView(tv_show);
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		side_bar.setOnTouchingLetterChangedListener(this);
		listView.setOnItemClickListener(this);
		mButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.one_key_recomm:
			//一键推荐
			Intent intent = getIntent();
			Bundle bun = new Bundle();
			bun.putStringArrayList("data", adapter.getSelectedList());
			intent.putExtra("data", bun);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private class MyAsyncQueryHandler extends AsyncQueryHandler {

		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// A null or empty cursor shows the read-failed toast, and no rows are added.
			if(cursor!=null && cursor.getCount()>0) {
				cursor.moveToFirst();
				for(int i=0;i<cursor.getCount();i++) {
					cursor.moveToPosition(i);
					DePinyinHelper pinyinHelper = DePinyinHelper.getInstance(ContactActivity.this);
					// The column indices follow the projection order: 1 is display_name, 2 is
					// data1 (the number) and 3 is sort_key.
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					// Rows without a number are skipped, so contactList positions can differ from
					// cursor positions.
					if (number == null) {
						continue;
					}
					String sortKey = cursor.getString(3);
					ContactBean item = new ContactBean();
					item.setName(name);
					//去掉number中的空格和中划线
					String mobile = number.replace(" ", "").replace("-", "");
					item.setMobile(mobile);
					String fullpinyin = pinyinHelper.getPinyins(name, "");
					item.setFullPinyin(fullpinyin);
					MyUtil.showLog(TAG,"onQueryComplete  fullpinyin " + fullpinyin );
					// This provider sort key is only provisional; filledData overwrites it with a
					// single letter or "#".
					item.setSortLetter(sortKey);

					// The prefix is tested on the cleaned number, so spaces or dashes inside "+86"
					// do not prevent the match.
					if(mobile.startsWith("+86")) {
						// 去掉首位的+86
						item.setMobile(mobile.substring(3));
					}
					contactList.add(item);
				}
				// Appends to mList rather than replacing it, then refreshes the adapter so the
				// rows appear.
				mList.addAll(filledData(contactList));
				adapter.notifyDataSetChanged();
			}else {
				ToastUtil.showToast(getString(R.string.mine_read_contact_failed));
			}
		}
	}

	/** 为listView填充数据 */
	private List<ContactBean> filledData(List<ContactBean> datas) {
		// Each bean gets one sort letter. A name that is empty after trimming gives "#". Otherwise
		// the first pinyin character is uppercased, and it is kept if it is A–Z and replaced with
		// "#" if not. For example, pinyin "zhang" gives "Z", and "3abc" gives "#".
		List<ContactBean> mSortList = new ArrayList<ContactBean>();
		for (ContactBean bean : datas) {
			String userName = bean.getName();
			userName = StringUtil.StrTrim(userName);
			if("".equals(userName)){
				bean.setSortLetter("#");
			}else{
				String pinyin = CharacterParser.getInstance().getSelling(userName);
				MyUtil.showLog(TAG,"filledData  pinyin " + pinyin );
				if(pinyin.equals("")) {
					bean.setSortLetter("#");
				}
				else {
					String sortString = pinyin.substring(0, 1).toUpperCase();
					if (sortString.matches("[A-Z]")) {
						bean.setSortLetter(sortString.toUpperCase());
					} else {
						bean.setSortLetter("#");

					}
				}
			}

			mSortList.add(bean);
		}
		return mSortList;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Looks up the first row for the touched letter's first character; -1 means there is no
		// such row, and the list stays where it is.
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
		}
	}

	Runnable setSelection = new Runnable() {

		@Override
		public void run() {
			if (position < 0) {
				position = 0;
			}
			listView.setSelection(position);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
		// The row's tag is the adapter's MultiChoiceHolder, whose check box is toggled directly on
		// each tap.
		MultiChoiceHolder holder = (MultiChoiceHolder) view.getTag();
		holder.cb.toggle();
		// The checked state is keyed by row position, and the selected-item array uses the same
		// key: the entry is stored when the box is checked and deleted when it is unchecked.
		adapter.getIsSelected().put(itemPosition, holder.cb.isChecked());
		if (holder.cb.isChecked()) {
			adapter.getSelectedItemSparseArray().put(itemPosition, contactList.get(itemPosition));
		} else {
			adapter.getSelectedItemSparseArray().delete(itemPosition);
		}
	}

	private void searchContact() {
		try{
			asyncQuery = new MyAsyncQueryHandler(getContentResolver());
			// Queries the phone data rows sorted by sort_key with localized collation. Token 0 and
			// the null cookie are not used by onQueryComplete.
			Uri uri = Uri.parse("content://com.android.contacts/data/phones");
			String[] projection = { "_id", "display_name", "data1", "sort_key" };
			asyncQuery.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
		} catch (Exception e) {
			// An exception while starting the query is only printed; the list stays empty and no
			// toast is shown.
			e.printStackTrace();
		}
	}
}
