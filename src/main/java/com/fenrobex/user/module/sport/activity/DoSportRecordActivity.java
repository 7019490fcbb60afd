/*
 * Form screen for creating or editing one sport record, acting as the view of
 * DoSportRecordPresenter. The optional SportBeanV5 given to start travels in the intent extras and
 * is handed to the presenter in initData; the presenter then fills the fields through the view
 * methods here. Sport type and recommended remarks come back from other screens as EventBus events
 * handled in onMessageEvent, so the registration in bindView must be in place before those screens
 * post. Save and delete only forward field text to the presenter, which holds the record and the
 * chosen sport id.
 */
package com.fenrobex.user.module.sport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.pub.ButtonUtils;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;
import com.fenrobex.user.module.sport.api.bean.SportBeanV5;
import com.fenrobex.user.module.sport.presenter.DoSportRecordPresenter;
import com.fenrobex.user.module.sport.view.IDoSportRecordView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DoSportRecordActivity extends MVPBaseActivity<DoSportRecordPresenter> implements IDoSportRecordView, View.OnClickListener {

    private TextView   mTvSportType;
    private EditText   mEtTimelength;
    private TextView   mTvSportTime;
    private EditText   mEtRemark;
    private Button     mBtnDel;
    //推荐点评回来的列表数据
    private ArrayList<RecommendItemBean> mList;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * The bean is stored under the "data" extra only when it is non-null, so the one-argument
     * start leaves the intent without extras, and initData may then hand the presenter a null
     * Bundle.
     */
    public static void start(Context context, SportBeanV5 sportBean) {
        Intent intent = new Intent(context, DoSportRecordActivity.class);
        if (null != sportBean) {
            intent.putExtra("data", sportBean);
        }

        context.startActivity(intent);
    }

    @Override
    public void showTitle(boolean edit) {
        if (edit) {
            setTitle("修改运动记录");
        }
        else {
            setTitle("记运动");
            setTitleRight(R.string.history_record);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_do_sportrecord;
    }

    @Override
    public void initTitle() {
        setTitleLeft();
    }

    @Override
    public void initView() {
        mTvSportType = (TextView) findViewById(R.id.sportrecord_tv_sport_type);
        mEtTimelength = (EditText) findViewById(R.id.sportrecord_et_timelength);
        mTvSportTime = (TextView) findViewById(R.id.sportrecord_tv_sport_time);
        mEtRemark = (EditText) findViewById(R.id.sportrecord_et_remark);
        mBtnDel = (Button) findViewById(R.id.sportrecord_btn_del);
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    public void setListener() {
        findViewById(R.id.sportrecord_tv_recommend_remark).setOnClickListener(this);
        findViewById(R.id.sportrecord_btn_save).setOnClickListener(this);

        mTvSportType.setOnClickListener(this);
        mTvSportTime.setOnClickListener(this);

        // The presenter supplies the watcher for the duration field, so reactions to typed
        // durations are handled there.
        mEtTimelength.addTextChangedListener(mPresenter.textChangeListener);
    }

    @Override
    public void onClick(View v) {
        // Returns before any handling when ButtonUtils reports a fast repeat tap on this view id,
        // for example guarding save against a double submission.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_right:
                mPresenter.goSportRecordList(false);
                break;

            case R.id.sportrecord_tv_sport_type:
                mPresenter.goSportList();
                break;

            case R.id.sportrecord_tv_sport_time:
                mPresenter.showTimeChoose();
                break;

            case R.id.sportrecord_tv_recommend_remark:
                mPresenter.goRecommendRemark(mList);
                break;

            case R.id.sportrecord_btn_save:
                // All four values are passed as trimmed text, and validation and the request
                // itself are left to the presenter.
                mPresenter.addSportRecord(mTvSportType.getText().toString().trim(), mEtTimelength.getText().toString().trim(), mTvSportTime.getText().toString().trim(),
                        mEtRemark.getText().toString().trim());
                break;

            // This case is only reachable after showDeleteButton(true), since that call is what
            // attaches this listener.
            case R.id.sportrecord_btn_del:
                mPresenter.deleteSportRecord();
                break;

            default:
                break;
        }
    }

    @Override
    public void showSportName(String name) {
        mTvSportType.setText(name);
    }

    @Override
    public void showSportTimeLength(String timeLength) {
        // A duration of "0" leaves the field unchanged instead of displaying 0.
        if ("0".equals(timeLength)) {
            return;
        }
        mEtTimelength.setText(timeLength);

        try {
            if (!CheckUtil.isEmpty(timeLength)) {
                // Puts the cursor at the end of the text but never past index 9. For example, "45"
                // gives 2, while a 12-character value gives min 10, which is reduced to 9.
                int min = Math.min(timeLength.length(), 10);
                if (min == 10) {
                    min = min - 1;
                }
                mEtTimelength.setSelection(min);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRemark(List<RecommendItemBean> list) {
        // Creates the cache lazily, then empties it so that it only ever mirrors the latest list.
        if (null == mList) {
            mList = new ArrayList();
        }
        if (!mList.isEmpty()) {
            mList.clear();
        }

        if (!CheckUtil.isEmpty(list)) {
            // Joins the item values with a full-width comma, so values A and B become A and B
            // joined by that comma; showRemark(String) then appends the result to the remark
            // field.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                RecommendItemBean bean = list.get(i);

                sb.append(bean.getValue());
                if (i < list.size() - 1) {
                    sb.append("，"); //中文逗号
                }
            }

            showRemark(sb.toString());

            sb.setLength(0);
            // A null or empty list leaves the cache empty and the remark text unchanged.
            mList.addAll(list);
        }
    }

    @Override
    public void showDateTimePickerResult(String time) {
        mTvSportTime.setText(time);
    }

    @Override
    public void showRemark(String remark) {
        // Appends rather than replaces: if the field holds X and A, B arrives, it becomes X, A, B
        // joined by full-width commas, so earlier typed remarks are kept.
        if (!CheckUtil.isEmpty(mEtRemark.getText().toString().trim())) {
            mEtRemark.append("，");
        }
        mEtRemark.append(remark);
    }

    @Override
    public void showDeleteButton(boolean show) {
        // The listener is attached only when the button is shown. Hiding it does not remove the
        // listener, but a GONE view cannot be tapped.
        mBtnDel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mBtnDel.setOnClickListener(this);
        }
    }

    @Override
    public void clear() {
        // Only the duration field is reset; the type, time and remark fields keep their text.
        mEtTimelength.setText("");
    }

    @Override
    protected void bindView() {
        super.bindView();

        mPresenter.bindView(this);
        // EventBus rejects registering the same subscriber twice, so this check lets bindView run
        // more than once without error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no event is delivered to a destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(Activity2ActivityBean event) {
        int type = event.getEventType();

        Bundle bundle = event.getBundle();
        // Type 3 carries a chosen sport: its id goes to the presenter for saving, and its title
        // fills the type field.
        if (type == 3) {
            String title = bundle.getString("title");// 选择的标题
            String content = bundle.getString("content", "");// 选择的内容
            int id = bundle.getInt("id");//选择的运动项目ID
            mPresenter.setSportId(id);
            showSportName(title);
        }
        else if (type == 1) {
            if (null != bundle && !bundle.isEmpty()) {
                showRemark(bundle.<RecommendItemBean>getParcelableArrayList("data"));
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }
}
