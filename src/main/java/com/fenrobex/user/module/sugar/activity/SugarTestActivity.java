/*
 * Hosts two fragments in one container, a manual sugar-entry fragment and a device list, switched
 * by a radio group, and remembers which one is showing across recreation. The save label, activity
 * results and permission results are all forwarded to the fragments as Activity2FragmentBean
 * events on the default EventBus. Fragments are added under fixed tags, so onCreate can find them
 * again after a restore before initData creates any that are missing. On start it also requests
 * the bound device and stores it in DataModule.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.bean.eventbus.Activity2FragmentBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.device.api.request.ShunganBindRequestBean;
import com.fenrobex.user.module.device.api.response.ShunganBindResponseBean;
import com.fenrobex.user.module.device.fragment.DeviceListFragment;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.fragment.AddBloodSugarFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 测量血糖页面容器
 */
public class SugarTestActivity extends BaseActivity implements View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {

  /**
   * Used both as fragment-manager tags and as the saved value of showFragment.
   */
  private static final String SUGARFRAGMENTTAG = "AddBloodSugarFragment";
  private static final String DEVICEFRAGMENTTAG = "SugarDeviceFragment";
  private RadioGroup rg;
  /**
   * Order matters: index 0 is the entry fragment and index 1 is the device list, matching the
   * curIndex values set in onCheckedChanged.
   */
  private List<Fragment> fragmentList = new ArrayList<>(2);
  /**
   * The fragment currently being shown. createFragment acts on it, so callers set it first.
   */
  private Fragment fragment;
  private AddBloodSugarFragment sugarFragment;
  private DeviceListFragment deviceFragment;
  private TextView mTvSugarSave;
  /**
   * Index into fragmentList of the visible fragment; it starts at 0.
   */
  private int curIndex = 0;
  /**
   * Tag of the fragment to show: empty on a fresh start, otherwise restored from saved state.
   */
  private String showFragment = "";

  /**
   * Each extra goes into the nested bundle only when set: typeId when non-negative, and the date
   * and value when non-null.
   */
  public static void start(Context context, String data, Float value, int typeId) {
    Intent intent = new Intent(context, SugarTestActivity.class);
    Bundle bundle = new Bundle();
    if (typeId >= 0) {
      bundle.putInt("typeId", typeId);
    }
    if (data != null) {
      bundle.putString("recordDate", data);
    }
    if (value != null) {
      bundle.putFloat("value", value);
    }
    intent.putExtra("data", bundle);
    context.startActivity(intent);
  }

