package com.fenrobex.user.module.msgcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.adapter.FragmentViewPagerAdapter;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.mine.api.response.MessageExceptionResponseBean;
import com.fenrobex.user.module.msgcenter.bean.MessageBean;
import com.fenrobex.user.module.msgcenter.fragment.ErrorMsgFragment;
import com.fenrobex.user.module.msgcenter.fragment.SystemMsgListFragment;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MsgsCenterActivity extends BaseActivity {

    private LinearLayout linear_layout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private SystemMsgListFragment msgFragment;
    private ErrorMsgFragment errorMsgFragment;
    private ImageView ima_red_logoerror, ima_red_logochat;

    public static void start(Context context) {
        Intent intent = new Intent(context, MsgsCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_msgcenter);
        initTitle();
        initView();
        initData();
        setListener();
        getExceptionMsg();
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.msgcenter_title));
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.msgcenter_viewpager);
        ima_red_logoerror = (ImageView) findViewById(R.id.ima_red_logoerror);
        ima_red_logochat = (ImageView) findViewById(R.id.ima_red_logochat);
        linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
    }

    @Override
    public void initData() {
        fragmentList = new ArrayList<>();

        errorMsgFragment = new ErrorMsgFragment();//（异常消息）
        msgFragment = new SystemMsgListFragment();//（系统消息）
        fragmentList.add(errorMsgFragment);
        fragmentList.add(msgFragment);
        for (int i = 0; i < linear_layout.getChildCount(); i++) {
            linear_layout.getChildAt(i).setTag(i);
            linear_layout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem((Integer) view.getTag());
                }
            });
        }

        for (int i = 0; i < linear_layout.getChildCount(); i++) {
            linear_layout.getChildAt(i).setEnabled(true);
        }
        linear_layout.getChildAt(0).setEnabled(false);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                for (int i = 0; i < linear_layout.getChildCount(); i++) {
                    View childView = linear_layout.getChildAt(i);
                    childView.setEnabled(true);
                    if (i == arg0) {
                        childView.setEnabled(false);
                        ima_red_logochat.setVisibility(View.GONE);
                        ima_red_logoerror.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));
    }

    @Override
    public void setListener() {
    }

    private void getExceptionMsg() {
        CommonRequestBean bean = new CommonRequestBean(11109,
                GlobeConfig.getPatientId(), 0);
        RequestAPIUtil.requestAPI(this, bean, MessageExceptionResponseBean.class, false,
                11109);
    }

    @Override
    public <T> void onSuccessCallBack(T response, String requestTag) {
        super.onSuccessCallBack(response, requestTag);
        if (requestTag.endsWith(String.valueOf(11109))) {
            MessageExceptionResponseBean responseBean = (MessageExceptionResponseBean) response;
            List<MessageBean> recordList = responseBean.getRecordList();
            if (null != recordList && recordList.size() > 0) {
                showUI(recordList);
            }
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String tag) {
        super.onFailureCallBack(errMsg, tag);
        if (tag.endsWith(String.valueOf(11109))) {
        }
    }

    private void showUI(List<MessageBean> msgList) {
        for (int i = 0; i < msgList.size(); i++) {
            int TypeNum = StringUtil.StrTrimInt(msgList.get(i).getType());
            int noReadNum = StringUtil.StrTrimInt(msgList.get(i).getNoreadNum());
            if (noReadNum > 0
                    && (TypeNum == 1 || TypeNum == 2
            )) {
                ima_red_logochat.setVisibility(View.VISIBLE);
            } else {
                ima_red_logochat.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
