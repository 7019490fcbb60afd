/*
 * Hosts one search-result fragment chosen by a type code and passes new keywords to it.
 * parseIntent reads the type, the first keyword and the category id, then sets the hint and the
 * search action. getFragmentTag and getFragment map type 7 to the article fragment and type 8 to
 * the video fragment, passing the category id and keyword. Later searches, from doSearch or the
 * Enter key, go through notifyFragment, which stores the keyword, adds it to history and posts it
 * on EventBus.
 */
package com.fenrobex.user.module.pub.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.fenrobex.appcontainer.fragment.AbstractRefreshLoadMoreFragment;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.util.ToastUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.BaseSearchPresenter;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.fragment.ArticleSearchFragment;
import com.fenrobex.user.module.knowledge.fragment.VideoListFragment;
import com.fenrobex.user.module.pub.view.ISearchFragmentContainerView;

import org.greenrobot.eventbus.EventBus;

public class SearchFragmentContainerPresenter extends BaseSearchPresenter<ISearchFragmentContainerView> {

	/**
	 * Set to -1 when the bundle has no type; only 5, 7 and 8 get their own handling below.
	 */
	private int mCurrentSearchIndex;
	private int mCategoryId ;
	private String keyWord;


	@Override
	public void parseIntent(Bundle savedInstance) {
		// With an empty bundle every field keeps its default (index 0, null keyword), and no hint
		// or action state is set.
		if (isBundleEmpty(savedInstance))
			return;
		mCurrentSearchIndex = savedInstance.getInt("type", -1);
		keyWord = savedInstance.getString("data", "");
		mCategoryId = savedInstance.getInt("id");
		MyUtil.showLog("com.fenrobex.user.module.pub.presenter.SearchFragmentContainerPresenter.parseIntent.[params]  mCurrentSearchIndex = " + mCurrentSearchIndex + " keyWord = " + keyWord);
		setSearchTips();
		getView().showSearchkeyWord(keyWord);
		getView().changeSearchActionState(1, R.string.text_common_search);
	}

	private void setSearchTips() {
		int hint = R.string.text_common_search;
		switch (mCurrentSearchIndex) {
			// Types with no case here keep the generic search hint.
			case 5:
				hint = R.string.text_sugar_onlineconsulation_search;
				break;
			case 7:
				hint = R.string.text_healthy_seach;
				break;
			case 8:
				hint = R.string.text_healthyacademy_video_search;
				break;
		}
		getView().showSearchTip(hint, keyWord);
	}


	public String getPageTitle() {
		return "";
	}

	@Override
	public String getFragmentTag() {
		String tag = "";
		switch (mCurrentSearchIndex) {
			// Type 5 gives an empty tag, while unknown types get Integer.MIN_VALUE as text, so the
			// two cases return different tags.
			case 5:
				break;
			case 7:
				tag = ArticleSearchFragment.class.getSimpleName();
				break;
			case 8:
				tag = VideoListFragment.class.getSimpleName();
				break;
			default:
				tag=String.valueOf(Integer.MIN_VALUE);
				break;
		}
		MyUtil.showLog("com.fenrobex.user.module.pub.presenter.SearchFragmentContainerPresenter.getFragmentTag.[] tag = " + tag);
		return tag;
	}

	@Override
	public Fragment getFragment() {
		AbstractRefreshLoadMoreFragment fragment = null;
		// Only 7 and 8 build a fragment; 5 and every other type return null.
		switch (mCurrentSearchIndex) {
			case 5:

				break;
			case 7:
				fragment = ArticleSearchFragment.newInstance(mCategoryId,keyWord);
				break;
			case 8:
				fragment = VideoListFragment.newInstance(mCategoryId,keyWord);
				break;
		}
		MyUtil.showLog("com.fenrobex.user.module.pub.presenter.SearchFragmentContainerPresenter.getFragment.[] mCurrentSearchIndex = " + mCurrentSearchIndex + " fragment = " + fragment);
		return fragment;
	}


	private void notifyFragment(String keyWord) {
		this.keyWord = keyWord;
		add2SearchHistory(this.keyWord);
		// The keyword String itself is posted as the event, so any subscriber for String events
		// receives it.
		EventBus.getDefault().post(keyWord);
	}

	@Override
	public void cancelRequest() {

	}

	@Override
	public <T> void onSuccessCallBack(T response, String extra) {

	}

	@Override
	public void onFailureCallBack(int statusCode, String errorMessage, String extra) {

	}


	public void doSearch(String keyword) {
		if (CheckUtil.isEmpty(keyword)) {
			ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
		} else {
			notifyFragment(keyword);
		}
	}

	public TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// The trimmed text picks the action: non-empty text gives search with state 1, and
			// blank text gives cancel with state 0.
			if (editable.toString().trim().length() > 0) {
				getView().changeSearchActionState(1, R.string.basic_search);
			} else {
				getView().changeSearchActionState(0, R.string.basic_cancel);
			}
		}
	};

	public View.OnKeyListener keyListener = (view, keyCode, keyEvent) -> {
		// Acts only on key release, so one Enter press runs one search instead of also firing on
		// the key-down event.
		if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
			String content = ((EditText) view).getText().toString().trim();
			if (CheckUtil.isEmpty(content)) {
				ToastUtil.showToast(getString(R.string.basic_keyword_notnull));
			} else {
				notifyFragment(content);
			}
		}
		// Returning false leaves the key event unconsumed, so default handling still runs.
		return false;
	};


}
