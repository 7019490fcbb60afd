/*
 * Shows a swipeable guide with one SplashFragment for each entry in GlobeConfig.imgs, and returns
 * RESULT_OK to its caller when back is pressed.
 */
package com.fenrobex.user.module.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.module.login.adapter.ViewPagerAdapter;
import com.fenrobex.user.module.login.fragment.SplashFragment;

import java.util.ArrayList;
import java.util.List;

public class SplashViewPageActivity extends BaseActivity {
    private List<Fragment> mListFragment = new ArrayList<>();
    private PagerAdapter mPgAdapter;

    private ViewPager viewPager;

    /**
     * context must be an Activity because of the cast below, and the caller gets requestCode back
     * in onActivityResult.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, SplashViewPageActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aplash_viewpager);
        initTitle();
        // initView must run before initData, which sets the adapter on the ViewPager found here.
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {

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
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        for (int i = 0; i < GlobeConfig.imgs.length; i++) {
            SplashFragment sf = new SplashFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its page index as "type"; for example, three images give pages
            // with type 0, 1 and 2.
            bundle.putInt("type", i);
            sf.setArguments(bundle);
            mListFragment.add(sf);
        }
        mPgAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mListFragment);
        viewPager.setAdapter(mPgAdapter);
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does not simply cancel: it reports RESULT_OK, so the caller treats leaving the
            // guide as finishing it.
            this.setResult(Activity.RESULT_OK);
            this.finish();
        }
        // Returning false for every key means no key event is marked as consumed here.
        return false;
    }

}
