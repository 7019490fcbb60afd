/*
 * Shows the sugar record list by placing SugarRecordListFragment in the shared fragment container
 * base. The activity only supplies the fragment, its class-name tag and a title string resource.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.EmptyFragmentContainerActivity;
import com.fenrobex.user.base.presenter.EmptyPresenter;
import com.fenrobex.user.module.sugar.fragment.SugarRecordListFragment;

public class SugarRecordListActivity extends EmptyFragmentContainerActivity<EmptyPresenter> {

  /**
   * Launches the screen with no extras; the fragment is created by newInstance with no arguments.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, SugarRecordListActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void bindView() {
    super.bindView();
  }

  @Override
  protected String getFragmentTag() {
    return SugarRecordListFragment.class.getName();
  }

  @Override
  protected Fragment initFragment() {
    return SugarRecordListFragment.newInstance();
  }

  @Override
  protected String getTitleText() {
    return null;
  }

  @Override
  protected int getTitleTextRes() {
    return R.string.sugar_report_record;
  }
}
