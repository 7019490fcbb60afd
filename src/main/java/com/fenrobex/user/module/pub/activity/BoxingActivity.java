/*
 * Hosts the Boxing photo picker. The library asks onCreateBoxingView for the picker fragment,
 * which is reused by tag or created with the already selected media, and onBoxingFinish returns
 * the result intent with RESULT_OK and closes. The activity also builds a title bar with a back
 * button and a right-hand label handed to the fragment. It reports page visits and time to
 * MobclickAgent in onResume and onPause.
 */
package com.fenrobex.user.module.pub.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bilibili.boxing.AbsBoxingActivity;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ButtonUtils;
import com.fenrobex.user.module.pub.fragment.BoxingViewFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BoxingActivity extends AbsBoxingActivity implements
        View.OnClickListener {
    private BoxingViewFragment mPickerFragment;
    private TextView title_center_txt;
    /**
     * Page name used for the paired analytics page start and page end calls.
     */
    private String name = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxing);
        // initTitle reaches setTitleRight, which uses mPickerFragment, so the fragment must
        // already be assigned by onCreateBoxingView at this point.
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(name); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(name);
        MobclickAgent.onPause(this);
    }

    private void initTitle() {
        findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
        setTitle("所有照片");
        findViewById(R.id.btn_left).setOnClickListener(this);
        setTitleRight("默认相册");
    }


    private void setTitleRight(String right) {
        TextView tvRight = (TextView) findViewById(R.id.btn_right);
        tvRight.setTextColor(ResLoader.Color(this, R.color.default_titlebar));
        tvRight.setText(right);
        mPickerFragment.setTitleTxt(tvRight);
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored; the title view is looked up once and then cached.
        if (title != null && !title.equals("")) {

            if (title_center_txt == null)
                title_center_txt = (TextView) findViewById(R.id.title_center_txt);

            title_center_txt.setText(title);
        }
    }

    @NonNull
    @Override
    public AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> selectedMedias) {
        // Looks for an existing fragment under the fixed tag first, so a recreated activity reuses
        // it rather than adding a second one; only when none exists is a new one made and placed
        // into content_layout.
        mPickerFragment = (BoxingViewFragment) this.getSupportFragmentManager().findFragmentByTag("com.bilibili.boxing_impl.ui.BoxingViewFragment");
        if (mPickerFragment == null) {
            mPickerFragment = (BoxingViewFragment) BoxingViewFragment.newInstance().setSelectedBundle(selectedMedias);
            this.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, mPickerFragment, "com.bilibili.boxing_impl.ui.BoxingViewFragment")
                    .commit();
        }
        return mPickerFragment;
    }

    @Override
    public void onBoxingFinish(Intent data, @Nullable List<BaseMedia> medias) {
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps on the same view are dropped before any action runs.
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.btn_left) {
            finish();
        }
    }
}
