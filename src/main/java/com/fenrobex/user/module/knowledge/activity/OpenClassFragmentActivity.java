/*
 * Hosts a single AudioListFragment in the shared empty fragment container, titled with the audio
 * class string resource. start passes a category id as the "id" extra, and the fragment is built
 * from the presenter's category id. The activity registers as the presenter's view, but its view
 * callbacks are empty, so loading, empty and error states show nothing here.
 */
package com.fenrobex.user.module.knowledge.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.EmptyFragmentContainerActivity;
import com.fenrobex.user.module.knowledge.fragment.AudioListFragment;
import com.fenrobex.user.module.knowledge.presenter.ArticleSearchFragmentContainerPresenter;
import com.fenrobex.user.module.knowledge.view.IArticleSearchFragmentContainerView;

public class OpenClassFragmentActivity extends EmptyFragmentContainerActivity<ArticleSearchFragmentContainerPresenter> implements IArticleSearchFragmentContainerView {

	public static void start(Context context, int categoryId) {
		Intent intent = new Intent(context, OpenClassFragmentActivity.class);
		intent.putExtra("id", categoryId);
		context.startActivity(intent);
	}

	@Override
	protected void bindView() {
		super.bindView();
		// Runs after the base binding, so this activity is registered as the presenter's view.
		mPresenter.bindView(this);
	}


	@Override
	protected int getTitleTextRes() {
		return R.string.audio_class;
	}

	@Override
	protected String getTitleText() {
		return null;
	}



	@Override
	protected Fragment initFragment() {
		// The category id comes from the presenter, not straight from the intent.
		return AudioListFragment.newInstance(mPresenter.getCategoryId());
	}

	@Override
	protected String getFragmentTag() {
		// The fragment's class name serves as its tag.
		return AudioListFragment.class.getName();
	}

	@Override
	public void showSearchHintText(String hintText) {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void dismissLoading() {

	}

	@Override
	public void showEmptyView() {

	}



	@Override
	public void showErrorView() {

	}

	@Override
	public void reload() {

	}
}