  /**
   * Puts the record as a parcelable under data inside the data bundle; initData hands it to the
   * entry fragment.
   */
  public static void start(Context context, SugarValueBean model) {
    Intent intent = new Intent(context, SugarTestActivity.class);
    Bundle bundle = new Bundle();
    if (model != null) {
      bundle.putParcelable("data", model);
    }
    intent.putExtra("data", bundle);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sugar_test);
    // Reattaches to the fragments the system restored, so initData reuses them instead of adding
    // duplicates.
    if (savedInstanceState != null) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      sugarFragment = (AddBloodSugarFragment) fragmentManager.findFragmentByTag(SUGARFRAGMENTTAG);
      deviceFragment = (DeviceListFragment) fragmentManager
          .findFragmentByTag(DEVICEFRAGMENTTAG);
      showFragment = savedInstanceState.getString("showFragment");
    }
    initTitle();
    initData();
    initView();
    setListener();
    request();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Records which fragment is visible so showFragment can show it again after recreation. If
    // neither is visible, nothing is saved.
    if (sugarFragment.isVisible()) {
      outState.putString("showFragment", SUGARFRAGMENTTAG);
    } else if (deviceFragment.isVisible()) {
      outState.putString("showFragment", DEVICEFRAGMENTTAG);
    }
  }

  @Override
  public void initTitle() {
    setTitleLeft();
  }

  @Override
  public void initView() {
    rg = findViewById(R.id.sugar_test_radiogroup);
    mTvSugarSave = findViewById(R.id.sugar_test_tv_save);

  }

  @Override
  public void initData() {
    if (sugarFragment == null) {
      Bundle bundle = getIntent().getBundleExtra("data");
      // Only a SugarValueBean is passed on; any other or missing parcelable gives the fragment
      // null.
      Parcelable p = bundle == null ? null : bundle.getParcelable("data");

      sugarFragment =
          AddBloodSugarFragment.newInstance(p != null && p instanceof SugarValueBean ? (SugarValueBean) p : null);
    }
    // Added in a fixed order: entry fragment first, device list second.
    fragmentList.add(sugarFragment);
    if (deviceFragment == null) {
      deviceFragment = DeviceListFragment.newInstance();
    }
    fragmentList.add(deviceFragment);
    showFragment();
  }

  @Override
  public void setListener() {
    mTvSugarSave.setOnClickListener(this);
    rg.setOnCheckedChangeListener(this);
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_left:
        finish();
        break;
      case R.id.sugar_test_tv_save:
        // The save label only broadcasts an event; a listening fragment does the saving.
        EventBus.getDefault().post(new Activity2FragmentBean(Activity2FragmentBean.Operations.OPERATION_ONACTION));
        break;
      default:
        break;
    }
  }

  private void showFragment() {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    // Restored case: the fragments are already in the manager, so all are hidden and only the
    // saved one is shown. Unknown tags fall back to the entry fragment.
    if (!CheckUtil.isEmpty(showFragment)) {
      MyUtil.showLog(
          "com.fenrobex.user.module.sugar.activity.SugarTestActivity.showFragment is not empty ");
      for (Fragment f : fragmentList) {
        ft.hide(f);
      }
      switch (showFragment) {
        case DEVICEFRAGMENTTAG:
          fragment = deviceFragment;
          break;
        case SUGARFRAGMENTTAG:
        default:
          fragment = sugarFragment;
          break;
      }
      ft.show(fragment).commit();
    } else {
      // Fresh start: only the entry fragment is added now. The device list is added on its first
      // selection, in createFragment.
      fragment = sugarFragment;
      showFragment = SUGARFRAGMENTTAG;
      if (!fragment.isAdded()) {
        MyUtil.showLog(
            "com.fenrobex.user.module.sugar.activity.SugarTestActivity.showFragment. sugarFragment is not added ");
        ft.add(R.id.sugar_test_container, fragment, showFragment).commit();
      } else {
        MyUtil.showLog(
            "com.fenrobex.user.module.sugar.activity.SugarTestActivity.showFragment. is add ");
        fragment.onResume();
      }
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    // onPause is called directly because hiding a fragment does not change its lifecycle state.
    fragmentList.get(curIndex).onPause();
    ft.hide(fragmentList.get(curIndex));
    switch (checkedId) {
      case R.id.sugar_test_rb_device:
        if (mTvSugarSave.getVisibility() == View.VISIBLE) {
          // INVISIBLE keeps the label's space in the layout while the device list is showing.
          mTvSugarSave.setVisibility(View.INVISIBLE);
        }
        curIndex = 1;
        fragment = deviceFragment;
        createFragment(ft, DEVICEFRAGMENTTAG, false);
        break;
      // Any checked id other than the device button selects the entry fragment.
      default:
        if (mTvSugarSave.getVisibility() != View.VISIBLE) {
          mTvSugarSave.setVisibility(View.VISIBLE);
        }
        curIndex = 0;
        fragment = sugarFragment;
        createFragment(ft, SUGARFRAGMENTTAG, false);
        break;
    }
  }


  /**
   * Shows fragment, adding it under tag the first time so it can be found after a restore. An
   * already-added fragment gets onResume called directly, pairing with the onPause in
   * onCheckedChanged. Both callers pass isAnim false, so the plain commit path runs.
   */
  private void createFragment(FragmentTransaction ft, String tag, boolean isAnim) {

    if (isAnim) {
      ft.setCustomAnimations(R.anim.fragment_translate_in_from_alpha,
          R.anim.fragment_translate_out_from_alpha);
    }
    if (fragment.isAdded()) {
      fragment.onResume();
    } else {
      ft.add(R.id.sugar_test_container, fragment, tag);
    }
    ft.show(fragment);
    if (isAnim) {
      // The animated path commits while allowing state loss and runs the transaction at once.
      ft.commitAllowingStateLoss();
      getSupportFragmentManager().executePendingTransactions();
    } else {
      ft.commit();
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    MyUtil.showLog(
        "com.fenrobex.user.module.sugar.activity.SugarTestActivity.onActivityResult.[[requestCode = "
            + requestCode + ", resultCode = " + resultCode + ", data = " + data);
    // Results that carry no Intent are not forwarded.
    if (data == null) {
      return;
    }
    EventBus.getDefault()
        .post(new Activity2FragmentBean(data.getExtras(), Activity2FragmentBean.Operations.OPERATION_ACTIVITYRESULT));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Packs permissions under data, grant results under type and the request code under code for
    // the fragments to read.
    Bundle bundle = new Bundle();
    bundle.putStringArray("data", permissions);
    bundle.putIntArray("type", grantResults);
    bundle.putInt("code", requestCode);
    EventBus.getDefault()
        .post(new Activity2FragmentBean(bundle, Activity2FragmentBean.Operations.OPERATION_PERMISSION_REQUEST_CALLBACK));
    MyUtil.showLog(
        "com.fenrobex.user.module.sugar.activity.SugarTestActivity.onRequestPermissionsResult"
            + ".[requestCode = " + requestCode + ", permissions = " + Arrays.toString(permissions)
            + ", grantResults  = " + Arrays.toString(grantResults));
  }

  private void request() {
    // No request code is passed here; the success handler matches tag suffix 130163.
    RequestAPIUtil
        .requestAPIV4(this, new ShunganBindRequestBean(), ShunganBindResponseBean.class, false);
  }

  @Override
  public <T> void onSuccessCallBack(T t, String tag) {
    super.onSuccessCallBack(t, tag);
    // Only a success whose tag ends in 130163 saves the bound device record to DataModule.
    if (tag.endsWith(String.valueOf(130163))) {
      ShunganBindResponseBean resBean = (ShunganBindResponseBean) t;
      DataModule.getInstance().saveYpsgDevice(resBean.getRecord());
    }
  }

  @Override
  public void onFailureCallBack(String errorMsg, String tag) {

  }
}
