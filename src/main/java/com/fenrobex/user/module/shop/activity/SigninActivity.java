/*
 * Shows the daily login points page. onCreate sends a single sign-in request, and
 * onSuccessCallBack turns the reply into three things. The first is a SparseArray of points per
 * day slot for DailyIntegralView, with today in slot 3 and projected values in slots 4 to 6. The
 * second is a styled summary text. The third is the consecutive-day count split into three digit
 * views. The title's right button opens the points detail page, and the left button closes this
 * one.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.CharsequencePharse;
import com.fenrobex.user.common.view.DailyIntegralView;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.mine.activity.IntegralDetailActivity;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.bean.SignBean;
import com.fenrobex.user.module.shop.api.response.SigninResponseBean;
import com.netease.nim.uikit.session.emoji.ColorPhrase;

import java.util.List;

public class SigninActivity extends BaseActivity {
    private static final String TAG = "SigninActivity";
    private View cut;
    private LinearLayout layout, layout_bg;
    private TextView tv_left, tv_middle, tv_right, tv_content, tv_rules;
    private DailyIntegralView dailyIntegralView;

    public static void startActivity(Context from) {
        Intent intent = new Intent();
        intent.setClass(from, SigninActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyintegral);
        initTitle();
        initView();
        initData();
        // Records are fetched only once, when the activity is created.
        requestSignin(true);
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("每日登录");
        setTitleRight(getString(R.string.mine_integral_detail));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        layout_bg = (LinearLayout) findViewById(R.id.dailyintegral_bg_layout);
        tv_left = (TextView) findViewById(R.id.dailyintegral_tv_left);
        tv_middle = (TextView) findViewById(R.id.dailyintegral_tv_middle);
        tv_right = (TextView) findViewById(R.id.dailyintegral_tv_right);
        layout = (LinearLayout) findViewById(R.id.dailyintegral_layout);
        cut = findViewById(R.id.dailyintegral_cut);
        tv_content = (TextView) findViewById(R.id.dailyintegral_tv_content);
        tv_rules = (TextView) findViewById(R.id.dailyintegral_tv_rules);
        dailyIntegralView = (DailyIntegralView) findViewById(R.id.dailyintegral_dailyintegralview);
    }

    @Override
    public void initData() {
        layout_bg.setBackgroundResource(R.drawable.integral_bg);
        // The rule text is coloured by ColorPhrase: outer text in dark gray, marked inner sections
        // in blue.
        tv_rules.setText(ColorPhrase.from(getString(R.string.integral_rule)).outerColor(getResources().getColor(R.color.color_text_gray_dark))
                .innerColor(ResLoader.Color(this, R.color.text_blue)).format());
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right) {
            // 跳到【积分明细】
            skip(IntegralDetailActivity.class, false);
        } else if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The cut view's width is matched to layout's width once the window has focus, by which
        // time layout has been measured.
        int width = layout.getWidth();
        ViewGroup.LayoutParams para = cut.getLayoutParams();
        para.width = width;
    }

    private void requestSignin(boolean needShowLoading) {
        // The same number is used as the request's code and as its callback tag, which
        // onSuccessCallBack matches by suffix.
        RequestAPIUtil.requestAPI(this, new CommonRequestBean(10901, GlobeConfig.getPatientId(), 0),
                SigninResponseBean.class, needShowLoading, 10901);
    }

    @Override
    public <T> void onSuccessCallBack(T cs, String tag) {
        super.onSuccessCallBack(cs, tag);
        if (tag.endsWith(String.valueOf(10901))) {
            SigninResponseBean bean = (SigninResponseBean) cs;
            SparseArray<Integer> sparseArray = new SparseArray<>();
            List<SignBean> list = bean.getRecordList();
            if (null != list && !list.isEmpty()) {
                for (SignBean signBean : list) {
                    // Each record goes into slot 3 minus the distance compareTime returns for its
                    // sign date, so a distance of 0 fills slot 3, which the code below reads as
                    // the current day's points, and a distance of 1 fills slot 2.
                    int distance = TimeUtil.getInstance().compareTime(signBean.getSignDate(), null, null);
                    sparseArray.put(3 - distance, signBean.getAddValue());
                }
            }
            // 获取未来3天
            for (int i = 1; i < 4; i++) {
                // Slots 4, 5 and 6 are projected from slot 3, using 0 if it is missing. Today's 5
                // gives 10, 20, 40; today's 15 gives 30, 40, 40 because of the cap.
                sparseArray.put(3 + i, computeFutureIntegral(sparseArray.get(3, 0), i));
            }
            dailyIntegralView.setValue(sparseArray);
            SparseArray<String> sparseArray_text = new SparseArray<>();
            SparseArray<Integer> sparseArray_color = new SparseArray<>();
            SparseArray<Integer> sparseArray_span = new SparseArray<>();
            // Text segments are keyed 0 to 5 in display order. The colour entries for keys 1 and 3
            // style the total and tomorrow's number, and size 35 applies to the total.
            sparseArray_text.put(0, "当前总积分");
            sparseArray_text.put(1, "\n" + String.valueOf(bean.getTotalPoint()));
            // The "tomorrow" line appears only when slot 4 is positive, which happens only when
            // today's points are positive.
            if (sparseArray.get(4, 0) > 0) {
                sparseArray_text.put(2, "\n明日登录可领");
                sparseArray_text.put(3, String.valueOf(sparseArray.get(4, 0)));
                sparseArray_text.put(4, "积分");
            }
            sparseArray_text.put(5, "\n请继续保持哦");
            sparseArray_color.put(1, getResources().getColor(R.color.color_dailyintegral_integralcount_text));
            sparseArray_color.put(3, getResources().getColor(R.color.default_titlebar));
            sparseArray_span.put(1, 35);
            tv_content.setText(CharsequencePharse.init().setTextSizes(sparseArray_span).setColors(sparseArray_color).setContents(sparseArray_text).format());
            // The day count is split into hundreds, tens and units: 127 shows 1, 2, 7. A count of
            // 1234 would show "12" in the left view.
            tv_left.setText(String.valueOf(bean.getDayNum() / 100));
            tv_middle.setText(String.valueOf(bean.getDayNum() / 10 % 10));
            tv_right.setText(String.valueOf(bean.getDayNum() % 10));
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String tag) {
        super.onFailureCallBack(errMsg, tag);
        // A failure leaves the page as it is, apart from the base class's handling.
        if (tag.endsWith(String.valueOf(10901))) {
        }
    }

    /**
     * @param currentIntegral 当日积分
     * @param distance        多少天后
     */
    private int computeFutureIntegral(int currentIntegral, int distance) {
        // Points double for each day ahead, and the double result is truncated to int: 3 points
        // with distance 2 gives 3 × 4 = 12.
        int futureIntegral = (int) (currentIntegral * (Math.pow(2, distance)));
        // Values are capped at 40, so 15 × 8 = 120 becomes 40; values of 40 or less, including
        // negatives, pass through unchanged.
        futureIntegral = futureIntegral > 40 ? 40 : futureIntegral;
        return futureIntegral;
    }
}
