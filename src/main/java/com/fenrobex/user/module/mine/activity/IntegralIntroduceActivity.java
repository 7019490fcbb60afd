/*
 * Shows the points usage instructions as a single image. initData sets the image only when the
 * launching intent's "data" bundle holds KEY_INTRODUCE equal to 1, and no listeners are
 * registered.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;

public class IntegralIntroduceActivity extends BaseActivity {

    private ImageView introduce_imageview;
    private int key_introduce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduceactivity);
        initTitle();
        initView();
        initData();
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
        setTitleLeft();
        setTitle(getString(R.string.mine_use_tell));
    }

    @Override
    public void initView() {
        introduce_imageview = (ImageView) findViewById(R.id.introduce_imageview);
    }

    @Override
    public void initData() {
        // Without the "data" bundle, key_introduce stays 0, and any value other than 1 leaves the
        // image view with no background.
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            key_introduce = data.getInt("KEY_INTRODUCE");
        }
        if (key_introduce == 1) {
            introduce_imageview.setBackgroundResource(R.drawable.introduce);
        }
    }

    @Override
    public void setListener() {

    }

}
