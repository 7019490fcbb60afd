/*
 * Lists sport types the user can pick to work off calories, with a header showing a total in kcal.
 * startActivityForResult packs the arguments into a Bundle under "data": a non-empty list is
 * passed directly, while an empty or null list sets the "falg" flag instead. initData reads that
 * Bundle and either shows the passed list or, when the flag is set, fetches the list from the
 * server (tag 20504) and fills it in onSuccessCallBack. Tapping a row opens the sport time screen,
 * and any result from it makes this screen return RESULT_OK and close.
 */
package com.fenrobex.user.module.diet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.module.diet.adapter.DietSportBalanceAdapter;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;
import com.fenrobex.user.module.diet.response.DoDietRecordResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sport.activity.SportTimeActivity;
import com.fenrobex.user.module.sport.api.bean.SportBean;

import java.util.ArrayList;
import java.util.List;

public class DietSportBalanceActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ListView balance_listview;
    private DietSportBalanceAdapter adapter;

    private TextView tv_tips;
    private ImageView img_tips;
    private TextView tv_kcal;

    private ArrayList<SportsTypeBean> dataList = new ArrayList<>();

    /**
     * True when the caller passed no sport list; this switches to fetching the list, changes the
     * title and tips, and decides the request code used on row tap.
     */
    private boolean isDataInitedError; // 数据从itent中初始化失败
    private int dietId; //饮食ID
    private int point;
    private int rultPoint = 0;
    /**
     * Taken from the first list item's total heat and shown in the header's kcal text.
     */
    private int total = 0;

    public static void startActivityForResult(Activity activity, ArrayList<SportsTypeBean> beanList, int dietId,int point,int rultPoint, int requestCode, boolean finish) {
        Intent mIntent = new Intent();
        mIntent.setClass(activity, DietSportBalanceActivity.class);
        Bundle mBundle = new Bundle();
        // When the list is empty or null, the three ints are not stored either, so the receiving
        // screen reads them as 0.
        if (null != beanList && !beanList.isEmpty()) {
            mBundle.putSerializable("beanList", beanList);
            mBundle.putInt("dietId", dietId);
            mBundle.putInt("point", point);
            mBundle.putInt("rultPoint", rultPoint);
        } else {
            mBundle.putBoolean("falg", true);
        }
        mIntent.putExtra("data", mBundle);
        activity.startActivityForResult(mIntent, requestCode);
        if(finish){
            activity.finish();
        }
        // The transition runs after the optional finish so it still applies to the switch.
        leftOutRightIn(activity);
    }

    /**
     * Must run before the tips and kcal views are used, because it is what assigns those fields.
     */
    private View getHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_balance, null);
        tv_tips = (TextView) view.findViewById(R.id.balance_tv_tips);
        img_tips = (ImageView) view.findViewById(R.id.balance_img_tips);
        tv_kcal = (TextView)view.findViewById(R.id.text_cal);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance);
        initTitle();
        initView();
        initData();
        setListener();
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
    }

    @Override
    public void initView() {
        balance_listview = (ListView) findViewById(R.id.balance_listview);
    }

    @Override
    public void initData() {
        Bundle mBundle = getIntent().getBundleExtra("data");
        if (null != mBundle) {
            // Read here because the adapter takes rultPoint in its constructor; it is read again
            // below with the other values.
            rultPoint = mBundle.getInt("rultPoint",0);
        }
        adapter = new DietSportBalanceAdapter(this,rultPoint);
        View headView = getHeadView();
        balance_listview.addHeaderView(headView);
        balance_listview.setAdapter(adapter);
        // The adapter gets dataList before it is filled; later addAll calls change the same list,
        // so the adapter must not be given a new one.
        adapter.setData(dataList);
        // With no Bundle at all the flag stays false and nothing is loaded, but the screen still
        // shows the normal intake tips and title.
        if (null != mBundle) {
            isDataInitedError = mBundle.getBoolean("falg", false);
            if (!isDataInitedError) {
                ArrayList<SportsTypeBean> temp = (ArrayList<SportsTypeBean>) mBundle.getSerializable("beanList");
                if (null != temp && temp.size() > 0) {
                    dataList.addAll(temp);
                    total = StringUtil.StrTrimInt(dataList.get(0).getTotalHeat());
                }
            }
            dietId = mBundle.getInt("dietId", 0);
            point = mBundle.getInt("point",0);
            rultPoint = mBundle.getInt("rultPoint",0);
            tv_kcal.setText(PublicUtil.formatTextView(this, "" + total, "kcal", R.style.textview_style_yellow_big2, R.style.textview_style_yellow_small, 4));
        }
        // No list was passed, so the user picks from the server's list and this screen's title and
        // tip text change.
        if (isDataInitedError) {
            setTitleBackground(getResources().getColor(R.color.color_sport));
            setTitle("选择运动");
            tv_tips.setText("您今天的剩余热量为：");
            fetchSportsTypeList();
        } else {
            tv_tips.setText(getString(R.string.diet_intake_allhot));
            img_tips.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.sport_tv_heat));
        }
    }

    @Override
    public void setListener() {
        balance_listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count the header, so one header makes position 3 map to dataList
        // index 2; a tap on the header gives -1 and returns here.
        int realPosition = position - balance_listview.getHeaderViewsCount();
        if (realPosition >= dataList.size() || realPosition < 0) {
            return;
        }
        ThirdPartyUtil.addEvent(this, "tang200006", "选择运动方式统计");
        SportBean bean = dataList.get(realPosition).convert2SportBean();
        bean.setDietId(dietId);
        // A fetched list opens the next screen with request code 100 and keeps this one open; a
        // passed list uses -1 and asks for this screen to be finished.
        SportTimeActivity.startActivityForResult(this, bean, isDataInitedError ? 100 : -1, !isDataInitedError);
    }

    private void fetchSportsTypeList() {
        CommonRequestBean mBean = new CommonRequestBean(20504, GlobeConfig.getPatientId(),0);
        RequestAPIUtil.requestAPI(this, mBean, DoDietRecordResponseBean.class, true, Integer.valueOf(20504));
    }

    @Override
    public <T> void onSuccessCallBack(T result, String url) {
        super.onSuccessCallBack(result, url);
        if (url.endsWith(String.valueOf(20504))) {
            DoDietRecordResponseBean responseDietBean = (DoDietRecordResponseBean) result;
            List<SportsTypeBean> list = responseDietBean.getSportsTypeBeanList();
            // An empty or null reply leaves the list and the kcal text as they were.
            if (null != list && list.size() > 0) {
                dataList.addAll(list);
                total = StringUtil.StrTrimInt(dataList.get(0).getTotalHeat());
                tv_kcal.setText(PublicUtil.formatTextView(this, "" + total, "kcal", R.style.textview_style_yellow_big2, R.style.textview_style_yellow_small, 4));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailureCallBack(String failureMessage, String url) {
        super.onFailureCallBack(failureMessage, url);
        if (url.endsWith(String.valueOf(20502))) {
        }
        if (url.endsWith(String.valueOf(20504))) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancel, is passed up as RESULT_OK and this screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
