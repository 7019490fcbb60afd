/*
 * Shows a static introduction screen with a back-enabled title and a single image. onCreate calls
 * only initTitle and initView; initData and setListener are left empty.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;

public class WeixinIntroduceActivity extends BaseActivity {
    private ImageView introduce_imageview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduceactivity);

        initTitle();
        initView();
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
        setTitle(getString(R.string.attention_weixin));
    }

    @Override
    public void initView() {
        introduce_imageview = (ImageView) findViewById(R.id.introduce_imageview);
        // The drawable is set as the view's background, so it is stretched to the ImageView's
        // bounds instead of being scaled as image content.
        introduce_imageview.setBackgroundResource(R.drawable.attention_weixin_introduce);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
