/*
 * Lets the user pick discomfort symptoms from a dictionary and save them as one record. initData
 * builds one toggle button per dictionary item. Names of five characters or fewer go alternately
 * into the left and right columns, and longer names go full width into a single column. Each click
 * flips that item's flag in disList. The confirm button joins the flagged names with '|' into a
 * TroubleBean and sends it as request 20802. A success callback clears the flags and opens the
 * record list with type 10.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.TroubleitemBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;
import com.fenrobex.user.module.sugarmore.api.bean.TroubleBean;
import com.fenrobex.user.module.sugarmore.api.request.DoTroubleRecordRequestBean;

import java.util.List;

/**
 * 添加不适症状
 */
public class DiscomfirtActivity extends BaseActivity {
    private LinearLayout linear_left, linear_right, linear_single;
    private Button button, discomfort_buttonsure;
    /**
     * Dictionary items in button order; each item's flag is the selection state that the confirm
     * handler reads later.
     */
    private List<TroubleitemBean> disList;
    private StringBuffer buf;
    private String str;
    private TroubleBean troubleBean;
    int pp = 0;

    /**
     * initView must run before initData, which adds buttons to the three containers found there.
     * initData also creates buf, which the confirm handler reuses.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_discomfort);
        initTitle();
        initView();
        initData();
        setListener();
    }

    protected void onResume() {
        super.onResume();

    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.sugar_more_discomfirt_title));
        setTitleLeft();
        setTitleRight(getString(R.string.sugar_more_dis));
    }

    public void initView() {
        linear_left = findViewById(R.id.linear_left);
        linear_right = findViewById(R.id.linear_right);
        linear_single = findViewById(R.id.linear_single);
        discomfort_buttonsure = findViewById(R.id.discomfort_buttonsure);


    }

    public void initData() {
        int screenWidth = AppUtil.getScreenWidth(this);
        disList = DataModule.loadDict("troubleitems",TroubleitemBean.class);
        MyUtil.showLog("SIZE",disList.size() + "");
        buf = new StringBuffer();
        for (int i = 0; i < disList.size(); i++) {
            String dString = StringUtil.StrTrim(disList.get(i).getName());
            int length = dString.length();
            button = new Button(this);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.leftMargin = 25;
            params.rightMargin = 25;
            params.topMargin = 25;
            // Half-width buttons leave 25 px on each side: on a 1080 px screen a button is 490 px
            // wide, and a long-name button is 1030 px.
            params.width = screenWidth / 2 - 50;
            button.setLayoutParams(params);
            button.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
            button.setBackgroundResource(R.drawable.discomfort_black_background);
            button.setGravity(Gravity.CENTER);
            button.setText(dString);

            // Even indices go left and odd go right. A long name still uses up an index, so with
            // items 0 short, 1 long and 2 short, both 0 and 2 land in the left column.
            if (i % 2 == 0 && length <= 5) {
                linear_left.addView(button);
            } else if (i % 2 != 0 && length <= 5) {
                linear_right.addView(button);

            }
            // For a long name the layout params and background are replaced before the button is
            // added. The short-name branches above skip it, so each button ends up in exactly one
            // container.
            if (length > 5) {
                LayoutParams params1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                params1.leftMargin = 25;
                params1.rightMargin = 25;
                params1.topMargin = 25;
                params1.width = screenWidth - 50;
                button.setLayoutParams(params1);
                button.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
                button.setBackgroundResource(R.drawable.discomfor_big_black_ground);
                button.setGravity(Gravity.CENTER);
                button.setText(dString);
                linear_single.addView(button);
            }
            buf = new StringBuffer();

            button.setTag(i);
            // Captured by the listener so each button toggles its own dictionary item, whatever
            // field button points to later.
            final int index = i;


            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyUtil.showLog("index=" + index);
                    Button bt = (Button) v;
                    // Flips selection: an unselected item turns red with the title-bar text
                    // colour, and a selected one returns to the default look.
                    if (!disList.get(index).isFlag()) {
                        disList.get(index).setFlag(true);
                        bt.setTextColor(getResources().getColor(R.color.default_titlebar));
                        bt.setBackgroundResource(R.drawable.discomfort_black_red_ground);
                    } else {
                        disList.get(index).setFlag(false);
                        bt.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
                        bt.setBackgroundResource(R.drawable.discomfort_black_background);
                    }

                }
            });
        }

    }

    public void setListener() {
        discomfort_buttonsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // start from the current selection only
                buf.setLength(0);
                for (int i = 0; i < disList.size(); i++) {
                    if (disList.get(i).isFlag() == true) {
                        buf.append(disList.get(i).getName());
                        buf.append("|");
                    }
                }
                str = buf.toString();
                // A trailing '|' exists only if at least one item is flagged. Picking items named
                // A and C gives "A|C|", trimmed to "A|C". With no selection the string is empty
                // and only the toast appears.
                if (str.endsWith("|")) {
                    str = str.substring(0, str.length() - 1);
                    troubleBean = new TroubleBean();
                    troubleBean.setId(0);
                    troubleBean.setItem(str);
                    // The current time, formatted with the time_format_19 pattern.
                    troubleBean.setTime(TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19)));
                    troubleBean.setRemark("");
                    requestAddDiscomfirtRecord();
                } else {
                    ToastUtil.showToast("请添加不适记录");
                }

            }
        });

    }

    /**
     * The title's right button opens the record list with type 10, passing false to skip.
     */
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_right) {
            Bundle b = new Bundle();
            b.putInt("type", 10);
            skip(BloodSugarRecordListActivity.class, b, false);
        }
    }

    public <T> void onSuccessCallBack(T response, String requestUrl) {
        super.onSuccessCallBack(response, requestUrl);
        // Matches the save reply by request code 20802 at the end of the URL.
        if (requestUrl.endsWith(String.valueOf(20802))) {
            ToastUtil.showToast(getString(R.string.basic_record_save_success));
            // Clears every flag so a later confirm starts with no selection carried over.
            for (int i = 0; i < disList.size(); i++) {
                if (disList.get(i).isFlag() == true) {
                    disList.get(i).setFlag(false);
                    MyUtil.showLog(disList.get(i).getName());
                }
            }
            setResult(3333);
        }
        // This runs for every success callback, not only 20802, and passes true to skip, unlike
        // the title button.
        Bundle b = new Bundle();
        b.putInt("type", 10);
        skip(BloodSugarRecordListActivity.class, b, true);
    }

    @Override
    public void onFailureCallBack(String message, String requestUrl) {
        super.onFailureCallBack(message, requestUrl);
        if (requestUrl.endsWith(String.valueOf(20802))) {
        }
    }

    /**
     * 保存不适记录
     */
    private void requestAddDiscomfirtRecord() {
        // Sends troubleBean, which the confirm handler builds just before this call, together with
        // the patient id. The true argument sits where requestUploadPhoto passes isShowDialog.
        DoTroubleRecordRequestBean request = new DoTroubleRecordRequestBean(20802, GlobeConfig.getPatientId(), troubleBean);
        RequestAPIUtil.requestAPI(this, request, CommonResponseBean.class, true, 20802);
    }
}
